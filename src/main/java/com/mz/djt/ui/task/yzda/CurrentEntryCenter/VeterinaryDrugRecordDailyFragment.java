/*
 * Shows the farm's veterinary drug use records as a paged list, with pull-to-refresh and
 * pull-to-load. Requests go through the host activity's model with the current farm id, the
 * activity's status and pageNum. A response with a "list" node replaces the adapter data on page 1
 * or appends to it, then stores lastPage and advances pageNum. RefreshData, called from lazyLoad
 * and by the "RefreshDrugsRecord" broadcast, starts a refresh through the layout, so onRefresh
 * resets pageNum before getData runs.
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

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DrugRecordBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.CurrentEntryCenter.adapter.VeterinaryDrugRecordAdapter;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 用药记录
 */

public class VeterinaryDrugRecordDailyFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Host that provides the model and the status filter for each request. The cast in initView
     * ties this fragment to that activity.
     */
    private CurrentEntryCenterActivity currentActivity;
    private RecyclerView rv_veterinarydrugs;
    private SmartRefreshLayout srl_veterinarydrugs;
    /**
     * Next page to request. For example, a refresh loads page 1 and leaves 2, and each load-more
     * asks for the stored value and then adds one.
     */
    private int pageNum = 1;
    /**
     * Set from lastPage after each successful page; while true, load-more only closes the footer.
     * A refresh keeps the old value until its own response arrives.
     */
    private boolean isLastPage = false;
    private VeterinaryDrugRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.view_veterinarydrugs;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        srl_veterinarydrugs = (SmartRefreshLayout) view.findViewById(R.id.srl_veterinarydrugs);
        rv_veterinarydrugs = (RecyclerView) view.findViewById(R.id.rv_veterinarydrugs);
        currentActivity = (CurrentEntryCenterActivity) getActivity();
        srl_veterinarydrugs.setOnRefreshListener(this);
        srl_veterinarydrugs.setOnLoadmoreListener(this);
        // The header overlays the list instead of pushing the list content down.
        srl_veterinarydrugs.setEnableHeaderTranslationContent(false);

        rv_veterinarydrugs.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_veterinarydrugs.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        adapter = new VeterinaryDrugRecordAdapter(getBaseActivity(), R.layout.view_veterinarydrugs_item);
        adapter.openLoadAnimation(1);
        rv_veterinarydrugs.setHasFixedSize(true);
        rv_veterinarydrugs.setAdapter(adapter);
        // Shown while the adapter has no items, such as after an empty first page.
        adapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        // Other screens send this action to reload the list; the receiver is removed in
        // onDestroyView.
        BroadcastManager.getInstance(getBaseActivity()).addAction("RefreshDrugsRecord", new
                BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        RefreshData();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver added in initView goes with the view, so a new view does not add a second one.
        BroadcastManager.getInstance(getBaseActivity()).destroy("RefreshDrugsRecord");
    }

    private void getData() {
        // With no farm selected, nothing is requested and a running indicator is closed.
        if (ImApplication.breedManagerBean != null) {
            currentActivity.getCurrentEntryCenterModel().getDrugsRecord(ImApplication.breedManagerBean.getFarmsId(), currentActivity.getStatus(), pageNum,
                    new SuccessListener() {
                        @Override
                        public void onSuccess(String result) {
                            // A response without a list changes no paging state and only closes
                            // the indicator.
                            if (GsonUtil.parseJsonGetNode(result, "list") != null) {
                                final List<DrugRecordBean> drb = GsonUtil.parseList(GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray().toString(), DrugRecordBean.class);
                                // Page 1 replaces the list; later pages are appended.
                                if (pageNum == 1) {
                                    if (srl_veterinarydrugs.isRefreshing()) {
                                        srl_veterinarydrugs.finishRefresh(0);
                                    }
                                    // Posted to the Looper of the current thread and then to the
                                    // UI thread. If the fragment has lost its activity by then,
                                    // the update is dropped.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            getBaseActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.setNewData(drb);
                                                }
                                            });
                                        }
                                    }, 0);
                                } else {
                                    adapter.addData(drb);
                                    if (srl_veterinarydrugs.isLoading()) {
                                        srl_veterinarydrugs.finishLoadmore(0);
                                    }
                                }
                                // Stored before pageNum advances. Both values change only here and
                                // in onRefresh.
                                isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
                                pageNum++;
                            } else if (srl_veterinarydrugs.isRefreshing()) {
                                srl_veterinarydrugs.finishRefresh(0);
                            } else if (srl_veterinarydrugs.isLoading()) {
                                srl_veterinarydrugs.finishLoadmore(0);
                            }
                        }
                    }, new FailureListener() {
                        @Override
                        public void onError(String error) {
                            // pageNum and isLastPage are left as they were, so the next pull
                            // repeats the failed page. The error text is shown in a toast.
                            if (srl_veterinarydrugs.isRefreshing()) {
                                srl_veterinarydrugs.finishRefresh();
                            } else if (srl_veterinarydrugs.isLoading()) {
                                srl_veterinarydrugs.finishLoadmore(0);
                            }
                            getBaseActivity().showToast("请求失败: " + error);
                        }
                    });
        } else if (srl_veterinarydrugs.isRefreshing()) {
            srl_veterinarydrugs.finishRefresh(0);
        } else if (srl_veterinarydrugs.isLoading()) {
            srl_veterinarydrugs.finishLoadmore(0);
        }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Each lazy load reloads the list from page 1.
        RefreshData();
    }


    public void RefreshData() {
        // The layout is null until initView has run. autoRefresh shows the header and calls
        // onRefresh.
        if (srl_veterinarydrugs != null) {
            srl_veterinarydrugs.autoRefresh(0);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Example: after the page that reports lastPage true, pulling up closes the footer at once
        // and pageNum stays where it was.
        if (!isLastPage) {
            getData();
        } else {
            refreshlayout.finishLoadmore(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reset first so that getData's response replaces the list instead of appending to it.
        pageNum = 1;
        getData();
    }


}
