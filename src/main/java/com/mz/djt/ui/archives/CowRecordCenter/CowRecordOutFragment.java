/*
 * Pages through one farm's delivered cattle into a CowRecordOutAdapter. lazyLoad triggers an
 * automatic refresh, and the refresh layout then calls onRefresh, which resets to page 1. Pull-up
 * calls onLoadmore. Both paths end in getData, whose callback replaces or appends rows and
 * advances pageNum. pageNum and isLastPage are the state shared by these callbacks.
 */
package com.mz.djt.ui.archives.CowRecordCenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.model.CowRecordModel;
import com.mz.djt.model.CowRecordModellmp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.archives.CowRecordCenter.adapter.CowRecordOutAdapter;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 已出栏（售出、无害化）的牛只，下拉刷新、上拉加载。养殖场取自宿主页面的 "farmId"，
 * 没有时取当前用户的养殖场。
 */
public class CowRecordOutFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private CowRecordOutAdapter mAdapter;
    private final CowRecordModel mModel = new CowRecordModellmp();
    private long mFarmId;
    /**
     * The next page to request. It is reset to 1 on refresh and incremented after each successful
     * response.
     */
    private int pageNum = 1;
    /**
     * Set from the response's lastPage. Once true, load-more only closes the footer.
     */
    private boolean isLastPage;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = view.findViewById(R.id.refresh_control);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        mAdapter = new CowRecordOutAdapter(this, R.layout.item_cow_record_out);
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));
        list.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        list.setAdapter(mAdapter);
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        // A missing or zero "farmId" falls back to the logged-in user's farm when that bean is
        // set. Otherwise 0 is sent.
        mFarmId = getActivity().getIntent().getLongExtra("farmId", 0);
        if (mFarmId == 0 && ImApplication.breedManagerBean != null) {
            mFarmId = ImApplication.breedManagerBean.getFarmsId();
        }
    }

    @Override
    protected void lazyLoad() {
        refresh();
    }

    @Override
    public void refresh() {
        // refresh can be called before initView has created the layout, so a null layout is
        // skipped.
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
        if (isLastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        mModel.getCowRecordOutList(pageNum, mFarmId, result -> {
            // Both finish calls run on every response, because the same callback serves refresh
            // and load-more.
            mRefreshControl.finishRefresh(0);
            mRefreshControl.finishLoadmore(0);
            JsonElement node = GsonUtil.parseJsonGetNode(result, "list");
            List<CowRecordInOutBean> cows = GsonUtil.parseJsonArrayList(node == null ? null : node.getAsJsonArray(), CowRecordInOutBean.class);
            // Page 1 replaces the rows so a pull-to-refresh drops stale ones. Later pages are
            // appended.
            if (pageNum == 1) {
                mAdapter.setNewData(cows);
            } else {
                mAdapter.addData(cows);
            }
            JsonElement last = GsonUtil.parseJsonGetNode(result, "lastPage");
            // A missing lastPage node counts as the last page, so paging stops instead of
            // requesting further.
            isLastPage = last == null || last.getAsBoolean();
            // Incremented only on success. After a failure the next attempt asks for the same page
            // again.
            pageNum++;
        }, error -> {
            mRefreshControl.finishRefresh(0);
            mRefreshControl.finishLoadmore(0);
            getBaseActivity().showToast("请求失败: " + error);
        });
    }
}
