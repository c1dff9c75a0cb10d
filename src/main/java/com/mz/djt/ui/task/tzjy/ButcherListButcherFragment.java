/*
 * Shows a paged, pull-to-refresh list of slaughter records for the slaughterhouse stored on
 * ImApplication, filtered by the status codes passed in through newInstance. The first load runs
 * lazyLoad, then refresh, then the layout's autoRefresh, then onRefresh, which resets pageNum and
 * calls getData. Scrolling to the end calls onLoadmore, which fetches the next page unless the
 * last response marked the last page. getData sends pageNum, the butcher id and the statuses to
 * the host activity's model. Page 1 replaces the adapter data and later pages append to it, and
 * each successful parse advances pageNum. The host must be ButcherListButcherActivity, because
 * initView casts to it and getData uses its model and toasts.
 */
package com.mz.djt.ui.task.tzjy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.ButcherBean;
import com.mz.djt.bean.ButcherManagerBean;
import com.mz.djt.constants.ButcherStatusEnum;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both SmartRefreshLayout listener interfaces so one object handles the header
 * (refresh) and the footer (load more).
 */
public class ButcherListButcherFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout srl_harmlessfragment;
    private RecyclerView rv_harmlessfragment;

    private ButcherListButcherAdapter mAdapter;

    /**
     * The 1-based page number of the next request, set back to 1 by onRefresh and raised by one
     * after each response that has a list node.
     */
    private int pageNum = 1;
    /**
     * Taken from the lastPage flag of the latest response; while true, onLoadmore only closes the
     * footer.
     */
    private boolean isLastPage = false;

    private final static String STATUSES = "statuses";
    /**
     * The status codes sent with every request; an empty list when the fragment was created
     * without arguments.
     */
    private List<Integer> mStatus;

    private ButcherListButcherActivity mActivity;

    /**
     * The statuses are stored in the arguments Bundle and read back in initView.
     */
    public static ButcherListButcherFragment newInstance(ArrayList<Integer> status) {
        ButcherListButcherFragment fragment = new ButcherListButcherFragment();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList(STATUSES, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        srl_harmlessfragment = (SmartRefreshLayout) root.findViewById(R.id.refresh_control);
        rv_harmlessfragment = (RecyclerView) root.findViewById(R.id.recycler_view);

        // This cast throws ClassCastException if the fragment is placed in any other activity.
        mActivity = (ButcherListButcherActivity) getActivity();

        srl_harmlessfragment.setOnRefreshListener(this);
        srl_harmlessfragment.setOnLoadmoreListener(this);
        rv_harmlessfragment.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_harmlessfragment.setHasFixedSize(true);

        mAdapter = new ButcherListButcherAdapter(getBaseActivity());
        mAdapter.openLoadAnimation(1);
        rv_harmlessfragment.setAdapter(mAdapter);
        // The view is inflated without a parent, and the adapter shows it while it has no items.
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mStatus = bundle.getIntegerArrayList(STATUSES);
        } else {
            mStatus = new ArrayList<>();
        }
    }

    /**
     * The first load goes through refresh so the refresh header is shown while page 1 loads.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refresh();
    }

    @Override
    public void refresh() {
        // The null check covers calls that arrive before initView has run, such as
        // TabsWithFragmentPagerAdapter.refresh. autoRefresh(0) starts a refresh at once, which
        // calls onRefresh.
        if (srl_harmlessfragment != null)
            srl_harmlessfragment.autoRefresh(0);
    }

    /**
     * 请求宰畜列表
     */
    private void getData() {
        // Without the stored slaughterhouse there is no butcher id to query, so the screen shows a
        // toast and closes.
        if (ImApplication.butcherManagerBean == null) {
            mActivity.showToast("屠宰场信息获取失败");
            mActivity.finishActivity();
            return;
        }

        ButcherManagerBean butcherManagerBean = ImApplication.butcherManagerBean;
        if (butcherManagerBean == null) {
            mActivity.showToast("屠宰场信息获取失败");
            mActivity.finishActivity();
            return;
        }
        // Request arguments are the current page, the butcher id and the status filter; the two
        // listeners receive the raw response text or an error message.
        mActivity.getModel().getButcherListForButcher(pageNum, butcherManagerBean.getButcherId(), mStatus, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The paging state and the adapter change only when the response has a list node.
                JsonElement jsonElement = GsonUtil.parseJsonGetNode(result, "list");
                if (jsonElement != null) {
                    String json = jsonElement.getAsJsonArray().toString();
                    List<ButcherBean> butchers = GsonUtil.parseList(json, ButcherBean.class);
                    // For page 1 the refresh header is closed first, then the whole data set is
                    // replaced.
                    if (pageNum == 1) {
                        if (srl_harmlessfragment.isRefreshing())
                            srl_harmlessfragment.finishRefresh(0);
                        // The data swap is queued with a zero delay on a Handler of the current
                        // thread, then run on the main thread through runOnUiThread, so it happens
                        // after finishRefresh returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.setNewData(butchers);
                                    }
                                });
                            }
                        }, 0);
                    } else {
                        // For later pages the records are appended and the load-more footer is
                        // closed.
                        mAdapter.addData(butchers);
                        if (srl_harmlessfragment.isLoading())
                            srl_harmlessfragment.finishLoadmore(0);
                    }
                    isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
                    // Example: a refresh that succeeds leaves pageNum at 2, so the next load more
                    // asks for page 2 and then moves pageNum to 3.
                    pageNum++;
                }
            }
        }, new FailureListener() {
            @Override
            public void onError(String errorInfo) {
                // On error, whichever indicator is active is closed. pageNum stays the same, so
                // the next attempt asks for the same page again.
                if (srl_harmlessfragment.isRefreshing())
                    srl_harmlessfragment.finishRefresh();
                else if (srl_harmlessfragment.isLoading())
                    srl_harmlessfragment.finishLoadmore(0);
                getBaseActivity().showToast("请求失败: " + errorInfo);
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // isLastPage is not cleared here; the page 1 response overwrites it.
        pageNum = 1;
        getData();
    }

    /**
     * Binds one ButcherBean to each row, and a row tap opens that record's details.
     */
    class ButcherListButcherAdapter extends BaseQuickAdapter<ButcherBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener {
        private Context mContext;

        ButcherListButcherAdapter(Context context) {
            super(R.layout.item_butcher_list_butcher);
            mContext = context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, ButcherBean item) {
            // A null number is shown as empty text.
            helper.setText(R.id.item_number, item.getNumber() == null ? "" : item.getNumber());

            int status = item.getStatus();
            // This colour is used for every status other than the three checked below.
            int color = Color.parseColor("#3AD286");
            if (status == ButcherStatusEnum.DISAPPROVE.getValue()) {
                color = Color.GRAY;
            } else if (status == ButcherStatusEnum.UNCOMMITTED.getValue()) {
                color = Color.RED;
            } else if (status == ButcherStatusEnum.STAY_APPROVE.getValue()) {
                color = Color.parseColor("#FDB32C");
            }
            TextView itemStatus = helper.getView(R.id.item_status);
            itemStatus.setTextColor(color);

            helper.setText(R.id.item_status, MapConstants.getButcherStatus(status));
            // Joining with an empty string turns the number into text, so it is not taken as a
            // string resource id.
            helper.setText(R.id.item_quantity, item.getQuantity() + "");
            // The apply date is formatted by DateUtil.getYYYY_MM_DD.
            helper.setText(R.id.item_date, DateUtil.getYYYY_MM_DD(item.getApplyDate()));
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ButcherBean item = (ButcherBean) adapter.getItem(position);
            // The details screen is opened with the record id and a true flag.
            ButcherDetailsActivity.actionStart(mContext, item.getId(), true);
        }
    }
}
