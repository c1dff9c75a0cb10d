/*
 * Binds pollution-treatment records to list rows and opens AddGovenActivity when a row is tapped,
 * passing the bean under an extra chosen by its status. A row shows its date header only when its
 * day differs from the previous item's, so same-day records must be adjacent in the data to group.
 */
package com.mz.djt.ui.task.yzda.CurrentEntryCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.GoverBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.GovernCenter.AddGovenActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.MyTextUtil;

/**
 * 污染排放记录列表：运行状态、干粪与沼液利用量。每天第一条记录上显示日期；点击已生效的记录查看，未提交的记录打开编辑。
 */
public class PollutionRecordDailyAdapter extends BaseQuickAdapter<GoverBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Used only to start AddGovenActivity from onItemClick.
     */
    private final Context context;

    public PollutionRecordDailyAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoverBean item) {
        // The run-status code is turned into its name through MapConstants.getRunStates, matching
        // the "runStates" dictionary that the form offers.
        helper.setText(R.id.tv_other_item_status, MyTextUtil.checkText(MapConstants.getRunStates(item.getRun_status())));
        // Both quantities are printed raw through String.valueOf, without checkText.
        helper.setText(R.id.tv_other_item_dry, String.valueOf(item.getDry_used_quantity()));
        helper.setText(R.id.tv_other_item_liquid, String.valueOf(item.getLiquid_used_quantity()));
        String date = DateUtil.getYYYY_MM_DD(item.getDate());
        int index = getData().indexOf(item);
        // index <= 0 covers both the first row and an item indexOf cannot find. Otherwise the
        // header appears only when this day differs from the previous item's day.
        boolean first = index <= 0 || !date.equals(DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate()));
        helper.setText(R.id.tv_other_date, date);
        helper.getView(R.id.tv_other_date).setVisibility(first ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoverBean item = getItem(position);
        Intent intent = new Intent(context, AddGovenActivity.class);
        // An effective record (status 1) gets "RecordBean_Look"; every other status gets
        // "RecordBean_Look_Storage".
        intent.putExtra(item.getStatus() == 1 ? "RecordBean_Look" : "RecordBean_Look_Storage", item);
        context.startActivity(intent);
    }
}
