/*
 * Lists ear-tag ledger rows under a fixed header inside a pull-to-refresh layout. When the page is
 * first shown, lazyLoad calls refresh, which starts an automatic refresh. SmartRefreshLayout then
 * calls onRefresh, which resets pageNum and calls getData. getData closes any open spinner and
 * replaces the list with 32 integer rows. pageNum is the only state the refresh paths share.
 */
package com.mz.djt.ui.material.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 耳标台账
 */
public class EarMarkAccountFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;
    private EarMarkAccountAdapter adapter;
    private int pageNum = 1;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new EarMarkAccountAdapter();
        // The inflated header sits above the data rows and stays in place when setNewData replaces
        // the data.
        adapter.setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.head_account_ear_mark_list, null));
        // The empty view is shown while the data list has no rows.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));

        // Both gestures go to this fragment's onRefresh and onLoadmore.
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        pageNum = 1;
        // Guards against a call made before initView has found the refresh layout. autoRefresh(0)
        // starts the refresh with no delay, which leads to onRefresh.
        if (mRefreshControl != null)
            mRefreshControl.autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Ends the load-more gesture at once so its footer closes, and adds no rows.
        refreshlayout.finishLoadmore(0);
    }

    private void getData() {
        // Both checks close whichever spinner is showing, with a delay of 0, before the rows
        // change.
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }
        if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }
        List<Integer> data = new ArrayList<>();
        // Fills in 32 values, 0 through 31.
        for (int i = 0; i < 32; i++) {
            data.add(i);
        }
        // setNewData replaces the list, so repeated refreshes still show 32 rows, not 64.
        adapter.setNewData(data);
    }
}
