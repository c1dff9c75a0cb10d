/*
 * Binds inspection records to list rows and opens the add-archive screen on a tap. Null text
 * fields and a zero date are shown as empty strings. The adapter registers itself as its own
 * item-click listener, so every row opens the same empty AddDrugArchiveActivity, with no item data
 * passed.
 */
package com.mz.djt.ui.opratorArchives.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.InspectionBean;
import com.mz.djt.ui.opratorArchives.AddDrugArchiveActivity;
import com.mz.djt.utils.DateUtil;

public class DrugArchiveAdapter extends BaseQuickAdapter<InspectionBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Used only to start the add-archive activity from a row tap.
     */
    private Context context;

    public DrugArchiveAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectionBean item) {
        helper.setText(R.id.operator_name, item.getOperatorName() != null ? item.getOperatorName() : "");
        // Only states 1 and 2 set a label. Any other state shows an empty label.
        if (item.getState() == 1) {
            helper.setText(R.id.inspection_state, "合格");
        } else if (item.getState() == 2) {
            helper.setText(R.id.inspection_state, "不合格");
        } else {
            helper.setText(R.id.inspection_state, "");
        }
        helper.setText(R.id.address, item.getAddress() != null ? item.getAddress() : "");
        // A date of 0 counts as unset; any other value is formatted as year-month-day by DateUtil.
        helper.setText(R.id.date, item.getDate() != 0 ? DateUtil.getYYYY_MM_DD(item.getDate()) : "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position and item are ignored, so every row opens the same screen.
        context.startActivity(new Intent(context, AddDrugArchiveActivity.class));
    }
}
