/*
 * Shows the stock rows for one store item, passed in as the "passItem" extra, in a single list
 * with a header row and an empty-state view. initView binds the views, takes the item id from that
 * extra, wires the title bar and the record button, sets up the adapter and then loads once;
 * pull-to-refresh reloads. getData picks one of two model requests from the stored role code. Both
 * report back through handleResult or handleError, which close the refresh indicator before
 * replacing the list or showing the error.
 */
package com.mz.djt.ui.material.vaccine.store;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineStoreBean;
import com.mz.djt.bean.VaccineStoreItemBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.RetailVaccineModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.material.vaccine.details.VaccineStoreDetailsActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LeftInStoreActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_control)
    SmartRefreshLayout mRefreshControl;

    private Unbinder mUnbinder;

    private LeftInStoreAdapter adapter;
    private RetailVaccineStoreBean storeBean;
    private int pageNum = 1;
    /**
     * Stays 0 when the intent has no "passItem" extra, and that 0 is then sent to both model
     * requests.
     */
    private long itemId;

    @Override
    public void initView() {
        // Binding has to come first, because mRecyclerView and mRefreshControl are null until
        // ButterKnife fills them and are used below.
        mUnbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.hasExtra("passItem")) {
            storeBean = intent.getParcelableExtra("passItem");
            itemId = storeBean.getItemId();
        }

        setChildTitle("剩余库存");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        setRightButtonVisibility(View.VISIBLE);
        setRightTextViewContent("记录");

        // The record button forwards the same storeBean under the same "passItem" key, so the
        // details screen gets the item this screen was opened with, or null if none was passed.
        setRightButton(v -> {
            Intent intentRole = new Intent(LeftInStoreActivity.this, VaccineStoreDetailsActivity.class);
            intentRole.putExtra("passItem", storeBean);
            LeftInStoreActivity.this.startActivity(intentRole);
        });

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        adapter = new LeftInStoreAdapter();
        adapter.setEmptyView(layoutInflater.inflate(R.layout.view_empty, null));
        // Views inflated with a null parent do not get their root layout_* attributes from the XML
        // applied against a container.
        adapter.setHeaderView(layoutInflater.inflate(R.layout.head_left_in_store, null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        // Only the refresh listener is set; onRefresh resets pageNum and reloads the whole list.
        mRefreshControl.setOnRefreshListener(this);

        // The first load runs after the adapter is attached, because handleResult writes straight
        // into it.
        getData();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        getData();
    }

    private void getData() {
        // The role code is stored as a string under "approleCode"; Integer.valueOf throws
        // NumberFormatException if it is missing or not numeric, and a role matching neither
        // branch makes no request.
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode() || roleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
            getStoreDetailsForVillageVet();
        } else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode() || roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {
            getStoreDetailsForGov();
        }
    }

    /**
     * 获取用户仓库的情况-村医
     */
    private void getStoreDetailsForVillageVet() {
        // Without login info there is no user id for the request, so the screen shows a toast and
        // closes instead.
        if (ImApplication.getLoginInfo() == null) {
            showToast("用户信息获取失败");
            finishActivity();
            return;
        }
        RetailVaccineModel.getInstance().getVaccineListBatch(itemId, ImApplication.getLoginInfo().getUserId(), this::handleResult, this::handleError);
    }

    /**
     * 获取用户仓库情况-政务端
     */
    private void getStoreDetailsForGov() {
        // The government branch sends the local id from ImApplication.userLocalBean where the
        // village-vet branch sends the user id.
        RetailVaccineModel.getInstance().getVaccineStoreDetailsGov(itemId, ImApplication.userLocalBean.getLocalId(), this::handleResult, this::handleError);
    }

    private void handleResult(String result) {
        // There is no paging here: each response replaces the whole list, so only the refresh
        // indicator needs closing.
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }

        // The response body is read as a top-level JSON array of VaccineStoreItemBean objects.
        JsonArray jsonArray = GsonUtil.getJsonArray(result);
        List<VaccineStoreItemBean> list = GsonUtil.parseJsonArrayList(jsonArray, VaccineStoreItemBean.class);

        // runOnUiThread makes the adapter update run on the main thread even if the callback
        // arrives on another thread.
        runOnUiThread(() -> adapter.setNewData(list));
    }

    private void handleError(String error) {
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }
        if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }

        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife bindings are released after the base teardown; the null check covers a
        // destroy before initView ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
