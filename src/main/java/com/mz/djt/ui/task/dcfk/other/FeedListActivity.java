/*
 * Shows a paged list of supervision records in a pull-to-refresh RecyclerView, and its right
 * toolbar button opens SupervisionFeedActivity to add a record. A pull-down refresh resets pageNum
 * to 1, and a pull-up load-more asks for the next page unless the last response said it was the
 * final one. Both paths go through getData, which calls the model's getPaging with a success and a
 * failure callback. pageNum and isLastPage are state shared across requests and are updated by
 * each successful response. onResume relies on the refresh control and model created in initView.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.bean.SupervisionForageManageBusiness;
import com.mz.djt.model.SupervisionFeedModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FeedListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    FeedAdapter mAdapter;
    /**
     * Next page to request; page 1 replaces the list contents, and later pages are appended.
     */
    private int pageNum = 1;
    /**
     * Set from the "lastPage" node of each successful response; while true, load-more closes at
     * once without a request.
     */
    private boolean isLastPage = false;
    private RecyclerView mRecyclerView;
    private Disposable mDisposable;

    private SupervisionFeedModel mModel;

    @Override
    public void initView() {
        setChildTitle("饲料店监督检查");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> {
            finishActivity();
        });
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.add);
        setRightButton(v -> {
            startActivity(new Intent(this, SupervisionFeedActivity.class));
        });

        mRefreshControl = findViewById(R.id.refresh_control);
        mRecyclerView = findViewById(R.id.recycler_view);

        mAdapter = new FeedAdapter();
        mAdapter.openLoadAnimation(1);

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableHeaderTranslationContent(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));

        mModel = new SupervisionFeedModel();
        // autoRefresh(0) triggers onRefresh with no delay, so the first page loads as soon as the
        // view is set up.
        mRefreshControl.autoRefresh(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so a record added in SupervisionFeedActivity
        // appears when the user returns.
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: if page 3 comes back with lastPage true, pageNum becomes 4, and any further
        // pull only closes the footer.
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {
        mModel.getPaging(pageNum, s -> {
            // A response without a "list" node changes nothing: the list, pageNum and isLastPage
            // all keep their values.
            if (GsonUtil.parseJsonGetNode(s, "list") != null) {
                String farmInfoEntityString = GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray().toString();
                List<SupervisionForageManageBusiness> farmInfoEntities = GsonUtil.parseList(farmInfoEntityString, SupervisionForageManageBusiness.class);
                // pageNum still holds the page just requested, because it is incremented only
                // after the data is applied.
                if (pageNum == 1) {
                    if (mRefreshControl.isRefreshing()) {
                        mRefreshControl.finishRefresh(0);
                    }
                    // setNewData is posted through a Handler with zero delay, so it runs in a
                    // later message rather than inside this callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.setNewData(farmInfoEntities);
                                }
                            });
                        }
                    }, 0L);
                } else {
                    mAdapter.addData(farmInfoEntities);
                    if (mRefreshControl.isLoading()) {
                        mRefreshControl.finishLoadmore(0);
                    }
                }
                isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
                // Advancing after each success makes the next load-more ask for the following
                // page; a refresh sets it back to 1 first.
                pageNum++;
            }
        }, s -> {
            // A failure closes whichever indicator is active and leaves pageNum unchanged, so a
            // retry asks for the same page again.
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh();
            } else if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            showToast("请求失败: " + s);
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the subscription only if one is held and still active, then drops the
        // reference.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }


    @Override
    public int getChildLayoutId() {
        // This layout must contain refresh_control and recycler_view, which initView looks up.
        return R.layout.base_list_layout;
    }


}
