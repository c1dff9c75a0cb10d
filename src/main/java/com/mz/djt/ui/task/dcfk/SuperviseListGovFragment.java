/*
 * Shows a paged list of supervision records filtered by the status list passed in when the
 * fragment is created. The SmartRefreshLayout drives loading: pull-to-refresh calls onRefresh,
 * which restarts at page 1, and scrolling to the end calls onLoadmore, which asks for the next
 * page. Both go through getData, which asks the host activity's SuperviseRecordModel for one page
 * and either replaces or extends the adapter's data. pageNum and isLastPage hold the paging state
 * between calls.
 */
package com.mz.djt.ui.task.dcfk;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.bean.SuperviseRecordBean;
import com.mz.djt.model.SuperviseRecordModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SuperviseListGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private static final String STATUSES = "statuses";
    private SupervisionListGovActivity mActivity;
    /**
     * Next page to request, counted from 1. onRefresh resets it to 1, and each successful response
     * moves it on by one.
     */
    private int pageNum = 1;
    /**
     * Taken from the response's "lastPage" node. While it is true, onLoadmore only closes the
     * footer and sends no request.
     */
    private boolean isLastPage = false;
    private SuperviseRecordModel mModel;
    private List<Integer> mStatus;


    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    SupervisionListGovAdapter mAdapter;

    /**
     * The status list goes into the arguments Bundle, and initView reads it back from there.
     */
    public static SuperviseListGovFragment newInstance(ArrayList<Integer> status) {
        SuperviseListGovFragment fragment = new SuperviseListGovFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(STATUSES, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        mRefreshControl = v.findViewById(R.id.refresh_control);
        mRecyclerView = v.findViewById(R.id.recycler_view);
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        // The cast assumes the host is a SupervisionListGovActivity; any other host throws
        // ClassCastException here.
        mModel = ((SupervisionListGovActivity)getActivity()).getModel();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SupervisionListGovAdapter(getContext());
        mAdapter.openLoadAnimation(1);
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty,null));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        //获取状态
        Bundle arguments = getArguments();
        // Without arguments there is no status filter. The user gets a toast and the host activity
        // is closed, and mStatus stays null.
        if (arguments != null){
            mStatus = arguments.getIntegerArrayList(STATUSES);
        } else {
            getBaseActivity().showToast("数据异常");
            getBaseActivity().finishActivity();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refresh();
    }

    /**
     * The null check makes this a no-op until initView has run. autoRefresh(0) shows the header
     * and calls onRefresh, which reloads from page 1.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (mRefreshControl != null){
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onResume() {
        // Every resume reloads page 1, so changes made on other screens show up on return.
        super.onResume();
        refresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!isLastPage){
            getData();
        }else {
            refreshlayout.finishLoadmore(0);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    private void getData(){
        // The status filter is sent as JSON text made from mStatus.
        mModel.getSupervisionRecord_gov(pageNum, GsonUtil.obj2Json(mStatus), jsonData -> {
            List<SuperviseRecordBean> list = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(jsonData, "list").getAsJsonArray(), SuperviseRecordBean.class);
            // Page 1 replaces the whole list, and any later page is appended.
            if (pageNum == 1){
                if (mRefreshControl.isRefreshing()){
                    mRefreshControl.finishRefresh(0);
                }
                // The replacement is posted through a Handler with zero delay, so it runs after
                // this callback returns and after finishRefresh has been called.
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
                mAdapter.addData(list);
                if(mRefreshControl.isLoading()){
                    mRefreshControl.finishLoadmore(0);
                }
            }
            // This runs after either branch. For example, a refresh loads page 1 and leaves
            // pageNum at 2, so the next load-more asks for page 2.
            isLastPage = GsonUtil.parseJsonGetNode(jsonData,"lastPage").getAsBoolean();
            pageNum++;
        }, errorMsg -> {
            if (mRefreshControl.isRefreshing()){
                mRefreshControl.finishRefresh();
            } else if (mRefreshControl.isLoading()){
                mRefreshControl.finishLoadmore(0);
            }
            getBaseActivity().showToast("请求失败: " + errorMsg);
        });
    }
}
