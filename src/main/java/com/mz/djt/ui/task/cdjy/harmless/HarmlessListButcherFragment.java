/*
 * Shows a paged list of records for the current butcher id, filtered by status codes passed in
 * through the fragment's arguments. Pull-to-refresh and the automatic refreshes reload page 1 and
 * replace the list, while load-more fetches the next page and appends it. pageNum and isLastPage
 * carry the paging state between requests. Data comes from the model owned by the host activity,
 * and tapping a row opens the details screen for that record's id.
 */
package com.mz.djt.ui.task.cdjy.harmless;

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
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.HarmlessBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.HarmlessCenterModel;
import com.mz.djt.ui.BaseActivity;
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
 * 无害化列表碎片类（屠宰场）
 */
public class HarmlessListButcherFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    HarmlessListButcherAdapter mAdapter;
    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    private static final String STATUSES = "statuses";
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a successful
     * response.
     */
    private int pageNum = 1;
    /**
     * Taken from the lastPage field of the latest successful response; while it is true, load-more
     * closes its indicator without making a request.
     */
    private boolean isLastPage = false;
    private HarmlessCenterModel mModel;
    // 查询的状态列表（JSON 数组）
    private String statuses;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    /**
     * The status list goes into the arguments bundle so it is available again when the system
     * recreates the fragment.
     */
    public static HarmlessListButcherFragment newInstance(ArrayList<Integer> statuses) {
        HarmlessListButcherFragment fragment = new HarmlessListButcherFragment();
        Bundle arguments = new Bundle();
        arguments.putIntegerArrayList(STATUSES, statuses);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshControl = rootView.findViewById(R.id.refresh_control);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mAdapter = new HarmlessListButcherAdapter(getContext());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setEmptyView(LayoutInflater.from(getContext())
                .inflate(R.layout.view_empty, null));

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Assumes the host is HarmlessListButcherActivity; under any other host this cast throws.
        // That activity creates the model in its initView.
        mModel = ((HarmlessListButcherActivity) getActivity()).getModel();
        ArrayList<Integer> integerArrayList = getArguments().getIntegerArrayList(STATUSES);
        // The list is turned into a JSON array string, for example [1, 2] becomes "[1,2]"; with no
        // list, the empty array "[]" is used.
        if (integerArrayList != null) {
            statuses = GsonUtil.obj2Json(integerArrayList);
        } else {
            statuses = "[]";
        }
        // Starts the refresh animation at once, which fires onRefresh and loads the first page.
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public void refresh() {
        super.refresh();
        // May be called before initView has found the refresh layout, so the refresh is triggered
        // only once the view exists.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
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
        // Without the butcher info there is no id to query by, so the user is told and the
        // activity closes.
        if (ImApplication.butcherManagerBean == null) {
            BaseActivity activity = getBaseActivity();
            activity.showToast("屠宰场信息获取失败");
            activity.finishActivity();
            return;
        }
        mModel.getHarmlessDataForButcher(ImApplication.butcherManagerBean.getButcherId(),statuses,
                pageNum, s -> {
                    List<HarmlessBean> list = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(s,
                            "list").getAsJsonArray(), HarmlessBean.class);
                    // Page 1 replaces the whole list; later pages are appended to what is shown.
                    if (pageNum == 1) {
                        if (mRefreshControl.isRefreshing()) {
                            mRefreshControl.finishRefresh(0);
                        }
                        // The replacement is posted as a new message and then run on the UI
                        // thread, after finishRefresh has been requested.
                        new Handler().postDelayed(() -> {
                            getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(list));
                        }, 0);
                    } else {
                        mAdapter.addData(list);
                        if (mRefreshControl.isLoading()) {
                            mRefreshControl.finishLoadmore(0);
                        }
                    }
                    isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
                    // Trace: a refresh requests page 1 and leaves pageNum at 2, and the next
                    // load-more requests page 2 and leaves 3. On failure pageNum is unchanged, so
                    // a retry asks for the same page.
                    pageNum++;
                }, s -> {
                    // Stops whichever indicator is active, then shows the failure message passed
                    // to this callback.
                    if (mRefreshControl.isRefreshing()) {
                        mRefreshControl.finishRefresh();
                    } else if (mRefreshControl.isLoading()) {
                        mRefreshControl.finishLoadmore(0);
                    }
                    getBaseActivity().showToast("请求失败: " + s);
                });
    }

    class HarmlessListButcherAdapter extends BaseQuickAdapter<HarmlessBean, BaseViewHolder> implements
            BaseQuickAdapter.OnItemClickListener {

        private Context mContext;

        HarmlessListButcherAdapter(Context context) {
            super(R.layout.item_harmless_list_butcher);
            mContext = context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, HarmlessBean item) {
            // 编号
            helper.setText(R.id.item_number, item.getNumber() == null ? "" : item.getNumber());
            // 状态
            String status = (String) MapConstants.getHarmlessStatus().get(item.getStatus());
            // The status code is looked up in the shared map; a code with no entry shows as empty
            // text.
            helper.setText(R.id.item_status, status == null ? "" : status);
            // 畜禽类型
            String animalType = item.getAnimalTypeName();
            // For report type 6 the product type replaces the animal type name; an empty or null
            // value shows as empty text.
            if (item.getReportType() == 6) {
                animalType = item.getProductType();
            }
            helper.setText(R.id.item_product_type, TextUtils.isEmpty(animalType) ? "" : animalType);
            // 屠宰场名称
            helper.setText(R.id.item_butcher, item.getButcherFarmsName() == null ? "" : item.getButcherFarmsName());
            // 时间
            String date = DateUtil.getYYYY_MM_DD(item.getCreatedAt());
            helper.setText(R.id.item_date, date);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            HarmlessBean bean = (HarmlessBean) adapter.getItem(position);
            // Opens the detail screen for the tapped record's id.
            HarmlessDetailsActivity.startAction(mContext, bean.getId());
        }
    }
}
