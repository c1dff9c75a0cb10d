/*
 * Shows a paged, pull-to-refresh list of purchase records that the hosting
 * PurchaseRecordGovActivity's model fetches with record type 2, grouped under date headers. A
 * refresh resets the page to 1, and load-more asks for the next page until the server reports the
 * last one. Both paths run through getData, which replaces the adapter data for page 1 and appends
 * it for later pages. Filter changes arrive as a JSON string on the "govBreedFileFilter" broadcast
 * action. They overwrite the stored filter fields and start a fresh refresh, so every later
 * request carries them.
 */
package com.mz.djt.ui.task.yzda.PurchasingCenter.gov;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.PurchasingBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.PurchasingCenter.add.AddMedicineActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

/**
 * The fragment is its own refresh and load-more listener, so the SmartRefreshLayout calls back
 * into onRefresh and onLoadmore, and both of those share the paging fields below.
 */
public class DrugListForGovFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    DrugListGovAdapter mAdapter;
    private PurchaseRecordGovActivity mActivity;

    /**
     * The next page to request. onRefresh sets it to 1, and only a response that has a "list" node
     * increments it, so after page 1 loads it holds 2.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;
    /**
     * Filter values sent with every request. They start at 0 and change only when a filter
     * broadcast carries the matching key.
     */
    private long fromDate;
    private long toDate;
    /**
     * May be seeded from the "farmId" fragment argument, which defaults to 0 when the argument is
     * absent, before any filter broadcast arrives.
     */
    private long farmId;
    private int breedSecondType;
    @Override
    public void initView(View fragmentRootView, Bundle savedInstanceState) {
        mRefreshControl = fragmentRootView.findViewById(R.id.refresh_control);
        mRecyclerView = fragmentRootView.findViewById(R.id.recycler_view);
        mAdapter = new DrugListGovAdapter();
        // The cast ties this fragment to PurchaseRecordGovActivity, whose getModel and showToast
        // are used by getData.
        mActivity = (PurchaseRecordGovActivity) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            farmId = args.getLong("farmId", 0);
        }

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_purchase_list_gov, null);
        mAdapter.setHeaderView(view);
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        // Each key present in the broadcast JSON replaces one field, and missing keys keep their
        // earlier values. For example, a result holding only "farmId" keeps the current dates. The
        // list then reloads from page 1.
        BroadcastManager.getInstance(getBaseActivity()).addAction("govBreedFileFilter", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.hasExtra("result")) return;
                final String result = intent.getStringExtra("result");
                if (result != null) {
                    JsonElement from = GsonUtil.parseJsonGetNode(result, "fromDate");
                    JsonElement to = GsonUtil.parseJsonGetNode(result, "toDate");
                    JsonElement farm = GsonUtil.parseJsonGetNode(result, "farmId");
                    JsonElement breedType = GsonUtil.parseJsonGetNode(result, "animalSecondType");
                    if (from != null) fromDate = from.getAsLong();
                    if (to != null) toDate = to.getAsLong();
                    if (farm != null) farmId = farm.getAsLong();
                    if (breedType != null) breedSecondType = breedType.getAsInt();
                    if (mRefreshControl != null) mRefreshControl.autoRefresh(0);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
            // Removes the receiver that initView registered under the same action name.
            BroadcastManager.getInstance(getBaseActivity()).destroy("govBreedFileFilter");
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (mRefreshControl != null) mRefreshControl.autoRefresh(0);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        // Resetting the page before the request makes the response handler take the page-1 branch,
        // which replaces the data instead of appending it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // Once the last page is reached, the load-more indicator is closed at once and no request
        // is sent.
        if (isLastPage) refreshlayout.finishLoadmore(0);
        else {
            getData();
        }
    }

    private void getData() {
        // The success lambda reads "list" and "lastPage" from the response. The error lambda only
        // reports the failure and stops the indicators.
        mActivity.getModel(). getPurchaseRecordForGov(2, pageNum, fromDate, toDate, farmId, breedSecondType, response -> {
            JsonElement array = GsonUtil.parseJsonGetNode(response, "list");
            // Without a "list" node the response is ignored: page number and last-page flag stay
            // unchanged, and the running indicator is closed.
            if (array == null) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
                return;
            }
            JsonArray jsonArray = array.getAsJsonArray();
            if (jsonArray == null) return;
            final List<PurchasingBean> list = GsonUtil.parseJsonArrayList(jsonArray, PurchasingBean.class);
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                // The page-1 replacement is posted rather than applied inline, so setNewData runs
                // after this callback returns, after finishRefresh, and after pageNum has
                // advanced.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setNewData(list);
                            }
                        });
                    }
                }, 0);
            } else {
                mAdapter.addData(list);
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
            }

            // The flag and the page counter are updated only after the new list has been handed to
            // the adapter.
            isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
            pageNum++;
        }, error -> {
            // On error neither pageNum nor isLastPage changes, so the next load-more asks for the
            // same page again.
            mActivity.showToast("获取数据失败,error:" + error);
            if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
            if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
        });
    }



    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    class DrugListGovAdapter extends BaseQuickAdapter<PurchasingBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        DrugListGovAdapter() {
            super(R.layout.item_purchase_for_gov_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final PurchasingBean item) {
            helper.setText(R.id.farm, MyTextUtil.checkText(item.getFarm_name()));
            helper.setText(R.id.name, MyTextUtil.checkText(item.getOther_name()));
            // The empty-string concatenation turns the numeric quantity into text for setText.
            helper.setText(R.id.quantity, "" + item.getQuantity());

            View group_container = helper.getView(R.id.group_container);
            TextView group = helper.getView(R.id.group);
            String date = DateUtil.getYYYY_MM_DD(item.getDate());
            // A row shows the date header when it is the first data item or when its day differs
            // from the previous item's day. For example, items dated on days 5, 5 and 6 show
            // headers on the first and third rows only.
            int index = getData().indexOf(item);
            if (index == 0) {
                group_container.setVisibility(View.VISIBLE);
                group.setText(date);
            } else {
                String preDate = DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate());
                if (date.equals(preDate)) group_container.setVisibility(View.GONE);
                else {
                    group_container.setVisibility(View.VISIBLE);
                    group.setText(date);
                }
            }



        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens the detail screen with the tapped record under "RecordBean_Look". This relies
            // on PurchasingBean being Serializable for the cast.
            Intent intent = new Intent(mContext, AddMedicineActivity.class);
            intent.putExtra("RecordBean_Look", (Serializable) getItem(position));
            startActivity(intent);
        }
    }
}
