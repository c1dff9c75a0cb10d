/*
 * Shows a paged, pull-to-refresh list of immune records, filtered by a date range, a farm and a
 * second-level breed type. initView wires the refresh layout and adapter. It also registers a
 * receiver on "govBreedFileFilter" that copies incoming filter values into fields and starts a
 * refresh. lazyLoad starts the first refresh. onRefresh restarts from page 1, while onLoadmore
 * continues from the stored page. getData asks the host activity's model for one page, then either
 * replaces or appends the rows and records whether the server reported the last page. Tapping a
 * row loads the full record by id and opens it in AddImmuneActivity.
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.ImmuneListBean;
import com.mz.djt.bean.ImmuneRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.AntiepidemicCenterModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddImmuneActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ImmuneListGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private RecyclerView mRecyclerView;
    private ImmuneListAdapter mAdapter;
    private VaccineCenterGovActivity mActivity;

    /**
     * Next page to request. onRefresh sets it back to 1 and each parsed response adds one, so
     * after the first page loads it holds 2 for the next load-more.
     */
    private int pageNum = 1;
    //是否是最后一页
    private boolean isLastPage = false;
    private SmartRefreshLayout mRefreshControl;
    /**
     * The four filter fields stay 0 until the arguments or a filter broadcast set them, and every
     * request sends them as they are.
     */
    private long fromDate;
    private long toDate;
    private long farmId;
    private int breedSecondType;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        // The cast ties this fragment to VaccineCenterGovActivity, because getData reaches the
        // shared model through it.
        mActivity = (VaccineCenterGovActivity) getActivity();
        mAdapter = new ImmuneListAdapter();

        Bundle arguments = getArguments();
        if(arguments != null){
            // Fixes the farm when the activity passed one, with 0 when the key is absent.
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
                .inflate(R.layout.head_immune_list_gov, null);
        mAdapter.setHeaderView(headView);

        //设置空页面
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity())
                .inflate(R.layout.view_empty, null));

        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each key in the JSON result is optional, and a missing key keeps the earlier
                // value. For example, a result holding only fromDate and farmId updates those two
                // and leaves toDate and breedSecondType unchanged.
                if(intent.hasExtra("result")){
                    String result = intent.getStringExtra("result");
                    if(result != null){
                        JsonElement fromDateJson = GsonUtil.parseJsonGetNode(result, "fromDate");
                        JsonElement toDateJson = GsonUtil.parseJsonGetNode(result, "toDate");
                        JsonElement farmIdJson = GsonUtil.parseJsonGetNode(result, "farmId");
                        // The server's "animalSecondType" key feeds the breedSecondType field.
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
                            // autoRefresh ends in onRefresh, which resets pageNum to 1, so a
                            // changed filter always starts again from the first page.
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

        // Removes the receiver by the same action name used to register it in initView.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // The view may not exist yet when lazyLoad runs, so the refresh is started only once
        // initView has set the layout.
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
        // Once the server has flagged the last page, further pulls only close the load-more
        // indicator and send no request.
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }


    private void getData(){
        // The first callback gets the response JSON as a string, and the second gets the error
        // text.
        mActivity.getModel().getImmuneListForGov(pageNum, fromDate, toDate, farmId, breedSecondType, s -> {

            JsonElement jsonElement1 = GsonUtil.parseJsonGetNode(s, "list");
            // If there is no "list" node, the code stops both indicators and returns before
            // pageNum, isLastPage or the rows change.
            if(jsonElement1 == null){
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }
            List<ImmuneListBean> immuneListBeans = GsonUtil.parseJsonArrayList(jsonElement1.getAsJsonArray(), ImmuneListBean.class);
            //加载完成
            if (pageNum == 1) {
                // A page-1 response replaces every row, covering both a first load and a refresh
                // after a filter change.
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // The replacement is posted and then skipped if the fragment has already lost its
                // activity, so a late response cannot touch a detached view.
                new Handler().postDelayed(() -> {
                    if (getActivity() == null) return;
                    getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(immuneListBeans));
                }, 0);
            } else {
                // Later pages are appended under the rows already shown.
                mAdapter.addData(immuneListBeans);

                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }
            // The "lastPage" flag from the same response decides whether the next onLoadmore sends
            // a request.
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            // The counter advances only here, on success. For example, a refresh asks for page 1
            // and leaves 2, then a load-more asks for 2 and leaves 3.
            pageNum++;
        }, s -> {
            // The failure path leaves pageNum unchanged, so the next pull asks for the same page
            // again.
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
     * Binds one record per row and adds a date group heading above the first row of each day. A
     * row tap opens the record's detail.
     */
    class ImmuneListAdapter extends BaseQuickAdapter<ImmuneListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
        ImmuneListAdapter() {
            super(R.layout.item_immune_list_gov);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImmuneListBean item) {
            //分组
            View groupContainer = helper.getView(R.id.group_container);
            TextView group = helper.getView(R.id.group);
            // Rows are compared on this year-month-day string, so records at different times on
            // the same day fall into one group.
            String currentDate = DateUtil.getYYYY_MM_DD(item.getDate());
            // The position is looked up in the data list, so the header view plays no part in the
            // grouping.
            int position = getData().indexOf(item);
            if(position == 0){
                //显示
                groupContainer.setVisibility(View.VISIBLE);
                group.setText(currentDate);
            }
            else{
                String lastDate = DateUtil.getYYYY_MM_DD(getData().get(position - 1).getDate());
                // With days A, A, B, the first row shows heading A, the second hides its heading,
                // and the third shows B.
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
            if (item != null) {
                // Type and method codes are turned into display text through MapConstants.
                helper.setText(R.id.immune_name, MyTextUtil.checkText(MapConstants.getImmuneType(item.getType())));
                helper.setText(R.id.time, MyTextUtil.checkText(String.valueOf(item.getTimes())));
                helper.setText(R.id.method, MyTextUtil.checkText(MapConstants.getUseMethod(item.getMethod())));
                // Quantity is shown as plain number text, so zero appears as "0".
                helper.setText(R.id.quantity, item.getQuantity() == 0 ? "0" : item.getQuantity() + "");
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the row's id is used here, and the full record is fetched from the server
            // before navigating.
            ImmuneListBean item = (ImmuneListBean) adapter.getItem(position);

            AntiepidemicCenterModelImp antiepidemicCenterModel = new AntiepidemicCenterModelImp();
            antiepidemicCenterModel.getExisitingImmuneDataById(item.getId(), resultJson -> {
                ImmuneRecordBean recordBean = GsonUtil.json2Obj(resultJson, ImmuneRecordBean.class);
                Intent intent = new Intent(mContext, AddImmuneActivity.class);
                // The fetched record is passed under the key "RecordBean_Look".
                intent.putExtra("RecordBean_Look", recordBean);
                startActivity(intent);
            }, s -> {
                // On failure the user only sees a toast, and no screen opens.
                Toast.makeText(ImmuneListGovFragment.this.getContext(), "打开失败", Toast.LENGTH_SHORT).show();
            });
        }
    }
}
