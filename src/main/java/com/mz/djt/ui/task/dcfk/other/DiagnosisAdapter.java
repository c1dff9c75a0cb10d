/*
 * Binds clinic inspection records into the shared record row. A tap starts
 * SupervisionDiagnosisActivity for that record.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionAnimalCurelocalityBean;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 诊疗点检查记录的一行；点击按 "cureId" 打开该记录（待提交的可继续编辑）
 */
public class DiagnosisAdapter extends BaseQuickAdapter<SupervisionAnimalCurelocalityBean, BaseViewHolder> {

    public DiagnosisAdapter(Context context) {
        super(R.layout.item_supervision_record);
        // Only the record id is passed in the intent, not the bean shown in this row.
        setOnItemClickListener((adapter, view, position) -> view.getContext().startActivity(
                new Intent(view.getContext(), SupervisionDiagnosisActivity.class).putExtra("cureId", getItem(position).getId())));
    }

    @Override
    protected void convert(BaseViewHolder helper, SupervisionAnimalCurelocalityBean item) {
        helper.setText(R.id.number, MyTextUtil.checkText(item.getNumber()))
                .setText(R.id.farm_name, MyTextUtil.checkText(item.getCurelocalityName()))
                .setText(R.id.status, item.getStatus() == 0 ? "待提交" : "已生效")
                .setText(R.id.item_date, DateUtil.getYYYY_MM_DD(item.getUpdatedAt()));
    }
}
