/*
 * Binds the origin-quarantine report totals to a three-column row, with no click handling.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.ProduceTotalBean;
import com.mz.djt.constants.MapConstants;

/** Totals rows of the origin-quarantine report: animal type, quantity, unit. */
public class ProduceFormListTotalAdapter extends BaseQuickAdapter<ProduceTotalBean, BaseViewHolder> {
    public ProduceFormListTotalAdapter(Context context, int layoutResId) {
        // The caller chooses the row layout, and it must contain the three tv_form_item views set
        // below.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProduceTotalBean item) {
        // The animal type and unit are shown through MapConstants lookups, and String.valueOf
        // turns the quantity into its display text.
        helper.setText(R.id.tv_form_item_1, MapConstants.getAnimalSecondType(item.getAnimal_type()))
                .setText(R.id.tv_form_item_2, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_form_item_3, MapConstants.getUnitValue(item.getUnit()));
    }
}
