/*
 * Shows a paged, pull-to-refresh list of retail breed file records for one farm and opens a
 * record's details when a row is tapped. A refresh resets paging to page 1 and calls getData,
 * which asks the model for one page using the current farm and filter values. Page 1 replaces the
 * adapter's rows and later pages are appended. On a failed request in offline mode, rows for the
 * farm are read from the local LitePal database instead. Refreshes start from filter, onResume and
 * lazyLoad, and all paging state lives in the fragment's fields.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.RetailBreedFileModel;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CFeedFileFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    private FeedFileAdapter mAdapter;
    private RetailBreedFileModel mModel;
    /** 起始时间 */
    private Date fromDate;
    /** 终止时间 */
    private Date toDate;
    /** 动物类别 */
    private int animalType;
    /** 行政村id */
    private int villageId;
    /**
     * Next page to request: reset to 1 on refresh and raised by one after each page parsed, so
     * refresh loads page 1 and the next load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Copied from the response's "lastPage" flag; while true, load-more ends at once without a
     * request.
     */
    private boolean isLastPage = false;
    /**
     * Taken from the launching intent and stays 0 when that extra is absent; it is sent with every
     * request and is also the offline query's filter.
     */
    private long farmId;

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    /**
     * Stores the criteria used by every later request; if the view is not set up yet, no refresh
     * starts here and the values take effect on the next load.
     */
    public void filter(Date fromDate, Date toDate, int animalType, int villageId) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.animalType = animalType;
        this.villageId = villageId;
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new FeedFileAdapter();
        mModel = new RetailBreedFileModelImp();

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);

        // The adapter shows this layout whenever its data list is empty.
        mAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(),
                R.drawable.news_driver, 1));
        // Despite its key, this extra holds a parcelable farm list item, and only its farms id is
        // kept.
        if (getActivity().getIntent().hasExtra("retailFarmId")) {
            RetailsFarmListItemBean temp = getActivity().getIntent().getParcelableExtra("retailFarmId");
            farmId = temp.getFarmsId();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so the list reflects changes made on
        // screens opened from it.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Paging restarts, so the success callback will replace the rows instead of appending.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!isLastPage) {
            getData();
        } else {
            refreshlayout.finishLoadmore(0);
        }
    }

    private void getData() {
        PreferencesUtil preferencesUtil = new PreferencesUtil(ImApplication.mAppContext);
        int roleCode = Integer.valueOf(preferencesUtil.get("approleCode"));
        boolean isVillage = false;
        if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode()) {
            isVillage = true;
        }
        // The first lambda handles a response body, the second an error message; both must stop
        // any running refresh or load-more spinner.
        mModel.getBreedFileList(pageNum, farmId, fromDate, toDate, animalType, villageId, s -> {
            JsonElement listElement = GsonUtil.parseJsonGetNode(s, "list");
            // With no "list" node the spinners are stopped and pageNum, isLastPage and the rows
            // stay as they were.
            if (listElement == null) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }
            List<RetailBreedFileBean> list = GsonUtil.parseJsonArrayList(listElement.getAsJsonArray(),
                    RetailBreedFileBean.class);
            // Page 1 replaces all rows; any other page is appended after the rows already shown.
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // The replacement is posted to run after this callback returns and is dropped if
                // the fragment has lost its activity by then.
                new Handler().postDelayed(() -> {
                    if (getActivity() == null) return;
                    getBaseActivity().runOnUiThread(() -> mAdapter.setNewData((List) list));
                }, 0);
            } else {
                mAdapter.addData(list);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }
            // Read after every parsed page, so isLastPage always matches the page just loaded.
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            pageNum++;
        }, s -> {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            // Online, the error text is shown; offline, cached rows for this farm are shown in
            // place of server data.
            if (!ImApplication.offlineMode) {
                Toast.makeText(mActivity, "获取数据失败,error:" + s, Toast.LENGTH_SHORT).show();
            } else {
                getBaseActivity().showToast("当前无网络，加载离线数据");
                // Selects stored records whose farmsId column equals farmId as text, for example
                // "12" when farmId is 12.
                List<RetailBreedFileBean> list = DataSupport.where("farmsId = ?", String.valueOf(farmId)).find(RetailBreedFileBean.class);
                if (null != list) {
                    new Handler().postDelayed(() -> {
                        if (getActivity() == null) return;
                        getBaseActivity().runOnUiThread(() -> mAdapter.setNewData(list));
                    }, 0);
                }
            }
        });
    }

    class FeedFileAdapter extends BaseQuickAdapter<RetailBreedFileBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener {

        /**
         * Each row uses the retail feed file item layout, and the adapter itself handles row taps.
         */
        FeedFileAdapter() {
            super(R.layout.item_retail_feed_file_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailBreedFileBean item) {
            helper.setText(R.id.number, MyTextUtil.checkText(item.getNumber()));
            String pig = ImApplication.getSourceString(R.string.pig);
            String cow = ImApplication.getSourceString(R.string.cow);
            String sheep = ImApplication.getSourceString(R.string.sheep);
            String chicken = ImApplication.getSourceString(R.string.chicken);
            String duck = ImApplication.getSourceString(R.string.duck);
            String goose = ImApplication.getSourceString(R.string.goose);
            String other = ImApplication.getSourceString(R.string.other);
            helper.setText(R.id.number, MyTextUtil.checkText(item.getNumber()));
            helper.setText(R.id.pig, (pig + item.getPigScale()));
            helper.setText(R.id.cow, (cow + item.getOxScale()));
            helper.setText(R.id.sheep, (sheep + item.getSheepScale()));
            helper.setText(R.id.chicken, (chicken + item.getChickenScale()));
            helper.setText(R.id.duck, (duck + item.getDuckScale()));
            helper.setText(R.id.goose, (goose + item.getGooseScale()));
            helper.setText(R.id.other, (other + item.getOtherScale()));
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Passes the tapped record as a parcelable extra under "feedFileId" to the details
            // screen.
            Intent intent = new Intent(mContext, FeedFileDetailsActivity.class);
            intent.putExtra("feedFileId", (RetailBreedFileBean) adapter.getItem(position));
            startActivity(intent);
        }
    }
}
