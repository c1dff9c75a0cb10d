/*
 * Pages through ear-tag records issued out by a government user. The stored role code selects the
 * city or the town out request, each asking for 32 records from pageNum. A refresh sets pageNum to
 * 1. Each success replaces the list on page 1 or appends to it, then stores the lastPage flag and
 * advances pageNum, and load-more does nothing once that flag is set. Rows show the receiving unit
 * where a remaining count would go, and a tap opens RecordDetailsActivity with showType 2.
 */
package com.mz.djt.ui.material.earMark.gov;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.GovMarkBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.GovMarkModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GovOutFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.refresh_control)
    SmartRefreshLayout refreshControl;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private InAdapter mAdapter;

    /**
     * This is the next page to request. It is reset to 1 by onRefresh and incremented after each
     * successful response, so loading page 1 leaves it at 2 for the next load-more.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;

    /**
     * Zero means not yet read; the first getData call loads the role from the approleCode
     * preference and keeps it for later calls.
     */
    private int roleCode;

    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View v, Bundle view) {
        unbinder = ButterKnife.bind(this, v);



        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(mActivity, R.drawable.news_driver, 1));

        mAdapter = new InAdapter();
        recyclerView.setAdapter(mAdapter);
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.head_gov_mark_in, null);
        TextView tvLeft = headerView.findViewById(R.id.tv_left);
        // The shared header layout is reused here, with its last column relabelled 单位 to match the
        // receiver name that convert writes into tv_left.
        tvLeft.setText("单位");

        refreshControl.setOnRefreshListener(this);
        refreshControl.setOnLoadmoreListener(this);
        mAdapter.setHeaderView(headerView);
    }



    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Triggers the refresh animation, whose onRefresh callback resets the page and loads page
        // 1.
        refreshControl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (isLastPage){
            refreshlayout.finishLoadmore(0);
        }else{
            getData();
        }
    }

    private void getData(){
        if (roleCode == 0)
            roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));

        // Only the city and town watcher roles send a request; any other role fetches nothing.
        if (roleCode == RoleEnum.CITY_WATCHER.getRoleCode())
            getCityMarkList();
        else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode())
            getTownMarkList();
    }

    private void getCityMarkList() {
        // Both lambdas forward the callback String, so the success body goes to handleResult and
        // the failure message goes to handleError.
        GovMarkModel.getInstance().getMarkListOutCityGov(pageNum, 32, ImApplication.userLocalBean.getLocalId(),
                s -> {
                    handleResult(s);
                },
                s -> {
                    handleError(s);
                });
    }

    private void getTownMarkList() {
        GovMarkModel.getInstance().getMarkListOutTownGov(pageNum, 32, ImApplication.userLocalBean.getLocalId(),
                s -> {
                    handleResult(s);
                },
                s -> {
                    handleError(s);
                });
    }

    private void handleResult(String s){
        refreshFinishActive();

        // The array starts empty, so a missing, JSON null or unparsable list node leaves an empty
        // page instead of an exception.
        JsonArray jsonArray = new JsonArray();
        try {
            JsonElement element = GsonUtil.parseJsonGetNode(s, "list");
            if (element != null && !(element instanceof JsonNull)){
                jsonArray = element.getAsJsonArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<GovMarkBean> earMarkBeans = GsonUtil.parseJsonArrayList(jsonArray, GovMarkBean.class);
        if (pageNum == 1){
            // Page 1 replaces the whole list, and setNewData is posted to a later turn of the main
            // loop instead of running inside this callback. Later pages are appended.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setNewData(earMarkBeans);
                        }
                    });

                }
            },0);
        }else {
            mAdapter.addData(earMarkBeans);
        }

        // Incrementing only here means a failed request leaves pageNum unchanged, so the next
        // attempt repeats the same page.
        isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
        pageNum++;
    }

    private void handleError(String s){
        refreshFinishActive();
        mActivity.showToast(s);
    }

    private void refreshFinishActive() {
        // After onDestroyView, unbinding sets refreshControl to null, and this check stops the
        // indicator calls from touching it.
        if (refreshControl == null){
            return;
        }
        if (refreshControl.isRefreshing()){
            refreshControl.finishRefresh(0);
        }else if (refreshControl.isLoading()){
            refreshControl.finishLoadmore(0);
        }
    }

    class InAdapter extends BaseQuickAdapter<GovMarkBean,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        InAdapter() {
            super(R.layout.item_gov_mark_in);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, GovMarkBean item) {
            String[] animalTypec = getResources().getStringArray(R.array.animal_types);
            // earmarkType 1 to 3 maps to entries 0 to 2 of animal_types; any other value leaves
            // the type text as it is.
            if (item.getEarmarkType() > 0 && item.getEarmarkType() <= 3)
                helper.setText(R.id.tv_type, animalTypec[item.getEarmarkType() -1]);
            // Shows the full start number, a dash, and the last five characters of the end number.
            // For example, start 110100000000001 with end 110100000000100 displays
            // 110100000000001-00100.
            helper.setText(R.id.tv_mark, item.getEarmarkNumberStart() + "-" + item.getEarmarkNumberEnd().substring(item.getEarmarkNumberEnd().length() - 5, item.getEarmarkNumberEnd().length()));
            helper.setText(R.id.tv_total, "" + item.getEarmarkTotal());
            // The receiver name passes through MyTextUtil.checkText before display in the column
            // the header labels 单位.
            helper.setText(R.id.tv_left, MyTextUtil.checkText(item.getReceiveName()));
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, RecordDetailsActivity.class);
            // showType 2 selects the issued-records style; the imported list passes 1.
            intent.putExtra("showType", 2); // 不同的样式展示顶部数据，如果需要的话
            intent.putExtra("bean", (GovMarkBean) adapter.getItem(position));
            startActivity(intent);
        }
    }

    private void getTotal() {
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, and refreshFinishActive checks refreshControl
        // for null when a late response arrives.
        unbinder.unbind();
    }
}
