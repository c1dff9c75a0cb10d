/*
 * Shows the retail ear-mark batches as a paged list, grouped under date headers. A pull-to-refresh
 * or a filter call goes back to page one and fetches through the MarkModel taken from the hosting
 * RetailMarkManagerActivity. Load-more fetches the next page until the server reports the last
 * one. pageNum, isLastPage and farmName are shared by the refresh, load-more and response paths,
 * and each successful response moves pageNum forward. A "retailMark" broadcast, which
 * RetailMarkInputActivity sends after a submit, starts a fresh refresh.
 */
package com.mz.djt.ui.task.jcsz.retailMark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.EarMarkGroupByBatchBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.MarkModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.jcsz.mark.MarksShowActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RetailBatchFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout mRefreshControl;
    private RetailBatchAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private MarkModel mModel;
    /**
     * Page number sent with the next request; refresh sets it back to 1 and each successful
     * response increments it.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;
    /**
     * Farm name filter sent with every request; it is null until filter is first called and is
     * kept across refreshes.
     */
    private String farmName;

    /**
     * Stores the filter and starts a refresh from page one; if initView has not run yet, no
     * refresh starts, but the name is still used by the first load.
     */
    public void filter(String filterName) {
        farmName = filterName;
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void initView(View mView, Bundle savedInstanceState) {
        mRefreshControl = mView.findViewById(R.id.refresh_control);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        // The hosting activity must be a RetailMarkManagerActivity or this cast fails; the
        // fragment uses that activity's MarkModel instance.
        mModel = ((RetailMarkManagerActivity)getActivity()).getModel();

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);

        mAdapter = new RetailBatchAdapter();
        mAdapter.setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.head_retail_mark_batch, null));
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, LinearLayoutManager.VERTICAL));

        // 注册散户耳标更新通知
        BroadcastManager.getInstance(getBaseActivity()).addAction("retailMark", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast under the "retailMark" action reloads the list from page one.
                mRefreshControl.autoRefresh(0);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Guarded because lazyLoad can be reached while mRefreshControl is still null.
        if (mRefreshControl!=null)
            mRefreshControl.autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once the last page has been loaded, the load-more spinner closes at once and no request
        // is sent.
        if (!isLastPage){
            getData();
        }else {
            refreshLayout.finishLoadmore(0);
        }
    }

    class RetailBatchAdapter extends BaseQuickAdapter<EarMarkGroupByBatchBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        RetailBatchAdapter() {
            super(R.layout.item_reatil_mark_batch);
            this.setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder holder, EarMarkGroupByBatchBean earMarkGroupByBatchBean) {
            holder.setText(R.id.quantity, String.valueOf(earMarkGroupByBatchBean.getMinMark()));
            holder.setText(R.id.remainder, String.valueOf(earMarkGroupByBatchBean.getRemaining()));
            holder.setText(R.id.animal_type, MapConstants.getAnimalSecondType(earMarkGroupByBatchBean.getEarMarkType()));

            // A date header shows only on the first item of each day: the item's date is compared
            // with the previous item's, and the first item is compared with "". Example: dates
            // 5th, 5th, 6th show headers on items 0 and 2 only.
            String group = DateUtil.getYYYY_MM_DD(earMarkGroupByBatchBean.getDate());
            String preGroup = mAdapter.getData().indexOf(earMarkGroupByBatchBean)-1 >= 0
                    ?DateUtil.getYYYY_MM_DD(mAdapter.getData().get(mAdapter.getData().indexOf(earMarkGroupByBatchBean)-1).getDate()):"";
            if (!group.equals(preGroup)){
                //分组日期
                holder.getView(R.id.group_container).setVisibility(View.VISIBLE);
                holder.setText(R.id.group, group);
            }else {
                holder.getView(R.id.group_container).setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            EarMarkGroupByBatchBean earMarkGroupByBatchBean = (EarMarkGroupByBatchBean) adapter.getData().get(position);
            MarksShowActivity.startAction(getContext(), earMarkGroupByBatchBean);
        }
    }

    private void getData(){
        mModel.getMarksGroupByBatch(pageNum, 0L, farmName, (s) -> {
            // The "list" node holds this page's batches; the "lastPage" flag is read further down.
            JsonElement response = GsonUtil.parseJsonGetNode(s, "list");
            List<EarMarkGroupByBatchBean> beans = GsonUtil.parseJsonArrayList(response.getAsJsonArray(), EarMarkGroupByBatchBean.class);
            // Page one replaces the adapter data and closes the refresh spinner; later pages are
            // appended and close the load-more spinner.
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing())
                    mRefreshControl.finishRefresh(0);
                // The replacement runs on a later main-thread turn and is skipped if the fragment
                // has no activity by then.
                new Handler().postDelayed(() -> {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> mAdapter.setNewData(beans));
                }, 0);
            }else {
                if (mRefreshControl.isLoading())
                    mRefreshControl.finishLoadmore(0);
                mAdapter.addData(beans);
            }
            // Example: after a refresh pageNum is 1, and this response sets it to 2, so the next
            // load-more asks for page 2.
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            pageNum ++;
        }, (s) -> {
            // On failure both spinners close and pageNum stays as it was, so a retry asks for the
            // same page.
            if (mRefreshControl.isRefreshing())
                mRefreshControl.finishRefresh(0);
            if (mRefreshControl.isLoading())
                mRefreshControl.finishLoadmore(0);
            getBaseActivity().showToast("获取数据失败,error:"+s);
        });
    }
}
