/*
 * Shows a paged, pull-to-refresh list of farms. Depending on the mode, a tap either returns the
 * chosen farm to the caller or opens that farm's archive in ArchiveGovActivity. onRefresh resets
 * pageNum to 1, and onLoadmore continues unless isLastPage is set. Both call getData, whose
 * success callback replaces or appends rows, updates isLastPage and advances pageNum. FarmAdapter
 * draws each BreedManagerBean as a row with name and code.
 */
package com.mz.djt.ui.archives;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.model.FarmListModel;
import com.mz.djt.model.FarmListModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.ArchiveGovActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 养殖场列表。"forChoose" 为 true 时点选一个养殖场，以 "farm"（BreedManagerBean）返回给调用方；
 * 否则打开该养殖场的养殖档案。
 */
public class FarmListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private FarmAdapter mAdapter;
    private final FarmListModel mModel = new FarmListModelImp();
    private int pageNum = 1;
    private boolean isLastPage;

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView() {
        setChildTitle("养殖场");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // Read once here and captured by the click listener, so the mode stays fixed for the life
        // of this screen.
        boolean forChoose = getIntent().getBooleanExtra("forChoose", false);

        mRefreshControl = (SmartRefreshLayout) findViewById(R.id.refresh_control);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FarmAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BreedManagerBean farm = mAdapter.getItem(position);
            if (forChoose) {
                // The bean is cast to Parcelable to select that putExtra overload. It goes back
                // under "farm" with RESULT_OK, and the screen then closes.
                setResult(RESULT_OK, new Intent().putExtra("farm", (Parcelable) farm));
                finish();
            } else {
                // Browse mode passes only the farm id, under "farmId", and this list stays open
                // underneath.
                startActivity(new Intent(this, ArchiveGovActivity.class).putExtra("farmId", farm.getFarmsId()));
            }
        });
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        // Starts the first load. The layout fires onRefresh, which fetches page 1.
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (isLastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getData();
        }
    }

    private void getData() {
        mModel.getFarmList(pageNum, response -> {
            JsonElement list = GsonUtil.parseJsonGetNode(response, "list");
            List<BreedManagerBean> farms = GsonUtil.parseJsonArrayList(list == null ? null : list.getAsJsonArray(), BreedManagerBean.class);
            // Page 1 replaces the rows and ends the refresh spinner. Later pages append and end
            // the load-more footer, so each finish call matches the gesture that started the
            // request.
            if (pageNum == 1) {
                mAdapter.setNewData(farms);
                mRefreshControl.finishRefresh(0);
            } else {
                mAdapter.addData(farms);
                mRefreshControl.finishLoadmore(0);
            }
            JsonElement last = GsonUtil.parseJsonGetNode(response, "lastPage");
            // A missing lastPage node is taken as true, so load-more stops instead of requesting
            // past the end.
            isLastPage = last == null || last.getAsBoolean();
            // Advances only after a successful page. For example, after page 1 it becomes 2, and
            // the next pull-up requests page 2. On error it stays put and the same page is
            // retried.
            pageNum++;
        }, error -> {
            showToast("获取数据失败,error:" + error);
            // Both indicators are closed on error, because the request does not record which
            // gesture started it.
            mRefreshControl.finishRefresh(0);
            mRefreshControl.finishLoadmore(0);
        });
    }

    /**
     * Binds one farm per item_farm_list row. Name and code each pass through MyTextUtil.checkText
     * before display.
     */
    class FarmAdapter extends BaseQuickAdapter<BreedManagerBean, BaseViewHolder> {
        FarmAdapter() {
            super(R.layout.item_farm_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, BreedManagerBean item) {
            helper.setText(R.id.farm_name, MyTextUtil.checkText(item.getFarmsName()));
            helper.setText(R.id.farm_code, MyTextUtil.checkText(item.getFarmsCode()));
        }
    }
}
