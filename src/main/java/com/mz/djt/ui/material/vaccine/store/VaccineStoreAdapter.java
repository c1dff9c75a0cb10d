/*
 * Binds each stocked vaccine to a row with its name and its remaining quantity followed by a unit
 * label. The constructor makes the adapter its own click listener. A tap sends the row's bean
 * under "passItem" to VaccineStoreDetailsActivity, which shows that vaccine's stock records.
 */
package com.mz.djt.ui.material.vaccine.store;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineStoreBean;
import com.mz.djt.constants.RetailVaccineConstants;
import com.mz.djt.ui.material.vaccine.details.VaccineStoreDetailsActivity;
import com.mz.djt.utils.MyTextUtil;

/**
 * 疫苗库存的行：疫苗名称、剩余数量；点一行打开该疫苗的库存记录（"passItem"）
 */
public class VaccineStoreAdapter extends BaseQuickAdapter<RetailVaccineStoreBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public VaccineStoreAdapter() {
        super(R.layout.item_vaccine_store);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailVaccineStoreBean item) {
        helper.setText(R.id.vaccine_name, MyTextUtil.checkText(item.getItemName()));
        // The label is looked up from the stored unit code and joined to the quantity with no
        // separator, so a quantity of 20 is followed directly by its unit's label.
        helper.setText(R.id.quantity, item.getStockQuantity() + RetailVaccineConstants.getVaccineUnitValue(item.getUnit()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, VaccineStoreDetailsActivity.class);
        // The item comes from the adapter passed to the callback, so the position maps to the data
        // list currently shown.
        intent.putExtra("passItem", (RetailVaccineStoreBean) adapter.getItem(position));
        mContext.startActivity(intent);
    }
}
