/*
 * Paged list of one drug account kind, with the kind and title given by the subclass. autoRefresh
 * leads to onRefresh, which loads page 1 of the logged-in enterprise's records. Load more asks for
 * the next page until the server reports the last one. Purchase and sale lists get a "+" that
 * opens AddDrugAccountActivity; a RESULT_OK from it reloads from page 1.
 */
package com.mz.djt.ui.account;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DrugAccountBean;
import com.mz.djt.model.DrugAccountModel;
import com.mz.djt.model.DrugAccountModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 兽药台账的一类（采购、销售、库存、逾期）：登录经营户所属企业的记录，刷新、加载更多；采购与
 * 销售可用 "+" 记一笔。
 */
public abstract class DrugAccountListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    private static final int ADD = 100;
    private final DrugAccountModel mModel = new DrugAccountModelImp();
    private SmartRefreshLayout mRefresh;
    private AccountAdapter mAdapter;
    /**
     * The next page to request: reset to 1 on refresh and increased only after a page is parsed,
     * so a failed request retries the same page.
     */
    private int pageNum = 1;
    /**
     * The server's "lastPage" flag from the latest page; while true, load more makes no request.
     */
    private boolean lastPage;

    /** DrugAccountModel.PURCHASE, SALE, STORE or OVERDUE */
    protected abstract String kind();

    protected abstract String title();

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView() {
        setChildTitle(title());
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // Only purchase and sale lists can add records; stock and overdue lists get no right
        // button.
        if (DrugAccountModel.PURCHASE.equals(kind()) || DrugAccountModel.SALE.equals(kind())) {
            setRightButtonBackground(R.drawable.add);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(v -> startActivityForResult(new Intent(this, AddDrugAccountActivity.class)
                    .putExtra(AddDrugAccountActivity.KIND, kind()), ADD));
        }
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh_control);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        mAdapter = new AccountAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        list.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadmoreListener(this);
        // Triggers onRefresh, so the first page loads as soon as the screen opens.
        mRefresh.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (lastPage) {
            // Stops the load-more spinner without sending a request.
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        mModel.getAccountPaging(kind(), pageNum, ImApplication.getEnterpryInfo().getEnterpriseId(), result -> {
            // The spinners are stopped before parsing, so they stop even when the "list" node is
            // missing.
            finishLoading();
            JsonElement rows = GsonUtil.parseJsonGetNode(result, "list");
            // A missing or non-array "list" leaves the shown data and pageNum unchanged.
            if (rows == null || !rows.isJsonArray()) {
                return;
            }
            List<DrugAccountBean> beans = GsonUtil.parseList(rows.toString(), DrugAccountBean.class);
            lastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
            // Example: a refresh loads page 1, replaces the data and sets pageNum to 2; the next
            // load more fetches page 2, appends it and sets pageNum to 3.
            if (pageNum == 1) {
                mAdapter.setNewData(beans);
            } else {
                mAdapter.addData(beans);
            }
            pageNum++;
        }, error -> {
            finishLoading();
            showToast("请求失败: " + error);
        });
    }

    private void finishLoading() {
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh(0);
        }
        if (mRefresh.isLoading()) {
            mRefresh.finishLoadmore(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD && resultCode == RESULT_OK) {
            mRefresh.autoRefresh();
        }
    }

    /**
     * Binds one record; the text in the batch and date slots depends on the list's kind.
     */
    class AccountAdapter extends BaseQuickAdapter<DrugAccountBean, BaseViewHolder> {

        AccountAdapter() {
            super(R.layout.item_drug_account);
        }

        @Override
        protected void convert(BaseViewHolder helper, DrugAccountBean item) {
            helper.setText(R.id.drug_name, MyTextUtil.checkText(item.getDrugName()));
            helper.setText(R.id.quantity, item.getQuantity() + MyTextUtil.checkText(item.getUnit()));
            String batch = "批号 " + MyTextUtil.checkText(item.getBatchNo());
            if (DrugAccountModel.PURCHASE.equals(kind())) {
                helper.setText(R.id.batch, batch + "  供货方 " + MyTextUtil.checkText(item.getCounterpart()));
                helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getDate()));
            } else if (DrugAccountModel.SALE.equals(kind())) {
                helper.setText(R.id.batch, batch + "  购买方 " + MyTextUtil.checkText(item.getCounterpart()));
                helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getDate()));
            } else {
                helper.setText(R.id.batch, batch + "  有效期至 " + DateUtil.getYYYY_MM_DD(item.getExpiryDate()));
                helper.setText(R.id.date, MyTextUtil.checkText(item.getStatus()));
            }
        }
    }
}
