/*
 * Binds each admission inspection record to a row and handles row taps itself. A tap passes the
 * record id to AdmissionInspectionDetailsActivity.actionStart, using the context given to the
 * constructor.
 */
package com.mz.djt.ui.task.tzjy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionListBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.utils.DateUtil;

/**
 * Rows of the admission inspection tabs: number, status (0 待处理, 1 已处理), owner, quantity and
 * entrance date. A tap opens the record through AdmissionInspectionDetailsActivity.actionStart.
 */
public class AdmissionInspectionListAdapter extends BaseQuickAdapter<AdmissionInspectionListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    private final Context mContext;

    public AdmissionInspectionListAdapter(Context context) {
        super(R.layout.item_admission_inspection);
        mContext = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdmissionInspectionListBean item) {
        helper.setText(R.id.item_number, item.getNumber());
        // Only status 1 counts as handled; any other value is shown as pending.
        helper.setText(R.id.item_status, item.getStatus() == 1 ? "已处理" : "待处理");
        // The owner prefix appears only when an owner is present; otherwise the view is cleared.
        helper.setText(R.id.item_owner, TextUtils.isEmpty(item.getOwner()) ? "" : "货主：" + item.getOwner());
        // Type name, quantity and unit are joined with no spaces. For example, quantity 20 shows
        // as the type name, then 20, then the mapped unit. A null type name leaves just the number
        // and the unit.
        helper.setText(R.id.item_quantity, (item.getAnimalSecondTypeName() == null ? "" : item.getAnimalSecondTypeName())
                + item.getQuantity() + MapConstants.getUnitValue(item.getUnit()));
        helper.setText(R.id.item_date, DateUtil.getYYYY_MM_DD(item.getEntranceDate()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AdmissionInspectionDetailsActivity.actionStart(mContext, getItem(position).getId());
    }
}
