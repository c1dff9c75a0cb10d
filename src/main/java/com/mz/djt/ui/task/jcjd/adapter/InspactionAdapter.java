/*
 * Fills each row with the record's inspection object, date and result, using the row layout the
 * caller passes in.
 */
package com.mz.djt.ui.task.jcjd.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.DruInspectionAndSupervisionBean;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 检查监督列表的行：检查对象、检查日期、检查结果
 */
public class InspactionAdapter extends BaseQuickAdapter<DruInspectionAndSupervisionBean, BaseViewHolder> {

    public InspactionAdapter(Context context, int layoutResId) {
        // The context is not kept and only the layout id is used, so that layout must contain the
        // inspect_object, inspect_date and result views.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, DruInspectionAndSupervisionBean bean) {
        holder.setText(R.id.inspect_object, MyTextUtil.checkText(bean.getInspectObject()));
        holder.setText(R.id.inspect_date, DateUtil.getYYYY_MM_DD(bean.getInspectDate()));
        holder.setText(R.id.result, MyTextUtil.checkText(bean.getResult()));
    }
}
