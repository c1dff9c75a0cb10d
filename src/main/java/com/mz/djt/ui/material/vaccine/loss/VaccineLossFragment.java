/*
 * Shows vaccine loss (destroy) records as a paged, pull-to-refresh list with a header row above
 * the items. It follows the same page cycle as the flow list: refresh() resets to page 1 and
 * starts the layout, onRefresh fetches, and onLoadmore continues until "lastPage". Here the page
 * size is 32 and views are bound with ButterKnife. Only MessageEvent code 6 triggers a reload.
 * Town watchers request losses for their own local id and city watchers pass 0, while
 * village-level roles use a separate endpoint.
 */
package com.mz.djt.ui.material.vaccine.loss;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailVaccineLossItemBean;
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

public class VaccineLossFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.refresh_control)
    SmartRefreshLayout refreshControl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    private VaccineLossAdapter adapter;
    /**
     * Next page to request, starting at 1. It becomes 2 after the first page is parsed.
     */
    private int pageNum;
    private boolean isLastPage;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBusUtil.register(this);
        // The bind must run before any use of refreshControl or recyclerView below.
        unbinder = ButterKnife.bind(this, view);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        adapter = new VaccineLossAdapter();
        adapter.setEmptyView(mInflater.inflate(R.layout.view_empty, null));
        // The header is a separate row from the data items, so it stays visible above the empty
        // view.
        adapter.setHeaderView(mInflater.inflate(R.layout.head_vaccine_loss, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        refreshControl.setOnRefreshListener(this);
        refreshControl.setOnLoadmoreListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCall(MessageEvent messageEvent) {
        // Fixed event code 6 reloads this list, whatever other codes the flow tabs use.
        if (messageEvent.what == 6) {
            refresh();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        pageNum = 1;
        // The layout is null until the bind in initView, so an early refresh() only resets the
        // page counter.
        if (refreshControl != null) {
            refreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A manual pull does not pass through refresh(), so the page must be reset here too.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Once the last page is known, load-more closes its indicator without a request.
        if (isLastPage) {
            refreshlayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        // The role decides the endpoint. Roles outside these four send no request.
        if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode() || roleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
            getLossListForVillageVet();
        } else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode()) {
            getLossListForGov(true);
        } else if (roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {
            getLossListForGov(false);
        }
    }

    private void getLossListForVillageVet() {
        RetailVaccineModel.getInstance().getVaccineDestroyPaging(pageNum, 32, result -> {
            handleResult(result);
        }, result -> {
            handleError(result);
        });
    }

    /**
     * true passes the user's local id and false passes 0L, following the town and city watcher
     * branches above.
     */
    private void getLossListForGov(boolean is) {
        // Page size is 32 records.
        RetailVaccineModel.getInstance().getLossListForGov(pageNum, 32, is ? ImApplication.userLocalBean.getLocalId() : 0L, result -> {
            handleResult(result);
        }, result -> {
            handleError(result);
        });
    }

    private void handleResult(String result) {
        // Returns without touching the views when the response arrives after they have been
        // unbound.
        if (refreshControl == null) return;
        JsonElement jsonElement = GsonUtil.parseJsonGetNode(result, "list");
        // If the response has no "list" node, it is ignored: paging does not advance and the
        // indicators are closed.
        if (jsonElement == null) {
            if (refreshControl.isRefreshing()) {
                refreshControl.finishRefresh(0);
            }
            if (refreshControl.isLoading()) {
                refreshControl.finishLoadmore(0);
            }
            return;
        }
        List<RetailVaccineLossItemBean> list = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), RetailVaccineLossItemBean.class);
        // On page 1 the refresh indicator is closed, or the load-more indicator if no refresh is
        // running. The list is then replaced.
        if (pageNum == 1) {
            if (refreshControl.isRefreshing()) {
                refreshControl.finishRefresh(0);
            } else if (refreshControl.isLoading()) {
                refreshControl.finishLoadmore(0);
            }
            // The replacement is posted for later and dropped if the fragment no longer has an
            // activity.
            new Handler().postDelayed(() -> {
                if (getActivity() == null) return;
                getBaseActivity().runOnUiThread(() -> adapter.setNewData(list));
            }, 0);
        } else {
            // Later pages are appended after the rows already shown.
            adapter.addData(list);
            if (refreshControl.isLoading()) {
                refreshControl.finishLoadmore(0);
            }
        }
        // lastPage must be read before pageNum advances, so onLoadmore stops at the right page.
        isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
        pageNum++;
    }

    private void handleError(String message) {
        // Same unbound-view guard as handleResult, before both indicators are closed and the
        // message is shown.
        if (refreshControl == null) return;
        if (refreshControl.isRefreshing()) {
            refreshControl.finishRefresh(0);
        }
        if (refreshControl.isLoading()) {
            refreshControl.finishLoadmore(0);
        }
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the views bound in initView. Unregistering stops the event-bus
        // reloads that refreshCall would start.
        unbinder.unbind();
        EventBusUtil.unregister(this);
    }
}
