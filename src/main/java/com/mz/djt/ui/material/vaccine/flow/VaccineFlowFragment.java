/*
 * Shows one status tab of vaccine flow records as a paged, pull-to-refresh list. refresh(), called
 * on lazy load or by a matching MessageEvent, sets the page back to 1 and starts the refresh
 * layout. The layout's onRefresh callback then does the actual fetch. Load-more fetches the next
 * page until the server reports the last page. The user's role picks the endpoint, and
 * handleResult either replaces or extends the adapter data, then advances the page counter. The
 * fragment registers on the event bus in initView and unregisters in onDestroyView.
 */
package com.mz.djt.ui.material.vaccine.flow;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailVaccineFlowBean;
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

public class VaccineFlowFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;
    private Unbinder mUnibnder;
    /**
     * Next page to request, starting at 1. For example, after page 1 is parsed it becomes 2, so
     * the next load-more asks for page 2.
     */
    private int pageNum;
    private VaccineFlowAdapter adapter;
    /**
     * Copied from the response's "lastPage" node, and checked by onLoadmore before any request is
     * made.
     */
    private boolean isLastPage;
    private int status;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBusUtil.register(this);
        mRefreshControl = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // The arguments must carry "status". The same value builds the adapter and filters
        // incoming events.
        status = getArguments().getInt("status");
        adapter = new VaccineFlowAdapter(status);
        // The empty view stays visible until the adapter holds at least one record.
        adapter.setEmptyView(mInflater.inflate(R.layout.view_empty, null));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCall(MessageEvent messageEvent) {
        // Only events whose what equals this tab's status reload it, so sibling tabs with other
        // statuses stay unchanged.
        if (messageEvent.what == status) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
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
        // The layout field is assigned in initView, so a refresh() called before that only resets
        // the page counter.
        if (mRefreshControl != null) {
            // autoRefresh shows the indicator and triggers onRefresh, which performs the request.
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A manual pull calls onRefresh directly without going through refresh(), so the page is
        // reset here as well.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // At the last page the load-more indicator is closed at once and no request is sent.
        if (isLastPage) {
            refreshlayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        // Village vets and farm epidemic staff use the pending-distribution endpoint. Town and
        // city watchers use the government list scoped to the user's local id.
        if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode() || roleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
            getAccessDetailsForVillageVet();
        } else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode() || roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {
            getAccessDetailsForGov();
        }
    }

    private void getAccessDetailsForVillageVet() {
        // Page size is 16 records.
        RetailVaccineModel.getInstance().getVaccineWaitPaging(pageNum, 16, result -> {
            handleResult(result);
        }, result -> {
            handleError(result);
        });
    }

    private void getAccessDetailsForGov() {
        RetailVaccineModel.getInstance().getAccessListForGov(pageNum, 16, ImApplication.userLocalBean.getLocalId(), result -> {
            handleResult(result);
        }, result -> {
            handleError(result);
        });
    }

    private void handleResult(String result) {
        JsonElement jsonElement = GsonUtil.parseJsonGetNode(result, "list");
        // If the response has no "list" node, it is dropped: pageNum does not advance and the
        // indicators are closed.
        if (jsonElement == null) {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            return;
        }
        List<RetailVaccineFlowBean> list = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), RetailVaccineFlowBean.class);
        // Page 1 replaces the whole list, and any later page is appended.
        if (pageNum == 1) {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            // The replacement is posted to run later and is skipped if the fragment has lost its
            // activity by then.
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
        // Read before the increment, so a response that reports the last page stops further
        // load-more requests.
        isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
        pageNum++;
    }

    private void handleError(String message) {
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        }
        if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }
        // The error callback's string is shown to the user unchanged.
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
