/*
 * Shows a paged list of harmless-treatment records for the government anti-epidemic center, using
 * an AntiepidemicCenterModel that this fragment creates itself. Pull-to-refresh reloads page one
 * and replaces the adapter contents. Load-more requests the next page and appends it until the
 * response's lastPage flag is true. A govBreedFileFilter broadcast updates the stored date, farm
 * and animal-type filters and starts a fresh refresh. Rows are grouped under per-day headers, and
 * a tap opens one of two detail activities, chosen by the harmlessWay configuration value.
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
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.HandleBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.AntiepidemicCenterModel;
import com.mz.djt.model.AntiepidemicCenterModelImp;
import com.mz.djt.model.UserInfoModel;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleFocusActivity;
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
 * 防疫中心-无害化处理记录列表
 */
public class HarmlessListGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {


    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    private HarmlessListGovAdapter mAdapter;
    /**
     * Page to request next. It is set back to 1 on refresh and incremented after each page that
     * has a list. For example, a refresh loads page 1 and leaves 2, and the following load-more
     * loads page 2 and leaves 3.
     */
    private int pageNum = 1;
    /**
     * Updated from every successful response. While it is true, onLoadmore sends no request.
     */
    private boolean isLastPage = false;
    /**
     * Created in initView along with useId. useId stays 0 when there is no login info.
     */
    private UserInfoModel model;
    /**
     * Requests go through this instance, created in initView, rather than through the host
     * activity.
     */
    private AntiepidemicCenterModel mModel;
    private long useId = 0;

