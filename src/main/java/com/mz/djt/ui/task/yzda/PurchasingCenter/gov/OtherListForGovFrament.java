/*
 * Shows a paged, pull-to-refresh list of "other" purchase records for the government view, with a
 * date header above each day's group. The fragment asks the host activity's model for pages and
 * keeps pageNum and isLastPage across refresh and load-more. It updates farm, date range and
 * animal second type from a "govBreedFileFilter" broadcast and then refreshes. Rows show the farm,
 * the free-text item name and the quantity, and a tap opens AddOtherActivity for that record.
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
import com.mz.djt.bean.PurchasingBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddOtherActivity;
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
 * Other List
 */

public class OtherListForGovFrament extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    OtherListGovAdapter mAdapter;
    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    private PurchaseRecordGovActivity mActivity;
    /**
     * The page the next request asks for. A refresh sets it back to 1 and every successful
     * response increments it.
     */
    private int pageNum =1;
    /**
     * Stops load-more requests once the server reports the last page and stays true until a
     * refresh response clears it.
     */
    private boolean isLastPage =false;
    /**
     * Query filters, 0 until set. farmId can come from the fragment arguments; a filter broadcast
     * then overwrites whichever of the four it contains.
     */
    private long farmId;
    private long fromDate;
    private long toDate;
    private int breedSecondType;

    @Override
    public void initView(View floatView, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) floatView.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) floatView.findViewById(R.id.recycler_view);
        mAdapter = new OtherListGovAdapter();

        // This fragment only works inside PurchaseRecordGovActivity, because getData calls its
        // getModel(). A different host throws ClassCastException here.
        mActivity = (PurchaseRecordGovActivity) getActivity();

        Bundle arguments = getArguments();
        // With no farmId argument the value stays 0.
        if (arguments != null)
            farmId = arguments.getLong("farmId", 0);

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));

        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_purchase_list_gov, null);
        mAdapter.setHeaderView(headView);


        // The adapter displays this view when it has no rows.
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        // Only keys present in the "result" JSON change the filters. A broadcast with just
        // "farmId" keeps the existing date range and animal second type.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("result")) {
                    String filterResult = intent.getStringExtra("result");
                    if (filterResult != null) {
                        JsonElement fromDateElement = GsonUtil.parseJsonGetNode(filterResult, "fromDate");
                        JsonElement toDateElement = GsonUtil.parseJsonGetNode(filterResult, "toDate");
                        JsonElement farmIdElement = GsonUtil.parseJsonGetNode(filterResult, "farmId");
                        JsonElement breedSecondTypeElement = GsonUtil.parseJsonGetNode(filterResult, "animalSecondType");
                        if (fromDateElement != null)
                            OtherListForGovFrament.this.fromDate = fromDateElement.getAsLong();
                        if (toDateElement != null)
                            OtherListForGovFrament.this.toDate = toDateElement.getAsLong();
                        if (farmIdElement != null)
                            OtherListForGovFrament.this.farmId = farmIdElement.getAsLong();
                        if (breedSecondTypeElement != null)
                            OtherListForGovFrament.this.breedSecondType = breedSecondTypeElement.getAsInt();

                        // Goes through onRefresh, so the new filters are queried from page 1.
                        if (mRefreshControl != null)
                            mRefreshControl.autoRefresh(0);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addAction call in initView under the same action name.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first page loads when the fragment is first shown lazily. The null check covers a
        // call before initView has run.
        if (mRefreshControl != null)
            mRefreshControl.autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 is the signal in getData to replace the rows instead of appending to them.
        pageNum =1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Past the last page the load-more animation is closed immediately and nothing is
        // requested.
        if (!isLastPage) {
            getData();
        } else
            refreshLayout.finishLoadmore(0);
    }

    private void getData() {
        // The leading 4 is passed to the model along with the page and filters;
        // MaterialListGovFragment passes 1 there.
        mActivity.getModel().getPurchaseRecordForGov(4, pageNum, fromDate, toDate, farmId, breedSecondType,  (success) -> {
            JsonElement listElement = GsonUtil.parseJsonGetNode(success, "list");
            // Without a list node the running animation is stopped and the rows and paging state
            // are kept.
            if (listElement == null) {
                if (mRefreshControl.isRefreshing())
                    mRefreshControl.finishRefresh(0);
                if (mRefreshControl.isLoading())
                    mRefreshControl.finishLoadmore(0);
                return;
            }
            JsonArray jsonArray = listElement.getAsJsonArray();
            if (jsonArray == null)
                return;
            List<PurchasingBean> list =  GsonUtil.parseJsonArrayList(jsonArray, PurchasingBean.class);

            // pageNum still equals the page that was just fetched, because the increment comes
            // last.
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing())
                    mRefreshControl.finishRefresh(0);
                // Page 1 replaces the whole list. The replacement is deferred to a posted message
                // and run on the UI thread, after this callback finishes.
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
                // 新数据
            } else {
                // 上拉加载
                mAdapter.addData(list);
                if (mRefreshControl.isLoading())
                    mRefreshControl.finishLoadmore(0);
            }
            // The next onLoadmore uses this flag to choose between requesting and closing at once.
            isLastPage = GsonUtil.parseJsonGetNode(success, "lastPage").getAsBoolean();
            // Moves on for the next load-more, e.g. page 1 received gives pageNum 2.
            pageNum++;
        }, (error) -> {
            // Paging is not changed on error, so the same page is requested again on the next
            // pull.
            mActivity.showToast("获取数据失败,error:" + error);
            if (mRefreshControl.isRefreshing())
                mRefreshControl.finishRefresh(0);
            if (mRefreshControl.isLoading())
                mRefreshControl.finishLoadmore(0);
        });
    }


    /**
     * Binds PurchasingBean rows, adds a date header at the start of each day's run, and opens
     * AddOtherActivity on tap.
     */
    class OtherListGovAdapter extends BaseQuickAdapter<PurchasingBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        OtherListGovAdapter() {
            super(R.layout.item_purchase_for_gov_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, PurchasingBean item) {
            helper.setText(R.id.farm, MyTextUtil.checkText(item.getFarm_name()));
            // Always shows the free-text other name, passed through MyTextUtil.checkText.
            helper.setText(R.id.name, MyTextUtil.checkText(item.getOther_name()));
            helper.setText(R.id.quantity, item.getQuantity() + "");

            View group_container = helper.getView(R.id.group_container);
            TextView group_text = (TextView) helper.getView(R.id.group);
            // Rows are grouped by this year-month-day string, so any two times on the same day
            // match.
            String y_m_d = DateUtil.getYYYY_MM_DD(item.getDate());
            // This getData() is the adapter's data list. The index ignores the header view.
            int index = getData().indexOf(item);
            if (index == 0) {
                group_container.setVisibility(View.VISIBLE);
                group_text.setText(y_m_d);
            } else {
                // The header is hidden only when the row directly above has the same day. For days
                // A, B, A every row gets a header.
                if (y_m_d.equals(DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate()))) {
                    group_container.setVisibility(View.GONE);
                } else {
                    group_container.setVisibility(View.VISIBLE);
                    group_text.setText(y_m_d);
                }
            }

        }


        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, AddOtherActivity.class);
            // Hands over the tapped record under "RecordBean_Look", and the cast requires
            // PurchasingBean to be Serializable.
            intent.putExtra("RecordBean_Look", (Serializable) getItem(position));
            startActivity(intent);
        }
    }

}
