/*
 * Binds the detail items of the slaughter-quarantine report to a five-column row, and a tap opens
 * the detail screen for that item with its id passed as "id".
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.QuarantineWorkFormDetailBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.analysis.staticalForm.QuarantineWorkFormDetailActivity;
import com.mz.djt.utils.DateUtil;

/** Detail rows of the slaughter-quarantine report; a tap opens the item ("id"). */
public class QuarantineWorkFormDetailAdapter extends BaseQuickAdapter<QuarantineWorkFormDetailBean, BaseViewHolder> {
    public QuarantineWorkFormDetailAdapter(Context context, int layoutResId) {
        super(layoutResId);
        // The listener captures the given context, which starts the detail activity.
        // getItem(position) is looked up at tap time, so it always reflects the adapter's current
        // data.
        setOnItemClickListener((adapter, view, position) -> context.startActivity(
                new Intent(context, QuarantineWorkFormDetailActivity.class).putExtra("id", getItem(position).getId())));
    }

    @Override
    protected void convert(BaseViewHolder helper, QuarantineWorkFormDetailBean item) {
        // Columns in order: the report date shown as a day, the owner, the animal type through a
        // MapConstants lookup, the quantity as text, and the unit through a MapConstants lookup.
        helper.setText(R.id.tv_form_item_1, DateUtil.getYYYY_MM_DD(item.getReport_date()))
                .setText(R.id.tv_form_item_2, item.getOwner())
                .setText(R.id.tv_form_item_3, MapConstants.getAnimalSecondType(item.getAnimal_type()))
                .setText(R.id.tv_form_item_4, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_form_item_5, MapConstants.getUnitValue(item.getUnit()));
    }
}
