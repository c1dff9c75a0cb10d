/*
 * Lists immunisation ledger rows under a fixed header inside a pull-to-refresh layout. When the
 * page is first shown, lazyLoad calls refresh, which starts an automatic refresh.
 * SmartRefreshLayout then calls onRefresh, which sets pageNum to 1 and calls getData. getData
 * closes any open spinner and replaces the list with 32 integer rows.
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
 * 免疫台账
 */
public class ImmuneAccountFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;
    private ImmuneAccountAdapter adapter;
    private int pageNum = 1;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new ImmuneAccountAdapter();
        // The header is inflated with no parent and stays above the data rows when setNewData
        // replaces them.
        adapter.setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.head_account_immune_list, null));
        // The empty view appears whenever the data list is empty.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));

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
        // Guards against a call made before initView has found the refresh layout. autoRefresh(0)
        // leads to onRefresh, and that is where pageNum is reset.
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
        // Closes the load-more footer immediately, and the list stays the same.
        refreshlayout.finishLoadmore(0);
    }

    private void getData() {
        // Closes whichever spinner is open, with no delay, so the indicator does not stay on
        // screen after the rows are set.
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }
        if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }
        List<Integer> data = new ArrayList<>();
        // Builds 32 rows, holding the values 0 to 31.
        for (int i = 0; i < 32; i++) {
            data.add(i);
        }
        // setNewData replaces the earlier rows instead of appending to them.
        adapter.setNewData(data);
    }
}
