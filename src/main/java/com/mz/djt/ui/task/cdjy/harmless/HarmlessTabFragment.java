/*
 * Base for each tab of a harmless-treatment list, driving a paged RecyclerView from a
 * pull-to-refresh layout. Subclasses supply only the status filter and how to send the query.
 * Pull-down and refresh() reset to page 1 and replace the rows. Pull-up appends the next page
 * until the server marks the last page. Each successful reply advances pageNum and stores the
 * last-page flag, and a failure leaves both unchanged. A row tap opens the detail screen for that
 * record's id.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.HarmlessBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.List;

/**
 * 无害化处理单列表的一个标签页：下拉刷新取第 1 页，上拉加载下一页，点一行打开详情。
 * 子类给出本页的状态列表和查询方式。
 */
abstract class HarmlessTabFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private BaseQuickAdapter<HarmlessBean, BaseViewHolder> mAdapter;
    /**
     * pageNum is the page the next request will ask for. It counts from 1 and is reset only by
     * onRefresh.
     */
    private int pageNum = 1;
    /**
     * isLastPage is set from the "lastPage" field of the latest successful reply.
     */
    private boolean isLastPage = false;

    /** 本页查询的状态，JSON 数组，如 "[1,2]" */
    abstract String statuses();

    /** 查询第 pageNum 页；回复为 {list, lastPage} */
    abstract void load(String statuses, int pageNum, SuccessListener listener, FailureListener failureListener);

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshControl = rootView.findViewById(R.id.refresh_control);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        mAdapter = new BaseQuickAdapter<HarmlessBean, BaseViewHolder>(R.layout.item_harmless_list_butcher) {
            @Override
            protected void convert(BaseViewHolder helper, HarmlessBean item) {
                // The status is turned into a label through MapConstants; a status with no entry
                // shows as blank.
                String status = MapConstants.getHarmlessStatus().get(item.getStatus());
                // Rows with report type 6 show the product type in place of the animal type name.
                String animalType = item.getReportType() == 6 ? item.getProductType() : item.getAnimalTypeName();
                helper.setText(R.id.item_number, item.getNumber() == null ? "" : item.getNumber());
                helper.setText(R.id.item_status, status == null ? "" : status);
                helper.setText(R.id.item_product_type, TextUtils.isEmpty(animalType) ? "" : animalType);
                helper.setText(R.id.item_butcher, item.getButcherFarmsName() == null ? "" : item.getButcherFarmsName());
                helper.setText(R.id.item_date, DateUtil.getYYYY_MM_DD(item.getCreatedAt()));
            }
        };
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                HarmlessDetailsActivity.startAction(getContext(), mAdapter.getItem(position).getId()));
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // autoRefresh starts the refresh gesture, which calls onRefresh and loads page 1 when the
        // tab is created.
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public void refresh() {
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes getData replace the rows instead of appending them.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once the last page is reached, load-more is closed at once without a request.
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {
        load(statuses(), pageNum, s -> {
            List<HarmlessBean> list = GsonUtil.parseJsonArrayList(
                    GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray(), HarmlessBean.class);
            // Page 1 replaces the data and ends the refresh gesture; later pages are appended and
            // end the load-more gesture.
            if (pageNum == 1) {
                mRefreshControl.finishRefresh(0);
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
                mRefreshControl.finishLoadmore(0);
            }
            // For example, after page 1 arrives pageNum becomes 2, so the next pull-up asks for
            // page 2.
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            pageNum++;
        }, e -> {
            // Both gestures are closed because the failing request may have come from either one.
            // pageNum is unchanged, so a retry asks for the same page.
            mRefreshControl.finishRefresh(0);
            mRefreshControl.finishLoadmore(0);
            getBaseActivity().showToast("请求失败: " + e);
        });
    }
}
