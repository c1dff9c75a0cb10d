/*
 * Shows a paged, pull-to-refresh list of input-use records for one farm and opens
 * InputDetailsActivity for a tapped record. The farm id comes from the hosting activity's intent.
 * Optional date, animal-type and village filters are set through filter. Every reload goes through
 * autoRefresh into onRefresh, which resets pageNum to 1. Load-more calls getData with the current
 * pageNum until the server reports the last page. getData parses the "list" and "lastPage" nodes
 * and replaces the rows for page 1 or appends them for later pages. It then advances pageNum, so
 * the next call fetches the following page.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.RetailInputFileBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.RetailInputFileModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

public class InputFileFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    public static final String INPUT_FILE = "inputFile";
    private RecyclerView        mRecyclerView;
    private InputAdapter        mAdapter;
    private SmartRefreshLayout  mRefreshControl;
    /**
     * Page number of the next request; a successful parsed response increments it.
     */
    private int                 pageNum = 1;
    /**
     * Set from the "lastPage" node of each successful response; while true, load-more finishes at
     * once without a request.
     */
    private boolean             isLastPage = false;
    private RetailInputFileModel mModel = new RetailInputFileModel();
    /**
     * Stays 0 when the activity was started without the farm extra.
     */
    private long farmId; //散户id
    /**
     * Filter values are null or 0 until filter is called, and are sent as they are with every page
     * request.
     */
    private Date             fromDate;
    private Date             toDate;
    private int              animalType;
    private int              villageId  ;

    /**
     * Before the view exists there is no refresh control, so the values are only stored and used
     * by the next load from onResume or lazyLoad.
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
        mRefreshControl = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mAdapter = new InputAdapter();
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        View emptyView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        // The farm arrives as a Parcelable under RetailBreedFileListActivity.RETAIL_FARM, the same
        // key that activity's actionStart uses.
        if (getActivity().getIntent().hasExtra(RetailBreedFileListActivity.RETAIL_FARM)) {
            RetailsFarmListItemBean farm = getActivity().getIntent().getParcelableExtra(RetailBreedFileListActivity.RETAIL_FARM);
            this.farmId = farm.getFarmsId();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so the list is fetched again whenever this screen
        // becomes visible.
        mRefreshControl.autoRefresh(0);
    }
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mRefreshControl.autoRefresh(0);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting here makes the next response replace the list rather than append to it.
        pageNum = 1;
        getData();
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!isLastPage){
            getData();
        }else {
            // Ends the load-more spinner immediately, so the footer does not stay stuck while no
            // request is made.
            refreshLayout.finishLoadmore(0);
        }
    }

    private void getData() {

        // The request uses pageNum as it is now. The success callback checks the same field to
        // choose between replacing and appending the rows.
        mModel.getInputPaging(pageNum, farmId, fromDate, toDate, animalType, villageId, s -> {
            JsonElement jsonElement = GsonUtil.parseJsonGetNode(s, "list");
            // A response without a "list" node only stops the spinners; pageNum and isLastPage
            // keep their values, so a retry asks for the same page.
            if (jsonElement == null) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
                return;
            }
            List<RetailInputFileBean> files = GsonUtil.parseJsonArrayList(jsonElement.getAsJsonArray(), RetailInputFileBean.class);
            // For example, a refresh sets pageNum to 1, this branch replaces the rows, and pageNum
            // becomes 2; the next load-more then requests page 2 and appends it.
            if (pageNum == 1){
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // The replacement is posted to the main looper. It is dropped if the fragment has
                // lost its activity by the time it runs.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (getActivity() == null) return;
                    getBaseActivity().runOnUiThread(()->{
                        mAdapter.setNewData(files);
                    });
                }, 0);
            }else{
                mAdapter.addData(files);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }
            isLastPage = GsonUtil.parseJsonGetNode(s, "lastPage").getAsBoolean();
            pageNum++;
        }, s -> {
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            Toast.makeText(mActivity, s, Toast.LENGTH_SHORT).show();
        });

    }

    /**
     * Inner class, so it shares the enclosing file's INPUT_FILE key. Each row summarises one
     * RetailInputFileBean.
     */
    class InputAdapter extends BaseQuickAdapter<RetailInputFileBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{

        InputAdapter() {
            super(R.layout.item_retail_input_file_list);
            // The adapter is its own click listener, so the whole row opens the details screen.
            setOnItemClickListener(this);
        }
        @Override
        protected void convert(BaseViewHolder helper, RetailInputFileBean item) {
            helper.setText(R.id.number, item.getNumber());
            // Only the first drug and the first feed of each record are summarised; a reused row drops the last one's.
            helper.setText(R.id.drug, "").setText(R.id.drug_quantity, "").setText(R.id.feed_type, "").setText(R.id.feed_quantity, "");
            // A null or empty list leaves the cleared texts blank.
            if (item.getDrugsList() != null && item.getDrugsList().size()>0) {
                helper.setText(R.id.drug, "兽药：" + item.getDrugsList().get(0).getDrugsName());
                // The unit code is turned into a display label by MapConstants.getUnitValue and
                // appended directly after the quantity.
                helper.setText(R.id.drug_quantity, "用量：" + item.getDrugsList().get(0).getQuantity() + MapConstants.getUnitValue(item.getDrugsList().get(0).getUnit()));
            }
            if (item.getFeedList() != null && item.getFeedList().size()>0) {
                helper.setText(R.id.feed_type, "饲料：" + item.getFeedList().get(0).getFeedName());
                helper.setText(R.id.feed_quantity, "用量：" + item.getFeedList().get(0).getQuantity() + MapConstants.getUnitValue(item.getFeedList().get(0).getUnit()));
            }
        }
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, InputDetailsActivity.class);
            // The record is passed to InputDetailsActivity as a Parcelable under INPUT_FILE; the
            // cast requires RetailInputFileBean to implement Parcelable.
            intent.putExtra(INPUT_FILE, (Parcelable) adapter.getItem(position));
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }
}
