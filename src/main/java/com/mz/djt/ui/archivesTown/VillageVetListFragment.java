/*
 * Lists vets page by page in one of two shapes, chosen in initView. In the first, each row is a
 * town with its vet count and opens VillageVetListActivity for that town. In the second, each row
 * is one vet with name and phone. The townRows flag, set from the arguments and the stored role,
 * picks both the request in getData and the row binding in VetAdapter. Refresh and load-more share
 * getData, and the result and error handlers close whichever indicator is running.
 */
package com.mz.djt.ui.archivesTown;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.TownVetBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.EpidemicTownModel;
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

/**
 * 防疫员列表。参数 "townShow"=true 与 "townId"：该乡镇的村级防疫员；无参数时按角色：县市监管员看
 * 区域内各乡镇（点一行进入该乡镇的防疫员），其他角色看本人所属乡镇的防疫员。
 */
public class VillageVetListFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefresh;
    private VetAdapter mAdapter;
    /**
     * Taken from the "townShow" argument. When true, the request lists the vets of townId and
     * sends 0 in place of the user id.
     */
    private boolean townShow;
    private long townId;
    /**
     * True only for a city watcher without townShow. In that case rows are towns, not people.
     */
    private boolean townRows;
    /**
     * Set from the response's lastPage. Once true, load-more closes the footer without sending a
     * request.
     */
    private boolean lastPage;
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // With no arguments, townShow stays false and townId stays 0.
        if (getArguments() != null) {
            townShow = getArguments().getBoolean("townShow", false);
            townId = getArguments().getLong("townId", 0);
        }
        int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        townRows = !townShow && role == RoleEnum.CITY_WATCHER.getRoleCode();
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        mAdapter = new VetAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        list.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadmoreListener(this);
    }

    @Override
    protected void lazyLoad() {
        refresh();
    }

    @Override
    public void refresh() {
        if (mRefresh != null) {
            mRefresh.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (lastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        // In town mode, 0 is sent in place of the logged-in user's id. Otherwise the user's id is
        // sent.
        long userId = townShow ? 0 : ImApplication.getLoginInfo().getUserId();
        // Town rows use getTownVetList, which takes no town id. Both paths pass pageNum and 32 and
        // report to the same two handlers.
        if (townRows) {
            EpidemicTownModel.getInstance().getTownVetList(pageNum, 32, userId, this::handleResult, this::handleError);
        } else {
            EpidemicTownModel.getInstance().getVillageVetList(pageNum, 32, userId, townId, this::handleResult, this::handleError);
        }
    }

    private void handleResult(String s) {
        finishLoading();
        JsonElement list = GsonUtil.parseJsonGetNode(s, "list");
        // A response whose list is missing or not an array is dropped after the indicators close.
        // Rows, lastPage and pageNum all keep their previous values.
        if (list == null || !list.isJsonArray()) {
            return;
        }
        List<TownVetBean> vets = GsonUtil.parseList(list.toString(), TownVetBean.class);
        lastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
        // Page 1 replaces the rows, and later pages are appended.
        if (pageNum == 1) {
            mAdapter.setNewData(vets);
        } else {
            mAdapter.addData(vets);
        }
        // Advanced only after a page is parsed, so an error or an unusable response leads to the
        // same page being requested next time.
        pageNum++;
    }

    private void handleError(String s) {
        finishLoading();
        mActivity.showToast(s);
    }

    private void finishLoading() {
        // Each indicator is finished only if it is running, because the result and error handlers
        // serve both refresh and load-more.
        if (mRefresh.isRefreshing()) {
            mRefresh.finishRefresh(0);
        }
        if (mRefresh.isLoading()) {
            mRefresh.finishLoadmore(0);
        }
    }

    /**
     * Registers itself as its own click listener. It reads the fragment's townRows both when
     * binding rows and when handling clicks.
     */
    class VetAdapter extends BaseQuickAdapter<TownVetBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        VetAdapter() {
            super(R.layout.item_town_vet);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, TownVetBean item) {
            // For example, a town with a vet count of 5 shows its name and "防疫员 5 人". A person row
            // shows the vet's name and phone instead.
            if (townRows) {
                helper.setText(R.id.tv_name, MyTextUtil.checkText(item.getTown()));
                helper.setText(R.id.phone, "防疫员 " + item.getVetCount() + " 人");
            } else {
                helper.setText(R.id.tv_name, MyTextUtil.checkText(item.getVacUserName()));
                helper.setText(R.id.phone, MyTextUtil.checkText(item.getPhone()));
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Clicks on person rows do nothing. A town row opens VillageVetListActivity with that
            // town's id and uses its name as the title.
            if (townRows) {
                Intent intent = new Intent(getContext(), VillageVetListActivity.class);
                intent.putExtra("townId", getItem(position).getTownId());
                intent.putExtra(VillageVetListActivity.TITLE, getItem(position).getTown());
                startActivity(intent);
            }
        }
    }
}
