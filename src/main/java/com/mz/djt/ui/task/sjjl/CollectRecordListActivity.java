/*
 * Shows a paged list of collection records in a pull-to-refresh RecyclerView, with controls that
 * depend on the role stored under "approleCode". A collection-point user gets an add button and a
 * status filter; other roles get a filter button that opens CollectFilterActivity and read its
 * dates and station back. Every refresh resets pageNum to 1 and calls getListData, which picks the
 * official-vet query or the collection-point query. Each successful page replaces or appends
 * adapter data, stores lastPage and advances pageNum. A "RefreshCollectRecord" broadcast triggers
 * the same refresh and is removed in onDestroy.
 */
package com.mz.djt.ui.task.sjjl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.ChooseBean;
import com.mz.djt.bean.CollectionBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.CollectionModel;
import com.mz.djt.model.CollectionModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.dialog.ChooseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CollectRecordListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout sl_collectionRecord;
    private RecyclerView rv_collectionRecord;

    private CollectionListAdapter collectionListAdapter;
    private CollectionModel model;
    /**
     * Next page to request. onRefresh resets it to 1 and each successful page advances it, so a
     * refresh loads page 1 and leaves 2 for the next load-more.
     */
    private int pageNum = 1;
    /**
     * Copied from the response's lastPage; while true, load-more closes its indicator without a
     * request.
     */
    private boolean isLastPage = false;
    /**
     * yyyy-MM-dd text set only from the filter result and sent only by the official-vet query; it
     * is null until a filter is confirmed.
     */
    private String fromDate;
    private String toDate;
    /**
     * An empty string means no status filter; only the collection-point query sends this value.
     */
    private String status = "";  // 0-待提交  1-已生效
    private int stationId=-1; //为-1则查询全部
    /**
     * Read once here to choose the buttons; getListData reads the preference again for every
     * query.
     */
    private int role;
    private TextView tv_search;

    @Override
    public int getChildLayoutId() {
        return R.layout.view_collect_list;
    }

    @Override
    public void initView() {

        setChildTitle("收集记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // Integer.valueOf requires the stored role to be numeric text.
        role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        //收集点-只有新增按钮
        if(role== RoleEnum.COLLECTION_POINT.getRoleCode()){
            setRightButtonBackground(R.drawable.add);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(v -> {
                Intent intent = new Intent(this, CollectRecordDetailActivity.class);
                startActivity(intent);
            });

            tv_search = findViewById(R.id.tv_collectList_search);
            tv_search.setOnClickListener(this);
            findViewById(R.id.rl_collectList_search).setOnClickListener(this);
        }else{
            //管控人员-筛选按钮
            findViewById(R.id.lt_collectList_search).setVisibility(View.GONE);
            setRightButtonBackground(R.drawable.filter);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(v -> {
                Intent intent = new Intent(this, CollectFilterActivity.class);
                // The flag makes the filter screen offer collection points rather than logistics
                // points.
                intent.putExtra(CollectFilterActivity.FROM_COLLECT,true);
                startActivityForResult(intent, 666);
            });
        }

        model = new CollectionModelImp();
        sl_collectionRecord = (SmartRefreshLayout) findViewById(R.id.sl_collectList);
        rv_collectionRecord = (RecyclerView) findViewById(R.id.rv_collectList);

        sl_collectionRecord.setOnRefreshListener(this);
        sl_collectionRecord.setOnLoadmoreListener(this);
        sl_collectionRecord.setEnableHeaderTranslationContent(false);
        sl_collectionRecord.autoRefresh(0);
        rv_collectionRecord.setLayoutManager(new LinearLayoutManager(this));
        rv_collectionRecord.setHasFixedSize(true);
        collectionListAdapter = new CollectionListAdapter(this, R.layout.view_collection_item);
        collectionListAdapter.openLoadAnimation(1);
        collectionListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        collectionListAdapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.view_collectionlist_title, null));
        rv_collectionRecord.setAdapter(collectionListAdapter);

        if (sl_collectionRecord != null) {
            sl_collectionRecord.autoRefresh(0);
        }

        //注册刷新收集记录的广播
        BroadcastManager.getInstance(this).addAction("RefreshCollectRecord", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Going through autoRefresh rather than calling getListData directly resets
                // pageNum via onRefresh and shows the indicator.
                if (sl_collectionRecord != null) {
                    sl_collectionRecord.autoRefresh(0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
           if(requestCode==666){
               // The values come from CollectFilterActivity.rightButtonClicked; the (int) cast
               // unboxes the Integer stored there.
               HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializableExtra("backMap");
               if(map!=null){
                   Date fromDateTime = (Date)map.get("fromDate");
                   Date toDateTime = (Date)map.get("toDate");
                   stationId =(int) map.get("collectStationId");
                   // The dates are narrowed to yyyy-MM-dd text, so the time part of an unpicked,
                   // creation-time Date is dropped.
                   this.fromDate  = DateUtil.getYYYY_MM_DD(fromDateTime.getTime());
                   this.toDate  = DateUtil.getYYYY_MM_DD(toDateTime.getTime());

               }
           }
        }
        // Runs for every returned result, cancelled ones included, so coming back from the filter
        // always reloads page 1 with the current values.
        sl_collectionRecord.autoRefresh(0);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the action registered in initView.
        BroadcastManager.getInstance(this).destroy("RefreshCollectRecord");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_collectList_search:
                // Tapping the search row applies the currently chosen status by reloading from
                // page 1.
                sl_collectionRecord.autoRefresh(0);
                break;
            case R.id.tv_collectList_search:
                List<ChooseBean> list = new ArrayList<>();
                // Id 2 only marks "全部" and is turned into an empty status below; ids 0 and 1 are
                // sent as "0" and "1".
                list.add(new ChooseBean(true, "全部", 2));
                list.add(new ChooseBean(false, "未提交", 0));
                list.add(new ChooseBean(false, "已生效", 1));
                //选择框
                new ChooseDialog<ChooseBean>(CollectRecordListActivity.this, "记录筛选", list, dataList -> {
                    if (dataList != null && dataList.size() > 0) {
                        // When several items come back, the last one decides both the label and
                        // the status.
                        for (int i = 0; i < dataList.size(); i++) {
                            ChooseBean valueBean = dataList.get(i);
                            tv_search.setText(valueBean.getTypename());
                            // Choosing does not reload the list; the new status takes effect on
                            // the next search-row tap or refresh.
                            if(valueBean.getId() == 2){
                                status = "";
                            }else{
                                status = String.valueOf(valueBean.getId());
                            }

                        }
                    }

                });
                break;

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Closing the indicator at once stops it from spinning when no pages remain.
        if (!isLastPage) {
            getListData();
        } else {
            refreshLayout.finishLoadmore(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getListData();
    }

    private void getListDataForGov(){
        CollectRecordListActivity activity = this;
        // When no filter has been confirmed, stationId -1 and null dates are sent as they are.
        model.getCollectionListForGov(  stationId,pageNum,fromDate,toDate,response -> {
            // A response that is not a JSON object changes neither the data nor the paging state.
            if (GsonUtil.getJsonObject(response) != null) {
                JsonElement jsonElement = GsonUtil.parseJsonGetNode(response, "list");
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                String resultJson = jsonArray.toString();
                List<CollectionBean> listBean;
                listBean = GsonUtil.parseList(resultJson, CollectionBean.class);
                // Page 1 means a refresh, so the whole list is replaced; later pages are appended.
                if (pageNum == 1) {
                    //  刷新
                    if (sl_collectionRecord.isRefreshing()) {
                        sl_collectionRecord.finishRefresh(0);
                    }
                    // The replacement is posted to the message queue and then run on the UI
                    // thread, so it comes after the call that finishes the refresh indicator.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    collectionListAdapter.setNewData(listBean);
                                }
                            });
                        }
                    }, 0);

                } else {
                    //  加载更多
                    collectionListAdapter.addData(listBean);
                    if (sl_collectionRecord.isLoading()) {
                        sl_collectionRecord.finishLoadmore(0);
                    }
                }
                // Stored after each page so onLoadmore knows whether to request again. For
                // example, after page 1 returns, pageNum is 2; if lastPage is true, the next
                // load-more only closes its indicator.
                isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
                pageNum++;

            }

        }, throwable -> {
            // Only one indicator runs at a time, so whichever is active is finished before the
            // toast.
            if (sl_collectionRecord.isRefreshing()) {
                sl_collectionRecord.finishRefresh();
            } else if (sl_collectionRecord.isLoading()) {
                sl_collectionRecord.finishLoadmore(0);
            }
            showToast("请求失败：" + throwable);
        });
    }
    private void getListData() {
        // The role is read from preferences on every call. Official vets use the station and date
        // query; every other role uses the collection point in ImApplication.collectManagerBean
        // with the status filter, whichever buttons initView showed.
        if (Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode")).intValue() == RoleEnum.OFFICIAL_VET.getRoleCode()){
            //管控人员请求方法
            getListDataForGov();
            return;
        }
        if (ImApplication.collectManagerBean != null) {
            // The collection point id limits the query to that point's records.
            long id = ImApplication.collectManagerBean.getCollectId();
            CollectRecordListActivity activity = this;
            // The response handling repeats getListDataForGov step for step, so a change to paging
            // or parsing must be made in both.
            model.getCollectionList(id, pageNum, status, response -> {
                if (GsonUtil.getJsonObject(response) != null) {
                    JsonElement jsonElement = GsonUtil.parseJsonGetNode(response, "list");
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    String resultJson = jsonArray.toString();
                    List<CollectionBean> listBean;
                    listBean = GsonUtil.parseList(resultJson, CollectionBean.class);
                    if (pageNum == 1) {
                        //  刷新
                        if (sl_collectionRecord.isRefreshing()) {
                            sl_collectionRecord.finishRefresh(0);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        collectionListAdapter.setNewData(listBean);
                                    }
                                });
                            }
                        }, 0);

                    } else {
                        //  加载更多
                        collectionListAdapter.addData(listBean);
                        if (sl_collectionRecord.isLoading()) {
                            sl_collectionRecord.finishLoadmore(0);
                        }
                    }
                    isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
                    pageNum++;

                }

            }, throwable -> {
                if (sl_collectionRecord.isRefreshing()) {
                    sl_collectionRecord.finishRefresh();
                } else if (sl_collectionRecord.isLoading()) {
                    sl_collectionRecord.finishLoadmore(0);
                }
                showToast("请求失败：" + throwable);
            });
        } else {
            // Without a collection point no request is made, so the running indicator is closed
            // here and a toast is shown.
            if (sl_collectionRecord.isRefreshing()) {
                sl_collectionRecord.finishRefresh();
            } else if (sl_collectionRecord.isLoading()) {
                sl_collectionRecord.finishLoadmore(0);
            }
            showToast("颜值不够，加载失败！");
        }
    }


}
