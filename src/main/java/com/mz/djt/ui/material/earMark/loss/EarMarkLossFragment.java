/*
 * Shows a paged list of ear-tag loss records, with a header that holds an animal-type spinner and
 * a summary of the total record count and ear-tag count. Loading starts from lazyLoad, a spinner
 * selection or an EventBus event with code 9. Each of these goes through refresh, which resets
 * pageNum and calls autoRefresh, and that reaches onRefresh, which requests page 1 and the totals.
 * getData picks the endpoint from the role code stored in preferences, and handleResult either
 * replaces or appends rows, then updates isLastPage and pageNum for the next load-more.
 */
package com.mz.djt.ui.material.earMark.loss;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.RetailMarkLossBean;
import com.mz.djt.model.RetailMarkModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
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

public class EarMarkLossFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;

    private EarMarkLossAdapter adapter;
    private TextView mTotalText;
    private RetailMarkModel mModel;

    /**
     * Next page to request: set to 1 on every refresh and incremented after each page is handled,
     * so load-more asks for the page after the last one shown.
     */
    private int pageNum;
    /**
     * Taken from the response's "lastPage" node; while true, load-more closes at once without
     * sending a request.
     */
    private boolean isLastPage;
    /**
     * One-based animal type sent with every paging request, set from the spinner position.
     */
    private int type;//动物类型

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBusUtil.register(this);
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mModel = new RetailMarkModel();

        // The header is inflated without a parent and attached as the adapter's header view, so it
        // scrolls with the rows instead of staying fixed.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.head_mark_loss, null);
        mTotalText = head.findViewById(R.id.total);
        // The role code is stored as a string and parsed here; Integer.valueOf throws if the
        // stored value is not a number.
        int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        // The region column is hidden for these two roles; convert repeats the same check to hide
        // each row's region cell so that header and rows stay aligned.
        if (role == RoleEnum.VILLAGE_VET.getRoleCode() || role == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
            head.findViewById(R.id.region).setVisibility(View.GONE);
        }
        AppCompatSpinner animalType = head.findViewById(R.id.animal_type);
        animalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions start at 0 and type starts at 1, so position 0 sends type 1; a
                // Spinner also reports its first selection once it is laid out, so this can start
                // a load as well.
                type = position + 1;
                refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter = new EarMarkLossAdapter();
        adapter.setHeaderView(head);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
    }

    /**
     * Delivered on the main thread; only code 9 reloads the list, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCall(MessageEvent message) {
        switch (message.what) {
            case 9:
                refresh();
                break;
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
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
        getTotal();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (isLastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getTotal() {
        // Gson maps JSON numbers in a HashMap to Double, hence the casts; a missing "total" makes
        // the unboxing throw, while a missing "earmarkCount" shows 0. For example, total 12 and
        // earmarkCount 40 display as 总条数：12 and 耳标数：40.
        mModel.getMarkLossTotal(result -> {
            Map<String, Object> map = GsonUtil.json2Obj(result, HashMap.class);
            if (map != null) {
                int total = ((Double) map.get("total")).intValue();
                int count = map.get("earmarkCount") != null ? ((Double) map.get("earmarkCount")).intValue() : 0;
                mTotalText.setText("总条数：" + total + "    耳标数：" + count);
            }
        }, msg -> mActivity.showToast(msg));
    }

    private void getData() {
        // Village vet and farm epidemic roles use the village endpoint, a town watcher passes the
        // user's local id as the region, and a city watcher passes region 0; any other role sends
        // no request.
        int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (role == RoleEnum.VILLAGE_VET.getRoleCode() || role == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
            getVillagePaging();
        } else if (role == RoleEnum.TOWN_WATCHER.getRoleCode()) {
            getPagingForGov(ImApplication.userLocalBean.getLocalId());
        } else if (role == RoleEnum.CITY_WATCHER.getRoleCode()) {
            getPagingForGov(0);
        }
    }


    private void getVillagePaging() {
        // Pages hold 32 records; both paging calls send their results to handleResult and their
        // errors to handleError.
        mModel.getMarkLossPaging(pageNum, 32, type, result -> handleResult(result), msg -> handleError(msg));
    }

    private void getPagingForGov(long regionId) {
        mModel.getMarkLossGovPaging(pageNum, 32, regionId, type, result -> handleResult(result), msg -> handleError(msg));
    }

    private void handleResult(String result) {
        // The indicator is stopped before parsing, so it closes even if the body holds no usable
        // list.
        stopRefreshControl();
        JsonArray list = new JsonArray();
        try {
            JsonElement jsonElement = GsonUtil.parseJsonGetNode(result, "list");
            // A missing or null "list" node leaves the empty array, so the page adds no rows.
            if (jsonElement != null && !(jsonElement instanceof JsonNull)) {
                list = jsonElement.getAsJsonArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<RetailMarkLossBean> earMarkBeans = GsonUtil.parseJsonArrayList(list, RetailMarkLossBean.class);
        // Page 1 replaces the current rows and any later page appends to them; the replacement is
        // posted as a zero-delay message and then run on the UI thread, so it takes effect on a
        // later pass of the main loop.
        if (pageNum == 1) {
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
            adapter.addData(earMarkBeans);
        }
        isLastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
        // After page 1 arrives with lastPage false, pageNum becomes 2, and the next load-more
        // requests page 2.
        pageNum++;
    }

    private void handleError(String msg) {
        stopRefreshControl();
        mActivity.showToast(msg);
    }

    /**
     * Closes whichever animation is running: a refresh takes priority over a load-more.
     */
    private void stopRefreshControl() {
        if (mRefreshControl.isRefreshing()) {
            mRefreshControl.finishRefresh(0);
        } else if (mRefreshControl.isLoading()) {
            mRefreshControl.finishLoadmore(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so events stop once the view is gone.
        EventBusUtil.unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    /**
     * Binds one loss record per row; tapping a row opens EarMarkLossDetailsActivity with the
     * tapped record under the extra "passMarkLossBean".
     */
    class EarMarkLossAdapter extends BaseQuickAdapter<RetailMarkLossBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        EarMarkLossAdapter() {
            super(R.layout.item_mark_loss);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailMarkLossBean item) {
            int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
            if (role == RoleEnum.VILLAGE_VET.getRoleCode() || role == RoleEnum.FARM_EPIDEMIC.getRoleCode()) {
                helper.getView(R.id.region).setVisibility(View.GONE);
            }
            helper.setText(R.id.region, MyTextUtil.checkText(item.getLocalName()));
            helper.setText(R.id.operator, MyTextUtil.checkText(item.getFarmsName()));
            // Appending "" turns the count into text, so it is not taken as a string resource id.
            helper.setText(R.id.quantity, item.getEarmarkNumberCount() + "");
            // The loss date is formatted as year-month-day by DateUtil.
            helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getLossDate()));
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, EarMarkLossDetailsActivity.class);
            RetailMarkLossBean lossBean = (RetailMarkLossBean) adapter.getItem(position);
            intent.putExtra("passMarkLossBean", lossBean);
            mContext.startActivity(intent);
        }
    }
}
