/*
 * Shows a pull-to-refresh list whose header depends on the "passKey" argument, 1 or 2, which is
 * also passed to the adapter. The first lazyLoad calls refresh, which triggers the refresh layout.
 * onRefresh then resets pageNum and calls getData, which ends any running refresh or load
 * animation and replaces the rows with the integers 0 to 31. Load more ends immediately, so no
 * further pages are added.
 */
package com.mz.djt.ui.material.earMark;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class EarMarkListFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;

    private EarMarkListAdapter adapter;

    private int pageNum;

    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) mRootView.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);

        // 0 is the fallback when the key is absent, and it leads to the exception below.
        int passKey = getArguments().getInt("passKey", 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View headerView = inflater.inflate(R.layout.head_retail_ear_mark_list,null);
        TextView textView = headerView.findViewById(R.id.owner_name);
        // For passKey 1, INVISIBLE rather than GONE keeps the owner column's space in the header;
        // any value besides 0, 1 and 2 leaves the view's layout visibility as it is.
        if (passKey==1) {
            textView.setVisibility(View.INVISIBLE);
        }else if (passKey==2) {
            textView.setVisibility(View.VISIBLE);
        }else if (passKey==0) {
            throw new NullPointerException("arguments in fragment can not be null");
        }
        adapter = new EarMarkListAdapter(passKey);
        adapter.setEmptyView(inflater.inflate(R.layout.view_empty, null));
        adapter.setHeaderView(headerView);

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
        // The layout is null until initView has run, so an early refresh call does nothing.
        if (mRefreshControl!=null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore(0);
    }

    private void getData() {

        // The data is produced synchronously, so both indicators are closed at once before the
        // rows are replaced.
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }

        if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }

        // placeholder items
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            data.add(i);

        }
        // setNewData replaces rather than appends, so every refresh shows the same 32 rows.
        adapter.setNewData(data);
    }
}
