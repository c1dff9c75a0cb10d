/*
 * Shows a paged, pull-to-refresh list of immune records for one retail farm, filtered by date
 * range, animal type and village. A refresh resets pageNum to 1, and getData asks the model for 16
 * records per page. The success callback replaces the adapter data on page 1 and appends it on
 * later pages, then reads lastPage and advances pageNum, which onLoadmore checks before asking for
 * more. filter only stores its criteria and triggers a refresh, so the next getData call picks
 * them up. The inner adapter draws each record from its last vaccine entry, groups rows under date
 * headers and opens a detail screen on tap.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.bean.RetailImmuneFileBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.RetailImmuneModel;
import com.mz.djt.model.RetailImmuneModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

@SuppressWarnings("ALL")
@Deprecated
public class ImmuneFileFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Next page to request. onRefresh resets it to 1 and each successful response increments it,
     * so it is 2 once page 1 has loaded.
     */
    private int pageNum = 1;
    /**
     * Taken from the response's lastPage node; while true, onLoadmore closes the loading indicator
     * without a request.
     */
    private boolean isLastPage = false;

    /**
     * Stays 0 unless initView finds the farm extra on the host activity's intent.
     */
    private long farmId;
    private RetailImmuneModel mModel;


    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;
    private ImmuneFileAdapter mAdapter;
    private Date fromDate;
    private Date toDate;
    private int animalType;
    private int villageId;

    /**
     * The criteria persist and apply to every later request, load-more included. Before initView,
     * mRefreshControl is null, so no refresh starts here and the stored values wait for the
     * refresh from lazyLoad or onResume.
     */
    public void filter(Date fromDate, Date toDate, int animalType, int villageId) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.animalType = animalType;
        this.villageId = villageId;
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mRefreshControl = rootView.findViewById(R.id.refresh_control);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mAdapter = new ImmuneFileAdapter();
        mModel = new RetailImmuneModelImp();

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        // The adapter shows this view whenever its data list is empty.
        View fucView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(fucView);

        // The header reuses a breed-file header layout and overwrites its four column labels,
        // matching the ids that convert fills for each row.
        View headView = LayoutInflater.from(this.getContext()).inflate(R.layout.head_retail_breed_file_list, null);
        ((TextView) headView.findViewById(R.id.stock)).setText("期次");
        ((TextView) headView.findViewById(R.id.feed_food)).setText("病种");
        ((TextView) headView.findViewById(R.id.feed_quantity)).setText("数量");
        ((TextView) headView.findViewById(R.id.animal_type)).setText("耳标");
        mAdapter.setHeaderView(headView);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);


        // Draws a divider between rows.
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, RecyclerView.VERTICAL));

        // The "retailFarmId" extra holds a whole RetailsFarmListItemBean, not an id. farmId stays 0
        // when the extra is absent.
        if (getActivity().getIntent().hasExtra("retailFarmId")) {
            RetailsFarmListItemBean retailFarm = getActivity().getIntent().getParcelableExtra("retailFarmId");
            farmId = retailFarm.getFarmsId();
        }
    }

    /**
     * Reloads page 1 on every resume, for example when returning from the detail screen. The null
     * check covers a resume before initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRefreshControl != null)
            mRefreshControl.autoRefresh(0);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting before the request makes the callback take the replace branch instead of
        // appending.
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
        PreferencesUtil preferencesUtil = new PreferencesUtil(ImApplication.mAppContext);
        int approleCode = Integer.valueOf(preferencesUtil.get("approleCode"));
        int index = RoleEnum.VILLAGE_VET.getRoleCode();
        // The page size is 16. The first lambda handles success and the second handles failure;
        // both must stop whichever indicator is running.
        mModel.getRetailImmuneFileList(pageNum, 16, farmId, fromDate, toDate, animalType, villageId, jsonObject -> {
            JsonElement element = GsonUtil.parseJsonGetNode(jsonObject, "list");
            // With no list node, only the indicators stop; pageNum, isLastPage and the shown data
            // stay unchanged.
            if (element == null) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }
            List<RetailImmuneFileBean> mList = GsonUtil.parseJsonArrayList(element.getAsJsonArray(), RetailImmuneFileBean.class);
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // The replacement runs on a posted task and is skipped if the fragment has no
                // activity by the time the task runs.
                new Handler().postDelayed(() -> {
                    if (getActivity() == null) return;
                    getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(mList));
                }, 0);

            } else {
                // Later pages are appended directly to the current data.
                mAdapter.addData(mList);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }
            isLastPage = GsonUtil.parseJsonGetNode(jsonObject, "lastPage").getAsBoolean();
            // Runs after both branches. After a refresh loads page 1 it becomes 2, so the next
            // load-more requests page 2.
            pageNum++;
        }, error -> {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            // The failure toast includes the error value. pageNum is not advanced, so a retry
            // requests the same page.
            Toast.makeText(mActivity, "获取数据失败,error:" + error, Toast.LENGTH_SHORT).show();
        });
    }


    class ImmuneFileAdapter extends BaseQuickAdapter<RetailImmuneFileBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        ImmuneFileAdapter() {
            super(R.layout.item_retail_breed_file_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailImmuneFileBean item) {
            List<RetailImmuneFileBean.VaccinesBean> vaccines = item.getVaccines();
            RetailImmuneFileBean.VaccinesBean vaccinesBean = new RetailImmuneFileBean.VaccinesBean();
            if (vaccines != null && !vaccines.isEmpty()) {
                vaccinesBean = vaccines.get(vaccines.size() - 1);
            }

            helper.setText(R.id.owner_name, MyTextUtil.checkText(item.getName()));
            helper.setText(R.id.stock, String.valueOf(vaccinesBean.getTimes()));
            helper.setText(R.id.feed_food, MyTextUtil.checkText(vaccinesBean.getVaccine_name()));
            helper.setText(R.id.feed_quantity, String.valueOf(vaccinesBean.getQuantity()));
            // Shows the count of ear tags, not the tags themselves, and "0" when the list is null.
            helper.setText(R.id.animal_type, item.getEar_number() == null ? "0" : String.valueOf(item.getEar_number().size()));

            // Show the date group header only when the date differs from the previous item's
            View group = helper.getView(R.id.group_container);
            TextView groupText = helper.getView(R.id.group);
            String text = DateUtil.getYYYY_MM_DD(vaccinesBean.getDate());

            // indexOf finds the item by equals and returns the first match.
            int position = getData().indexOf(item);
            if (position == 0) {
                group.setVisibility(View.VISIBLE);
                groupText.setText(text);
            } else {
                // The header is hidden when the previous item's last vaccine date formats to the
                // same day string, so each run of same-day rows gets one header.
                List<RetailImmuneFileBean.VaccinesBean> vaccines1 = getData().get(position - 1).getVaccines();
                RetailImmuneFileBean.VaccinesBean vaccine = new RetailImmuneFileBean.VaccinesBean();
                if (vaccines1 != null && !vaccines1.isEmpty()) {
                    vaccine = vaccines1.get(vaccines1.size() - 1);
                }
                String dateCurr = DateUtil.getYYYY_MM_DD(vaccine.getDate());
                if (text.equals(dateCurr)) {
                    group.setVisibility(View.GONE);
                } else {
                    group.setVisibility(View.VISIBLE);
                    groupText.setText(text);
                }
            }

            // Records with status 0 are drawn in red and all others in black. All five cells are
            // recolored on every bind, so recycled views never keep a stale color.
            int color = Color.BLACK;
            if (item.getStatus() == 0) {
                color = Color.RED;
            }
            ((TextView) helper.getView(R.id.owner_name)).setTextColor(color);
            ((TextView) helper.getView(R.id.stock)).setTextColor(color);
            ((TextView) helper.getView(R.id.feed_food)).setTextColor(color);
            ((TextView) helper.getView(R.id.feed_quantity)).setTextColor(color);
            ((TextView) helper.getView(R.id.animal_type)).setTextColor(color);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The detail screen receives only the record id, under the "immuneFileId" extra.
            Intent intent = new Intent(mContext, ImmuneFileDetailsActivity.class);
            RetailImmuneFileBean bean = (RetailImmuneFileBean) adapter.getItem(position);
            intent.putExtra("immuneFileId", bean.getId());
            startActivity(intent);
        }
    }
}
