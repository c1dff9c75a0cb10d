/*
 * Shows the ear-mark use records page by page, 32 per request, with pull-down to reload and
 * pull-up to append. Loading starts lazily when the fragment is first shown, and again whenever
 * event 19 arrives on the main thread; both go through refresh, which triggers the refresh
 * gesture. pageNum and isLastPage carry the paging state between requests and change only on a
 * successful response, except that a reload resets pageNum to 1.
 */
package com.mz.djt.ui.material.earMark.use;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailMarkUseBean;
import com.mz.djt.model.RetailMarkModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 领用：防疫员发给散户的耳标记录，下拉刷新、上拉加载；新的领用提交后（事件 19）重新加载
 */
public class UseFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private UseAdapter adapter;
    private RetailMarkModel mModel;
    private int pageNum = 1;
    /**
     * Set from the response's lastPage flag; while it is true, a pull-up stops at once without
     * sending a request.
     */
    private boolean isLastPage;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBusUtil.register(this);
        mModel = new RetailMarkModel();
        mRefreshControl = view.findViewById(R.id.refresh_control);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new UseAdapter();
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        recyclerView.setAdapter(adapter);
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
        // Guards against calls that arrive before the view is built.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Other event codes are ignored.
        if (event.what == 19) {
            refresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // isLastPage is checked here but not on pull-down, since a reload starts from page 1
        // anyway.
        if (isLastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        mModel.getMarkUsePaging(pageNum, 32, result -> {
            stopRefreshControl();
            JsonElement list = GsonUtil.parseJsonGetNode(result, "list");
            List<RetailMarkUseBean> beans = GsonUtil.parseJsonArrayList(list.getAsJsonArray(), RetailMarkUseBean.class);
            // Page 1 replaces the list and later pages append. With pageNum at 3, the response is
            // appended and pageNum becomes 4.
            if (pageNum == 1) {
                adapter.setNewData(beans);
            } else {
                adapter.addData(beans);
            }
            isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
            // pageNum advances only after success, so a failed page is requested again next time.
            pageNum++;
        }, error -> {
            stopRefreshControl();
            mActivity.showToast(error);
        });
    }

    private void stopRefreshControl() {
        // Stops whichever indicator is running; the same call serves both success and error.
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        } else if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    class UseAdapter extends BaseQuickAdapter<RetailMarkUseBean, BaseViewHolder> {
        UseAdapter() {
            super(R.layout.item_mark_use);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailMarkUseBean item) {
            // Each row shows the household name, the number of marks handed out and the use date.
            helper.setText(R.id.operator, MyTextUtil.checkText(item.getFarmsName()));
            helper.setText(R.id.quantity, item.getEarmarkNumberCount() + "");
            helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getUseDate()));
        }
    }
}
