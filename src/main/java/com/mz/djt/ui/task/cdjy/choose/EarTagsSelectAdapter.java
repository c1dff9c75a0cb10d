/*
 * A RecyclerView adapter over a list of ear-mark beans that the caller owns. The list is kept by
 * reference, not copied. Each row shows a mark number and a checkbox. Tapping a row flips that
 * bean's checked flag in place, redraws the row, and then reports the position to the optional
 * listener. The caller therefore sees the new state when the callback runs.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.EarMarkBean;

import java.util.List;

/**
 * 耳标勾选列表：点一行切换该耳标的勾选状态，再把行号告诉调用者（此时状态已切换）。
 */
public class EarTagsSelectAdapter extends RecyclerView.Adapter<EarTagsSelectAdapter.ViewHolder> {

    /** 勾选状态切换之后回调 */
    public interface OnAdapterItemClick {
        void onItemClick(int position);
    }

    private final LayoutInflater mInflater;
    private final List<EarMarkBean> mMarks;
    private final OnAdapterItemClick mListener;

    public EarTagsSelectAdapter(Context context, List<EarMarkBean> marks, OnAdapterItemClick listener) {
        mInflater = LayoutInflater.from(context);
        mMarks = marks;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_ear_tags_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EarMarkBean mark = mMarks.get(position);
        holder.number.setText(mark.getMarkNumber());
        holder.check.setChecked(mark.isChecked());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so it stays
            // right after rows move. It is NO_POSITION while the row is being removed or re-laid
            // out, and such clicks are ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            EarMarkBean bean = mMarks.get(pos);
            bean.setChecked(!bean.isChecked());
            // The checkbox only reflects the bean, so the row is redrawn to show the flipped flag.
            notifyItemChanged(pos);
            if (mListener != null) mListener.onItemClick(pos);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving no rows.
        return mMarks == null ? 0 : mMarks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.ear_check);
            number = itemView.findViewById(R.id.ear_number);
        }
    }
}
