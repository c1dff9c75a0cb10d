/*
 * Shows the origin quarantine daily report in three parts: a paged detail list, a list of
 * per-category totals, and three grand-total numbers. All three use the same filter, made of a
 * start time, an end time and a list of station ids. The filter defaults to today's midnight up to
 * now with no stations. The right button opens ScreenActivity for a result, and onActivityResult
 * replaces the filter, reloads the totals and starts a pull refresh. Detail paging state (pageNum,
 * isLastPage) is shared by getDetail, onRefresh and onLoadmore, so only the refresh path resets it
 * to the first page.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.ProduceAllBean;
import com.mz.djt.bean.ProduceAreaBean;
import com.mz.djt.bean.ProduceTotalBean;
import com.mz.djt.model.ProduceAreaFormModel;
import com.mz.djt.model.ProduceAreaFormModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.analysis.ScreenActivity;
import com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter.ProduceFormListDetailAdapter;
import com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter.ProduceFormListTotalAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 产地检疫日报表
 */

@Deprecated
public class ProduceAreaFormActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    /**
     * Station filter sent with all three requests. It is empty until ScreenActivity returns a
     * selection.
     */
    private List<Integer> stationIds;

    private RecyclerView rlv_produce_detail, rlv_produce_total;
    private SmartRefreshLayout srl_produce_detail, srl_produce_total;
    /**
     * Next detail page to request, counted from 1. It is reset to 1 by onRefresh and
     * onActivityResult, and incremented only after a response that carries data.
     */
    private int pageNum = 1;
    /**
     * Epoch milliseconds, built from System.currentTimeMillis and DateUtil timestamps.
     */
    private long startTime, endTime;
    /**
     * Read from the response's "lastPage" node; onLoadmore stops requesting pages once it is true.
     */
    private boolean isLastPage;
    private ProduceAreaFormModel model;
    private TextView tv_supervise_name;
    ProduceFormListDetailAdapter adapterDetail;
    ProduceFormListTotalAdapter adapterTotal;
    TextView tv_produce_all_num, tv_produce_all_qualify, tv_produce_all_notQualify;
    /**
     * Matches the ScreenActivity result in onActivityResult.
     */
    public static final int REQUESTCODE = 11;

    @Override
    public void initView() {
        setChildTitle("产地检疫日报表");
        setRightButtonBackground(R.drawable.filter);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
                // ScreenActivity receives the report title and type 1.
                Bundle b = new Bundle();
                b.putString("title", "产地检疫日报表");
                b.putInt("type", 1);
                startActivityForResult(ScreenActivity.class, b, REQUESTCODE);
            }
        });
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });
        stationIds = new ArrayList<>();

        // Today's date is formatted as text, " 00:00" is appended, and the result is parsed back
        // into a timestamp. This gives midnight today as the default start, while the end is the
        // current moment.
        startTime = DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00");
        endTime = System.currentTimeMillis();
        tv_supervise_name = (TextView) findViewById(R.id.tv_supervise_name);
        rlv_produce_total = (RecyclerView) findViewById(R.id.rlv_produce_total);
        rlv_produce_total.setLayoutManager(new LinearLayoutManager(this));
        rlv_produce_total.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 0));
        rlv_produce_total.setHasFixedSize(true);

        srl_produce_detail = (SmartRefreshLayout) findViewById(R.id.srl_produce_detail);
        srl_produce_detail.setOnRefreshListener(this);
        srl_produce_detail.setOnLoadmoreListener(this);
        rlv_produce_detail = (RecyclerView) findViewById(R.id.rlv_produce_detail);
        adapterDetail = new ProduceFormListDetailAdapter(this, R.layout.layout_form_content_item5);
        rlv_produce_detail.setLayoutManager(new LinearLayoutManager(this));
        rlv_produce_detail.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 0));
        rlv_produce_detail.setHasFixedSize(true);
        rlv_produce_detail.setAdapter(adapterDetail);

        adapterTotal = new ProduceFormListTotalAdapter(this, R.layout.layout_form_total_item5);
        rlv_produce_total.setAdapter(adapterTotal);

        tv_produce_all_num = (TextView) findViewById(R.id.tv_produce_all_num);
        tv_produce_all_qualify = (TextView) findViewById(R.id.tv_produce_all_qualify);
        tv_produce_all_notQualify = (TextView) findViewById(R.id.tv_produce_all_notQualify);

        // The model must exist before the three loads below, since each one dereferences it.
        model = new ProduceAreaFormModellmp();
        /*明细*/
        getDetail();
        /*检查情况合计*/
        getTotal();
        /*总计接口*/
        getAll();

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_produce_area_form;
    }

    public void getDetail() {
        ProduceAreaFormActivity activity = this;
        model.getProduceAreaDetail(pageNum, startTime, endTime, stationIds, s -> {
            // Bodies equal to "[]" or "{}" carry no rows, so pageNum does not advance and the same
            // page is requested next time.
            if (s != null && !s.equals("[]") && !s.equals("{}")) {
                // The rows sit under the "list" node of the response object, next to "lastPage".
                List<ProduceAreaBean> list = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray(), ProduceAreaBean.class);
                // Page 1 replaces the list and later pages append to it. An empty first page clears
                // the rows already shown.
                if (pageNum == 1) {
                    // The refresh indicator is closed at once, while the new rows are applied in a
                    // posted main-thread task.
                    if (srl_produce_detail.isRefreshing()) {
                        srl_produce_detail.finishRefresh(0);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (list != null) {
                                        adapterDetail.setNewData(list);
                                    }
                                }
                            });

                        }
                    }, 0);
                } else {
                    // Later pages are appended directly in the callback, then the load-more
                    // indicator is closed.
                    adapterDetail.addData(list);
                    if (srl_produce_detail.isLoading()) {
                        srl_produce_detail.finishLoadmore(0);
                    }
                }
                // Example: page 1 with lastPage false leaves pageNum at 2, so the next load-more
                // requests page 2. If lastPage is true, the next load-more only closes its
                // indicator.
                isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
                pageNum++;
            } else {
                // An empty first page clears the list. An empty later page keeps the rows already
                // shown.
                if (pageNum == 1) {
                    adapterDetail.setNewData(new ArrayList<>());
                }
                if (srl_produce_detail.isRefreshing()) {
                    srl_produce_detail.finishRefresh(0);
                } else if (srl_produce_detail.isLoading()) {
                    srl_produce_detail.finishLoadmore(0);
                }
            }
        }, s -> {
            // On failure pageNum stays the same, so the next refresh or load-more asks for the
            // same page again.
            if (srl_produce_detail.isRefreshing()) {
                srl_produce_detail.finishRefresh();
            } else if (srl_produce_detail.isLoading()) {
                srl_produce_detail.finishLoadmore(0);
            }
            showToast("请求失败: " + s);
        });
    }

    /**
     * The totals are not paged. Each response replaces the whole list, and an empty body clears
     * it.
     */
    public void getTotal() {
        ProduceAreaFormActivity activity = this;
        model.getProduceTotal(startTime, endTime, stationIds, s -> {
            if (s != null && !s.equals("[]") && !s.equals("{}")) {
                // The whole body is parsed as a JSON array, unlike the detail response, which
                // wraps its rows in an object.
                List<ProduceTotalBean> list = GsonUtil.parseList(s, ProduceTotalBean.class);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list != null) {
                                    adapterTotal.setNewData(list);
                                }
                            }
                        });

                    }
                }, 0);

            } else {
                adapterTotal.setNewData(new ArrayList<>());
            }
        }, s ->
                showToast("请求失败: " + s));
    }
    /**
     * A body of "null" is also skipped here. With no else branch, an empty response leaves the
     * previous grand totals on screen.
     */
    public void getAll() {
        ProduceAreaFormActivity activity = this;
        model.getProduceAllForm(startTime, endTime, stationIds, s -> {
            if (s != null && !s.equals("[]") && !s.equals("{}") && !s.equals("null")) {
                ProduceAllBean bean = GsonUtil.json2Obj(s, ProduceAllBean.class);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bean != null) {
                                    tv_produce_all_num.setText(String.valueOf(bean.getQuantity()));
                                    tv_produce_all_qualify.setText(String.valueOf(bean.getQualified_quantity()));
                                    tv_produce_all_notQualify.setText(String.valueOf(bean.getUnqualified_quantity()));
                                }

                            }
                        });

                    }
                }, 0);

            }
        }, s ->
                showToast("请求失败: " + s));
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Once the last page has loaded, the indicator is closed without a request.
        if (!isLastPage) {
            getDetail();
        } else refreshlayout.finishLoadmore(0);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The page goes back to 1 before loading, so getDetail takes its replace branch instead of
        // appending.
        pageNum = 1;
        getDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The selection replaces the station list, the start and the end. Missing
                    // times fall back to the same defaults as initView.
                    stationIds = data.getIntegerArrayListExtra("declareStationIds");
                    startTime = data.getLongExtra("fromDate", DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00"));
                    endTime = data.getLongExtra("toDate", System.currentTimeMillis());
                    pageNum = 1;
                    getTotal();
                    getAll();
                    // The details are not fetched here directly. autoRefresh triggers onRefresh,
                    // which resets the page and calls getDetail, while the totals and grand totals
                    // are reloaded at once with the new filter.
                    srl_produce_detail.autoRefresh(0);
                }
            }
        }
    }
}
