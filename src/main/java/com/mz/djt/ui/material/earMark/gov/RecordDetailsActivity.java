/*
 * Shows a paged list of ear-mark detail records for one batch, inbound or outbound depending on
 * the launching intent's showType extra. initView reads the batch id from the bean extra, wires
 * the list and the pull-to-refresh control, then starts an automatic refresh. Refresh and
 * load-more both call getData, which picks one of four GovMarkModel queries from the stored role
 * code and the show type. Every query reports back to handleResult or handleError. The pageNum and
 * isLastPage fields carry the paging state between calls: refresh resets pageNum to 1, and each
 * successful result advances it.
 */
package com.mz.djt.ui.material.earMark.gov;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.GovMarkBean;
import com.mz.djt.bean.GovMarkDetailBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.GovMarkModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RecordDetailsActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Intent extra keys that callers use to pass the show type (IN or OUT) and the GovMarkBean
     * whose id selects the batch.
     */
    public static final String SHOW_TYPE = "showType";
    public static final String BEAN = "bean";

    /**
     * Show type values; any other value, including the default 0, keeps the generic title and
     * makes getData send no request.
     */
    public static final int IN = 1;
    public static final int OUT = 2;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_control)
    SmartRefreshLayout refreshControl;
    /**
     * Next page to request; starts at 1, is reset by onRefresh and is incremented after each
     * successful response.
     */
    private int pageNum = 1;
    /**
     * Taken from the response's lastPage flag; while true, load-more ends at once without a
     * request.
     */
    private boolean isLastPage;
    private MarkAdapter mAdapter;
    private long batchId;
    private String mark;
    private int type = 0;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setChildTitle("详情");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(v -> finishActivity());

        mAdapter = new MarkAdapter();

        Intent intent = getIntent();
        // Without the extra the type stays 0; without the bean below, batchId stays 0.
        if (intent.hasExtra(SHOW_TYPE)) {
            type = intent.getIntExtra(SHOW_TYPE, 0);
        }

        if (intent.hasExtra(BEAN)) {
            batchId = ((GovMarkBean) intent.getParcelableExtra(BEAN)).getId();
        }

        // Replaces the generic title set above with an inbound or outbound one when the type is
        // known.
        if (type == IN) {
            setChildTitle("入库详情");
        } else if (type == OUT) {
            setChildTitle("出库详情");
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        recyclerView.setAdapter(mAdapter);
        refreshControl.setOnRefreshListener(this);
        refreshControl.setOnLoadmoreListener(this);
        // autoRefresh triggers onRefresh, which loads page 1, so no separate initial load is
        // needed.
        refreshControl.autoRefresh();
        // The header is inflated without a parent and shown above the record rows.
        mAdapter.setHeaderView(LayoutInflater.from(RecordDetailsActivity.this).inflate(R.layout.head_mark_details, null));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (isLastPage) {
            // A delay of 0 closes the load-more indicator immediately, because there is nothing
            // more to fetch.
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        // The role code is stored as a string and parsed here; a missing or non-numeric value
        // makes Integer.valueOf throw. Roles other than city or town watcher send no request.
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {
            if (type == IN) {
                getInCityData();
            } else if (type == OUT) {
                getOutCityData();
            }
        } else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode()) {
            if (type == IN) {
                getInTownData();
            } else if (type == OUT) {
                getOutTownData();
            }
        }
    }

    private void getInCityData() {
        GovMarkModel.getInstance().getMarkListDetailsInCityGov(pageNum, 32, batchId, mark, result -> handleResult(result), error -> handleError(error));
    }

    private void getOutCityData() {
        GovMarkModel.getInstance().getMarkListDetailsOutCityGov(pageNum, 32, batchId, mark, result -> handleResult(result), error -> handleError(error));
    }

    private void getInTownData() {
        GovMarkModel.getInstance().getMarkListDetailsInTownGov(pageNum, 32, batchId, mark, result -> handleResult(result), error -> handleError(error));
    }

    private void getOutTownData() {
        GovMarkModel.getInstance().getMarkListDetailsOutTownGov(pageNum, 32, batchId, mark, result -> handleResult(result), error -> handleError(error));
    }


    /**
     * Closes the active indicator first, then reads the "list" node; a missing node, a JSON null
     * or a parse exception leaves an empty array, so the page yields no rows.
     */
    private void handleResult(String result) {
        refreshFinishActive();
        JsonArray jsonArray = new JsonArray();
        try {
            JsonElement je = GsonUtil.parseJsonGetNode(result, "list");
            if (je != null && !(je instanceof JsonNull)) {
                jsonArray = je.getAsJsonArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final List<GovMarkDetailBean> earMarkBeans = GsonUtil.parseJsonArrayList(jsonArray, GovMarkDetailBean.class);

        // Page 1 replaces the adapter contents so a refresh drops old rows; later pages are
        // appended to them.
        if (pageNum == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecordDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mAdapter.setNewData(earMarkBeans);
                        }
                    });
                }
            }, 0l);
        } else {
            mAdapter.addData(earMarkBeans);
        }

        // pageNum advances only after the data is applied. For example, the first response moves
        // it from 1 to 2, so the next load-more asks for page 2.
        isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
        pageNum++;
    }

    private void handleError(String error) {
        refreshFinishActive();
        showToast(error);
    }

    /**
     * Closes whichever indicator is running, checking refresh before load-more; if neither is
     * running, nothing happens.
     */
    private void refreshFinishActive() {
        if (refreshControl.isRefreshing()) {
            refreshControl.finishRefresh(0);
        } else if (refreshControl.isLoading()) {
            refreshControl.finishLoadmore(0);
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    /**
     * Binds each GovMarkDetailBean to an item_mark_details row, showing the ear-mark number and a
     * status label.
     */
    class MarkAdapter extends BaseQuickAdapter<GovMarkDetailBean, BaseViewHolder> {

        MarkAdapter() {
            super(R.layout.item_mark_details);
        }

        @Override
        protected void convert(BaseViewHolder helper, GovMarkDetailBean item) {
            helper.setText(R.id.mark, item.getEarmarkNumber());
            // The colour is set in both branches because rows are recycled; otherwise a reused row
            // would keep the previous row's colour. Status 1 gets the primary colour, and any
            // other value gets black.
            if (item.getStatus() == 1) {
                helper.setText(R.id.status, "已下发");
                ((TextView) helper.getView(R.id.status)).setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                helper.setText(R.id.status, "未下发");
                ((TextView) helper.getView(R.id.status)).setTextColor(Color.BLACK);
            }
        }
    }


}
