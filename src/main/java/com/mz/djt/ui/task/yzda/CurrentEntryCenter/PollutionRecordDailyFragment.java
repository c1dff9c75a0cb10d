/*
 * Shows the farm's pollution records as a paged list, together with two summary figures. Both are
 * fetched through a GovernCenterModelImp that the fragment creates itself. getData requests page
 * pageNum for the current farm and the host activity's status; it replaces the adapter data for
 * page 1, appends for later pages, and advances pageNum after each response that has a "list"
 * node. getPollutionAnalysis fills the two text views and runs on every refresh, so pulling down
 * reloads both the list and the figures. initView starts the first refresh itself, and the
 * "RefreshPollRecord" broadcast starts it again while the view exists.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.GoverBean;
import com.mz.djt.model.GovernCenterModel;
import com.mz.djt.model.GovernCenterModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.CurrentEntryCenter.adapter.PollutionRecordDailyAdapter;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 污染排放记录
 */
public class PollutionRecordDailyFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private TextView tv_pollution_gf;
    private TextView tv_pollution_zy;
    private SmartRefreshLayout srl_pollution;
    private RelativeLayout rl_pollution_search;
    /**
     * Next page to ask for. onRefresh sets it to 1, and every response with a list adds one,
     * whether or not that page held any items.
     */
    private int pageNum = 1;
    private PollutionRecordDailyAdapter adapter;
    /**
     * The fragment's own model instance, separate from the host activity's model.
     */
    private GovernCenterModel governCenterModel;
    private String status = "";
    /**
     * Supplies the status filter sent with each list request.
     */
    private CurrentEntryCenterActivity currentActivity;
    private RecyclerView rv_pollution;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Created before any request can run, because getPollutionAnalysis and getData both use
        // it.
        governCenterModel = new GovernCenterModelImp();
        tv_pollution_gf = (TextView) view.findViewById(R.id.tv_pollution_gf);
        tv_pollution_zy = (TextView) view.findViewById(R.id.tv_pollution_zy);
        srl_pollution = (SmartRefreshLayout) view.findViewById(R.id.srl_pollution);
        rl_pollution_search = (RelativeLayout) view.findViewById(R.id.rl_currentEntryCenter_search);
        currentActivity = (CurrentEntryCenterActivity) getActivity();
        rv_pollution = (RecyclerView) view.findViewById(R.id.rv_pollution);
        rv_pollution.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_pollution.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));

        srl_pollution.setOnRefreshListener(this);
        srl_pollution.setOnLoadmoreListener(this);
        srl_pollution.setEnableHeaderTranslationContent(false);

        adapter = new PollutionRecordDailyAdapter(getBaseActivity(), R.layout.view_other_item);
        adapter.openLoadAnimation(1);
        rv_pollution.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        // Fills the two figures before the list refresh starts.
        getPollutionAnalysis();

        // The listeners set above must already be in place, since auto refresh reaches getData
        // only through onRefresh. onRefresh loads page 1 and also requests the figures a second
        // time.
        srl_pollution.autoRefresh(0);

        BroadcastManager.getInstance(getBaseActivity()).addAction("RefreshPollRecord", new
                BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Guards against the broadcast arriving while the layout field is still
                        // unset.
                        if (srl_pollution != null) {
                            srl_pollution.autoRefresh(0);
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver added in initView goes with the view, so a new view does not add a second one.
        BroadcastManager.getInstance(getBaseActivity()).destroy("RefreshPollRecord");
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pollution_record;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reset before getData so that its response is treated as page 1 and replaces the list.
        pageNum = 1;
        getData();
        // The figures are reloaded on each refresh but not on load-more.
        getPollutionAnalysis();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Keeps pageNum, so it asks for the page after the last one loaded. No last-page check is
        // made here, so each pull sends a request. Example: after a refresh leaves pageNum at 2,
        // two pulls ask for pages 2 and then 3.
        getData();
    }

    //查询数据列表
    private void getData() {
        // With no farm selected, no request is sent and only a running indicator is closed.
        if (ImApplication.breedManagerBean != null) {
            governCenterModel.getGovern(ImApplication.breedManagerBean.getFarmsId(), currentActivity.getStatus(), pageNum,
                    new SuccessListener() {
                        @Override
                        public void onSuccess(String result) {
                            // A response without "list" leaves pageNum unchanged, so the next call
                            // asks for the same page; it only closes the running indicator.
                            if (GsonUtil.parseJsonGetNode(result, "list") != null) {
                                final List<GoverBean> gbs = GsonUtil.parseList(GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray().toString(), GoverBean.class);
                                // Page 1 replaces the adapter's data; later pages are appended.
                                if (pageNum == 1) {
                                    if (srl_pollution.isRefreshing()) {
                                        srl_pollution.finishRefresh(0);
                                    }
                                    // Posted to the Looper of the callback's thread and then run
                                    // on the UI thread. The getActivity check skips the update if
                                    // the fragment was detached before it ran.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            getBaseActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.setNewData(gbs);
                                                }
                                            });
                                        }
                                    }, 0);
                                } else {
                                    // Later pages are appended at once, and then the footer is
                                    // closed.
                                    adapter.addData(gbs);
                                    if (srl_pollution.isLoading()) {
                                        srl_pollution.finishLoadmore(0);
                                    }
                                }
                                // Marks the page as loaded; an empty list also advances the
                                // counter.
                                pageNum++;
                            } else if (srl_pollution.isRefreshing()) {
                                srl_pollution.finishRefresh(0);
                            } else if (srl_pollution.isLoading()) {
                                srl_pollution.finishLoadmore(0);
                            }
                        }
                    }, new FailureListener() {
                        @Override
                        public void onError(String error) {
                            // A failure leaves pageNum as it was, so the next pull asks for the
                            // same page. The error text is shown in a toast.
                            if (srl_pollution.isRefreshing()) {
                                srl_pollution.finishRefresh();
                            } else if (srl_pollution.isLoading()) {
                                srl_pollution.finishLoadmore(0);
                            }
                            getBaseActivity().showToast("请求失败: " + error);
                        }
                    }

            );
        } else if (srl_pollution.isRefreshing()) {
            srl_pollution.finishRefresh(0);
        } else if (srl_pollution.isLoading()) {
            srl_pollution.finishLoadmore(0);
        }

    }


    //查询污染数据
    private void getPollutionAnalysis() {
        // Without a selected farm, the two figures keep their previous text.
        if (ImApplication.breedManagerBean != null) {
            if (ImApplication.breedManagerBean != null) {
                governCenterModel.getPollutionAnalysis(ImApplication.breedManagerBean.getFarmsId(),
                        new SuccessListener() {
                            @Override
                            public void onSuccess(String result) {
                                // Both figures are set from the same response, each showing the
                                // JSON text of its node.
                                tv_pollution_gf.setText(GsonUtil.parseJsonGetNode(result, "drgUsedQuantity").toString());
                                tv_pollution_zy.setText(GsonUtil.parseJsonGetNode(result, "liquidUsedQuantity").toString());
                            }
                        }, new FailureListener() {
                            @Override
                            public void onError(String error) {
                                // Only a toast is shown; the figures keep whatever text they had
                                // before.
                                getBaseActivity().showToast("请求失败: " + error);
                            }
                        }
                );
            }
        }
    }

}
