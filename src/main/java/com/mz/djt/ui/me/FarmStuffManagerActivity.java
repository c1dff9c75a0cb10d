/*
 * Shows a paged list of the staff on the current manager's farm, with pull-to-refresh and
 * load-more handled by a SmartRefreshLayout. initView sets up the title bar, list and listeners,
 * then starts an automatic refresh. onRefresh resets the page counter, and onLoadmore fetches the
 * next page unless the previous page came back empty. getData asks the staff model for one page
 * using the farm id held by ImApplication, then fills or extends the adapter and advances pageNum.
 * Coming back from the add-staff screen with RESULT_OK starts a fresh refresh.
 */
package com.mz.djt.ui.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.StaffBean;
import com.mz.djt.model.StaffModel;
import com.mz.djt.model.StaffModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FarmStuffManagerActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener{

    private RecyclerView mStaffList;
    private SmartRefreshLayout mRefreshControl;

    private StaffModel staffModel;
    private StaffListAdapter staffListAdapter;
    /**
     * Starts true, so load-more does nothing until a first page has been parsed. After that, each
     * parsed response resets it.
     */
    private boolean isLastPage = true;
    /**
     * 1-based number of the next page to request. It rises after each parsed response, so after
     * page 1 loads it holds 2.
     */
    private int pageNum = 1;

    @Override
    public void initView() {
        // Created first because the refresh started at the end of initView calls getData, which
        // uses this model.
        staffModel = new StaffModelImpl();

        //标题栏
        setChildTitle("员工管理");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);

        setLeftButton(v -> finishActivity());

        setRightButtonBackground(R.drawable.add);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
                Intent intent = new Intent(FarmStuffManagerActivity.this, FarmStaffDetailsActivity.class);
                // Request code 102 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent, 102);
            }
        });
        setRightButtonVisibility(View.VISIBLE);

        //控件初始化
        initViews();

        //监听事件
        setListeners();
        // The refresh reaches onRefresh only because setListeners has already registered this
        // activity. It must stay after that call.
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_farm_stuff_manager;
    }

    /**
     * RecyclerView滑动到底部
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if(!isLastPage){
            getData();
        }else{
            // Closes the footer at once so it does not keep spinning when there is nothing more to
            // load.
            refreshLayout.finishLoadmore(0);
        }
    }

    /**
     * 刷新
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes getData replace the list instead of appending to it.
        pageNum = 1;
        getData();
    }

    private void initViews(){
        mRefreshControl = (SmartRefreshLayout) findViewById(R.id.refresh_control);
        mStaffList = (RecyclerView)findViewById(R.id.staff_list);
        staffListAdapter = new StaffListAdapter(this, R.layout.item_staff_list);

        mRefreshControl.setEnableHeaderTranslationContent(false);
        mStaffList.setLayoutManager(new LinearLayoutManager(this));
        mStaffList.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        mStaffList.setHasFixedSize(true);
        staffListAdapter.openLoadAnimation(1);//动画效果
        mStaffList.setAdapter(staffListAdapter);
    }

    private void setListeners(){
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
    }

    /**
     * 获取员工列表
     */
    private void getData() {

        staffModel.queryStaffList(ImApplication.breedManagerBean.getFarmsId(), pageNum,(response) -> {
            // Whichever indicator is active is closed before the body is checked, so even an empty
            // reply stops the spinner.
            if(mRefreshControl.isRefreshing()){
                mRefreshControl.finishRefresh();
            }else if(mRefreshControl.isLoading()){
                mRefreshControl.finishLoadmore(0);
            }

            // A null body or the literal text "null" leaves the list, pageNum and isLastPage as
            // they were.
            if(null == response || "null".equals(response)){
                return;
            }

            List<StaffBean> staffBeans = GsonUtil.parseList(response, StaffBean.class);

            // Page 1 replaces the whole list and a later page is appended to it. The server sends
            // no page count, so an empty page marks the end.
            if(pageNum == 1){
                staffListAdapter.setNewData(staffBeans);
            }else{
                staffListAdapter.addData(staffBeans);
            }
            isLastPage = staffBeans.isEmpty();
            pageNum++;
        },(error) -> {
            if(mRefreshControl.isRefreshing()){
                mRefreshControl.finishRefresh();
            }else if(mRefreshControl.isLoading()){
                mRefreshControl.finishLoadmore(0);
            }
            // Any failure empties the list, whatever page was asked for. pageNum is not advanced,
            // so the same page is requested next time.
            staffListAdapter.setNewData(new ArrayList<>());
            showToast("请求失败: " + error);
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only that result with request 102 triggers a refresh; any
        // other result is ignored.
        switch (resultCode) {
            case -1:
                switch (requestCode) {
                    case 102:
                        mRefreshControl.autoRefresh(0);
                        break;
                }
                break;
        }
    }
}
