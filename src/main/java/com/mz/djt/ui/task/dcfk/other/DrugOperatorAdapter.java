/*
 * Binds drug dealer inspection records into the shared record row. A tap starts
 * SupervisionDrugOperatorActivity and passes the whole bean.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionAnimalDrugManageBusiness;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 兽药经营户检查记录的一行；点击以 "drugOperDuChaBean" 打开该记录，请求码 200（列表返回后刷新）
 */
public class DrugOperatorAdapter extends BaseQuickAdapter<SupervisionAnimalDrugManageBusiness, BaseViewHolder> {

    public DrugOperatorAdapter(Context context) {
        super(R.layout.item_supervision_record);
        // The constructor's context must be an Activity, because it is cast in order to call
        // startActivityForResult. The result returns to that activity's onActivityResult with
        // request code 200.
        setOnItemClickListener((adapter, view, position) -> ((Activity) context).startActivityForResult(
                new Intent(context, SupervisionDrugOperatorActivity.class).putExtra("drugOperDuChaBean", getItem(position)), 200));
    }

    @Override
    protected void convert(BaseViewHolder helper, SupervisionAnimalDrugManageBusiness item) {
        helper.setText(R.id.number, MyTextUtil.checkText(item.getNumber()))
                .setText(R.id.farm_name, MyTextUtil.checkText(item.getEnterpriseName()))
                .setText(R.id.status, item.getStatus() == 0 ? "暂存" : "提交")
                .setText(R.id.item_date, DateUtil.getYYYY_MM_DD(item.getCreatedAt()));
    }
}
