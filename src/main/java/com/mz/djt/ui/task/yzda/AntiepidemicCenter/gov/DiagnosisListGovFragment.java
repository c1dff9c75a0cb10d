/*
 * Lists treatment records from the model's getDiagnosisListForGov request in a paged list with
 * pull-to-refresh and load-more. The filter values (date range, farm id, animal type) start from
 * the farmId argument. A "govBreedFileFilter" broadcast overwrites them and then starts a refresh.
 * getData sends the filter values with pageNum, and the response callback updates the rows,
 * pageNum and isLastPage, which are shared with onRefresh and onLoadmore. Rows appear below a
 * fixed header view, grouped under date headers, and tapping one opens AddTreatmentActivity with
 * the record.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import com.mz.djt.R;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddTreatmentActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class DiagnosisListGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Host activity; its model serves the requests, and it shows the failure toast.
     */
    private VaccineCenterGovActivity mActivity;

    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    private DiagnosisListGovAdapter mAdapter;

    /**
     * Page asked for next: onRefresh resets it to 1 and each response with a list adds one.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;

    /**
     * Filter values sent with every request; each stays 0 until the bundle or a filter broadcast
     * sets it.
     */
    private long fromDate, toDate;
    private long farmId;
    private int breedSecondType;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mActivity = (VaccineCenterGovActivity) getActivity();
        mAdapter = new DiagnosisListGovAdapter();
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing farmId argument leaves 0.
            farmId = bundle.getLong("farmId",0);
        }
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_diagnosis_gov_list, null);
        // The header sits above all data rows; the empty view below replaces the rows while the
        // list is empty.
        mAdapter.setHeaderView(headView);
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        // Only filter keys whose node is non-null replace the stored values; the others keep what
        // they had. Example: a result holding only farmId changes farmId and keeps both dates. Any
        // non-null result then starts a refresh of page 1.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter",
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.hasExtra("result")) {
                            final String json = intent.getStringExtra("result");
                            if (json != null) {
                                JsonElement fromDateJson = GsonUtil.parseJsonGetNode(json, "fromDate");
                                JsonElement toDateJson = GsonUtil.parseJsonGetNode(json, "toDate");
                                JsonElement farmIdJson = GsonUtil.parseJsonGetNode(json, "farmId");
                                JsonElement animalSecondType = GsonUtil.parseJsonGetNode(json, "animalSecondType");
                                if (fromDateJson != null) {
                                    fromDate = fromDateJson.getAsLong();
                                }
                                if (toDateJson != null) {
                                    toDate = toDateJson.getAsLong();
                                }
                                if (farmIdJson != null) {
                                    farmId = farmIdJson.getAsLong();
                                }
                                if (animalSecondType != null) {
                                    breedSecondType = animalSecondType.getAsInt();
                                }

                                if (mRefreshControl != null) {
                                    mRefreshControl.autoRefresh(0);
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the filter receiver registered in initView under the same action name.
        BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // First load on becoming visible; it is skipped while the layout is not bound.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        if (!isLastPage) {
            getData();
        }else{
            // At the last page the load-more animation is ended without a request.
            refreshlayout.finishLoadmore(0);
        }
    }

    private void getData() {
        // The page and the four filter fields are read when the call is made, so a refresh after a
        // filter broadcast asks for page 1 with the new values.
        mActivity.getModel().getDiagnosisListForGov(pageNum, fromDate, toDate, farmId, breedSecondType,
                rs -> {
                    final JsonElement jsonlist = GsonUtil.parseJsonGetNode(rs, "list");
                    // Without a "list" node the rows stay as they are. pageNum and isLastPage keep
                    // their values and any running indicator is finished.
                    if (jsonlist == null) {
                        if (mRefreshControl.isRefreshing()) {
                            mRefreshControl.finishRefresh(0);
                        }
                        if (mRefreshControl.isLoading()) {
                            mRefreshControl.finishLoadmore(0);
                        }
                        return;
                    }
                    // The list node is parsed straight from its JsonArray into beans.
                    final List<TreatmentRecordBean> data = GsonUtil.parseJsonArrayList(jsonlist.getAsJsonArray(), TreatmentRecordBean.class);

                    if (pageNum == 1) {
                        if (mRefreshControl.isRefreshing()) {
                            mRefreshControl.finishRefresh(0);
                        }
                        // Posted through a Handler; the task skips the update if the fragment no
                        // longer has an activity when it runs.
                        new Handler().postDelayed(() -> {
                            if (getActivity() == null) return;
                            getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(data));
                        }, 0);
                    } else {
                        // A later page is appended below the rows already shown.
                        mAdapter.addData(data);
                        if (mRefreshControl.isLoading()) {
                            mRefreshControl.finishLoadmore(0);
                        }
                    }

                    // Read after the rows are placed; from here on, onLoadmore sends no request if
                    // the server marked this page as the last.
                    isLastPage = GsonUtil.parseJsonGetNode(rs, "lastPage").getAsBoolean();
                    pageNum++;
                },
                rs -> {
                    // On failure the rows and paging stay as they were; only a toast is shown and
                    // the indicators are finished.
                    mActivity.showToast("获取数据失败,error:" + rs);
                    if (mRefreshControl.isRefreshing()) {
                        mRefreshControl.finishRefresh(0);
                    }
                    if (mRefreshControl.isLoading()) {
                        mRefreshControl.finishLoadmore(0);
                    }
                });
    }

    class DiagnosisListGovAdapter extends BaseQuickAdapter<TreatmentRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        DiagnosisListGovAdapter() {
            super(R.layout.item_diagnosis_gov_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, TreatmentRecordBean item) {
            View groupView = helper.getView(R.id.group_container);
            TextView groupText = helper.getView(R.id.group);
            String strDate = DateUtil.getYYYY_MM_DD(item.getDate());
            // The first data row always shows its date header. Each later row shows it only when
            // its day differs from the row above, e.g. days A, A, B show headers on the first and
            // third rows. Here getData() is the adapter's row list.
            int index = getData().indexOf(item);
            if (index == 0) {
                groupView.setVisibility(View.VISIBLE);
                groupText.setText(strDate);
            } else {
                String strDateUp = DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate());
                if (strDate.equals(strDateUp)) {
                    groupView.setVisibility(View.GONE);
                } else {
                    groupView.setVisibility(View.VISIBLE);
                    groupText.setText(strDate);
                }
            }

            helper.setText(R.id.farm_name, MyTextUtil.checkText(item.getFarm_name()));
            helper.setText(R.id.drug_name, MyTextUtil.checkText(item.getIllness_reason()));
            // The count is turned into text by appending an empty string.
            helper.setText(R.id.use_quantity, item.getCases() + "");
            helper.setText(R.id.method, MyTextUtil.checkText(item.getDrug_name()));
            // A null remark is shown as an empty string.
            helper.setText(R.id.well_quantity, item.getRemark() == null ? "" : item.getRemark());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, AddTreatmentActivity.class);
            // Each record opens under RecordBean_Look whatever its status, cast to Serializable
            // for the extra.
            intent.putExtra("RecordBean_Look", (Serializable) getItem(position));
            startActivity(intent);
        }
    }
}
