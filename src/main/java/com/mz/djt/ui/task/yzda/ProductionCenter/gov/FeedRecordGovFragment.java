/*
 * Shows a paged list of feed-usage records for the government view, fetched through the host
 * ProductionListGovActivity's model and grouped under date headers. Pull-to-refresh resets pageNum
 * to 1 and replaces the rows, while load-more requests the next page and appends it until the
 * response's lastPage flag stops further requests. A broadcast under the action
 * "govBreedFileFilter" carries filter values as a JSON string; they overwrite the date range, farm
 * and breed type fields and start a new refresh. Tapping a row opens AddFeedActivity with that
 * record.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.gov;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.FeedRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddFeedActivity;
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
import java.util.List;

public class FeedRecordGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    private ProductionListGovActivity mActivity;
    FeedRecordAdapter mAdapter;
    /**
     * Page number for the next request; reset to 1 on refresh and increased after each successful
     * response.
     */
    private int pageNum = 1;
    /**
     * Set from the response's lastPage flag; while true, load-more ends at once without sending a
     * request.
     */
    private boolean isLastPage = false;
    /**
     * Filter values sent with every list request; they stay 0 until the farm argument or a filter
     * broadcast sets them.
     */
    private long fromDate, toDate,farmId;
    private int breedSecondType;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter = new FeedRecordAdapter();
        // The cast ties this fragment to ProductionListGovActivity, whose model performs every
        // request below.
        mActivity = (ProductionListGovActivity) getActivity();
        Bundle bundle = getArguments();
        // farmId stays 0 when there are no arguments or the key is missing.
        if (bundle != null) {
            farmId = bundle.getLong("farmId", 0l);
        }
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(),
                R.drawable.news_driver, 1));
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_feed_record_gov, null);
        mAdapter.setHeaderView(headView);
        View emptyView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        // Only keys present in the result JSON overwrite a filter; absent keys keep their earlier
        // value, so filters carry over between broadcasts.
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
                        // autoRefresh goes through onRefresh, which resets pageNum to 1, so
                        // filtered results start from the first page.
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
        // Unregisters the filter receiver that initView added under this action name.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Does nothing until initView has assigned the refresh layout; otherwise it starts the
        // first load through onRefresh.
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
        // Ends the load-more animation immediately when the last page is already shown, so no
        // request is sent.
        if (isLastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        // Sends pageNum and all four filters; on success the rows are replaced for page 1 or
        // appended otherwise, then lastPage is stored and pageNum advances.
        mActivity.getModel().getFeedListForGov(pageNum, fromDate, toDate, farmId, breedSecondType,response -> {
            JsonElement jsonElement = GsonUtil.parseJsonGetNode(response, "list");
            // With no list node the indicators are stopped and nothing else changes: adapter data,
            // pageNum and isLastPage keep their values.
            if (jsonElement == null) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            if (jsonArray == null) return;
            List<FeedRecordBean> list = GsonUtil.parseJsonArrayList(jsonArray, FeedRecordBean.class);
            // Page 1 only comes from a refresh, so the old rows are replaced rather than appended.
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // The replacement is posted through a Handler instead of applied inline, so it
                // runs after this callback has finished and the refresh indicator has been told to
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
            isLastPage = GsonUtil.parseJsonGetNode(response,"lastPage").getAsBoolean();
            // Example: a refresh requests page 1 and leaves pageNum at 2, so the next load-more
            // asks for page 2 and leaves it at 3.
            pageNum++;
        },error->{
            // On failure only the indicators are stopped; pageNum is not advanced, so the next
            // load-more asks for the same page again.
            mActivity.showToast("获取数据失败,error:"+error);
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
        });
    }

    /**
     * Binds each record to item_feed_record_gov and shows a date header on a row only when its day
     * differs from the row above.
     */
    class FeedRecordAdapter extends BaseQuickAdapter<FeedRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        FeedRecordAdapter() {
            super(R.layout.item_feed_record_gov);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedRecordBean item) {
            helper.setText(R.id.farm_name, MyTextUtil.checkText(item.getFarm_name()));
            helper.setText(R.id.feed_quantity, item.getUsed_quantity() + "");
            helper.setText(R.id.feed_type, MapConstants.getFeedNameByType(item.getFeed_type()));
            helper.setText(R.id.source, item.getManufacturer());
            View group_container = helper.getView(R.id.group_container);
            TextView group = helper.getView(R.id.group);
            String date = DateUtil.getYYYY_MM_DD(item.getDate());
            // The row position is found with indexOf on the data list, so headers follow list
            // order. Example: if rows 0 and 1 share a day and row 2 is a later day, headers show
            // above rows 0 and 2 and are hidden on row 1.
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
            // Opens AddFeedActivity with the tapped record under the key RecordBean_Look; the cast
            // throws if the bean is not Serializable.
            Intent mIntent = new Intent(mContext, AddFeedActivity.class);
            FeedRecordBean bean = (FeedRecordBean) getItem(position);
            mIntent.putExtra("RecordBean_Look", (Serializable) bean);
            startActivity(mIntent);
        }
    }
}
