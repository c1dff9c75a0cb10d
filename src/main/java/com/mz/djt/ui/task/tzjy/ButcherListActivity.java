/*
 * Lists slaughter quarantine declarations filtered by status, with pull-to-refresh and paged
 * loading. actionStart passes a title and a screen id, and initView maps that id to the status
 * codes stored in list, which every request sends. For id 2, initView also shows an add button
 * that opens ButcherDetailsActivity. Both initView and onResume call autoRefresh, which leads to
 * onRefresh; that resets pageNum and loads page one through getData. getData parses the "list"
 * array of the JSON response, replaces or appends adapter rows, and takes the last-page flag from
 * the response's "lastPage" node.
 */
package com.mz.djt.ui.task.tzjy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.ButcherBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.ButcherModel;
import com.mz.djt.model.ButcherModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 屠宰检疫申报 列表
 * 	使用 actionStart 方法跳转
 * 		参数说明 ：title 表示标题
 * 				id 表示展示的数据状态
 */
public class ButcherListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener{
    
    private ButcherModel mModel;
    private RecyclerView mButcherList;
    private SmartRefreshLayout mRefreshControl;
    
    /**
     * Page to request next; reset to 1 on refresh and raised by one after each successful
     * response.
     */
    private int pageNum = 1;
    /**
     * Copied from the response's lastPage flag; while true, onLoadmore only closes the footer.
     */
    private boolean isLastPage = false;
    ButcherListAdapter mAdapter;
    /**
     * Status codes sent with every request; filled once in initView from the id extra and not
     * changed afterwards.
     */
    private List<Integer> list = new ArrayList<>();
    
    private static final String TITLE = "title";
    private static final String ID = "id";

    public static void actionStart(Context context, @NonNull String title , int id) {
        Intent intent = new Intent(context, ButcherListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_butcher_list;
    }

    
    @Override
    public void initView() {
        setChildTitle("屠宰检疫申报");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        mModel = new ButcherModelImp();
        mAdapter = new ButcherListAdapter(this);
        mRefreshControl = (SmartRefreshLayout) findViewById(R.id.refresh_control);
        mButcherList = (RecyclerView) findViewById(R.id.butcher_list);
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableHeaderTranslationContent(false);

        mButcherList.setLayoutManager(new LinearLayoutManager(this));
        mButcherList.setHasFixedSize(true);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mButcherList.setAdapter(mAdapter);

        Intent intent = getIntent();
       // A supplied title replaces the default one set above.
       if(intent.hasExtra(TITLE)){//标题
           setChildTitle(intent.getStringExtra(TITLE));
       }

        if(intent.hasExtra(ID)){//点击列表状态
            // Screen id to status codes: 2 gives [1], 3 gives [2], 4 gives [3] and 5 gives [4, 5];
            // any other id, or no id, leaves the list empty. For example, id 5 sends both 4 and 5
            // with each request.
            switch (intent.getIntExtra(ID, 0)){
                case 2:
                    list.add(1);
                    // Only the id-2 screen offers creating a new declaration.
                    setRightButtonVisibility(View.VISIBLE);
                    setRightButtonBackground(R.drawable.add);
                    setRightButton(v -> {
                        startActivity(ButcherDetailsActivity.class,null);
                    });
                    break;
                case 3:
                    list.add(2);
                    break;
                case 4:
                    list.add(3);
                    break;
                case 5:
                    list.add(4);
                    list.add(5);
                    break;
                default:
                    break;
            }
        }
        mRefreshControl.autoRefresh(0);//进入自动刷新数据
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list restarts from page one rather than
        // keeping pages appended earlier.
        mRefreshControl.autoRefresh(0);     //返回页面时自动刷新数据
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Closing the footer immediately avoids a request once the response has reported the last
        // page.
        if (isLastPage)
            refreshlayout.finishLoadmore(0);
        else
            getData();
    };
    
    class ButcherListAdapter extends BaseQuickAdapter<ButcherBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
        private Context mContext;
        ButcherListAdapter(Context context) {
            super(R.layout.item_butcher_list);
            setOnItemClickListener(this);
            mContext = context;
        }
        @Override
        protected void convert(BaseViewHolder helper, ButcherBean item) {
            helper.setText(R.id.item_number, item.getNumber());
            helper.setText(R.id.item_owner, TextUtils.isEmpty(item.getOwner())?"":"货主："+item.getOwner());
            // Status text comes from MapConstants.getButcherStatus; status 1 is also drawn in red.
            helper.setText(R.id.item_status, MapConstants.getButcherStatus(item.getStatus()));
            if(item.getStatus() == 1){//状态为1时文字颜色变红
                ((TextView) helper.getView(R.id.item_status)).setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }
            String butcherUserName = item.getButcherUserName();
            helper.setText(R.id.user_name,TextUtils.isEmpty(butcherUserName)?"":"申报人："+ butcherUserName);
            helper.setText(R.id.date, DateUtil.getYYYY_MM_DD(item.getApplyDate()));
        }
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ButcherBean butcher = (ButcherBean) adapter.getItem(position);
            ButcherDetailsActivity.actionStart(mContext, butcher.getId(), false);
        }
    }
    private void getData() {
        // The response must hold a "list" array and a boolean "lastPage"; both are read by node
        // name.
        mModel.getButcherQuarantineGovList(pageNum, list, jsonObject -> {
            List<ButcherBean> mList = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(jsonObject,"list").getAsJsonArray(), ButcherBean.class);
            if (pageNum == 1) {
                // On page one either indicator may be running, so whichever is active is finished.
                if (mRefreshControl.isRefreshing())
                    mRefreshControl.finishRefresh(0);
                else if (mRefreshControl.isLoading())
                    mRefreshControl.finishLoadmore(0);
                // Rows are set through a posted task rather than inline, so the swap runs after
                // the indicator has been told to finish; runOnUiThread keeps it on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setNewData(mList);
                            }
                        });
                    }
                } , 0);
            } else {
                mAdapter.addData(mList);
                if (mRefreshControl.isLoading())
                    mRefreshControl.finishLoadmore(0);
            }
            isLastPage = GsonUtil.parseJsonGetNode(jsonObject, "lastPage").getAsBoolean();
            // A failed request skips this, so the same page is asked for again next time.
            pageNum++;
        },errorMsg -> {
            // On failure, the running indicator is stopped so the control does not stay stuck, and
            // the error is shown.
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh();
            } else if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            showToast("请求失败: "+errorMsg);
        });
    }
}
