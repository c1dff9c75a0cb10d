/*
 * Lists stocked vaccines by item name and acts as its own click listener: a tap posts event 7 with
 * the tapped vaccine as obj for a subscriber to pick up.
 */
package com.mz.djt.ui.material.vaccine.choose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailVaccineStoreBean;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 选择疫苗：点一行发出事件 7（obj 为该疫苗），对话框随后加载它的批次
 */
public class VaccineListAdapter extends BaseQuickAdapter<RetailVaccineStoreBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public VaccineListAdapter() {
        super(R.layout.item_vaccine_choose);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailVaccineStoreBean item) {
        helper.setText(R.id.name, MyTextUtil.checkText(item.getItemName()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageEvent event = new MessageEvent(7);
        // The event carries the store item itself, so the receiver must cast obj back to
        // RetailVaccineStoreBean.
        event.obj = adapter.getItem(position);
        EventBusUtil.post(event);
    }
}
