/*
 * Binds feed business inspection records into the shared record row. A tap starts
 * SupervisionFeedActivity with the record's id under forageId.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionForageManageBusiness;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 饲料经营检查记录的一行；点击按 "forageId" 打开该记录（待提交的可继续编辑）
 */
public class FeedAdapter extends BaseQuickAdapter<SupervisionForageManageBusiness, BaseViewHolder> {

    public FeedAdapter() {
        super(R.layout.item_supervision_record);
        // No context is stored; the screen is started from the clicked view's own context.
        setOnItemClickListener((adapter, view, position) -> view.getContext().startActivity(
                new Intent(view.getContext(), SupervisionFeedActivity.class).putExtra("forageId", getItem(position).getId())));
    }

    @Override
    protected void convert(BaseViewHolder helper, SupervisionForageManageBusiness item) {
        helper.setText(R.id.number, MyTextUtil.checkText(item.getNumber()))
                .setText(R.id.farm_name, MyTextUtil.checkText(item.getEnterpriseName()))
                .setText(R.id.status, item.getStatus() == 0 ? "待提交" : "已生效")
                .setText(R.id.item_date, DateUtil.getYYYY_MM_DD(item.getUpdatedAt()));
    }
}