    /**
     * Filters passed to every request. They default to 0, and farmId can be preset from the
     * fragment arguments. A broadcast overwrites only the keys it carries and leaves the rest as
     * they were.
     */
    private long farmId;
    private long fromDate;
    private long toDate;
    private int breedSecondType;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {

        model = new UserInfoModelImp();
        mModel = new AntiepidemicCenterModelImp();
        if (ImApplication.getLoginInfo() != null) {
            useId = ImApplication.getLoginInfo().getUserId();
        }

        mRefreshControl = root.findViewById(R.id.refresh_control);
        mRecyclerView = root.findViewById(R.id.recycler_view);

        mAdapter = new HarmlessListGovAdapter();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, or without a farmId entry, the farm filter remains 0.
            farmId = bundle.getLong("farmId", 0);
        }

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));

        // The header layout is shown above the records, and the empty view appears when the
        // adapter holds no data.
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.head_harmless_list_gov, null);
        mAdapter.setHeaderView(topView);
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));


        // Registers under the same action name as the disinfection list, so one filter broadcast
        // drives both lists. The animal type is read from the animalSecondType key, and
        // autoRefresh then calls onRefresh to reload from page one.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("result")) {
                    String params = intent.getStringExtra("result");
                    if (params != null) {
                        JsonElement fromDateObj = GsonUtil.parseJsonGetNode(params, "fromDate");
                        JsonElement toDateObj = GsonUtil.parseJsonGetNode(params, "toDate");
                        JsonElement farmIdObj = GsonUtil.parseJsonGetNode(params, "farmId");
                        JsonElement breedSecondTypeObj = GsonUtil.parseJsonGetNode(params, "animalSecondType");

                        if (fromDateObj != null) {
                            fromDate = fromDateObj.getAsLong();
                        }
                        if (toDateObj != null) {
                            toDate = toDateObj.getAsLong();
                        }
                        if (farmIdObj != null) {
                            farmId = farmIdObj.getAsLong();
                        }
                        if (breedSecondTypeObj != null) {
                            breedSecondType = breedSecondTypeObj.getAsInt();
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
        // Removes the receiver that initView registered under this action name.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Guards against a call before initView has assigned the layout. autoRefresh triggers
        // onRefresh, which loads page one.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With pageNum at 1, getData replaces the adapter data instead of appending to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!isLastPage) {
            getData();
        } else {
            // No request is made on the last page, but the footer still has to be finished so its
            // spinner stops.
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {
        // Each branch of both callbacks closes the active indicator. pageNum and isLastPage change
        // only when the response contains a list.
        mModel.getHarmlessListForGov(pageNum,fromDate, toDate, farmId,breedSecondType, (data) -> {

            JsonElement list = GsonUtil.parseJsonGetNode(data, "list");
            // A response without "list" finishes the indicator and returns before pageNum
            // advances, so the next request repeats the same page.
            if (list == null) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }
            List<HandleBean> mData = GsonUtil.parseJsonArrayList(list.getAsJsonArray(), HandleBean.class);

            // pageNum is still the page that was just requested, so 1 marks a refresh result and
            // anything else is a load-more result.
            if (pageNum == 1) {
                //下拉刷新
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // setNewData is posted to run after finishRefresh rather than immediately. If the
                // fragment has lost its activity in the meantime, the update is dropped.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (getActivity() == null) return;
                    getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(mData));
                }, 0);
            } else {
                //上拉加载
                mAdapter.addData(mData);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }

            // Read from the same response before pageNum advances to the next page.
            isLastPage = GsonUtil.parseJsonGetNode(data, "lastPage").getAsBoolean();
            pageNum++;
        }, (data) -> {
            // On failure the error text is shown as a toast. pageNum and isLastPage keep their
            // values, so the next attempt repeats the same page.
            mActivity.showToast("获取数据失败,error:" + data);
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
        });
    }


    /**
     * Binds HandleBean records to item_harmless_list_gov and serves as its own item click
     * listener.
     */
    class HarmlessListGovAdapter extends BaseQuickAdapter<HandleBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


        HarmlessListGovAdapter() {
            super(R.layout.item_harmless_list_gov);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, HandleBean item) {
            View groupContainer = helper.getView(R.id.group_container);
            TextView groupText = helper.getView(R.id.group);

            // The date header is shown only for the first row of each day, found by comparing with
            // the previous row's formatted day. For example, two records from one day and a third
            // from the next day give visible, hidden, visible. Both branches set visibility
            // because rows are recycled.
            String dateG = DateUtil.getYYYY_MM_DD(item.getDate());
            int position = getData().indexOf(item);
            if (position == 0) {
                groupContainer.setVisibility(View.VISIBLE);
                groupText.setText(dateG);
            } else {
                String datePre = DateUtil.getYYYY_MM_DD(getData().get(position - 1).getDate());
                if (dateG.equals(datePre)) {
                    groupContainer.setVisibility(View.GONE);
                } else {
                    groupContainer.setVisibility(View.VISIBLE);
                    groupText.setText(dateG);
                }
            }

            helper.setText(R.id.farm_name, MyTextUtil.checkText(item.getFarm_name()));
            // A null quantity is shown as 0 instead of being concatenated.
            helper.setText(R.id.quantity, item.getQuantity() == null ? "0" : item.getQuantity() + "");

            helper.setText(R.id.death_reason, MapConstants.getHarmlessDeath(item.getDeath_reason()));
            // Treatment code 1 gets a fixed centralized-processing label. Every other code is
            // looked up in the treatment-type map.
            if (item.getTreatment() == 1) {
                helper.setText(R.id.method, MyTextUtil.checkText("集中处理"));
            } else {
                helper.setText(R.id.method, MyTextUtil.checkText(MapConstants.getHarmlessTreatmentType().get(item.getTreatment())));
            }

        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent;
            // The configuration value harmlessWay picks the detail screen: 1 opens
            // AddHandleFocusActivity, and any other value opens AddHandleActivity.
            if (MapConstants.getConfigurationMap().get("harmlessWay") == 1) {
                intent = new Intent(mContext, AddHandleFocusActivity.class);
            } else {
                intent = new Intent(mContext, AddHandleActivity.class);
            }
            // Passes the tapped record as a Serializable extra under RecordBean_Look, which needs
            // HandleBean to be Serializable.
            intent.putExtra("RecordBean_Look", (Serializable) getItem(position));
            startActivity(intent);
        }
    }
}
