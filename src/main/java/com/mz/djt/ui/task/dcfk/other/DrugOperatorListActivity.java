/*
 * Lists veterinary-drug business supervision records page by page through DrugOperModel.queryList,
 * with pull-to-refresh and load-more. initView fetches the first page directly, without showing
 * the refresh header. The add button starts SupervisionDrugOperatorActivity for a result. A
 * RESULT_OK reply to request code 200 triggers an autoRefresh that reloads from page 1. getData's
 * success callback replaces rows on page 1, appends them later, and advances pageNum, which
 * together with isLastPage is the state all loads share.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonArray;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionAnimalDrugManageBusiness;
import com.mz.djt.model.DrugOperModel;
import com.mz.djt.model.DrugOperModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 兽药监督-经营监督列表
 */
public class DrugOperatorListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {


    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    DrugOperatorAdapter mAdapter;

    private int pageNum = 1;
    private boolean isLastPage = false;

    private DrugOperModel mModel;

    @Override
    public void initView() {
        // Created first because initView ends with getData, which uses it.
        mModel = new DrugOperModelImpl();
        mRefreshControl = (SmartRefreshLayout) findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        setChildTitle("兽药督查列表");

        setRightButtonBackground(R.drawable.add);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View view) {
                // Request code 200 is the one onActivityResult checks.
                startActivityForResult(new Intent(DrugOperatorListActivity.this, SupervisionDrugOperatorActivity.class), 200);
            }
        });

        mAdapter = new DrugOperatorAdapter(this);
        mAdapter.openLoadAnimation(1);

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableHeaderTranslationContent(false);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(empty);

        // Called directly, not through autoRefresh, so no header is showing and the finishRefresh
        // branch in getData's callback is skipped; pageNum starts at 1.
        getData();
    }

    private void refreshData(){
        // autoRefresh fires onRefresh, which resets pageNum to 1 before fetching.
        mRefreshControl.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled add screen leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 200:
                refreshData();
                break;
        }
    }

    /**
     * Named reference for the anonymous Runnable in getData, where this means the Runnable.
     */
    final DrugOperatorListActivity activity = this;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // After the server reports lastPage, pull-up only closes the footer. For example, with
        // lastPage true after page 2, no request for page 3 is sent.
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {
        // The response is read for a "list" array of records and a "lastPage" boolean.
        mModel.queryList(pageNum, s -> {
            final JsonArray array = GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray();
            final List<SupervisionAnimalDrugManageBusiness> list = GsonUtil.parseJsonArrayList(array, SupervisionAnimalDrugManageBusiness.class);

            if (pageNum == 1) {
                // 刷新
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                //消息替换
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setNewData(list);
                            }
                        });
                    }
                }, 0);
            } else {
                // 上拉加载
                mAdapter.addData(list);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }

            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            pageNum++;

        }, throwable -> {
            // On failure pageNum and isLastPage keep their values, so a retry requests the same
            // page. The toast shows the throwable's text.
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh();    //请求失败加载失败
            } else if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }

            showToast("请求失败: " + throwable);
        });


    }

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

}
