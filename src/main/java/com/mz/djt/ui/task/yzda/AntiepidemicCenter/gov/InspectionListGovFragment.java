/*
 * Lists inspection and testing records page by page with pull-to-refresh and load-more, limited by
 * dates, farm and breed type. The farm can come from the fragment arguments, and a
 * "govBreedFileFilter" broadcast can later replace any of the four filters and trigger a new
 * refresh. onRefresh and onLoadmore both go through getData, which uses the host activity's model.
 * getData shares pageNum and isLastPage with those two callbacks to decide whether to replace or
 * append rows and whether to ask again. A tapped row is handed straight to AddCheckoutActivity
 * without a second request.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov;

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
import com.mz.djt.bean.CheckoutBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddCheckoutActivity;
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

public class InspectionListGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private RecyclerView mRecyclerView;
    private InspectionListGovAdapter mAdapter;
    private VaccineCenterGovActivity mActivity;

    /**
     * Page number sent with the next request. It starts at 1, returns to 1 on refresh, and rises
     * by one after each usable response.
     */
    private int pageNum = 1;
    //是否是最后一页
    private boolean isLastPage = false;
    private SmartRefreshLayout mRefreshControl;
    /**
     * The filter values start at 0 and are sent unchanged with every page request until a filter
     * broadcast or the arguments replace them.
     */
    private long fromDate;
    private long toDate;
    private long farmId;
    private int breedSecondType;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        // getData depends on this cast to VaccineCenterGovActivity to reach the model the activity
        // creates.
        mActivity = (VaccineCenterGovActivity) getActivity();
        mAdapter = new InspectionListGovAdapter();

        Bundle arguments = getArguments();
        if(arguments != null){
            // A farm passed in by the activity narrows the list from the start, and 0 is used when
            // the key is missing.
            farmId = arguments.getLong("farmId", 0);
        }

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(),
                R.drawable.news_driver, 1));
        //添加头布局
        View headView = LayoutInflater.from(getContext())
                .inflate(R.layout.head_inspection_list_gov, null);
        mAdapter.setHeaderView(headView);

        //设置空页面
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity())
                .inflate(R.layout.view_empty, null));

        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the keys present in the result are applied. If only toDate arrives, the
                // other three filters keep their previous values.
                if(intent.hasExtra("result")){
                    String result = intent.getStringExtra("result");
                    if(result != null){
                        JsonElement fromDateJson = GsonUtil.parseJsonGetNode(result, "fromDate");
                        JsonElement toDateJson = GsonUtil.parseJsonGetNode(result, "toDate");
                        JsonElement farmIdJson = GsonUtil.parseJsonGetNode(result, "farmId");
                        // The broadcast names the breed filter "animalSecondType", and it is
                        // stored as breedSecondType.
                        JsonElement breedSecondTypeJson = GsonUtil.parseJsonGetNode(result, "animalSecondType");

                        if(fromDateJson != null){
                            fromDate = fromDateJson.getAsLong();
                        }
                        if(toDateJson != null){
                            toDate = toDateJson.getAsLong();
                        }
                        if(farmIdJson != null){
                            farmId = farmIdJson.getAsLong();
                        }
                        if(breedSecondTypeJson != null){
                            breedSecondType = breedSecondTypeJson.getAsInt();
                        }
                        if(mRefreshControl != null){
                            // This refresh runs onRefresh, so the new filter is queried from page
                            // 1 instead of continuing the old paging.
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

        // Unregisters the filter receiver under the action name it was added with.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Guards against lazyLoad arriving before initView has found the refresh layout.
        if(mRefreshControl != null){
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
        // When the last page is already loaded, the load-more spinner is closed at once with no
        // request.
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }


    private void getData(){
        mActivity.getModel().getInspectionListForGov(pageNum, fromDate, toDate, farmId, breedSecondType, s -> {

            JsonElement jsonElement1 = GsonUtil.parseJsonGetNode(s, "list");
            // If there is no "list" node, the spinners are closed and the paging state and rows
            // stay as they were.
            if(jsonElement1 == null){
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }
            List<CheckoutBean> checkoutBeans = GsonUtil.parseJsonArrayList(jsonElement1.getAsJsonArray(), CheckoutBean.class);
            //加载完成
            if (pageNum == 1) {
                // On page 1 the whole list is swapped for the new rows, after ending the refresh
                // animation.
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // The swap is posted and is dropped when getActivity is null, so a response that
                // arrives after the fragment detached changes nothing.
                new Handler().postDelayed(() -> {
                    if (getActivity() == null) return;
                    getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(checkoutBeans));
                }, 0);
            } else {
                // Pages after the first are appended, and then the load-more spinner is closed.
                mAdapter.addData(checkoutBeans);

                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }
            // "lastPage" from this response gates every later load-more.
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            // For example, after a refresh that fetched page 1 this leaves 2, so the next
            // load-more fetches page 2.
            pageNum++;
        }, s -> {
            // A failed request shows the error text and keeps pageNum, so retrying asks for the
            // same page.
            mActivity.showToast("获取数据失败,error:"+s);
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    /**
     * Renders inspection rows with a heading per day and opens a row's detail on tap.
     */
    class InspectionListGovAdapter extends BaseQuickAdapter<CheckoutBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
        InspectionListGovAdapter() {
            super(R.layout.item_inspection_list_gov);

            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckoutBean item) {
            //分组
            View groupContainer = helper.getView(R.id.group_container);
            TextView group = helper.getView(R.id.group);
            String currentDate = DateUtil.getYYYY_MM_DD(item.getDate());
            // The index comes from the data list, so it ignores the header and the previous row is
            // at index - 1.
            int position = getData().indexOf(item);
            if(position == 0){
                //显示
                groupContainer.setVisibility(View.VISIBLE);
                group.setText(currentDate);
            }
            else{
                String lastDate = DateUtil.getYYYY_MM_DD(getData().get(position - 1).getDate());
                // Consecutive rows from the same day share one heading. For days A, A, B, headings
                // show on the first and third rows only.
                if(currentDate.equals(lastDate)){
                    //隐藏
                    groupContainer.setVisibility(View.GONE);
                }
                else{
                    //显示
                    groupContainer.setVisibility(View.VISIBLE);
                    group.setText(currentDate);
                }
            }

            helper.setText(R.id.farm_name, MyTextUtil.checkText(item.getFarm_name()));
            helper.setText(R.id.quantity, ""+item.getQuantity());
            // The inspection item text is taken from MapConstants.getImmuneType with the record's
            // type code.
            helper.setText(R.id.inspection_item, MapConstants.getImmuneType(item.getType()));
            // A result code of exactly 1 shows "合格", and every other value shows "不合格".
            helper.setText(R.id.method, item.getResult() == 1 ? "合格" : "不合格");
        }


        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, AddCheckoutActivity.class);
            // The row object itself goes into the Intent as a Serializable under
            // "RecordBean_Look", and no fetch is made.
            intent.putExtra("RecordBean_Look", (Serializable) getItem(position));
            startActivity(intent);
        }
    }

}
