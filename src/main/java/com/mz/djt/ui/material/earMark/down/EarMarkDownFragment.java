/*
 * Lists issued ear tags in a pull-to-refresh list with a header row and an empty view. The first
 * lazy load calls refresh, which resets the page and triggers the refresh layout. Its onRefresh
 * callback then calls getData, which closes any running indicator and replaces the adapter data
 * with the 32 integers 0 through 31. The adapter renders each row with the same fixed text
 * whatever the item.
 */
package com.mz.djt.ui.material.earMark.down;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
 * 耳标下发
 */
public class EarMarkDownFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * These views are looked up by id in initView rather than bound, so they stay null until
     * initView runs.
     */
    SmartRefreshLayout mRefreshControl;

    RecyclerView mRecyclerView;

    /**
     * 当前页码
     */
    private int pageNum;

    private EarMarkDownAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View headView = inflater.inflate(R.layout.head_ear_mark_down, null);
        adapter = new EarMarkDownAdapter();
        adapter.setEmptyView(inflater.inflate(R.layout.view_empty, null));
        adapter.setHeaderView(headView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(),
                R.drawable.news_driver, 1));

        // The fragment is registered as both listeners, so onRefresh and onLoadmore below drive
        // all loading.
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
        // refresh can be called before initView has found the layout, and the check skips the
        // trigger then. autoRefresh(0) starts with no delay and leads to onRefresh.
        if (mRefreshControl != null) {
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
        // Load-more closes its indicator immediately without fetching, so the list never grows
        // past the first set.
        refreshLayout.finishLoadmore(0);
    }

    private void getData() {
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }
        if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            list.add(i);
        }
        adapter.setNewData(list);
    }

    /**
     * This is a raw BaseQuickAdapter, so items arrive as Object; convert ignores the item and
     * writes the same three strings into every row.
     */
    class EarMarkDownAdapter extends BaseQuickAdapter {

        EarMarkDownAdapter() {
            super(R.layout.item_ear_mark_down);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.mark, "148576869879978-000");
            helper.setText(R.id.vet_name, "张三");
            helper.setText(R.id.type, "猪");
        }
    }
}
