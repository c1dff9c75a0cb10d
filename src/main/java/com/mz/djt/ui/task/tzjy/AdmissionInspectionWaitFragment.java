/*
 * Paged pull-to-refresh tab of AdmissionInspectionListBean rows that calls getAdmissionList with 0
 * as its third argument and otherwise behaves like the other two tabs. The model comes from the
 * host activity in initView and is shared with those tabs. refresh and lazyLoad trigger the
 * layout's refresh, onRefresh restarts at page 1, and onLoadmore fetches the following page until
 * isLastPage is true. getData's success callback fills the adapter and moves the paging state
 * forward, and its error callback only stops the spinner and shows a toast.
 */
package com.mz.djt.ui.task.tzjy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionListBean;
import com.mz.djt.model.AdmissionInspectionModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AdmissionInspectionWaitFragment extends BaseFragment
        implements OnRefreshListener, OnLoadmoreListener{

    private AdmissionInspectionModel mModel;

    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    /**
     * Page to request next; starts at 1 and increases by one after each successful response, so a
     * refresh then two load-mores request 1, 2 and 3.
     */
    private int pageNum = 1;
    /**
     * Taken from the response's lastPage flag; while set, load-more finishes immediately with no
     * network call.
     */
    private boolean isLastPage = false;
    AdmissionInspectionListAdapter mAdapter;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new AdmissionInspectionListAdapter(getContext());
        mAdapter.openLoadAnimation(1);
        // The adapter swaps this in when it holds no rows, e.g. after the first page comes back
        // with a null list.
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableHeaderTranslationContent(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Throws ClassCastException unless the host is AdmissionInspectionListActivity; the model
        // instance is shared by all tabs.
        mModel = ((AdmissionInspectionListActivity)getActivity()).getModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refresh();
    }

    @Override
    public void refresh(){
        // Guards against calls before initView, when the refresh layout has not been found yet.
        if (mRefreshControl != null) {
            // Zero delay makes the layout start refreshing now and invoke onRefresh via the
            // listener from initView.
            mRefreshControl.autoRefresh(0);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page 1 tells the callback to replace the shown rows instead of appending to them.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!isLastPage)
            getData();
        else
            refreshlayout.finishLoadmore(0);
    }

    private void getData() {
        mModel.getAdmissionList(pageNum, 0, 0, json -> {
            // Closes both spinners, as this callback answers either kind of request.
            mRefreshControl.finishRefresh(0);
            mRefreshControl.finishLoadmore(0);
            // A null list on a refresh clears the rows and marks the last page. On load-more it
            // leaves the shown rows, pageNum and isLastPage as they were, so the next load-more
            // asks for the same page.
            if (GsonUtil.parseJsonGetNode(json, "list") == null){
                if (pageNum == 1){
                    mAdapter.setNewData(null);
                    isLastPage = true;
                }
                return;
            }
            List<AdmissionInspectionListBean> list = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(json, "list").getAsJsonArray(), AdmissionInspectionListBean.class);
            if (pageNum == 1){
                // The first page is set on the adapter from a posted Runnable, so it lands after
                // this callback returns and after pageNum and isLastPage below are updated.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBaseActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mAdapter.setNewData(list);
                            }
                        });
                    }
                }, 0);

            }else {
                // Pages after the first are appended to the existing rows.
                mAdapter.addData(list);
            }
            // A response that has a list must also carry a boolean lastPage node.
            isLastPage = GsonUtil.parseJsonGetNode(json, "lastPage").getAsBoolean();
            pageNum++;
        }, msg -> {

            // Stops whichever spinner is running and leaves pageNum and isLastPage alone, so a
            // retry requests the same page.
            if (mRefreshControl.isRefreshing())
                mRefreshControl.finishRefresh();
            else if (mRefreshControl.isLoading())
                mRefreshControl.finishLoadmore(0);
            getBaseActivity().showToast("请求失败: " + msg);
        });
    }


}
