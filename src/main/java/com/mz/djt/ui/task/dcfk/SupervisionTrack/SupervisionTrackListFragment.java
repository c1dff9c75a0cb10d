/*
 * Shows a pull-to-refresh, paged list of supervision records inside a SupervisionTrackActivity,
 * fetched through that activity's model. A pull, or the autoRefresh from lazyLoad, runs onRefresh,
 * which resets pageNum to 1 and calls getData. Pulling up calls getData again with the next page
 * until the server reports lastPage. On success, getData replaces the adapter rows for page 1,
 * appends them otherwise, and advances pageNum, so pageNum and isLastPage are the state both
 * gestures share. Tapping a row opens SupervisionDetailsActivity for that record.
 */
package com.mz.djt.ui.task.dcfk.SupervisionTrack;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.SuperviseRecordBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.dcfk.SupervisionDetailsActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SupervisionTrackListFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mSupervisionList;
    private SupervisionTrackActivity mActivity;
    SupervisionTrackListAdapter mAdapter;

    /**
     * Page to request next. onRefresh sets it to 1 and each successful response adds one, so after
     * a refresh and two load-mores the next request is page 4.
     */
    private int pageNum = 1;
    /**
     * Copied from the "lastPage" node of the latest successful response; once true, load-more only
     * closes the footer.
     */
    private boolean isLastPage = false;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshControl = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_control);
        mSupervisionList = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        mAdapter = new SupervisionTrackListAdapter(getContext());
        // The cast throws ClassCastException unless the host activity is a
        // SupervisionTrackActivity, and getData relies on it for getModel().
        mActivity = (SupervisionTrackActivity) getActivity();

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);

        mSupervisionList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSupervisionList.setAdapter(mAdapter);
        mSupervisionList.setHasFixedSize(true);

        View empty = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(empty);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The refresh layout is assigned only in initView, so this skips the refresh if lazyLoad
        // runs before the view exists. autoRefresh shows the header and fires onRefresh.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {
        // Besides the page, the call passes the fixed values 2 and 0L. The response is read for a
        // "list" array and a "lastPage" boolean.
        mActivity.getModel().getSupervisionTrackList(pageNum, 2, 0L, apiResponse -> {
            List<SuperviseRecordBean> superviseRecordBeans = GsonUtil.parseList(GsonUtil.parseJsonGetNode(apiResponse, "list").toString(), SuperviseRecordBean.class);

            if (pageNum == 1) {
                // 刷新
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                //消息替换
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setNewData(superviseRecordBeans);
                            }
                        });
                    }
                }, 0);
            } else {
                // 上拉加载
                mAdapter.addData(superviseRecordBeans);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }

            isLastPage = GsonUtil.parseJsonGetNode(apiResponse, "lastPage").getAsBoolean();
            pageNum++;

        }, throwable -> {
            // Closes whichever indicator is open. pageNum and isLastPage are not touched here, so
            // the next pull asks for the same page again.
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh();    //请求失败加载失败
            } else if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }

            getBaseActivity().showToast("请求失败: " + throwable);
        });
    }

    class SupervisionTrackListAdapter extends BaseQuickAdapter<SuperviseRecordBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener {

        SupervisionTrackListAdapter(Context context) {
            super(R.layout.item_supervision_track);

            // The adapter is its own click listener, so each row tap reaches onItemClick below.
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, SuperviseRecordBean item) {
            // An empty or null field shows as an empty string, so the supervisor and owner-phone
            // prefixes appear only with a value. For example, an empty user name gives "" rather
            // than a bare "监督人：".
            helper.setText(R.id.farm_name, TextUtils.isEmpty(item.getFarm_name()) ? "" : item.getFarm_name());
            helper.setText(R.id.user_name, TextUtils.isEmpty(item.getUser_name()) ? "" : "监督人：" + item.getUser_name());
            helper.setText(R.id.address, TextUtils.isEmpty(item.getLocal_address()) ? "" : item.getLocal_address());
            helper.setText(R.id.phone, TextUtils.isEmpty(item.getOwner_mobile()) ? "" : "场主电话" + item.getOwner_mobile());
            helper.setText(R.id.item_date, DateUtil.getYYYY_MM_DD(item.getCreated_at()));

        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            SuperviseRecordBean superviseRecordBean = (SuperviseRecordBean) adapter.getItem(position);
            // Opens the details screen with the record's id and the flag true; mContext is the
            // adapter's context.
            SupervisionDetailsActivity.actionStart(mContext, superviseRecordBean.getId(), true);
        }
    }

}
