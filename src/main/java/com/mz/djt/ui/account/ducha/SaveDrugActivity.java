/*
 * Shows the saved safety-supervision records of one enterprise as a paged, pull-to-refresh list
 * and opens a detail screen for a tapped record. The enterprise id comes from an
 * EnterpryBensinesBean intent extra when one is present, otherwise from the logged-in enterprise.
 * Pull-to-refresh resets pageNum to 1 and load-more asks for the next page; both go through
 * getData. On success getData replaces or appends the adapter data, stores the server's lastPage
 * flag and advances pageNum. On failure it closes the active indicator and shows a toast.
 */
package com.mz.djt.ui.account.ducha;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DruSecuritySuperviseBean;
import com.mz.djt.bean.EnterpryBensinesBean;
import com.mz.djt.model.RegulatoryModel;
import com.mz.djt.model.RegulatoryModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.aqjg.SuperviseDetailActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 安全监管
 */
public class SaveDrugActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.refresh_control)
    SmartRefreshLayout refreshControl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SaveDrugAdapter adapter;
    private RegulatoryModel regulatoryModel;
    private Unbinder unbinder;
    /**
     * The page to request next; it starts at 1, refresh resets it, and each parsed reply advances
     * it.
     */
    private int pageNum = 1;
    /**
     * The enterprise whose records are listed; it stays null until initView resolves it.
     */
    private Long id=null;
    /**
     * Set from the reply's lastPage node; while it is true, load-more only closes its indicator.
     */
    private boolean isLastPage = false;
    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        regulatoryModel = new RegulatoryModelImpl();
        setChildTitle("安全监管");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SaveDrugAdapter();
        // A row opens its saved record read-only.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, SuperviseDetailActivity.class)
                .putExtra("dssb", (DruSecuritySuperviseBean) a.getItem(position))));
        LayoutInflater inflater = LayoutInflater.from(SaveDrugActivity.this);
        // The empty view is shown while the adapter has no records, and the header row sits above
        // the records.
        adapter.setEmptyView(inflater.inflate(R.layout.view_empty,null));

        adapter.setHeaderView(inflater.inflate(R.layout.head_test_save_record,null));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(SaveDrugActivity.this,
                R.drawable.news_driver, LinearLayoutManager.VERTICAL));
        refreshControl.setOnRefreshListener(this);
        refreshControl.setOnLoadmoreListener(this);
        // Starts a refresh at once, which reaches getData through onRefresh.
        refreshControl.autoRefresh(0);
        // An enterprise supplied by the caller takes precedence over the logged-in one.
        if(getIntent().hasExtra("enterpryBensinesBean")){
            id= ((EnterpryBensinesBean) getIntent().getSerializableExtra("enterpryBensinesBean")).getEnterpriseId();
        }else {
            id= ImApplication.getEnterpryInfo().getEnterpriseId();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum=1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!isLastPage)
            getData();
        else {
            // With no pages left, no request is made and the load-more indicator closes after 300
            // ms.
            refreshControl.finishLoadmore(300);
        }
    }

    private void getData(){
        regulatoryModel.querySaveOperList(pageNum,id, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("DrugList","result = "+result);
                // A reply without a list node changes nothing: no data is shown, pageNum doesn't
                // advance and lastPage isn't read.
                if(GsonUtil.parseJsonGetNode(result,"list")!=null) {
                    final List<DruSecuritySuperviseBean> beans = GsonUtil.parseList(GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray().toString(),
                            DruSecuritySuperviseBean.class);
                    // pageNum still holds the requested page here, so 1 means this reply answers a
                    // refresh, and the list is replaced rather than appended.
                    if(pageNum==1) {
                        if (refreshControl.isRefreshing()) {
                            refreshControl.finishRefresh(0);
                        }
                        // The replacement is posted to the current thread's looper with no delay,
                        // so it runs after finishRefresh(0) has been requested; runOnUiThread then
                        // ensures the adapter changes on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setNewData(beans);
                                    }
                                });
                            }
                        },0);
                    }else {
                        adapter.addData(beans);

                        if (refreshControl.isLoading()) {
                            refreshControl.finishLoadmore(0);
                        }
                    }

                    isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
                    // Example: a refresh requests page 1 and sets pageNum to 2; the next load-more
                    // requests page 2 and leaves pageNum at 3.
                    pageNum++;
                }
            }
        }, new FailureListener() {
            @Override
            public void onError(String errorMsg) {
                // The refresh indicator is checked first and only one of the two is closed;
                // pageNum is left unchanged, so the next attempt asks for the same page.
                if (refreshControl.isRefreshing()) {
                    refreshControl.finishRefresh();
                } else if (refreshControl.isLoading()) {
                    refreshControl.finishLoadmore(0);
                }
                showToast("请求失败: " + errorMsg);
            }
        });
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        if (unbinder != null) unbinder.unbind();
    }
}
