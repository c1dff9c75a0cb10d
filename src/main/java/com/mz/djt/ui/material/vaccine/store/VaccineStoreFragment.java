/*
 * Shows a paged list of stock items in a fragment, 16 per page, with pull-to-refresh and
 * load-more. Loading starts lazily: lazyLoad, and any MessageEvent whose what is 2, call refresh,
 * which resets pageNum and starts the refresh layout, whose onRefresh calls getData. getData
 * chooses the village-vet or government request from the stored role code. handleResult replaces
 * the list on page 1 or appends later pages, then records lastPage and advances pageNum, which
 * onLoadmore checks before fetching again.
 */
package com.mz.djt.ui.material.vaccine.store;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailVaccineStoreBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.RetailVaccineModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VaccineStoreFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private VaccineStoreAdapter adapter;

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshControl;

    /**
     * The next page to request; handleResult increments it after each parsed page.
     */
    private int pageNum;
    /**
     * Taken from the "lastPage" node of the latest response; while true, load-more makes no
     * request.
     */
    private boolean isLastPage;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBusUtil.register(this);

        mRefreshControl = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        adapter = new VaccineStoreAdapter();
        adapter.setEmptyView(layoutInflater.inflate(R.layout.view_empty, null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
    }


    /**
     * 用于 Fragment，实现最开始的时候不加载数据
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refresh();
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        super.refresh();
        pageNum = 1;
        // The null check skips the refresh when the views have not been found yet.
        if (mRefreshControl != null) {
            // autoRefresh shows the indicator and leads to onRefresh, which does the actual fetch.
            mRefreshControl.autoRefresh(0);
        }
    }

    /**
     * 通过EventBus刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCall(MessageEvent event) {
        // Events with any other what value are ignored.
        if (event.what == 2) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (isLastPage) {
            // The indicator is closed at once, so it does not stay visible when no request is
            // sent.
            refreshlayout.finishLoadmore();
            return;
        }
        getData();
    }


    private void getData() {
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode() || roleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
            getStoreVaccineListForVillageVet();
        } else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode() || roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {
            getStoreVaccineListForGov();
        }
    }

    /**
     * 获取兽药仓库列表-村医
     */
    private void getStoreVaccineListForVillageVet() {
        // Both branches request pages of 16 rows with the current pageNum.
        RetailVaccineModel.getInstance().getVaccineStorePaging(pageNum, 16, this::handleResult, this::handleError);
    }

    /**
     * 获取兽药仓库列表-政务端
     */
    private void getStoreVaccineListForGov() {
        RetailVaccineModel.getInstance().getVaccineListGov(pageNum, 16, this::handleResult, this::handleError);
    }

    private void handleResult(String result) {
        // If there is no "list" node, the method returns early. The indicators are finished
        // and pageNum does not advance.
        JsonElement jsonElement = GsonUtil.parseJsonGetNode(result, "list");
        // A missing node also skips the lastPage read below, so isLastPage keeps its previous
        // value.
        if (jsonElement == null) {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            return;
        }
        List<RetailVaccineStoreBean> list = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), RetailVaccineStoreBean.class);

        // Example: a refresh sends page 1, so the list is replaced and pageNum becomes 2; the next
        // load-more sends page 2, appends its rows and leaves pageNum at 3.
        if (pageNum == 1) {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }

            // The update is posted through a Handler and dropped if the fragment is no longer
            // attached, since getBaseActivity would have no activity to run it on.
            new Handler().postDelayed(() -> {
                if (getActivity() == null) return;
                getBaseActivity().runOnUiThread(() -> adapter.setNewData(list));
            }, 0);
        } else {
            adapter.addData(list);

            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
        }


        // Read from the same response after the list is applied; a true value makes the next
        // onLoadmore finish without a request.
        isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
        pageNum++;
    }

    private void handleError(String error) {
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }
        if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }

        // mActivity is the context held by BaseFragment.
        Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
    }
}
