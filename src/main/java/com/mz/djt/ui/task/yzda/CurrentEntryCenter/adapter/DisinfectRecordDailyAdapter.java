/*
 * Binds disinfection records to list rows and opens AddDisinfectActivity when a row is tapped; the
 * adapter registers itself as its own click listener. Each row compares its day with the previous
 * item's day to decide whether to show the date header, so grouping is only right when same-day
 * records sit next to each other in the data.
 */
package com.mz.djt.ui.task.yzda.CurrentEntryCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 防疫消杀记录列表：药品名称、用量、消毒方式。每天第一条记录上显示日期；点击已生效的记录查看，未提交的记录打开编辑。
 */
public class DisinfectRecordDailyAdapter extends BaseQuickAdapter<DisinfectRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Used only to start the form activity from onItemClick.
     */
    private final Context context;

    public DisinfectRecordDailyAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, DisinfectRecordBean item) {
        helper.setText(R.id.tv_disinfectrecord_item_yp, MyTextUtil.checkText(item.getDrug_name()));
        helper.setText(R.id.tv_disinfectrecord_item_yyl, MyTextUtil.checkText(item.getDrug_used_quantity()));
        // The method code is looked up in the dictionary map. String.valueOf turns a code with no
        // entry into the text "null" before checkText sees it.
        helper.setText(R.id.tv_disinfectrecord_item_xdfs, MyTextUtil.checkText(String.valueOf(MapConstants.getDisinMethodMap().get(item.getDisinfect_method()))));
        String date = DateUtil.getYYYY_MM_DD(item.getDate());
        // indexOf matches by equals, so for equal items the first match's position is used. An
        // index of 0, or -1 when not found, always shows the header.
        int index = getData().indexOf(item);
        // For example, items on days A, A, B show the header on rows 0 and 2 only.
        boolean first = index <= 0 || !date.equals(DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate()));
        helper.setText(R.id.tv_fr_disinfectrecord_date, date);
        helper.getView(R.id.tv_fr_disinfectrecord_date).setVisibility(first ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DisinfectRecordBean item = getItem(position);
        Intent intent = new Intent(context, AddDisinfectActivity.class);
        // Status 1 opens with the extra "RecordBean_Look"; any other status opens with
        // "RecordBean_Look_Storage". The whole bean is passed as the extra's value.
        intent.putExtra(item.getStatus() == 1 ? "RecordBean_Look" : "RecordBean_Look_Storage", item);
        context.startActivity(intent);
    }
}
