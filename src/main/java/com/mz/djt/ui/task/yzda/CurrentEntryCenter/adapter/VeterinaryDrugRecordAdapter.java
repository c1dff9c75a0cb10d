/*
 * Binds veterinary drug records to list rows showing drug, maker and method, and opens
 * AddVeterinaryDrugs when a row is tapped. The date header appears only on a row whose day differs
 * from the previous item's, so the data must keep each day's records together for the grouping to
 * read right.
 */
package com.mz.djt.ui.task.yzda.CurrentEntryCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.DrugRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddVeterinaryDrugs;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 用药记录列表：药品名称、生产厂家、用药方式。每天第一条记录上显示日期；点击已生效的记录查看，未提交的记录打开编辑。
 */
public class VeterinaryDrugRecordAdapter extends BaseQuickAdapter<DrugRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Used only to start AddVeterinaryDrugs from onItemClick.
     */
    private final Context context;

    public VeterinaryDrugRecordAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugRecordBean item) {
        helper.setText(R.id.tv_veterinarydrugs_item_name, MyTextUtil.checkText(item.getDrug_name()));
        helper.setText(R.id.tv_veterinarydrugs_item_factory, MyTextUtil.checkText(item.getManufacturer()));
        // The use-method code goes through MapConstants.getUseMethod, the counterpart of the
        // "useMethod" dictionary the drug form offers.
        helper.setText(R.id.tv_veterinarydrugs_item_method, MyTextUtil.checkText(MapConstants.getUseMethod(item.getUse_method())));
        String date = DateUtil.getYYYY_MM_DD(item.getDate());
        // indexOf searches by equals, so a duplicate item takes the position of its first
        // occurrence.
        int index = getData().indexOf(item);
        // For example, drugs given on days A, B, B show the header on rows 0 and 1.
        boolean first = index <= 0 || !date.equals(DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate()));
        helper.setText(R.id.tv_veterinarydrugs_date, date);
        helper.getView(R.id.tv_veterinarydrugs_date).setVisibility(first ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DrugRecordBean item = getItem(position);
        Intent intent = new Intent(context, AddVeterinaryDrugs.class);
        // Status 1 selects "RecordBean_Look", anything else "RecordBean_Look_Storage". The bean
        // itself rides along as the extra's value.
        intent.putExtra(item.getStatus() == 1 ? "RecordBean_Look" : "RecordBean_Look_Storage", item);
        context.startActivity(intent);
    }
}
