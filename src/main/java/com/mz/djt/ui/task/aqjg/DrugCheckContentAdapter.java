/*
 * Shows each supervision check item as a name plus a yes/no radio pair and writes the user's
 * answer back into the item as is_ok 1 or 0. When editable is false, both radio buttons are
 * disabled, so the rows only display the stored answers.
 */
package com.mz.djt.ui.task.aqjg;

import android.content.Context;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionCheckContentBean;

/**
 * 安全监管的检查项：每行一项，是 / 否（is_ok 1 / 0）；不可编辑时只显示。
 */
public class DrugCheckContentAdapter extends BaseQuickAdapter<SupervisionCheckContentBean, BaseViewHolder> {
    private final boolean editable;

    public DrugCheckContentAdapter(Context context, boolean editable) {
        super(R.layout.item_drug_check_content);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, SupervisionCheckContentBean item) {
        helper.setText(R.id.check_name, item.getName());
        RadioGroup group = helper.getView(R.id.check_group);
        // The listener is cleared before the stored answer is checked. Otherwise, on a recycled
        // row, calling check() would fire the old listener and write this item's state into the
        // item the view was last bound to.
        group.setOnCheckedChangeListener(null);
        // Any is_ok other than 1 shows as "no".
        group.check(item.getIs_ok() == 1 ? R.id.check_yes : R.id.check_no);
        helper.getView(R.id.check_yes).setEnabled(editable);
        helper.getView(R.id.check_no).setEnabled(editable);
        group.setOnCheckedChangeListener((g, checkedId) -> item.setIs_ok(checkedId == R.id.check_yes ? 1 : 0));
    }
}
