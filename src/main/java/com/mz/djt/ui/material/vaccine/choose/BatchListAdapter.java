/*
 * Lists the batches of a vaccine and acts as its own click listener: a tap posts event 8 with the
 * tapped batch as obj, and whoever subscribes to event 8 handles it from there.
 */
package com.mz.djt.ui.material.vaccine.choose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.VaccineStoreItemBean;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 选择批次：点一行发出事件 8（obj 为该批次），对话框随后交回所选疫苗和批次
 */
public class BatchListAdapter extends BaseQuickAdapter<VaccineStoreItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public BatchListAdapter() {
        super(R.layout.item_vaccine_choose);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, VaccineStoreItemBean item) {
        // Each row shows the batch number and the manufacturer separated by one space, both passed
        // through checkText.
        helper.setText(R.id.name, MyTextUtil.checkText(item.getBatchNo()) + " " + MyTextUtil.checkText(item.getVacFactoryName()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageEvent event = new MessageEvent(8);
        event.obj = adapter.getItem(position);
        EventBusUtil.post(event);
    }
}
