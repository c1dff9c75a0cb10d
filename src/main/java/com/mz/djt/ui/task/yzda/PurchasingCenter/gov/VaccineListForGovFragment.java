/*
 * Shows a paged list of purchase records inside a PurchaseRecordGovActivity host, with
 * pull-to-refresh and load-more. getData asks the host's model for one page using the current page
 * number and filter fields, then replaces the adapter data on page 1 or appends on later pages. It
 * also reads the "lastPage" flag that gates further loading. Filter values arrive as JSON through
 * the "govBreedFileFilter" local broadcast, overwrite the filter fields and trigger a fresh
 * refresh. The adapter shows a date header above an item only when its day differs from the item
 * before it.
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
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddVaccineActivity;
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

public class VaccineListForGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;

    private PurchaseRecordGovActivity mActivity;
    /**
     * Next page to request: onRefresh resets it to 1, and each successful response increments it
     * after the data is applied.
     */
    private int pageNum = 1;
    /**
     * Set from the server's "lastPage" flag after each successful page; once true, onLoadmore
     * stops the spinner without fetching.
     */
    private boolean isLastPage = false;

    VaccineListGovAdapter mAdapter;

    /**
     * The filter fields stay 0 until the broadcast supplies them; farmId can also come from the
     * fragment arguments.
     */
    private long fromDate;
    private long toDate;
    private long farmId;
    private int breedSecondType;


    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshControl = rootView.findViewById(R.id.refresh_control);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mAdapter = new VaccineListGovAdapter();
        // The cast requires the host to be PurchaseRecordGovActivity, because getData uses its
        // model and showToast.
        mActivity = (PurchaseRecordGovActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument leaves farmId at 0.
            farmId = bundle.getLong("farmId", 0);
        }
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        // The header is inflated without a parent and added to the adapter, so it sits above the
        // data rows.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.head_purchase_list_gov, null);
        TextView textView = head.findViewById(R.id.name);
        textView.setText("类型");
        mAdapter.setHeaderView(head);
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        // The receiver is registered under this action name, and onDestroy removes it by the same
        // name.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("result")){
                    String json = intent.getStringExtra("result");
                    if (json != null){
                        JsonElement fromDateJson = GsonUtil.parseJsonGetNode(json,"fromDate");
                        JsonElement toDateJson = GsonUtil.parseJsonGetNode(json,"toDate");
                        JsonElement farmIdJson = GsonUtil.parseJsonGetNode(json,"farmId");
                        JsonElement breedTypeJson = GsonUtil.parseJsonGetNode(json,"animalSecondType");
                        // Only keys present in the JSON overwrite fields, so a broadcast carrying
                        // just fromDate keeps the farmId taken from the arguments.
                        if (fromDateJson != null){
                            fromDate = fromDateJson.getAsLong();
                        }
                        if (toDateJson != null){
                            toDate = toDateJson.getAsLong();
                        }
                        if (farmIdJson != null){
                            farmId = farmIdJson.getAsLong();
                        }
                        if (breedTypeJson != null ){
                            breedSecondType = breedTypeJson.getAsInt();
                        }
                        if(mRefreshControl != null) {
                            // autoRefresh calls onRefresh, which restarts from page 1 with the new
                            // filters.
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
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        if(mRefreshControl != null) {
            // The first fetch runs through the refresh control, so the refresh indicator shows and
            // onRefresh does the actual load.
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes the success callback replace the list instead of appending to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!isLastPage) {
            getData();
        } else {
            //没有更多数据
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {
        VaccineListForGovFragment fragment = this;
        // The success callback receives the raw JSON string; the failure callback receives an
        // error text.
        mActivity.getModel().getPurchaseRecordForGov(3, pageNum,fromDate,toDate,farmId,breedSecondType, s -> {
            JsonElement data = GsonUtil.parseJsonGetNode(s, "list");
            // When there is no "list" node, only the indicators are stopped, and pageNum and
            // isLastPage keep their old values.
            if (data == null || data.getAsJsonArray() == null) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
                return;
            }
            JsonArray jsonArray = data.getAsJsonArray();
            List<PurchasingBean> list = (List<PurchasingBean>) GsonUtil.parseJsonArrayList(jsonArray, PurchasingBean.class);
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                // The data swap is posted to a later message-loop pass, so it runs after
                // finishRefresh has returned.
                new Handler().postDelayed(new Runnable() {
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
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
            }
            // After page 1 succeeds, pageNum becomes 2, so the next load-more asks for page 2
            // unless lastPage was true.
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            pageNum++;
        }, s -> {
            // Page state is left unchanged on failure, so a retry requests the same page.
            mActivity.showToast("获取数据失败,error:" + s);
            if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
            if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
        });
    }

    /**
     * Binds one PurchasingBean per row and opens AddVaccineActivity for the tapped record.
     */
    class VaccineListGovAdapter extends BaseQuickAdapter<PurchasingBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


        VaccineListGovAdapter() {
            super(R.layout.item_purchase_for_gov_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, PurchasingBean item) {
            helper.setText(R.id.farm, MyTextUtil.checkText(item.getFarm_name()));
            helper.setText(R.id.name, MapConstants.getAnimalVaccineValue(item.getProduct_name()));
            // Concatenating with an empty string turns the numeric quantity into text.
            helper.setText(R.id.quantity, item.getQuantity() + "");

            //时间分组显示
            View group = helper.getView(R.id.group_container);
            TextView groupName = helper.getView(R.id.group);
            String currentTime = DateUtil.getYYYY_MM_DD(item.getDate());
            // The row's position in the data list decides grouping; the first item always shows
            // its date header.
            int index = getData().indexOf(item);
            if (index == 0) {
                group.setVisibility(View.VISIBLE);
                groupName.setText(currentTime);
            } else {
                // Example: with items dated on the same day at index 0 and 1, index 1 finds an
                // equal day string and hides its header.
                String preTime = DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate());
                if (currentTime.equals(preTime)) {
                    group.setVisibility(View.GONE);
                } else {
                    group.setVisibility(View.VISIBLE);
                    groupName.setText(currentTime);
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, AddVaccineActivity.class);
            // The clicked bean is passed under "RecordBean_Look" as a Serializable extra.
            intent.putExtra("RecordBean_Look", (Serializable) getItem(position));
            startActivity(intent);
        }
    }
}
