/*
 * Shows a paged list of disinfection records for the government anti-epidemic center, with each
 * page fetched through the model of the hosting VaccineCenterGovActivity. Pull-to-refresh resets
 * to page one and replaces the adapter data. Load-more appends the next page until a response
 * reports lastPage as true. A govBreedFileFilter broadcast carries a JSON filter: its date range,
 * farm and animal type are stored in fields and a new refresh is started, so all later requests
 * use them. The adapter groups rows by day under date headers and opens AddDisinfectActivity with
 * the tapped record.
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
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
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
 * 防疫中心—消毒备案记录列表
 */
public class DisinfectListGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {


    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    private DisinfectListAdapter mAdapter;
    /**
     * Next page to request. onRefresh resets it to 1, and it advances only after a page with a
     * list arrives. For example, a refresh fetches page 1 and leaves 2, and the next load-more
     * fetches 2 and leaves 3.
     */
    private int pageNum = 1;
    /**
     * Set from each successful response. Once it is true, load-more only closes its indicator and
     * sends no request.
     */
    private boolean isLastPage = false;
    /**
     * Cast from getActivity() in initView, so this fragment must be hosted by
     * VaccineCenterGovActivity, because getData() calls that activity's model.
     */
    private VaccineCenterGovActivity mActivity;

    /**
     * Filter values sent with every request. All start at 0, and farmId may first come from the
     * arguments. Each is replaced only when the filter JSON contains its key, so missing keys keep
     * their earlier values.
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
        mRefreshControl = root.findViewById(R.id.refresh_control);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mActivity= (VaccineCenterGovActivity) getActivity();

        mAdapter=new DisinfectListAdapter();
        // Without arguments, or without a farmId entry, farmId stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            farmId = bundle.getLong("farmId",0);
        }


        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));

        // The header layout sits above the records, and the empty view shows while the adapter has
        // no data.
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.head_disinfect_list_gov, null);
        mAdapter.setHeaderView(topView);

        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty,null));

        // The receiver reads the result extra as JSON; the animal type arrives under the key
        // animalSecondType. After storing the keys that are present, it calls autoRefresh, which
        // reaches onRefresh and reloads page one with the new filter.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("result")) {
                    String params = intent.getStringExtra("result");
                    if(params!=null){
                        JsonElement fromDateObj = GsonUtil.parseJsonGetNode(params,"fromDate");
                        JsonElement toDateObj = GsonUtil.parseJsonGetNode(params,"toDate");
                        JsonElement farmIdObj = GsonUtil.parseJsonGetNode(params,"farmId");
                        JsonElement breedSecondTypeObj = GsonUtil.parseJsonGetNode(params,"animalSecondType");

                        if (fromDateObj != null){
                            fromDate= fromDateObj.getAsLong();
                        }
                        if (toDateObj != null){
                            toDate= toDateObj.getAsLong();
                        }
                        if (farmIdObj != null){
                            farmId= farmIdObj.getAsLong();
                        }
                        if (breedSecondTypeObj != null){
                            breedSecondType= breedSecondTypeObj.getAsInt();
                        }
                        if(mRefreshControl!=null){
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
        // Removes the receiver that initView registered under the same action name.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // mRefreshControl is null until initView has run. Once it is set, autoRefresh starts the
        // first page-one load through onRefresh.
        if (mRefreshControl != null){
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting pageNum here makes getData take the replace branch instead of appending.
        pageNum=1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!isLastPage){
            getData();
        }else {
            // Even without a request the footer indicator must be closed, or it keeps spinning.
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {
        // Both callbacks close whichever indicator is active. Only a successful response that has
        // a list changes pageNum and isLastPage.
        mActivity.getModel().getDisinfectionListForGov(pageNum, fromDate,toDate, farmId,breedSecondType, (data) -> {

            JsonElement list = GsonUtil.parseJsonGetNode(data, "list");
            // A response without "list" closes the indicator and returns here. pageNum is
            // not advanced, so the next request asks for the same page again.
            if (list == null) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }
            List<DisinfectRecordBean> mData = GsonUtil.parseJsonArrayList(list.getAsJsonArray(), DisinfectRecordBean.class);

            // pageNum still holds the page just requested, so 1 means a refresh result that
            // replaces the list, and any other value appends.
            if (pageNum==1){
                //下拉刷新
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // The replacement is posted rather than applied inline, so it runs on a later pass
                // after finishRefresh. It is skipped if the fragment has no activity by then.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (getActivity() == null) return;
                    getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(mData));
                }, 0);
            }else {
                //上拉加载
                mAdapter.addData(mData);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }

            // The page flag comes from the same response. pageNum then moves on, ready for the
            // next load-more.
            isLastPage = GsonUtil.parseJsonGetNode(data, "lastPage").getAsBoolean();
            pageNum++;
        }, (data) -> {
            // A failure shows the error text as a toast and leaves pageNum and isLastPage
            // unchanged, so a retry asks for the same page.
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
     * Binds each record to item_disinfect_list_gov and acts as its own item click listener.
     */
    class DisinfectListAdapter extends BaseQuickAdapter<DisinfectRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


        DisinfectListAdapter() {
            super(R.layout.item_disinfect_list_gov);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, DisinfectRecordBean item) {

            View groupContainer = helper.getView(R.id.group_container);
            TextView groupText = helper.getView(R.id.group);

            // A row shows its date header only when its day differs from the previous row's day.
            // For example, with three records where the first two share a day, row 0 shows the
            // header, row 1 hides it and row 2 shows it again. Rows are recycled, so both branches
            // set visibility explicitly.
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
            helper.setText(R.id.drug_name, MyTextUtil.checkText(item.getDrug_name()));
            helper.setText(R.id.use_quantity, item.getDrug_used_quantity()+"");
            // The disinfect method code is mapped to display text. A code that is not in the map
            // gives null.
            helper.setText(R.id.method, MapConstants.getDisinMethodMap().get(item.getDisinfect_method()));

        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, AddDisinfectActivity.class);
            // The tapped record travels as a Serializable extra under RecordBean_Look, so the cast
            // needs DisinfectRecordBean to be Serializable.
            intent.putExtra("RecordBean_Look", (Serializable) getItem(position));
            startActivity(intent);
        }
    }
}
