/*
 * Lists inspection and supervision records in pages, with pull-to-refresh and load-more, and opens
 * a detail screen for a tapped record or for a new one. initView wires the adapter and listeners
 * and then calls getData directly for the first page. onRefresh resets pageNum to 1, and
 * onLoadmore fetches only while isLastPage is false. Each successful response either replaces the
 * rows (page 1) or appends them, then records lastPage and advances pageNum. When the add screen
 * started with request code 666 returns RESULT_OK, autoRefresh reloads from page 1.
 */
package com.mz.djt.ui.task.jcjd;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonNull;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.R;
import com.mz.djt.bean.DruInspectionAndSupervisionBean;
import com.mz.djt.model.RegulatoryModel;
import com.mz.djt.model.RegulatoryModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.jcjd.adapter.InspactionAdapter;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 检查监督的Activity
 */
public class InspectionActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout srlInspection;
    private RecyclerView rvInspection;
    private InspactionAdapter inspectionAdapter;
    /**
     * Starts at 1 so the first getData call from initView loads page 1; grows by one after each
     * response that has a list.
     */
    private int pageNum = 1;
    /**
     * Stays null here and is passed unchanged to queryInseptList on every request.
     */
    private Long id = null;
    private RegulatoryModel regulatoryModel;
    /**
     * Taken from the "lastPage" node of the latest response with a list; once true, load-more ends
     * without a request.
     */
    private boolean isLastPage = false;
    @Override
    public int getChildLayoutId() {
        return R.layout.activity_inspection;
    }

    @Override
    public void initView() {
        setChildTitle("检查监督列表");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton((v)-> this.finishActivity());
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.add);
        // Request code 666 is matched in onActivityResult so that the list reloads after a record
        // is added.
        setRightButton((v)-> this.startActivityForResult(new Intent(this,InspectionDetailActivity.class),666));
        //实例化model
        regulatoryModel = new RegulatoryModelImpl();
        //获取控件
        srlInspection = (SmartRefreshLayout) findViewById(R.id.srl_inspection);
        rvInspection = (RecyclerView) findViewById(R.id.rv_inspection);
        //初始化适配器
        inspectionAdapter  = new InspactionAdapter(this, R.layout.item_drug_buy_list);
        // 设置布局管理器
        rvInspection.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        rvInspection.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        inspectionAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.head_inspect_list,null));
        //刷新及加载监听
        srlInspection.setOnRefreshListener(this);
        srlInspection.setOnLoadmoreListener(this);
        //设置header不跟随
        srlInspection.setEnableHeaderTranslationContent(false);
        //设置item的动画效果
        inspectionAdapter.openLoadAnimation(1);
        // Opens the detail screen for the tapped bean with startActivity, so coming back from it
        // does not reload the list.
        inspectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DruInspectionAndSupervisionBean druInspectionAndSupervisionBean =(DruInspectionAndSupervisionBean) adapter.getItem(position);
                Intent i = new Intent(InspectionActivity.this,InspectionDetailActivity.class);
                i.putExtra("druInspectionAndSupervisionBean",druInspectionAndSupervisionBean);
                startActivity(i);
            }
        });
        //设置recycleview的性能
        rvInspection.setHasFixedSize(true);
        //设置适配器
        rvInspection.setAdapter(inspectionAdapter);
        //获取数据
        getData(id);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // A new page is requested only while the last response said more pages remain; otherwise
        // the spinner is closed after 300 ms.
        if (!isLastPage){
            getData(id);
        }else {
            //已经到了最后一页
            srlInspection.finishLoadmore(300);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With pageNum back at 1 the next response replaces the rows instead of appending to them.
        pageNum = 1;
        getData(id);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns early, so cancelling the add screen leaves the
        // list unchanged.
        switch (resultCode){
            case RESULT_OK:
                break;
            default:return;
        }
        if(requestCode == 666){
            // autoRefresh triggers onRefresh, which reloads from page 1.
            srlInspection.autoRefresh();
        }
    }

    private void getData(Long id) {
        regulatoryModel.queryInseptList(pageNum, id, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("debuguser5", "result = " + result);
                // The list is used only when the node exists and is not JSON null; otherwise only
                // the indicators are stopped.
                if (GsonUtil.parseJsonGetNode(result,"list") != null && !(GsonUtil.parseJsonGetNode(result,"list") instanceof JsonNull)) {
                    List<DruInspectionAndSupervisionBean> hbs = GsonUtil.parseList(GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray().toString(), DruInspectionAndSupervisionBean.class);
                    // pageNum is read when the response arrives; example: the first page with
                    // lastPage false replaces the rows and leaves pageNum at 2 for the next
                    // load-more.
                    if (pageNum == 1) {
                        if (srlInspection.isRefreshing()) {
                            srlInspection.finishRefresh(0);
                        }
                        // The rows are replaced in a message posted after finishRefresh, and
                        // runOnUiThread keeps the adapter change on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InspectionActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inspectionAdapter.setNewData(hbs);
                                    }
                                });
                            }
                        }, 0);
                    } else {
                        inspectionAdapter.addData(hbs);
                        if (srlInspection.isLoading()) {
                            srlInspection.finishLoadmore(0);
                        }
                    }
                    // Assumes "lastPage" is present whenever "list" is; this flag is what
                    // onLoadmore checks.
                    isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
                    pageNum++;
                } else {
                    // No usable list: stop whichever indicator is running and keep the rows,
                    // pageNum and isLastPage as they were.
                    if (srlInspection.isRefreshing()) {
                        srlInspection.finishRefresh(0);
                    } else if (srlInspection.isLoading()) {
                        srlInspection.finishLoadmore(0);
                    }
                }

            }

        }, new FailureListener() {
            @Override
            public void onError(String error) {
                // On failure the active indicator is stopped and the error is shown; pageNum is
                // unchanged, so the next attempt asks for the same page.
                if (srlInspection.isRefreshing()) {
                    srlInspection.finishRefresh();
                } else if (srlInspection.isLoading()) {
                    srlInspection.finishLoadmore(0);
                }
                showToast("请求失败: " + error);
            }
        });
    }
}
