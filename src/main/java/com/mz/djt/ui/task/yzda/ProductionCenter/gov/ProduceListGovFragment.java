/*
 * Shows a paged list of livestock production records for the government view, topped by a header
 * grid of stock totals per animal type. Each refresh or load-more calls getData, which fires two
 * independent requests through the host activity's model. One fetches the paged list, replaced on
 * page 1 and appended otherwise; the other fetches the totals, which always replace the header
 * grid. A "govBreedFileFilter" broadcast updates the date range, farm and breed type filters and
 * starts a new refresh from page 1. Tapping a row opens AddProductionActivity with that record.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.gov;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.ProductionRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddProductionActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProduceListGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    private ProductionListGovActivity mActivity;
    ProduceListGovAdapter mAdapter;
    /**
     * Next page to request; reset to 1 on refresh and increased after each successful list
     * response.
     */
    private int pageNum = 1;
    /**
     * Copied from the list response's lastPage flag; while true, load-more ends without a request.
     */
    private boolean isLastPage = false;
    /**
     * Filters sent with each list request (the totals request uses only farmId and
     * breedSecondType); 0 until set by the argument or a broadcast.
     */
    private long fromDate, toDate,farmId;
    private int breedSecondType;
    /**
     * Feeds the header grid with "type:stock" strings built in getTotalData.
     */
    private HeadListAdapter mHeadAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The cast ties this fragment to ProductionListGovActivity, whose model sends both
        // requests.
        mActivity = (ProductionListGovActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            farmId = bundle.getLong("farmId", 0l);
        }
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mAdapter = new ProduceListGovAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(),
                R.drawable.news_driver, 1));
        // Rows fade in as they are bound.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty,null));
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_gov_produce_list, null);
        RecyclerView totalByTypeRV = (RecyclerView) headView.findViewById(R.id.total_by_type);
        // Two spans with horizontal orientation give two rows that scroll sideways; entries fill
        // column by column, so entries 0 and 1 form the first column and 2 and 3 the second.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        totalByTypeRV.setLayoutManager(layoutManager);
        mHeadAdapter = new HeadListAdapter();
        totalByTypeRV.setAdapter(mHeadAdapter);
        // As an adapter header, the totals grid scrolls together with the record rows.
        mAdapter.setHeaderView(headView);
        View emptyView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        // Only keys present in the result JSON overwrite a filter; missing keys keep their
        // previous value.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("result")) {
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        JsonElement jsonElement_fromDate = GsonUtil.parseJsonGetNode(result, "fromDate");
                        JsonElement jsonElement_toDate = GsonUtil.parseJsonGetNode(result, "toDate");
                        JsonElement jsonElement_farmId = GsonUtil.parseJsonGetNode(result, "farmId");
                        JsonElement jsonElement_animalSecondType = GsonUtil.parseJsonGetNode(result, "animalSecondType");
                        if (jsonElement_fromDate != null) fromDate = jsonElement_fromDate.getAsLong();
                        if (jsonElement_toDate != null) toDate = jsonElement_toDate.getAsLong();
                        if (jsonElement_farmId != null) farmId = jsonElement_farmId.getAsLong();
                        if (jsonElement_animalSecondType != null) breedSecondType = jsonElement_animalSecondType.getAsInt();
                        // autoRefresh goes through onRefresh, resetting pageNum to 1 before both
                        // requests run.
                        if (mRefreshControl != null) {
                            mRefreshControl.autoRefresh(0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the filter receiver added in initView under this action name.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Does nothing until initView has assigned the refresh layout; otherwise starts the first
        // load via onRefresh.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Stops the load-more animation at once when the last page is shown, sending neither
        // request.
        if (isLastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    /**
     * Both requests run on every refresh and every load-more, so the totals are fetched again even
     * when only a new page is appended.
     */
    private void getData() {
        getListData();
        getTotalData();
    }

    private void getListData() {
        // Success maps the list node to ProductionRecordBean rows, replaces them on page 1 or
        // appends them otherwise, then stores lastPage and advances pageNum.
        mActivity.getModel().getProductionDataForGov(pageNum, fromDate, toDate, farmId, breedSecondType,response -> {
            List<ProductionRecordBean> list = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(response, "list").getAsJsonArray(), ProductionRecordBean.class);
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // Posted through a Handler rather than applied inline, so the rows are replaced
                // after this callback has finished and the refresh indicator has been told to
                // close.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setNewData(list);
                            }
                        });
                    }
                }, 0);
            } else {
                mAdapter.addData(list);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }
            isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
            // Example: refresh loads page 1 and leaves pageNum at 2; the following load-more
            // requests page 2 and leaves 3.
            pageNum++;
        },error->{
            // Failure only stops the indicators; pageNum stays put, so the next load-more retries
            // the same page.
            mActivity.showToast("获取数据失败,error:"+error);
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
        });
    }

    private void getTotalData() {
        // Totals are filtered only by farm and breed type; the date range and page number are not
        // sent.
        mActivity.getModel().getProductionTotalDataForGov(farmId,breedSecondType,response -> {
            List<ProductTypeAndStock> list = GsonUtil.parseList(response,ProductTypeAndStock.class);
            List<String> head = new ArrayList<>();
            for (ProductTypeAndStock pts : list) {
                int type = pts.getAnimalCode();
                int stock = pts.getStock();
                // Each entry is the name MapConstants gives the animal code, a colon, then the
                // stock, so a stock of 12 ends in ":12".
                head.add(MapConstants.getAnimalSecondType(type) + ":" + stock);
            }
            // Replaces the whole grid on each response; on error the previous totals stay shown.
            mHeadAdapter.setNewData(head);

        },error->{
            mActivity.showToast("获取数据失败,error:"+error);
        });
    }

    /**
     * Binds production records to item_gov_produce_list, grouping rows under a date header shown
     * only when the day changes from the row above.
     */
    class ProduceListGovAdapter extends BaseQuickAdapter<ProductionRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        ProduceListGovAdapter() {
            super(R.layout.item_gov_produce_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductionRecordBean item) {
            helper.setText(R.id.farm_name, MyTextUtil.checkText(item.getFarm_name()));
            helper.setText(R.id.change_quantity, item.getChange_quantity() + "");
            helper.setText(R.id.birth_quantity, item.getBirth_quantity() + "");
            helper.setText(R.id.in_quantity, item.getIn_quantity() + "");
            helper.setText(R.id.out_quantity, item.getOut_quantity() + "");
            // The death column shows deaths plus eliminations, so 3 deaths and 2 eliminated
            // display as 5.
            helper.setText(R.id.death_quantity, (item.getDeath_quantity() + item.getEliminate_quantity()) + "");
            View group_container = helper.getView(R.id.group_container);
            TextView group = helper.getView(R.id.group);
            String date = DateUtil.getYYYY_MM_DD(item.getDate());
            // The position comes from indexOf on the data list. Example: if rows 0 and 1 share a
            // day and row 2 is a later day, headers appear above rows 0 and 2 only.
            int index = getData().indexOf(item);
            if (index == 0) {
                group_container.setVisibility(View.VISIBLE);
                group.setText(date);
            } else {
                if (date.equals(DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate())))
                    group_container.setVisibility(View.GONE);
                else {
                    group_container.setVisibility(View.VISIBLE);
                    group.setText(date);
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens AddProductionActivity with the tapped record under the key RecordBean_Look;
            // the cast throws if the bean is not Serializable.
            Intent mIntent = new Intent(mContext, AddProductionActivity.class);
            ProductionRecordBean bean = (ProductionRecordBean) getItem(position);
            mIntent.putExtra("RecordBean_Look", (Serializable) bean);
            startActivity(mIntent);
        }
    }

    /**
     * Shows each prebuilt total string in item_total_quantity.
     */
    class HeadListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        HeadListAdapter() {
            super(R.layout.item_total_quantity);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.type_quantity, MyTextUtil.checkText(item));
        }
    }

    /**
     * One entry of the totals response as parsed by GsonUtil.parseList: an animal type code and
     * its current stock count.
     */
    class ProductTypeAndStock implements Serializable {
        private int stock;//存栏
        private int animalCode;//动物种类

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getAnimalCode() {
            return animalCode;
        }

        public void setAnimalCode(int animalCode) {
            this.animalCode = animalCode;
        }
    }
}
