/*
 * Shows a paged, pull-to-refresh list of introduction records that the hosting
 * PurchaseRecordGovActivity's model fetches, grouped under date headers. onRefresh restarts at
 * page 1, and onLoadmore requests the following page unless the last response marked the last
 * page. Both go through getData, which swaps in page 1 and appends later pages. A JSON filter
 * received on the "govBreedFileFilter" broadcast action updates the date, farm and breed fields
 * and reloads from page 1, so later requests use the new filter.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.gov;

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
import com.mz.djt.bean.IntroductionRecordBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddIntroductionActivity;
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

/**
 * Registers itself as the refresh and load-more listener, so the paging fields are shared by
 * onRefresh, onLoadmore and the response handler.
 */
public class IntroductionListForGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    IntroductionListAdapter mAdapter;
    private PurchaseRecordGovActivity mActivity;

    /**
     * The page to fetch next. Refresh resets it to 1, and each successful response with a "list"
     * node adds one.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;
    /**
     * Filter fields passed on every request. They default to 0 and are replaced only by keys
     * present in a filter broadcast.
     */
    private long fromDate;
    private long toDate;
    /**
     * The fragment argument "farmId" can set the initial farm filter, and it falls back to 0 when
     * that argument is missing.
     */
    private long farmId;
    private int breedSecondType;
    @Override
    public void initView(View fragmentRootView, Bundle savedInstanceState) {
        mRefreshControl = fragmentRootView.findViewById(R.id.refresh_control);
        mRecyclerView = fragmentRootView.findViewById(R.id.recycler_view);
        mAdapter = new IntroductionListAdapter();
        // getData depends on this activity cast for the model call and for the error toast.
        mActivity = (PurchaseRecordGovActivity) getActivity();

        Bundle args = getArguments();
        if (args != null) {
            farmId = args.getLong("farmId", 0);
        }

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_introduction_list_gov, null);
        mAdapter.setHeaderView(view);
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        // Only keys found in the result overwrite their fields, so a broadcast with just
        // "fromDate" and "toDate" keeps the earlier farm and breed values. After that, autoRefresh
        // restarts paging at page 1.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.hasExtra("result")) return;
                final String result = intent.getStringExtra("result");
                if (result != null) {
                    JsonElement from = GsonUtil.parseJsonGetNode(result, "fromDate");
                    JsonElement to = GsonUtil.parseJsonGetNode(result, "toDate");
                    JsonElement farm = GsonUtil.parseJsonGetNode(result, "farmId");
                    JsonElement breedType = GsonUtil.parseJsonGetNode(result, "animalSecondType");
                    if (from != null) fromDate = from.getAsLong();
                    if (to != null) toDate = to.getAsLong();
                    if (farm != null) farmId = farm.getAsLong();
                    if (breedType != null) breedSecondType = breedType.getAsInt();
                    if (mRefreshControl != null) mRefreshControl.autoRefresh(0);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
            // Unregisters the action that initView added for filter broadcasts.
            BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The initial load goes through autoRefresh, which leads to onRefresh and getData.
        if (mRefreshControl != null) mRefreshControl.autoRefresh(0);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // With the page at 1, the response handler replaces the adapter data instead of appending
        // it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // When the previous response said this was the last page, the load-more spinner is stopped
        // and nothing is fetched.
        if (isLastPage) refreshlayout.finishLoadmore(0);
        else {
            getData();
        }
    }

    private void getData() {
        // The request carries the current page and the four filter fields. The success lambda
        // parses the "list" and "lastPage" nodes, and the error lambda shows a toast.
        mActivity.getModel().getIntroductionForGov(pageNum, fromDate, toDate, farmId, breedSecondType, s -> {
            JsonElement array = GsonUtil.parseJsonGetNode(s, "list");
            // A response without a "list" node keeps page number and last-page flag, and only
            // closes whichever indicator is running.
            if (array == null) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
                return;
            }
            JsonArray jsonArray = array.getAsJsonArray();
            if (jsonArray == null) return;
            final List<IntroductionRecordBean> list = GsonUtil.parseJsonArrayList(jsonArray, IntroductionRecordBean.class);
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                // setNewData is posted so it runs after this handler finishes, after the refresh
                // indicator has closed and pageNum has been incremented.
                new Handler().postDelayed(new Runnable() {
                    @Override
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
                // Later pages are appended after the existing rows, and the load-more indicator is
                // then closed.
                mAdapter.addData(list);
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
            }

            // The page counter advances only here, so a failed request leaves the same page to be
            // fetched next time.
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            pageNum++;
        }, error -> {
            // The toast appends the error to a fixed message and the running indicator is closed,
            // while the paging state is kept.
            mActivity.showToast("获取数据失败,error:" + error);
            if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
            if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
        });
    }



    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    class IntroductionListAdapter extends BaseQuickAdapter<IntroductionRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        IntroductionListAdapter() {
            super(R.layout.item_introduction_list_gov);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final IntroductionRecordBean item) {
            helper.setText(R.id.farm, MyTextUtil.checkText(item.getFarm_name()));
            helper.setText(R.id.name, MyTextUtil.checkText(item.getProduct_name()));
            helper.setText(R.id.quantity, "" + item.getQuantity());
            // MyTextUtil.checkText filters each text field before it is shown, and quantity is
            // turned into a string by concatenation.
            helper.setText(R.id.status, MyTextUtil.checkText(item.getHealth_status()));

            View group_container = helper.getView(R.id.group_container);
            TextView group = helper.getView(R.id.group);
            String date = DateUtil.getYYYY_MM_DD(item.getDate());
            // The date header is visible for the first data item or whenever the day differs from
            // the previous item. For example, items dated day 3, day 3 and day 4 show headers only
            // on rows one and three.
            int index = getData().indexOf(item);
            if (index == 0) {
                group_container.setVisibility(View.VISIBLE);
                group.setText(date);
            } else {
                String preDate = DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate());
                if (date.equals(preDate)) group_container.setVisibility(View.GONE);
                else {
                    group_container.setVisibility(View.VISIBLE);
                    group.setText(date);
                }
            }



        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens AddIntroductionActivity for the tapped record, passed as a Serializable extra
            // under "RecordBean_Look".
            Intent intent = new Intent(mContext, AddIntroductionActivity.class);
            intent.putExtra("RecordBean_Look", (Serializable) getItem(position));
            startActivity(intent);
        }
    }
}
