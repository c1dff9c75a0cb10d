/*
 * Provides the shared list for the supervision record tabs; each subclass only chooses the
 * statuses to request. Pull to refresh resets pageNum to 1 and replaces the adapter data. Load
 * more appends the next page until the server reports lastPage. Requests go through the model of
 * the hosting SuperviseRecordActivity, so this fragment must be attached to that activity.
 */
package com.mz.djt.ui.task.dcfk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.bean.SuperviseRecordBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 养殖场端的监督检查记录（SuperviseRecordActivity 的一个标签页）：按 statuses() 过滤、下拉刷新、
 * 上拉加载；点击以养殖场端打开记录（待确认的可点"已知悉"确认）。
 */
abstract class SuperviseRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private SupervisionListGovAdapter mAdapter;
    /**
     * The next page to request. Refresh sets it to 1, and it advances only after a successful
     * response.
     */
    private int pageNum = 1;
    /**
     * Copied from the lastPage flag of the latest response; once it is true, load more stops
     * requesting.
     */
    private boolean isLastPage;

    /** 本页显示的记录状态 */
    abstract List<Integer> statuses();

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        mRefreshControl = v.findViewById(R.id.refresh_control);
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing false makes the rows open records in the farm-side mode of
        // SupervisionDetailsActivity.
        mAdapter = new SupervisionListGovAdapter(getContext(), false);
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        recyclerView.setAdapter(mAdapter);
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes, so changes made in the details
        // screen appear.
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Ignores calls that arrive before initView has found the refresh layout.
        if (mRefreshControl != null) {
            // autoRefresh plays the pull animation and then calls onRefresh, which does the actual
            // load.
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (isLastPage) {
            // Ends the load-more animation at once when no pages remain.
            refreshlayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    /**
     * Requests page pageNum with statuses() serialised as JSON, for example [1,2]. Page 1 replaces
     * the list and later pages are appended; then lastPage and pageNum are updated.
     */
    private void getData() {
        ((SuperviseRecordActivity) getActivity()).getSuperviseRecordModel().getSupervisionRecord(pageNum,
                GsonUtil.obj2Json(statuses()), json -> {
                    List<SuperviseRecordBean> list = GsonUtil.parseJsonArrayList(
                            GsonUtil.parseJsonGetNode(json, "list").getAsJsonArray(), SuperviseRecordBean.class);
                    if (pageNum == 1) {
                        mAdapter.setNewData(list);
                        mRefreshControl.finishRefresh(0);
                    } else {
                        mAdapter.addData(list);
                        mRefreshControl.finishLoadmore(0);
                    }
                    isLastPage = GsonUtil.parseJsonGetNode(json, "lastPage").getAsBoolean();
                    // Advances after every success: page 1 followed by two load-mores requests
                    // pages 2 and then 3.
                    pageNum++;
                }, error -> {
                    // Both animations are ended because the failed call could have been either
                    // kind. pageNum is unchanged, so the same page is requested again next time.
                    mRefreshControl.finishRefresh(0);
                    mRefreshControl.finishLoadmore(0);
                    getBaseActivity().showToast("请求失败: " + error);
                });
    }
}
