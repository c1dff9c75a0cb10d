/*
 * Shows the stock change history of one vaccine item as a paged list with pull-to-refresh and
 * load-more. The item id, title and remaining stock come from a RetailVaccineStoreBean passed
 * under "passItem". onRefresh and onLoadmore both go through getData and share pageNum and
 * isLastPage. A response for page 1 replaces the adapter's data, later pages are appended, and
 * each response that has a list advances pageNum. The search button opens LeftInStoreActivity with
 * this screen's extras.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineChangeItemBean;
import com.mz.djt.bean.RetailVaccineStoreBean;
import com.mz.djt.constants.RetailVaccineConstants;
import com.mz.djt.model.RetailVaccineModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.material.vaccine.store.LeftInStoreActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class VaccineStoreDetailsActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener{

    @BindView(R.id.refresh_control)
    SmartRefreshLayout mRefreshControl;
    @BindView(R.id.record_list)
    RecyclerView mRecordListView;
    @BindView(R.id.store)
    TextView storeText;
    @BindView(R.id.search_button)
    Button mSearchButton;

    /**
     * Taken from the "lastPage" node of the last response that had a list. While it is true,
     * load-more finishes at once without a request.
     */
    private boolean isLastPage;
    /**
     * Next page to request, counting from 1. onRefresh resets it to 1, and getData increments it
     * after each response that has a list.
     */
    private int pageNum = 1;
    private Unbinder unbinder;
    /**
     * Stays 0 when no item was passed, and is still sent in the request in that case.
     */
    private long itemId;
    private VaccineStoreDetailsAdapter mAdapter;

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without this extra, the title and stock text are left unset.
        if (intent.hasExtra("passItem")) {
            RetailVaccineStoreBean bean = intent.getParcelableExtra("passItem");
            itemId = bean.getItemId();
            setChildTitle(bean.getItemName());

            storeText.setText("剩余数量：" + bean.getStockQuantity() + RetailVaccineConstants.getVaccineUnitValue(bean.getUnit()));
        }
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        mAdapter = new VaccineStoreDetailsAdapter();
        mRecordListView.setLayoutManager(new LinearLayoutManager(this));
        mRecordListView.setAdapter(mAdapter);
        mRecordListView.setHasFixedSize(true);
        mRecordListView.addItemDecoration(new RecyclerViewItemDecoration(
                this, R.drawable.news_driver, RecyclerView.VERTICAL));

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        // Triggers onRefresh at once, which loads page 1 as the first data.
        mRefreshControl.autoRefresh(0);

        mSearchButton.setOnClickListener(v->{
            // Forwards all of this Intent's extras, including passItem, to the next screen.
            startActivity(new Intent(this, LeftInStoreActivity.class).putExtras(getIntent()));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting the page makes getData replace the list rather than append to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (isLastPage) {
            mRefreshControl.finishLoadmore(0);
            return;
        }
        getData();
    }

    private void getData() {
        // Requests 32 records per page for itemId. Both callbacks close whichever refresh or
        // load-more indicator is active.
        RetailVaccineModel.getInstance().getVaccineStoreChangePaging(pageNum, 32, itemId, jsonString -> {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            JsonElement jsonElement = GsonUtil.parseJsonGetNode(jsonString, "list");
            // A missing or null list ends the callback before isLastPage and pageNum change, so
            // the next load-more asks for the same page again.
            if (jsonElement == null || jsonElement instanceof JsonNull) {
                return;
            }
            List<RetailVaccineChangeItemBean> beanArrayList = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), RetailVaccineChangeItemBean.class);
            // Example: a refresh fetches page 1, its list replaces the data, and pageNum becomes
            // 2. The next load-more then fetches page 2 and appends it.
            if (pageNum == 1) {
                // Page 1 data is posted to a new Handler with zero delay and then applied on the
                // UI thread, so it lands on a later message-loop turn rather than inside this
                // callback.
                new Handler().postDelayed(() -> runOnUiThread(() -> mAdapter.setNewData(beanArrayList)), 0);
            } else {
                mAdapter.addData(beanArrayList);
            }

            isLastPage = GsonUtil.parseJsonGetNode(jsonString, "lastPage").getAsBoolean();
            pageNum++;
        }, msg -> {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            // An error leaves pageNum unchanged, so a retry requests the same page.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_vaccine_store_details;
    }
}
