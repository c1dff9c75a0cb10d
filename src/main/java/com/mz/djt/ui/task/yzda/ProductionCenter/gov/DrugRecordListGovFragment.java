/*
 * Shows a paged list of drug-use records for the government view, grouped under day headers, and
 * opens a record in AddVeterinaryDrugs on tap. Filters come from the farmId argument and later
 * from the govBreedFileFilter broadcast. Each filter change, and the first lazy load, calls
 * autoRefresh, which lands in onRefresh. onRefresh resets pageNum to 1, and onLoadmore asks for
 * the next page until isLastPage is set. Both go through getData, which calls the host activity's
 * model and then replaces or appends the adapter data, so pageNum and isLastPage are shared by
 * every path.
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
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.DrugRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.ProductionCenter.AddVeterinaryDrugs;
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

public class DrugRecordListGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Set in initView. The host must be a ProductionListGovActivity, whose model makes the request
     * and which shows the error toast.
     */
    private ProductionListGovActivity mActivity;

    private   SmartRefreshLayout     mRefreshControl;
    private   RecyclerView           mRecyclerView;
    /**
     * Number of the next page to request: 1 after a refresh, and one higher after each successful
     * response.
     */
    private   int                    pageNum = 1;
    private   DrugListAdapter        mAdapter;
    /**
     * Taken from the lastPage node of the latest response; while it is true, load-more only stops
     * its spinner.
     */
    private   boolean                isLastPage = false;

    /**
     * Date and type filters stay zero until a broadcast supplies them, and they are sent with
     * every request.
     */
    private long fromDate;

    private long toDate;

    /**
     * Starts from the farmId argument, 0 when it is absent, and can be replaced by a broadcast.
     */
    private long farmId;

    private int breedSecondType;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter = new DrugListAdapter();

        mActivity = (ProductionListGovActivity) getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            farmId = arguments.getLong("farmId", 0);
        }

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, LinearLayoutManager.VERTICAL));
        //头引用
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_drug_list_gov, null);
        mAdapter.setHeaderView(headerView);
        //空数据引用
        View localView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null);
        // Shown in place of the rows while the adapter holds no data.
        mAdapter.setEmptyView(localView);

        // Keys missing from the broadcast JSON keep their previous values, and the
        // animalSecondType key feeds breedSecondType. Any non-null result then restarts from page
        // 1 through autoRefresh and onRefresh.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("result")) {
                    String result = intent.getStringExtra("result");
                    if (null != result) {
                        JsonElement fromDateElement = GsonUtil.parseJsonGetNode(result, "fromDate");
                        JsonElement toDateElement = GsonUtil.parseJsonGetNode(result, "toDate");
                        JsonElement farmIdElement = GsonUtil.parseJsonGetNode(result, "farmId");
                        JsonElement breedSecondTypeElement = GsonUtil.parseJsonGetNode(result, "animalSecondType");
                        if (fromDateElement != null) {
                            fromDate = fromDateElement.getAsLong();
                        }
                        if (toDateElement != null) {
                            toDate = toDateElement.getAsLong();
                        }
                        if (farmIdElement != null) {
                            farmId = farmIdElement.getAsLong();
                        }
                        if (breedSecondTypeElement != null) {
                            breedSecondType = breedSecondTypeElement.getAsInt();
                        }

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
        // Pairs with the addAction call in initView and uses the same action name.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Initial load: autoRefresh with no delay ends in onRefresh, which fetches page 1.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting first makes getData replace the list instead of appending to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!isLastPage) {
            getData();
        } else
            refreshLayout.finishLoadmore(0);
    }

    /**
     * Makes one request per call for pageNum with the current filters. On success, page 1 replaces
     * the data and stops the refresh spinner, while a later page is appended and stops the
     * load-more spinner. On failure only the spinners stop, so the next attempt asks for the same
     * page again.
     */
    private void getData() {
        mActivity.getModel().getDrugListForGov(pageNum
                , fromDate, toDate, farmId, breedSecondType
                , s -> {
                    JsonElement listElement = GsonUtil.parseJsonGetNode(s, "list");
                    // Without a "list" node nothing is changed: pageNum is not advanced and the
                    // running spinner is stopped.
                    if (listElement == null) {
                        if (mRefreshControl.isRefreshing()) {
                            mRefreshControl.finishRefresh(0);
                        }
                        if (mRefreshControl.isLoading()) {
                            mRefreshControl.finishLoadmore(0);
                        }
                        return;
                    }
                    List<DrugRecordBean> list = GsonUtil.parseJsonArrayList(listElement.getAsJsonArray(), DrugRecordBean.class);
                    if (pageNum == 1) {
                        if (mRefreshControl.isRefreshing()) {
                            mRefreshControl.finishRefresh(0);
                        }
                        // The replacement is posted to a later main-loop turn and is dropped if
                        // the fragment has been detached from its activity by then.
                        new Handler().postDelayed(() -> {
                            if (getActivity() == null) return;
                            getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(list));
                        }, 0);
                    } else {
                        mAdapter.addData(list);
                        if (mRefreshControl.isLoading()) {
                            mRefreshControl.finishLoadmore(0);
                        }
                    }
                    // Example: a refresh asks for page 1, a response with lastPage false raises
                    // pageNum to 2, and the next load-more asks for page 2. A response that has a
                    // list node must also have lastPage.
                    isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
                    pageNum++;
                }, error -> {
                    mActivity.showToast("获取数据失败,error:" + error);
                    if (mRefreshControl.isRefreshing()) {
                        mRefreshControl.finishRefresh(0);
                    }
                    if (mRefreshControl.isLoading()) {
                        mRefreshControl.finishLoadmore(0);
                    }
                });

    }

    /**
     * Each row shows the farm, drug, manufacturer and use method, and a tap passes the record to
     * AddVeterinaryDrugs under RecordBean_Look.
     */
    class DrugListAdapter extends BaseQuickAdapter<DrugRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        DrugListAdapter() {
            super(R.layout.item_drug_list_gov);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, DrugRecordBean item) {
            // Day grouping: the group header shows on the first row and on any row whose formatted
            // day differs from the row before it. Example: with three records, two from one day
            // and one from the next, rows 0 and 2 show a header and row 1 hides it. Only
            // neighbouring rows are merged, so one day's records form a single group only when
            // they arrive next to each other.
            View viewById = helper.getView(R.id.group_container);
            TextView groupTextView = helper.getView(R.id.group);
            String format = DateUtil.getYYYY_MM_DD(item.getDate());
            // The index is looked up in the data list rather than taken from the holder, so the
            // header view added in initView does not shift it; indexOf matches by equals.
            int position = getData().indexOf(item);
            if (position == 0) {
                viewById.setVisibility(View.VISIBLE);
                groupTextView.setText(format);
            } else {
                String f = DateUtil.getYYYY_MM_DD(getData().get(position - 1).getDate());
                if (format.equals(f)) {
                    viewById.setVisibility(View.GONE);
                } else {
                    viewById.setVisibility(View.VISIBLE);
                    groupTextView.setText(format);
                }
            }

            helper.setText(R.id.farm_name, MyTextUtil.checkText(item.getFarm_name()));

            helper.setText(R.id.product_name, MyTextUtil.checkText(item.getDrug_name()));
            helper.setText(R.id.produce_factory, MyTextUtil.checkText(item.getManufacturer()));

            // The use-method code is shown through its MapConstants label, not as the raw value.
            helper.setText(R.id.drug_type, MapConstants.getUseMethod(item.getUse_method()));

        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent i = new Intent(mContext, AddVeterinaryDrugs.class);
            // The record is passed by a Serializable cast, so DrugRecordBean must implement
            // Serializable.
            i.putExtra("RecordBean_Look", (Serializable) getItem(position));
            DrugRecordListGovFragment.this.startActivity(i);
        }
    }
}
