/*
 * Shows the ear tags in stock for one animal type, 32 per page, under a header with total and
 * remaining counts. Choosing a spinner entry sets the type, restarts paging and reloads the
 * counts. A refresh resets pageNum to 1 and load more asks for the next page until the server
 * reports the last one. handleResult and handleError share pageNum, isLastPage and the refresh
 * control's state. Event 18, posted after a batch is submitted, triggers the same reload.
 */
package com.mz.djt.ui.material.earMark.store;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailMarkBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.RetailMarkModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EarMarkStoreFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    /**
     * The next page to request; onRefresh sets it to 1 and each successful response advances it.
     */
    private int pageNum;
    private boolean isLastPage;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshControl;
    TextView totalView, unuseView;

    private EarMarkStoreAdapter adapter;
    private RetailMarkModel mModel;

    /**
     * A 1-based animal type taken from the spinner position, used by both the list and the totals
     * requests.
     */
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        EventBusUtil.register(this);

        mRefreshControl = rootView.findViewById(R.id.refresh_control);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);

        mModel = new RetailMarkModel();

        View head = LayoutInflater.from(getContext()).inflate(R.layout.head_mark_store, null);

        totalView = head.findViewById(R.id.total);
        unuseView = head.findViewById(R.id.left);
        AppCompatSpinner spinner = head.findViewById(R.id.animal_type);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position 0 maps to type 1, position 1 to type 2, and so on.
                type = position + 1;

                refresh();

                getTotal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter = new EarMarkStoreAdapter();
        adapter.setHeaderView(head);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        RecyclerViewItemDecoration dividerItemDecoration = new RecyclerViewItemDecoration(getContext(),
                R.drawable.news_driver, LinearLayout.VERTICAL);

        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Receives the event 18 posted after a successful submission; other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resush(MessageEvent event) {
        if (event.what == 18) {
            if (mRefreshControl != null) {
                mRefreshControl.autoRefresh();
                getTotal();
            }
        }
    }


    @Override
    public void refresh() {
        super.refresh();
        if (mRefreshControl != null) {
            // With zero delay, autoRefresh starts the refresh indicator at once and calls
            // onRefresh through the registered listener.
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;

        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // When the previous response marked the last page, the load indicator is closed at once
        // and no request is made.
        if (isLastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        // The role code is stored as a string and parsed here. Only village vet and farm epidemic
        // roles fetch the list; the other branches make no request.
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));

        if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode() || roleCode == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
            getMarkStoreForVillageVet();
        } else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode()) {// 乡镇
        } else if (roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {// 区县

        }
    }

    private void getMarkStoreForVillageVet() {
        // Requests page pageNum with 32 items of the selected type.
        mModel.getMarkStorePaging(pageNum, 32, type, data -> handleResult(data), error -> handleError(error));
    }

    private void getMarkStoreForGov() {
        mModel.getMarkStoreForGov(pageNum, 32, ImApplication.userLocalBean.getLocalId(), type, data -> handleResult(data), error -> handleError(error));
    }

    private void handleResult(String data) {
        // Starting from an empty array means a missing, null or unparsable list yields an empty
        // page instead of an exception.
        JsonArray jsonArray = new JsonArray();
        try {
            JsonElement element = GsonUtil.parseJsonGetNode(data, "list");
            if (element != null && !(element instanceof JsonNull)) {
                jsonArray = element.getAsJsonArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<RetailMarkBean> earMarkBeans = GsonUtil.parseJsonArrayList(jsonArray, RetailMarkBean.class);

        // Page 1 replaces the list and ends the refresh; later pages append and end the load.
        if (pageNum == 1) {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }

            // The replacement is posted to this thread's looper, so it runs after the current
            // callback has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNewData(earMarkBeans);
                        }
                    });

                }
            }, 0);
        } else {
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }

            adapter.addData(earMarkBeans);
        }

        // Read after the data is applied. Incrementing then makes the next load more ask for the
        // following page; after page 1, pageNum becomes 2.
        isLastPage = GsonUtil.parseJsonGetNode(data, "lastPage").getAsBoolean();
        pageNum++;
    }

    private void handleError(String err) {
        // Closes whichever indicator is active; pageNum is unchanged, so a retry asks for the same
        // page.
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        } else if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }

        mActivity.showToast(err);
    }

    private void getTotal() {
        mModel.getMarkStoreTotal(type, result -> {
            // Gson reads numbers into an untyped map as Double, hence the intValue calls.
            Map<String, Double> map = GsonUtil.json2Obj(result, HashMap.class);

            int total = map.get("total").intValue();
            int unused = map.get("unuse").intValue();

            totalView.setText("总数：" + total);
            unuseView.setText("剩余数：" + unused);
        }, error -> {
            mActivity.showToast(error);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusUtil.unregister(this);
    }

    /**
     * Each row shows one record's ear tag number, passed through checkText.
     */
    class EarMarkStoreAdapter extends BaseQuickAdapter<RetailMarkBean, BaseViewHolder> {
        EarMarkStoreAdapter() {
            super(R.layout.item_mark_access);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailMarkBean item) {
            helper.setText(R.id.mark, MyTextUtil.checkText(item.getEarmarkNumber()));
        }
    }
}
