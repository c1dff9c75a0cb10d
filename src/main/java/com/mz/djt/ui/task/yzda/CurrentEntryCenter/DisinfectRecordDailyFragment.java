/*
 * Shows the farm's disinfection records as a paged list that the user can refresh by pulling down
 * or extend by pulling up. A refresh resets pageNum to 1. getData then asks the host activity's
 * model for that page, passing the current farm id and the activity's status. Each successful page
 * that has a "list" node replaces the adapter's data (page 1) or extends it (later pages), and
 * advances pageNum, while the lastPage node stops further load-more requests. RefreshData, called
 * from lazyLoad and from the "RefreshDisinfectRecord" broadcast, starts the same refresh path
 * through the layout's auto refresh.
 */
package com.mz.djt.ui.task.yzda.CurrentEntryCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.CurrentEntryCenter.adapter.DisinfectRecordDailyAdapter;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 防疫消杀记录
 */

public class DisinfectRecordDailyFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Next page to request. Each response with a list adds one, so a refresh followed by two
     * load-mores leaves it at 4.
     */
    private int pageNum = 1;
    /**
     * Copied from the response's lastPage node. While true, onLoadmore closes the footer without
     * sending a request. A refresh does not reset it; only the next successful response does.
     */
    private boolean isLastPage = false;
    private SmartRefreshLayout srl_disinfect;
    private RecyclerView rv_disinfect;
    private DisinfectRecordDailyAdapter adapter;
    /**
     * Host activity that supplies the model and the status filter for every request.
     */
    private CurrentEntryCenterActivity currentActivity;

    @Override
    public int getLayoutId() {
        return R.layout.view_disinfect;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // The cast ties this fragment to CurrentEntryCenterActivity; any other host throws a
        // ClassCastException here.
        currentActivity = (CurrentEntryCenterActivity) getActivity();

        srl_disinfect = (SmartRefreshLayout) view.findViewById(R.id.srl_disinfect);
        rv_disinfect = (RecyclerView) view.findViewById(R.id.rv_disinfect);

        srl_disinfect.setOnRefreshListener(this);
        srl_disinfect.setOnLoadmoreListener(this);
        // The header is drawn over the list instead of pushing the list content down.
        srl_disinfect.setEnableHeaderTranslationContent(false);

        rv_disinfect.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_disinfect.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        rv_disinfect.setHasFixedSize(true);
        adapter = new DisinfectRecordDailyAdapter(getBaseActivity(), R.layout.view_dissinfectrecord_item);
        adapter.openLoadAnimation(1);
        rv_disinfect.setAdapter(adapter);
        // Shown by the adapter while it holds no items, for example after page 1 comes back with
        // an empty list.
        adapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        // Lets other screens ask for a reload by sending this action; the receiver is removed in
        // onDestroy.
        BroadcastManager.getInstance(getBaseActivity()).addAction("RefreshDisinfectRecord", new
                BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        RefreshData();
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(getBaseActivity()).destroy("RefreshDisinfectRecord");
    }

    /**
     * Goes through the layout's auto refresh rather than calling getData directly, so the header
     * indicator shows and onRefresh resets pageNum first. Does nothing before initView has found
     * the layout.
     */
    public void RefreshData() {
        if (srl_disinfect != null) {
            srl_disinfect.autoRefresh(0);
        }
    }

    //获取数据
    private void getData() {
        // With no farm selected, no request is sent and a running indicator is closed.
        if (ImApplication.breedManagerBean != null) {
            currentActivity.getCurrentEntryCenterModel().getDisinfectRecord(ImApplication.breedManagerBean.getFarmsId(), currentActivity.getStatus(), pageNum, new SuccessListener() {
                @Override
                public void onSuccess(String result) {
                    // A response without "list" leaves the page number and last-page flag
                    // unchanged, and only closes the running indicator.
                    if (GsonUtil.parseJsonGetNode(result, "list") != null) {
                        final List<DisinfectRecordBean> dises = GsonUtil.parseList(GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray().toString(), DisinfectRecordBean.class);
                        // Page 1 replaces the adapter's data; later pages are appended below it.
                        if (pageNum == 1) {
                            if (srl_disinfect.isRefreshing()) {
                                srl_disinfect.finishRefresh(0);
                            }
                            // Posted to the Looper of the current thread and then run on the UI
                            // thread. The getActivity check drops the update if the fragment has
                            // been detached in the meantime.
                            new Handler().postDelayed(() -> {
                                if (getActivity() == null) return;
                                getBaseActivity().runOnUiThread(() -> adapter.setNewData(dises));
                            }, 0);
                        } else {
                            adapter.addData(dises);
                            if (srl_disinfect.isLoading()) {
                                srl_disinfect.finishLoadmore(0);
                            }
                        }
                        // Read on every successful page, so the flag always follows the newest
                        // page received.
                        isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
                        pageNum++;
                    } else if (srl_disinfect.isRefreshing()) {
                        srl_disinfect.finishRefresh(0);
                    } else if (srl_disinfect.isLoading()) {
                        srl_disinfect.finishLoadmore(0);
                    }
                }
            }, error -> {
                // A failure leaves pageNum and isLastPage as they were, so the next pull asks for
                // the same page again.
                if (srl_disinfect.isRefreshing()) {
                    srl_disinfect.finishRefresh();
                } else if (srl_disinfect.isLoading()) {
                    srl_disinfect.finishLoadmore(0);
                }
                getBaseActivity().showToast("请求失败: " + error);
            });
        } else if (srl_disinfect.isRefreshing()) {
            srl_disinfect.finishRefresh(0);
        } else if (srl_disinfect.isLoading()) {
            srl_disinfect.finishLoadmore(0);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each lazy load starts a full refresh from page 1.
        RefreshData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: once page 3 reports lastPage true, pulling up only closes the footer and
        // pageNum stays at 4.
        if (!isLastPage) {
            getData();
        } else {
            refreshlayout.finishLoadmore(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reset before getData so that the response is treated as page 1 and replaces the list.
        pageNum = 1;
        getData();
    }
}
