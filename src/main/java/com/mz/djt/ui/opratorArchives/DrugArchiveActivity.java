/*
 * Lists the current enterprise's inspection records one page at a time. onRefresh resets pageNum
 * to 1 and onLoadmore keeps it; getData requests that page, replaces the list on page 1 or appends
 * otherwise, advances pageNum and stores the response's lastPage flag. onLoadmore checks that flag
 * and, on the last page, ends at once without a request. The "+" button opens
 * AddDrugArchiveActivity for a result, and a successful add triggers a new refresh from page 1.
 */
package com.mz.djt.ui.opratorArchives;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.InspectionBean;
import com.mz.djt.model.DrugKeepRecordModel;
import com.mz.djt.model.DrugKeepRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.opratorArchives.adapter.DrugArchiveAdapter;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 检查档案：本企业的检查记录（DrugArchiveAdapter），刷新、加载更多；"+" 添加一条。
 */
public class DrugArchiveActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private static final int ADD = 100;
    private final DrugKeepRecordModel mModel = new DrugKeepRecordModelImp();
    private SmartRefreshLayout mRefresh;
    private DrugArchiveAdapter mAdapter;
    /**
     * Next page to request, counted from 1; it advances only after a response whose "list" node
     * parses.
     */
    private int pageNum = 1;
    /**
     * Written from each parsed response, so a refresh from page 1 overwrites the flag left by
     * earlier paging.
     */
    private boolean lastPage;

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView() {
        setChildTitle("检查档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(v -> startActivityForResult(new Intent(this, AddDrugArchiveActivity.class), ADD));

        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_control);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        mAdapter = new DrugArchiveAdapter(this, R.layout.item_drug_archive);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        list.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadmoreListener(this);
        // Starts the refresh animation and, through the listener set above, runs onRefresh for the
        // first load.
        mRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (lastPage) {
            // On the last page the load-more spinner is closed immediately and no request is sent.
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        mModel.queryDrugArchives(pageNum, ImApplication.getEnterpryInfo().getEnterpriseId(), result -> {
            // Loading is ended before parsing, so the spinner stops even when the body carries no
            // list.
            finishLoading();
            JsonElement rows = GsonUtil.parseJsonGetNode(result, "list");
            // A missing or non-array "list" returns early, leaving the shown data, pageNum and
            // lastPage as they were.
            if (rows == null || !rows.isJsonArray()) {
                return;
            }
            List<InspectionBean> beans = GsonUtil.parseList(rows.toString(), InspectionBean.class);
            lastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
            // Example: a refresh loads page 1 with setNewData and pageNum becomes 2; the next
            // load-more requests page 2, appends it, and pageNum becomes 3.
            if (pageNum == 1) {
                mAdapter.setNewData(beans);
            } else {
                mAdapter.addData(beans);
            }
            pageNum++;
        }, error -> {
            finishLoading();
            showToast("请求失败: " + error);
        });
    }

    /**
     * Closes whichever of refresh or load-more is running, with no delay; the success and error
     * callbacks both use it.
     */
    private void finishLoading() {
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh(0);
        }
        if (mRefresh.isLoading()) {
            mRefresh.finishLoadmore(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed add reloads the list; backing out of the add screen leaves it
        // unchanged.
        if (requestCode == ADD && resultCode == RESULT_OK) {
            mRefresh.autoRefresh();
        }
    }
}
