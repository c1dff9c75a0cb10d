/*
 * Shows a paged, pull-to-refresh list of ear mark records, narrowed by an optional farm name and
 * by a status list taken from the fragment arguments. Every reload goes through `autoRefresh`,
 * which calls `onRefresh`. That happens from `filter`, from `lazyLoad` and from any "retailMark"
 * broadcast. `onRefresh` resets `pageNum` to 1 before `getData`, while `onLoadmore` calls
 * `getData` only until the server reports the last page. Each response replaces the adapter data
 * when it is page 1 and appends it otherwise, then advances `pageNum` for the next request.
 */
package com.mz.djt.ui.task.jcsz.retailMark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.MarkModel;
import com.mz.djt.model.MarkModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RetailMarksFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    /**
     * Binds each `EarMarkBean` to one row, under the header view added in `initView`.
     */
    RetailMarkAdapter mAdapter;

    private MarkModel mModel;

    /**
     * Stays null until `filter` is called, and is passed to the model as it is.
     */
    private String farmName;
    /**
     * Read from the arguments in `initView`, so the fragment must be created with a Bundle holding
     * "statusList".
     */
    private String statusList;
    /**
     * The page to request next. It is reset to 1 on refresh and incremented after each successful
     * response.
     */
    private int pageNum = 1;
    /**
     * Copied from the "lastPage" field of the latest response, and it gates `onLoadmore`.
     */
    private boolean isLastPage = false;

    /**
     * If the view is not built yet, only the name is stored, and it takes effect on the refresh
     * that `lazyLoad` starts.
     */
    public void filter(String farmName) {
        this.farmName = farmName;
        if (mRefreshControl != null) mRefreshControl.autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mModel = new MarkModelImp();
        Bundle bundle = getArguments();
        statusList = bundle.getString("statusList");
        mAdapter = new RetailMarkAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mAdapter.setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.head_retail_mark, null));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableFooterTranslationContent(true);
        // Any broadcast on "retailMark" reloads the list from page 1.
        BroadcastManager.getInstance(getBaseActivity()).addAction("retailMark", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mRefreshControl.autoRefresh(0);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skipped while `initView` has not yet assigned the refresh layout.
        if (mRefreshControl != null) mRefreshControl.autoRefresh(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // On the last page the footer is closed at once, so the loading indicator does not hang.
        if (!isLastPage) getData();
        else refreshlayout.finishLoadmore(0);
    }

    private void getData() {
        mModel.getMarksByFarm(null, pageNum, 0L, farmName, statusList, s -> {
            // The response must be a JSON object with a "list" array and a "lastPage" boolean. For
            // example, page 1 with 10 items and lastPage false replaces the list and sets
            // `pageNum` to 2, so the next load-more asks for page 2.
            List<EarMarkBean> list = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray(), EarMarkBean.class);
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                // The replacement is posted and then run on the UI thread, and it is dropped if
                // the fragment no longer has an activity.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setNewData(list);
                            }
                        });
                    }
                }, 0);
            } else {
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
                mAdapter.addData(list);
            }
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            pageNum++;
        }, s -> {
            // Both indicators are closed because the failed call may have come from either
            // gesture. `pageNum` is unchanged, so a retry asks for the same page.
            if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
            if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
            getBaseActivity().showToast("获取数据失败,error:" + s);
        });
    }

    class RetailMarkAdapter extends BaseQuickAdapter<EarMarkBean, BaseViewHolder> {

        RetailMarkAdapter() {
            super(R.layout.item_retail_mark);
        }

        @Override
        protected void convert(BaseViewHolder holder, EarMarkBean bean) {
            holder.setText(R.id.mark_number, MyTextUtil.checkText(bean.getMarkNumber()));
            holder.setText(R.id.farm_name, MyTextUtil.checkText(bean.getFarmsName()));
            // The animal type text is looked up from the mark type code in `MapConstants`.
            holder.setText(R.id.animal_type, MapConstants.getAnimalSecondType(bean.getMarkType()));
        }
    }
}
