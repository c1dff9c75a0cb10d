/*
 * Shows a paged list of immune records for one farm, loaded through RetailImmuneModel.
 * Pull-to-refresh restarts at page one and load-more fetches the next page of 16. Three things
 * trigger the same refresh path, onRefresh then getData: filter, the lazy first load and EventBus
 * events with what 12. getData replaces the list on page one and appends after that, tracking
 * pageNum and isLastPage from the response. If the request fails in offline mode, it shows the
 * farm's records stored in the local LitePal database instead, and tapping a row opens
 * CImmuneDetailsActivity with that record.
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
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailImmuneBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.RetailImmuneModel;
import com.mz.djt.model.RetailImmuneModelImp;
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

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 免疫档案列表
 */

public class CImmuneFileFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mRecyclerView;
    /**
     * 是否是最后一页
     */
    private boolean isLastPage = false;
    /**
     * The next page to request. onRefresh resets it to 1, and it advances only after a response
     * that contains a list.
     */
    private int pageNum = 1;
    private ImmuneFileAdapter mAdapter;
    private RetailImmuneModel mModel;
    /**
     * Stays 0 when the activity was started without a retailFarmId extra. That 0 is then sent to
     * the server and used in the offline query.
     */
    private long farmId;
    private Date fromDate;
    private Date toDate;
    private int animalType;
    private int villageId;
    /**
     * Only stores the criteria, which take effect on the next getData call. If the views are not
     * created yet, the refresh is skipped, and the refresh that lazyLoad starts uses the stored
     * criteria.
     */
    public void filter(Date fromDate, Date toDate, int animalType, int villageId) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.animalType = animalType;
        this.villageId = villageId;
        if (mRefreshControl != null)
            mRefreshControl.autoRefresh(0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    /**
     * The first request waits for lazyLoad, so nothing is fetched until BaseFragment calls it.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so callRefresh receives events only while
        // the view exists.
        EventBusUtil.register(this);
        mRefreshControl = view.findViewById(R.id.refresh_control);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new ImmuneFileAdapter();
        mModel = new RetailImmuneModelImp();
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        // Inflated without a parent. The adapter shows it when its data is empty.
        View emptyView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, LinearLayoutManager.VERTICAL));
        // The extra is a parcelable list item, not a number, and only its farm id is kept.
        if (getActivity().getIntent().hasExtra("retailFarmId")) {
            RetailsFarmListItemBean listItemBean = getActivity().getIntent().getParcelableExtra("retailFarmId");
            farmId = listItemBean.getFarmsId();
        }
    }

    /**
     * Delivered on the main thread. Event code 12 asks for a reload from page one, and the event
     * is ignored before initView has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callRefresh(MessageEvent msg) {
        if (msg.what == 12 && mRefreshControl != null)
            mRefreshControl.autoRefresh(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    /**
     * Once the server has reported the last page, the load-more spinner closes at once and no
     * request is made.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }

    /**
     * Both the success and the error callbacks close whichever spinner is active, so the refresh
     * layout is left idle on every exit.
     */
    private void getData() {
        String type = new PreferencesUtil(ImApplication.mAppContext).get("approleCode");
        int role = Integer.valueOf(type);
        int code = RoleEnum.VILLAGE_VET.getRoleCode();
        // The page size sent with each request. With 16 per page, pageNum 3 asks for records 33 to
        // 48.
        int size = 16;
        mModel.getRetailImmuneFileList(pageNum, size, farmId, fromDate, toDate, animalType, villageId, res -> {
            // A response without a list node leaves pageNum and isLastPage unchanged, so the same
            // page is requested again next time.
            JsonElement elements = GsonUtil.parseJsonGetNode(res, "list");
            if (elements == null) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
                return;
            }
            List<RetailImmuneBean> data = GsonUtil.parseJsonArrayList(elements.getAsJsonArray(), RetailImmuneBean.class);
            // Page one replaces the adapter contents. Later pages are appended below the rows
            // already shown.
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
                // The replacement is posted to run after the current callback, and it is skipped
                // if the fragment has lost its activity by then.
                new Handler().postDelayed(() -> {
                    if (getActivity() == null) return;
                    getBaseActivity().runOnUiThread(() -> {
                        mAdapter.setNewData(data);
                    });
                }, 0);
            } else {
                mAdapter.addData(data);
                if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
            }
            // Read from the same response. When it is true, further load-more gestures stop
            // sending requests.
            isLastPage = GsonUtil.parseJsonGetNode(res, "lastPage").getAsBoolean();
            // Incremented after the data is applied, so a refresh followed by one load-more
            // requests page 1 and then page 2.
            pageNum++;
        }, err -> {
            if (mRefreshControl.isRefreshing()) mRefreshControl.finishRefresh(0);
            if (mRefreshControl.isLoading()) mRefreshControl.finishLoadmore(0);
            // Offline mode replaces the list with every locally stored record whose farmsId equals
            // farmId, regardless of the page or the filter criteria.
            if (ImApplication.offlineMode) {
                getBaseActivity().showToast("当前无网络，加载离线数据");
                List<RetailImmuneBean> list = DataSupport.where("farmsId = ?", String.valueOf(farmId)).find(RetailImmuneBean.class);
                if (list != null) {
                    new Handler().postDelayed(() -> {
                        if (getActivity() == null) return;
                        getBaseActivity().runOnUiThread(() -> {
                            mAdapter.setNewData(list);
                        });
                    }, 0);
                }
            } else {
                // Outside offline mode, only a short toast with the error is shown, and the
                // current rows stay as they are.
                Toast.makeText(mActivity, "获取数据失败,error:" + err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds each record to item_retail_immune_list and handles row taps itself.
     */
    class ImmuneFileAdapter extends BaseQuickAdapter<RetailImmuneBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        ImmuneFileAdapter() {
            super(R.layout.item_retail_immune_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailImmuneBean item) {
            helper.setText(R.id.number, "编号：" + item.getNumber());
            // The immune type code is looked up in the MapConstants table. An unknown code gives
            // null, which is then passed to MyTextUtil.checkText.
            helper.setText(R.id.illness, "免疫类型：" + MyTextUtil.checkText(MapConstants.getImmuneTypeMap().get(item.getImmType())));
            helper.setText(R.id.vaccine, "免疫日期：" + DateUtil.getYYYY_MM_DD(item.getCreatedAt()));
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, CImmuneDetailsActivity.class);
            RetailImmuneBean item = (RetailImmuneBean) adapter.getItem(position);
            // The whole record is passed as the extra under the key farmsId, and the receiving
            // activity has to read it under that same key.
            intent.putExtra("farmsId", item);
            startActivity(intent);
        }
    }



}
