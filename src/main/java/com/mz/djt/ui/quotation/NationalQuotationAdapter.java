/*
 * Binds each national quotation entry to a row that shows its province and price. The caller
 * supplies the row layout.
 */
package com.mz.djt.ui.quotation;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.NationalQuotationItemBean;

/**
 * 全国报价列表：每行一个省份及其价格
 */
public class NationalQuotationAdapter extends BaseQuickAdapter<NationalQuotationItemBean, BaseViewHolder> {

    /**
     * The layout must contain the province and price text ids used in convert.
     */
    public NationalQuotationAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NationalQuotationItemBean item) {
        helper.setText(R.id.tv_national_quotation_item_province, item.getProvince());
        helper.setText(R.id.tv_national_quotation_item_price, item.getPrice());
    }
}
