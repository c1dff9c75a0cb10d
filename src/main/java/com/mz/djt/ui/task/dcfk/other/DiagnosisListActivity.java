/*
 * Lists clinic supervision records page by page with pull-to-refresh and load-more, using
 * SupervisionDiagnosisModel.getPaging. initView sets up the title bar, list and listeners, then
 * starts a refresh. onResume starts another, so coming back from the add screen reloads from page
 * 1. Both gestures lead into getData, whose success callback swaps or appends rows and advances
 * pageNum. isLastPage decides whether more pages are requested.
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
import com.mz.djt.bean.SupervisionAnimalCurelocalityBean;
import com.mz.djt.model.SupervisionDiagnosisModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DiagnosisListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {



    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    DiagnosisAdapter mAdapter;

    private int pageNum = 1;
    private boolean isLastPage = false;

    private SupervisionDiagnosisModel mModel;

    @Override
    public void initView() {
        setChildTitle("诊疗点监督检查");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.add);
        // The add button opens SupervisionDiagnosisActivity with a plain startActivity. New
        // entries show up through the refresh in onResume.
        setRightButton(view -> {
            startActivity(new Intent(this,SupervisionDiagnosisActivity.class));
        });
        mRefreshControl = (SmartRefreshLayout) findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mAdapter = new DiagnosisAdapter(this);
        mAdapter.openLoadAnimation(1);

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableHeaderTranslationContent(false);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(empty);

        // Created before the autoRefresh below, because that refresh reaches getData, which calls
        // mModel.
        mModel = new SupervisionDiagnosisModel();
        mRefreshControl.autoRefresh(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground: it resets to page 1 and replaces the whole list.
        mRefreshControl.autoRefresh(0);
    }

    /**
     * Named reference to this activity for the anonymous Runnable in getData, where this would
     * mean the Runnable.
     */
    final DiagnosisListActivity activity = this;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once the last page is reported, pull-up just closes the footer. For example, with
        // lastPage true after page 3, no request for page 4 is made.
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {
        mModel.getPaging(pageNum, s -> {
            // The response is read for a "list" JSON array and a "lastPage" boolean. Page 1
            // replaces the rows and later pages append.
            final JsonArray array = GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray();
            final List<SupervisionAnimalCurelocalityBean> list = GsonUtil.parseJsonArrayList(array, SupervisionAnimalCurelocalityBean.class);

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
            // On failure neither pageNum nor isLastPage changes, so the next attempt requests the
            // same page.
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
