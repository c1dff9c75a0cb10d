/*
 * Town-level version of the ear-tag loss list. It uses the same header and row layouts, but
 * relabels the header's owner column as 防疫员 and fills the list locally with 32 rows instead of
 * requesting them. Tapping any row opens EarMarkLossVetListActivity, which hosts
 * EarMarkLossFragment. Loading follows the path lazyLoad, then refresh, then autoRefresh, then
 * onRefresh, then getData.
 */
package com.mz.djt.ui.material.earMark.loss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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

public class EarMarkLossTownFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;

    private EarMarkLossTownAdapter adapter;
    private int pageNum;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View head = inflater.inflate(R.layout.head_mark_loss, null);
        TextView mOwner = head.findViewById(R.id.owner);
        mOwner.setText("防疫员");
        AppCompatSpinner animalType = head.findViewById(R.id.animal_type);
        animalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter = new EarMarkLossTownAdapter();
        // The empty view appears in place of rows only when the adapter holds no data.
        adapter.setEmptyView(inflater.inflate(R.layout.view_empty, null));
        adapter.setHeaderView(head);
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
        if (mRefreshControl != null) {
            // mRefreshControl is null until initView runs, so autoRefresh only fires once the view
            // exists; it then calls onRefresh.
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
        // All rows arrive in a single batch, so load-more closes right away.
        mRefreshControl.finishLoadmore(0);
    }

    // Fills the list with placeholder rows
    private void getData() {
        // Both indicators are checked on their own, so whichever one is running is closed before
        // the rows are set.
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
        // Each refresh replaces the rows with the same 32 items, 0 through 31.
        adapter.setNewData(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    /**
     * A raw BaseQuickAdapter with Object items; convert writes fixed text into the operator field
     * only, so the row's other fields keep their layout defaults.
     */
    class EarMarkLossTownAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemClickListener {

        EarMarkLossTownAdapter() {
            super(R.layout.item_mark_loss);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            helper.setText(R.id.operator, "防疫员");
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is ignored, so every row opens the same activity with no extras.
            Intent intent = new Intent(mContext, EarMarkLossVetListActivity.class);
            EarMarkLossTownFragment.this.startActivity(intent);
        }
    }
}
