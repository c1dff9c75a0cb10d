/*
 * Binds each vaccine loss record to a row showing name, quantity and creation date, and opens a
 * read-only details screen when a row is tapped. The constructor registers the adapter as its own
 * click listener, so the host only has to supply data. The tapped bean is passed to
 * VaccineLossDetailsActivity under the extra key "passVaccineLossItem".
 */
package com.mz.djt.ui.material.vaccine.loss;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineLossItemBean;
import com.mz.djt.ui.material.vaccine.details.VaccineLossDetailsActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 疫苗报损的行：疫苗名称、数量、日期；点一行只读查看该报损单（"passVaccineLossItem"）
 */
public class VaccineLossAdapter extends BaseQuickAdapter<RetailVaccineLossItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public VaccineLossAdapter() {
        super(R.layout.item_vaccine_loss);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailVaccineLossItemBean item) {
        helper.setText(R.id.vaccine_name, MyTextUtil.checkText(item.getItemName()));
        // Appending the empty string turns the quantity into text, so the CharSequence form of
        // setText is used rather than one that reads a number as a string resource id.
        helper.setText(R.id.quantity, item.getQuantity() + "");
        helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getCreatedAt()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, VaccineLossDetailsActivity.class);
        intent.putExtra("passVaccineLossItem", (RetailVaccineLossItemBean) adapter.getItem(position));
        mContext.startActivity(intent);
    }
}
