/*
 * Shows a paged, pull-to-refresh list of pollution-governance records, with a header that holds
 * two usage totals and an empty view when there is no data. After the views are built, an
 * automatic refresh calls onRefresh, which resets paging and fetches page 1 and the totals;
 * load-more fetches the next page until the server reports the last page. A generation counter
 * makes the list drop responses from an earlier refresh, so a stale page cannot mix into new data.
 * Filter values come either from a "farmId" launch extra or from a "govBreedFileFilter" broadcast,
 * and a broadcast triggers a fresh refresh.
 */
package com.mz.djt.ui.task.yzda.GovernCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.mz.djt.bean.GoverBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.GovernCenterModel;
import com.mz.djt.model.GovernCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.BreedFileGovFilterActivity;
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

public class PollutionGovActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    PollutionGovAdapter mAdapter;
    private GovernCenterModel mModel;

    /**
     * Next page to request; it advances only when a page loads successfully, so a failed load-more
     * retries the same page.
     */
    private int pageNum = 1;
    /**
     * Set from the response's "lastPage" flag; while true, load-more ends at once without a
     * request.
     */
    private boolean isLastPage = false;
    /**
     * Raised by each refresh; a list response whose captured value differs from this one is
     * ignored.
     */
    private int loadGeneration = 0;

    private TextView mDryCakeView, mBiogasView;

    /**
     * Filter values sent with every list and total request; each stays 0 until a launch extra or a
     * filter broadcast sets it.
     */
    private long fromDate,toDate, farmId;
    private int breedSecondType;

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }


    @Override
    public void initView() {
        setChildTitle("治污中心");

        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(v -> PollutionGovActivity.this.finishActivity());

        mRefreshControl = findViewById(R.id.refresh_control);
        mRecyclerView = findViewById(R.id.recycler_view);

        mAdapter = new PollutionGovAdapter();
        mModel = new GovernCenterModelImp();

        Intent intent = getIntent();
        // With a farm id supplied, the farm is fixed and the filter button is never set up; a
        // missing or wrongly typed extra falls back to 0.
        if (intent.hasExtra("farmId")){
            farmId = intent.getLongExtra("farmId",0);
        }else{
            setRightButtonBackground(R.drawable.filter);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(v-> startActivity(BreedFileGovFilterActivity.class,null));
        }

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(this,R.drawable.news_driver,1));

        // The header is inflated without a parent and handed to the adapter; its two text views
        // are kept so getTotal can fill them later.
        View view = LayoutInflater.from(this).inflate(R.layout.head_pollution_list_gov, null);
        mDryCakeView = view.findViewById(R.id.dry_cake);
        mBiogasView = view.findViewById(R.id.biogas);
        mAdapter.setHeaderView(view);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));

        // Both refresh listeners are already set, so this automatic refresh reaches onRefresh and
        // loads the first page and the totals.
        mRefreshControl.autoRefresh(0);

        // Filter results arrive as a JSON string; any key missing from it leaves that filter field
        // at its previous value, and the receiver is removed under the same action name in
        // onDestroy.
        BroadcastManager.getInstance(this).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("result")){
                    String result = intent.getStringExtra("result");
                    if (result!=null){
                        JsonElement fromDateJE = GsonUtil.parseJsonGetNode(result, "fromDate");
                        JsonElement toDateJE = GsonUtil.parseJsonGetNode(result, "toDate");

                        JsonElement farmIdJE = GsonUtil.parseJsonGetNode(result, "farmId");
                        JsonElement typeJE = GsonUtil.parseJsonGetNode(result, "animalSecondType");

                        if (fromDateJE!=null){
                            fromDate = fromDateJE.getAsLong();
                        }
                        if (toDateJE!=null){
                            toDate = toDateJE.getAsLong();
                        }
                        if (farmIdJE!=null){
                            farmId = farmIdJE.getAsLong();
                        }
                        if (typeJE!=null){
                            breedSecondType = typeJE.getAsInt();
                        }
                        // Any received result refreshes from page 1 with the updated filter
                        // values.
                        if (mRefreshControl!=null){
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
        BroadcastManager.getInstance(this).destroy("govBreedFileFilter");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Raising the generation before the reset makes callbacks of requests already in flight
        // return early, e.g. a page-3 response from generation 2 is dropped once generation 3
        // starts.
        loadGeneration++;
        pageNum = 1;
        getData();
        getTotal();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (isLastPage){
            refreshLayout.finishLoadmore(0);
        }else{
            getData();
        }
    }

    private void getData(){
        // The page and generation are captured now because both fields can change before the
        // asynchronous response arrives.
        final int requestPage = pageNum;
        final int generation = loadGeneration;
        mModel.getPollutionForGov(requestPage, fromDate, toDate, farmId, breedSecondType, response -> {
            if (generation != loadGeneration) {
                return;
            }

            JsonElement jeList = GsonUtil.parseJsonGetNode(response, "list");
            // A response without "list" only stops the spinners; data, pageNum and isLastPage stay
            // unchanged.
            if (jeList == null) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }

            JsonArray jsonElements = jeList.getAsJsonArray();
            if (jsonElements == null) {
                return;
            }
            List<GoverBean> pagerBeans = GsonUtil.parseJsonArrayList(jsonElements, GoverBean.class);
            // Page 1 replaces the adapter data; later pages are appended. The page number is the
            // one captured when the request was sent.
            if (requestPage==1){
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // The replacement is posted through a zero-delay Handler and then run on the UI
                // thread, so the adapter data changes after this callback returns.
                new Handler().postDelayed(() -> runOnUiThread(() -> mAdapter.setNewData(pagerBeans)), 0);
            }else{
                mAdapter.addData(pagerBeans);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }
            // For example, a successful response to requestPage 2 sets pageNum to 3, whatever
            // pageNum held while the request was out.
            isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
            pageNum = requestPage + 1;

        }, error -> {
            // On failure the page counter is left alone, so pulling again repeats the same
            // request.
            showToast("获取数据失败,error:" + error);
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
        });
    }

    /**
     * Totals are fetched with the same filter values as the list but without a generation check;
     * any exception while reading or showing them is printed and the header keeps its previous
     * text.
     */
    private void getTotal(){
        mModel.getPollutionTotalForGov(fromDate, toDate, farmId, breedSecondType, response -> {
            try {
                String dryCake = GsonUtil.parseJsonGetNode(response, "drgUsedQuantity").toString();
                String biogas = GsonUtil.parseJsonGetNode(response, "liquidUsedQuantity").toString();
                mDryCakeView.setText("干粪利用总量:" + MyTextUtil.checkText(dryCake) + "KG");
                mBiogasView.setText("沼液利用总量:" + MyTextUtil.checkText(biogas) + "T");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            showToast("获取数据失败,error:" + error);
        });
    }

    /**
     * Binds each record to a row, shows a date heading when the record's day differs from the
     * previous record's day, and opens AddGovenActivity for the clicked record.
     */
    class PollutionGovAdapter extends BaseQuickAdapter<GoverBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
        PollutionGovAdapter() {
            super(R.layout.item_pollution_list_gov);

            this.setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder holder, GoverBean bean) {
            holder.setText(R.id.farm_name, MyTextUtil.checkText(bean.getFarm_name()));
            holder.setText(R.id.status, MapConstants.getRunStates(bean.getRun_status()));
            holder.setText(R.id.dry_cake,String.valueOf(bean.getDry_used_quantity()));
            holder.setText(R.id.biogas,String.valueOf(bean.getLiquid_used_quantity()));

            // Show the date header only for the first item of each day
            View container = holder.getView(R.id.group_container);
            TextView group = holder.getView(R.id.group);
            String currentGroup = DateUtil.getYYYY_MM_DD(bean.getDate());
            // The position comes from searching the adapter's list, so the heading depends on the
            // record just before it in that list.
            int index = getData().indexOf(bean);
            if (index == 0) {
                container.setVisibility(View.VISIBLE);
                group.setText(currentGroup);
            } else {
                GoverBean before = getData().get(index - 1);
                // For example, with items dated A, A, B the heading is shown for items 0 and 2 and
                // hidden for item 1; both branches set visibility because rows are reused.
                if (currentGroup.equals(DateUtil.getYYYY_MM_DD(before.getDate()))) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                    group.setText(currentGroup);
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent =new Intent(mContext,AddGovenActivity.class);
            // The item is passed under "RecordBean_Look" and cast to Serializable, so the cast
            // throws if the item type does not implement that interface.
            intent.putExtra("RecordBean_Look", (Serializable) adapter.getItem(position));
            startActivity(intent);
        }
    }
}
