/*
 * Binds the slaughter-quarantine report totals to a five-column row, with no click handling.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.QuarantineWorkFormTotalBean;
import com.mz.djt.constants.MapConstants;

/** Totals rows of the slaughter-quarantine report: animal type, quantity, unit, pre-slaughter and synchronous qualified. */
public class QuarantineWorkFormTotalAdapter extends BaseQuickAdapter<QuarantineWorkFormTotalBean, BaseViewHolder> {
    public QuarantineWorkFormTotalAdapter(Context context, int layoutResId) {
        // The caller chooses the row layout, and it must contain all five tv_form_item views set
        // below.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuarantineWorkFormTotalBean item) {
        // Columns in order: the animal type and unit through MapConstants lookups, then the total,
        // pre-slaughter qualified and synchronous qualified quantities, each turned into text with
        // String.valueOf.
        helper.setText(R.id.tv_form_item_1, MapConstants.getAnimalSecondType(item.getAnimal_type()))
                .setText(R.id.tv_form_item_2, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_form_item_3, MapConstants.getUnitValue(item.getUnit()))
                .setText(R.id.tv_form_item_4, String.valueOf(item.getBefore_slaughter_qualified_quantity()))
                .setText(R.id.tv_form_item_5, String.valueOf(item.getSync_qualified_quantity()));
    }
}
