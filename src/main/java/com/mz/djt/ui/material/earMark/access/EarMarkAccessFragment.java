/*
 * Presents a pull-to-refresh list with a header that carries an animal type spinner. lazyLoad
 * calls refresh, which resets pageNum and starts the refresh layout. onRefresh then calls getData,
 * which closes any open refresh or load indicator and replaces the rows with 32 integers. Load
 * more closes at once, so nothing is appended, and the inner adapter shows the same fixed text on
 * every row, whatever the item.
 */
package com.mz.djt.ui.material.earMark.access;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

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

public class EarMarkAccessFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;

    private EarMarkAccessAdapter adapter;

    private int pageNum;

    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) mRootView.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The header and its spinner are built here and handed to the adapter, so they scroll with
        // the rows.
        View headerView = inflater.inflate(R.layout.head_mark_access, null);
        AppCompatSpinner animal_type = headerView.findViewById(R.id.animal_type);
        animal_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapter = new EarMarkAccessAdapter();
        adapter.setEmptyView(inflater.inflate(R.layout.view_empty, null));
        adapter.setHeaderView(headerView);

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
        pageNum = 1;
        // refresh may run before initView; pageNum is still reset, but the null check skips
        // starting the layout.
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
        // Load more ends at once with zero delay, so the list never grows beyond what getData
        // sets.
        refreshLayout.finishLoadmore(0);
    }

    private void getData() {

        // Both indicators are finished first because the fill below is synchronous and nothing
        // else would close them.
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }

        if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }

        // placeholder items
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            data.add(i);

        }
        // Replaces all rows, so repeated refreshes do not accumulate items.
        adapter.setNewData(data);
    }


    /**
     * Inflates item_mark_access for each row; convert writes the same literal into the mark view
     * for every position and does not read the item.
     */
    class EarMarkAccessAdapter extends BaseQuickAdapter<Object , BaseViewHolder> {

        EarMarkAccessAdapter(){
            super(R.layout.item_mark_access);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.mark,"148576869879978-000");
        }
    }
}
