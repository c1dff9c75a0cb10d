/*
 * Renders each collection record as a row of source, quantity, type and death reason, and opens
 * CollectRecordDetailActivity when a row is tapped. Rows are grouped by day: the date label shows
 * only when a record's day differs from that of the record before it in the data. Text colour and
 * the extra key passed to the detail screen both follow the record's status, where 1 means in
 * effect.
 */
package com.mz.djt.ui.task.sjjl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.CollectionBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.utils.DateUtil;

public class CollectionListAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{

    private Context context;

    /**
     * Registers itself as the row click listener, so onItemClick needs no outside wiring; the
     * stored context is the one used to start the detail screen.
     */
    public CollectionListAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
        this.setOnItemClickListener(this);

    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionBean item) {
        holder.setText(R.id.tv_collection_source, item.getSource_name() != null ? item.getSource_name() : "");
        // Unit 7 shows the quantity as it is; any other unit drops the fraction through the int
        // cast, so 3.7 shows as 3.
        holder.setText(R.id.tv_collection_quantity, item.getUnit() == 7 ? item.getQuantity() + "" : (int) item.getQuantity() + "");
        // Product type 1 looks up the breed type as an animal type; other product types use the
        // production map, whose value is cast to CharSequence.
        holder.setText(R.id.tv_collection_type, item.getProduct_type() == 1 ? MapConstants.getAnimalThreedType(item.getBreed_third_type()) : (CharSequence) MapConstants.getCollectProductionMap().get(item.getBreed_third_type()));
        holder.setText(R.id.tv_collection_reason, MapConstants.getHarmlessDeath(item.getDeath_reason()));

        String nowDate = DateUtil.getYYYY_MM_DD(item.getCreated_at());//当前日期(yyyy-MM-dd)
        // indexOf returns the first equal item, and the date is compared with the item just before
        // it in the data. If rows 0 and 1 fall on the same day, row 0 shows the date and row 1
        // hides it.
        int nowIndex = getData().indexOf(item);//当前item的位置
        String upDate = "";
        if (nowIndex - 1 >= 0) {
            upDate = DateUtil.getYYYY_MM_DD(getData().get(nowIndex - 1).getCreated_at());
        }//上一个item的日期
        if (upDate.equals(nowDate)) {//和上一个item的日期相同时，不显示日期
            holder.getView(R.id.tv_collection_date).setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because the RecyclerView reuses row views, which
            // may still carry the other state.
            holder.setText(R.id.tv_collection_date, DateUtil.getYYYY_MM_DD(item.getCreated_at()));
            holder.getView(R.id.tv_collection_date).setVisibility(View.VISIBLE);
        }
        // status 1 已生效显示灰色，其余显示红色
        if (item.getStatus() == 1) {
            ((TextView) holder.getView(R.id.tv_collection_source)).setTextColor(mContext.getResources().getColor(R.color.c666666));
            ((TextView) holder.getView(R.id.tv_collection_quantity)).setTextColor(mContext.getResources().getColor(R.color.c666666));
            ((TextView) holder.getView(R.id.tv_collection_type)).setTextColor(mContext.getResources().getColor(R.color.c666666));
            ((TextView) holder.getView(R.id.tv_collection_reason)).setTextColor(mContext.getResources().getColor(R.color.c666666));
        } else {
            ((TextView) holder.getView(R.id.tv_collection_source)).setTextColor(mContext.getResources().getColor(R.color.ce67e72));
            ((TextView) holder.getView(R.id.tv_collection_quantity)).setTextColor(mContext.getResources().getColor(R.color.ce67e72));
            ((TextView) holder.getView(R.id.tv_collection_type)).setTextColor(mContext.getResources().getColor(R.color.ce67e72));
            ((TextView) holder.getView(R.id.tv_collection_reason)).setTextColor(mContext.getResources().getColor(R.color.ce67e72));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CollectionBean clickBean = (CollectionBean) adapter.getData().get(position);
        Intent intent = new Intent(context, CollectRecordDetailActivity.class);
        //已生效
        if(clickBean.getStatus()==1){
            // Only the extra key differs between the two cases: in-effect records go under
            // RecordBean_Look and all others under RecordBean_Look_Storage.
            intent.putExtra("RecordBean_Look", clickBean);
        }else {
            intent.putExtra("RecordBean_Look_Storage", clickBean);
        }
        context.startActivity(intent);

    }
}
