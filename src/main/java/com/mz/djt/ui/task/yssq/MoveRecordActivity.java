/*
 * Shows a paged, pull-to-refresh list of move records with a stock summary for farm roles, and
 * lets the user either add a record or filter the list, depending on role. initView sets up the
 * toolbar, the refresh layout and the adapter, then starts an auto refresh that reaches onRefresh,
 * which resets paging and calls getListData. Load-more calls getListData again with the advanced
 * page number until the server reports the last page. pageNum, isLastPage, the date range and
 * stationId are shared between the request code and the result handlers. A filter result or a
 * result from the add/edit screen updates that state and triggers a new refresh.
 */
package com.mz.djt.ui.task.yssq;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MoveRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.MoveRecordModel;
import com.mz.djt.model.MoveRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.sjjl.CollectFilterActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    private TextView tv_moverecord_tj;
    private SmartRefreshLayout srl_moverecord;
    private RecyclerView rv_moverecord;
    MoveRecordAdapter moveRecordAdapter;
    /**
     * Next page to request: onRefresh sets it back to 1, and each response that carries a list
     * moves it forward by one.
     */
    private int pageNum = 1;
    /**
     * Taken from the server's lastPage flag; once true, onLoadmore stops sending requests.
     */
    private boolean isLastPage = false;
    private int role;
    /**
     * Stays -1 until a filter result or a logged-in station bean gives it a value in getListData.
     */
    private long stationId = -1;
    /**
     * Empty until a filter result arrives; the strings are passed to the list request as they are.
     */
    private String fromDate = "";
    private String toDate = "";
    private MoveRecordModel moveRecordModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code used by the filter button set up in initView.
        if (resultCode == RESULT_OK && requestCode == 666) {
            Map<String, Object> backMap = (HashMap<String, Object>) data.getSerializableExtra("backMap");
            if (backMap != null) {
                Date fromDate = (Date) backMap.get("fromDate");
                Date toDate = (Date) backMap.get("toDate");
                // The station id arrives boxed and is unboxed to int, then widened to the long
                // field.
                stationId = (int) backMap.get("collectStationId");
                this.fromDate = DateUtil.getYYYY_MM_DD(fromDate.getTime());
                this.toDate = DateUtil.getYYYY_MM_DD(toDate.getTime());
            }
            // autoRefresh leads to onRefresh, so the list restarts at page 1 with the new filter.
            srl_moverecord.autoRefresh(0);
        } else if (requestCode == 1 && resultCode == 1) {
            // The refresh layout is bound in initView, so nothing runs before the view is set up.
            if (srl_moverecord != null) {
                getStatisticsData();
                srl_moverecord.autoRefresh(0);
            }
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.view_moverecord;
    }

    @Override
    public void initView() {
        setChildTitle("移送记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        // The stored role code is parsed once and reused for the toolbar choice and the statistics
        // banner.
        role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        setLeftButton(v -> finishActivity());
        // Collection point and farm roles get an add button that opens MoveRecordMainActivity;
        // every other role gets the filter button.
        if (role == RoleEnum.COLLECTION_POINT.getRoleCode() || role == RoleEnum.FARM_MANAGER.getRoleCode() || role == RoleEnum.FARM_STAFF.getRoleCode()) {
            setRightButtonBackground(R.drawable.add);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(v -> startActivityForResult(new Intent(this, MoveRecordMainActivity.class), 1));
        } else {
            setRightButtonBackground(R.drawable.filter);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(v -> {
                Intent intent = new Intent(this, CollectFilterActivity.class);
                intent.putExtra("fromCollect", false);//不是采集点的筛选进入
                startActivityForResult(intent, 666);
            });
        }
        moveRecordModel = new MoveRecordModelImp();
        tv_moverecord_tj = findViewById(R.id.tv_moverecord_tj);
        srl_moverecord = findViewById(R.id.srl_moverecord);
        rv_moverecord = findViewById(R.id.rv_moverecord);

        srl_moverecord.setOnRefreshListener(this);
        srl_moverecord.setOnLoadmoreListener(this);
        // The list stays in place while the refresh header is pulled down.
        srl_moverecord.setEnableHeaderTranslationContent(false);
        rv_moverecord.setLayoutManager(new LinearLayoutManager(this));
        rv_moverecord.setHasFixedSize(true);
        moveRecordAdapter = new MoveRecordAdapter(this, R.layout.view_moverecord_item);
        //设置加载动画
        moveRecordAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_moverecord.setAdapter(moveRecordAdapter);
        // Inflated without a parent; the adapter shows it whenever its data list is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        moveRecordAdapter.setEmptyView(view);
        // The stock banner is only for farm roles, and getStatisticsData also needs the farm bean
        // to be present.
        if (role == RoleEnum.FARM_MANAGER.getRoleCode() || role == RoleEnum.FARM_STAFF.getRoleCode()) {
            getStatisticsData();
        } else {
            tv_moverecord_tj.setVisibility(View.GONE);
        }
        // The first page loads through the same autoRefresh path as a manual pull.
        RefreshData();
    }

    /**
     * Public way to trigger a refresh; it does nothing until the views are bound.
     */
    public void RefreshData() {
        if (srl_moverecord != null) {
            srl_moverecord.autoRefresh(0);
        }
    }

    private void getListData() {
        // A logged-in collection station takes priority over a farm. When neither bean exists,
        // stationId keeps the filter value or -1.
        if (ImApplication.collectManagerBean != null) {
            stationId = ImApplication.collectManagerBean.getCollectId();
        } else if (ImApplication.breedManagerBean != null) {
            stationId = ImApplication.breedManagerBean.getFarmsId();
        }
        moveRecordModel.getMoveListForFarm(fromDate, toDate, stationId, "[1,2]", pageNum, response -> {
            // Only a response that contains a list node updates the data or the paging state.
            if (GsonUtil.parseJsonGetNode(response, "list") != null) {
                List<MoveRecordBean> moveRecordBeanList = GsonUtil.parseList(GsonUtil.parseJsonGetNode(response, "list").getAsJsonArray().toString(), MoveRecordBean.class);

                // Page 1 replaces the adapter data; later pages are appended.
                if (pageNum == 1) {
                    if (srl_moverecord.isRefreshing()) {
                        srl_moverecord.finishRefresh(0);
                    }
                    // The replacement is posted to a later pass of the message loop, after the
                    // refresh indicator is told to finish.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    moveRecordAdapter.setNewData(moveRecordBeanList);
                                }
                            });
                        }
                    }, 0);
                } else {
                    moveRecordAdapter.addData(moveRecordBeanList);
                    if (srl_moverecord.isLoading()) {
                        srl_moverecord.finishLoadmore(0);
                    }
                }

                // lastPage is read from the same response as the list it belongs to.
                isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();

                // For example, after page 1 loads, pageNum becomes 2, so the next load-more asks
                // for page 2.
                pageNum += 1;
            }
        }, error -> {
            // The indicator that is running is stopped and pageNum is left unchanged, so a retry
            // asks for the same page again.
            if (srl_moverecord.isRefreshing()) {
                srl_moverecord.finishRefresh();
            } else if (srl_moverecord.isLoading()) {
                srl_moverecord.finishLoadmore(0);
            }
            showToast("请求失败：" + error);
        });
    }

    /**
     * Loads the in and out quantities for the logged-in farm. The wait dialog stays up until one
     * of the two callbacks hides it, and nothing happens when there is no farm bean.
     */
    private void getStatisticsData() {
        if (ImApplication.breedManagerBean != null) {
            showWaitProgress("");
            moveRecordModel.getCorpseStatistics(ImApplication.breedManagerBean.getFarmsId(), response -> {
                int inQuantity = GsonUtil.parseJsonGetNode(response, "inQuantity").getAsInt();
                int outQuantity = GsonUtil.parseJsonGetNode(response, "outQuantity").getAsInt();
                // Both numbers get a unit derived from the farm's animal type; for example, in 12
                // and out 3 gives "库存:12" plus the unit, then "  出库:3" plus the unit.
                tv_moverecord_tj.setText("库存:" + inQuantity + MapConstants.getUnitValue(MapConstants.getAnimalToUnit(ImApplication.breedManagerBean.getAnimalTwoType())) + "  出库:" + outQuantity + MapConstants.getUnitValue(MapConstants.getAnimalToUnit(ImApplication.breedManagerBean.getAnimalTwoType())));
                hideWaitProgress();
            }, error -> {
                showToast("请求失败：" + error);
                hideWaitProgress();
            });
        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Once the last page is reached, the load-more indicator is simply closed without a
        // request.
        if (!isLastPage) {
            getListData();
        } else {
            refreshlayout.finishLoadmore(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 makes getListData replace the data instead of appending to it.
        pageNum = 1;
        getListData();
    }
}
