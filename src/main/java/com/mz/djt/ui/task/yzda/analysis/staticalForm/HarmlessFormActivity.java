/*
 * Shows the slaughter harmless-treatment report for a date range and a list of slaughterhouse ids
 * in three parts: a paged detail list, a totals list and three summary counts. initView wires the
 * views and adapters and sets the default filter to today's midnight until now with no ids. It
 * then calls getDetail, getTotal and getAll, each of which sends one model request built from the
 * shared startTime, endTime and butchIds. Only the detail list is paged, with pageNum and
 * isLastPage driving pull-to-refresh and load-more on its refresh layout. A filter result under
 * REQUESTCODE replaces the shared filter, reloads the totals and counts, and restarts the detail
 * list at page 1.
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
import com.mz.djt.bean.HarmlessFormAllBean;
import com.mz.djt.bean.HarmlessFormDetailBean;
import com.mz.djt.bean.HarmlessFormTotalBean;
import com.mz.djt.model.HarmlessFormModel;
import com.mz.djt.model.HarmlessFormModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.analysis.ScreenActivity;
import com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter.HarmlessFormDetailAdapter;
import com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter.HarmlessFormTotalAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HarmlessFormActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    private RecyclerView rlv_harmless_total; //合计rlv
    private RecyclerView rlv_harmless_detail; //明细rlv
    HarmlessFormTotalAdapter adapterTotal;
    HarmlessFormDetailAdapter adapterDetail;
    private TextView tv_harmless_total_unit;
    TextView tv_harmless_total_in, tv_harmless_total_butcher, tv_harmless_total_synchronize;
    private SmartRefreshLayout srl_harmless_total;
    private SmartRefreshLayout srl_harmless_detail;
    private TextView tv_supervise_name; //监管单位名字
    private HarmlessFormModel model; //无害化报表Model类
    private long startTime;
    private long endTime;
    /**
     * Slaughterhouse ids sent with all three requests; the list is empty until the filter returns
     * a selection.
     */
    private List<Integer> butchIds;
    /**
     * Next detail page to request, starting at 1; it advances only after a non-empty response, so
     * an empty or failed page is requested again on the next load.
     */
    private int pageNum = 1;
    public static final int REQUESTCODE = 13; //筛选页面请求码
    /**
     * Set from the lastPage flag of each non-empty detail response and read by onLoadmore; after a
     * filter change it keeps its old value until the new page 1 arrives.
     */
    private boolean isLastPage = false; //是否为最后一页

    @Override
    public void initView() {
        setChildTitle("屠宰无害化报表");
        setRightButtonBackground(R.drawable.filter);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseActivity.BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "屠宰无害化报表");
                bundle.putInt("type", 3);
                startActivityForResult(ScreenActivity.class, bundle, REQUESTCODE);
            }
        });
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseActivity.BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        startTime = DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00");
        endTime = System.currentTimeMillis();
        butchIds = new ArrayList<>();
        tv_supervise_name = (TextView) findViewById(R.id.tv_supervise_name); //监督单位名称

        // Only the detail layout gets refresh and load-more listeners, so gestures on the totals
        // list start no request.
        srl_harmless_total = (SmartRefreshLayout) findViewById(R.id.srl_harmless_total);

        rlv_harmless_total = (RecyclerView) findViewById(R.id.rlv_harmless_total);
        rlv_harmless_total.setLayoutManager(new LinearLayoutManager(this));
        rlv_harmless_total.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        rlv_harmless_total.setHasFixedSize(true);

        srl_harmless_detail = (SmartRefreshLayout) findViewById(R.id.srl_harmless_detail);
        srl_harmless_detail.setOnRefreshListener(this);
        srl_harmless_detail.setOnLoadmoreListener(this);

        rlv_harmless_detail = (RecyclerView) findViewById(R.id.rlv_harmless_detail);
        rlv_harmless_detail.setLayoutManager(new LinearLayoutManager(this));
        rlv_harmless_detail.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        rlv_harmless_detail.setHasFixedSize(true);

        tv_harmless_total_unit = findViewById(R.id.tv_harmless_total_unit);
        tv_harmless_total_in = findViewById(R.id.tv_harmless_total_in);
        tv_harmless_total_butcher = findViewById(R.id.tv_harmless_total_butcher);
        tv_harmless_total_synchronize = findViewById(R.id.tv_harmless_total_synchronize);

        // Both adapters are attached before the first requests, because every callback writes into
        // them.
        adapterTotal = new HarmlessFormTotalAdapter(this, R.layout.layout_form_total_item5);
        rlv_harmless_total.setAdapter(adapterTotal);

        adapterDetail = new HarmlessFormDetailAdapter(this, R.layout.layout_form_total_item6);
        rlv_harmless_detail.setAdapter(adapterDetail);
        model = new HarmlessFormModellmp();
        // The three requests are independent, and each callback updates only its own views.
        getDetail();
        getTotal();
        getAll();
    }

    //获取详细信息数据
    public void getDetail() {
        // pageNum is read when the request is sent and incremented in the callback; onRefresh and
        // the filter result reset it to 1 before calling here.
        model.getHarmlessFormDetail(pageNum, startTime, endTime, butchIds, (result) -> {
            // An empty response clears the rows of page 1 and leaves pageNum unchanged.
            if (result == null || result.equals("[]") || result.equals("{}")) {
                if (pageNum == 1) adapterDetail.setNewData(new ArrayList<>());
                if (srl_harmless_detail.isRefreshing()) {
                    srl_harmless_detail.finishRefresh(0);
                } else if (srl_harmless_detail.isLoading()) {
                    srl_harmless_detail.finishLoadmore(0);
                }
                return;
            }
            // A non-empty result is an object whose list node holds this page's rows and whose
            // lastPage node is read below.
            List<HarmlessFormDetailBean> list = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray(), HarmlessFormDetailBean.class);
            // Page 1 replaces the rows and a later page appends them; for example, the first load
            // requests page 1 and moves pageNum to 2, a load-more appends page 2 and moves it to
            // 3, and a refresh sets it back to 1.
            if (pageNum == 1) {
                if (srl_harmless_detail.isRefreshing()) {
                    //结束下拉刷新
                    srl_harmless_detail.finishRefresh(0);
                }

                //填充数据
                Handler handler = new Handler();
                // Filling is posted to run after the callback returns. If page 1 comes back empty,
                // the previous rows are cleared.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list != null) {
                                    //填充listview数据
                                    adapterDetail.setNewData(list);
                                }
                            }
                        });
                    }
                }, 0);
            } else {
                // Rows of later pages are appended directly, and the load-more footer is closed
                // afterwards.
                adapterDetail.addData(list);
                if (srl_harmless_detail.isLoading()) {
                    //结束上拉加载
                    srl_harmless_detail.finishLoadmore(0);
                }
            }
            //设置是否是最后一页
            isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
            pageNum++;
        }, (error) -> {
            // On failure pageNum and isLastPage stay unchanged, so the next pull or load-more
            // retries the same page.
            if (srl_harmless_detail.isRefreshing()) {
                srl_harmless_detail.finishRefresh(); //刷新失败
            } else if (srl_harmless_detail.isLoading()) {
                srl_harmless_detail.finishLoadmore(0);
            }
            showToast("请求失败: " + error);
        });
    }

    //获取合计信息数据
    public void getTotal() {
        model.getHarmlessFormTotal(startTime, endTime, butchIds, (result) -> {
            if (result == null || result.equals("[]") || result.equals("{}")) {
                // An empty totals response always clears the totals list, unlike the detail list,
                // which is cleared only on page 1.
                adapterTotal.setNewData(new ArrayList<>());
                return;
            }
            // The totals response is parsed as a plain JSON array rather than an object with a
            // list node.
            List<HarmlessFormTotalBean> list = GsonUtil.parseList(result, HarmlessFormTotalBean.class);
            //填充数据
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list != null) {
                                //填充listview数据
                                adapterTotal.setNewData(list);
                            }
                        }
                    });
                }
            }, 0);
        }, (error) -> {
            showToast("请求失败: " + error);
        });
    }

    public void getAll() {
        model.getHarmlessFormAll(startTime, endTime, butchIds, (result) -> {
            if (result == null || result.equals("[]") || result.equals("{}")) {
                // An empty summary response leaves the three count texts as they were.
                return;
            }
            // The summary is one object, and its three quantities are written as text into the
            // three total count views.
            HarmlessFormAllBean bean = GsonUtil.json2Obj(result, HarmlessFormAllBean.class);
            //填充数据
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bean != null) {
                                tv_harmless_total_in.setText(String.valueOf(bean.getUnqualifiedQuantity())); //无害化入场
                                tv_harmless_total_butcher.setText(String.valueOf(bean.getBeforeSlaughterUnqualifiedQuantity()));
                                tv_harmless_total_synchronize.setText(String.valueOf(bean.getSync_unqualified_quantity()));
                            }
                        }
                    });
                }
            }, 0);
        }, (error) -> {
            showToast("请求失败: " + error);
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshtLayout) {
        // No request is made once the server has reported the last page; the footer is closed.
        if (!isLastPage){
            getDetail();
        } else refreshtLayout.finishLoadmore(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting pageNum before the request makes the response take the page-1 branch and
        // replace the rows.
        pageNum = 1;
        getDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code with RESULT_OK and non-null data changes the filter; a cancelled
        // filter keeps the current report.
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    butchIds = data.getIntegerArrayListExtra("butcherFactoryIds");
                    // Without fromDate the start falls back to today's midnight, the same as the
                    // initial range; without toDate the end is the current time.
                    startTime = data.getLongExtra("fromDate", DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00"));
                    endTime = data.getLongExtra("toDate", System.currentTimeMillis());

                    // pageNum is reset before any request so that the detail reload starts at page
                    // 1.
                    pageNum = 1;
                    getTotal();
                    getAll();
                    // autoRefresh opens the refresh header and calls onRefresh, which requests
                    // page 1 with the new filter; the totals and counts are loaded by the two
                    // calls above.
                    srl_harmless_detail.autoRefresh(0);
                }
            }
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_harmless_form;
    }
}
