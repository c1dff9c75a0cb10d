/*
 * Shows one supervision record per row. A tap opens SupervisionDetailsActivity with the record id
 * and a flag saying whether it was opened from the government side.
 */
package com.mz.djt.ui.task.dcfk;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.SuperviseRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 养殖场监督检查记录的一行：单据编号、养殖场、状态、日期。点击以政府端打开该记录
 * （未提交的可继续编辑，其余只读）。
 */
public class SupervisionListGovAdapter extends BaseQuickAdapter<SuperviseRecordBean, BaseViewHolder> {
    private final boolean mFromGov;

    public SupervisionListGovAdapter(Context context) {
        // The public constructor always opens records as the government side; the package
        // constructor lets the farm tabs pass false.
        this(context, true);
    }

    SupervisionListGovAdapter(Context context, boolean fromGov) {
        super(R.layout.item_supervision_record);
        this.mFromGov = fromGov;
        // The click reads the item at the tapped position, so it follows whatever list setNewData
        // or addData last supplied.
        setOnItemClickListener((adapter, view, position) ->
                SupervisionDetailsActivity.actionStart(view.getContext(), getItem(position).getId(), mFromGov));
    }

    @Override
    protected void convert(BaseViewHolder helper, SuperviseRecordBean item) {
        helper.setText(R.id.number, MyTextUtil.checkText(item.getNumber()))
                .setText(R.id.farm_name, MyTextUtil.checkText(item.getFarm_name()))
                .setText(R.id.status, MapConstants.getSuperviseStatus(item.getStatus()))
                .setText(R.id.item_date, DateUtil.getYYYY_MM_DD(item.getCreated_at()));
    }
}
