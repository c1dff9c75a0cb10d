/*
 * Lets the user pick one supervision enterprise, or one treatment point when enterType is 1, from
 * a paged list and hands it back to the calling screen. initView reads enterType, builds the
 * header and adapter, and calls autoRefresh, which fires onRefresh to load page 1 through getData.
 * Each response with a "list" node either replaces the rows (page 1) or appends them, then stores
 * lastPage and advances pageNum, which onLoadmore consults before fetching again. Tapping a row
 * returns that bean as the "selectedEnterprise" extra with RESULT_OK and closes the screen.
 */
package com.mz.djt.ui.task.dcfk.other.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.model.SupervisionEnterpriseBean;
import com.mz.djt.model.SupervisionFeedModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 选择监督企业Activity
 * */
public class SelectFactoryActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Selects the request getData sends: 2 for enterprises, 1 for treatment points; it stays 0
     * when the intent has no "enterType" extra, and then getData sends nothing.
     */
    private int enterType;
    /**
     * Next page to request; reset to 1 by onRefresh and incremented after each response that
     * carries a "list" node.
     */
    private int pageNum;
    /**
     * Copied from the "lastPage" node of the last response that had a list; once true, onLoadmore
     * stops loading without a request.
     */
    private boolean lastPage;
    private SupervisionFeedModel mModel;

    SmartRefreshLayout mRefreshControl;
    RecyclerView mRecyclerView;
    SelectFactoryAdapter adapter;

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView() {
        setChildTitle("监督检查记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton((v)-> this.finishActivity());

        if(getIntent().hasExtra("enterType")){
            // The default 2 is used only when the extra exists but is not an int, since hasExtra
            // has already been checked.
            enterType = getIntent().getIntExtra("enterType",2);
        }

        mRefreshControl=  (SmartRefreshLayout) findViewById(R.id.refresh_control);
        mRecyclerView =   (RecyclerView) findViewById(R.id.recycler_view);

        LayoutInflater inflater = LayoutInflater.from(this);

        mModel = new SupervisionFeedModel();
        adapter = new SelectFactoryAdapter();
        // Shown by the adapter whenever it holds no rows, for example after page 1 comes back
        // empty.
        adapter.setEmptyView(inflater.inflate(R.layout.view_empty,null));

        View head = inflater.inflate(R.layout.head_select_enterprise,null);
        adapter.setHeaderView(head);
        // Only for treatment points are the header column titles relabelled; any other type keeps
        // the titles from the layout.
        if(enterType == 1){//诊疗点的表头
            TextView enterpriseName = (TextView) head.findViewById(R.id.enterprise_name);
            TextView persion = (TextView) head.findViewById(R.id.owner);
            enterpriseName.setText("诊疗点");
            persion.setText("诊疗点负责人");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(this,R.drawable.news_driver,1));

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        // The only initial load: autoRefresh calls onRefresh, which sets pageNum to 1 before
        // fetching.
        mRefreshControl.autoRefresh(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With pageNum at 1 the response replaces the adapter data instead of appending to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // lastPage comes from the previous response, so the spinner is closed at once with no
        // request.
        if(lastPage){
            refreshlayout.finishLoadmore(0);
        }else{
            getData();
        }
    }

    private void getData(){
        if(enterType == 2){
            getFeedData();
        }else if(enterType == 1){
            getCureData();
        }
    }

    private void getCureData(){
        final Activity activity = this;
        // Example: page 1 arrives with lastPage false, so the rows are replaced and pageNum
        // becomes 2; the next load-more asks for page 2, appends, and sets pageNum to 3.
        mModel.getCurePaging(pageNum, response -> {
            if(GsonUtil.parseJsonGetNode(response,"list") != null){
                List<SupervisionEnterpriseBean> list =
                        GsonUtil.parseList(GsonUtil.parseJsonGetNode(response,"list").getAsJsonArray().toString(), SupervisionEnterpriseBean.class);
                // pageNum is the field read when the response arrives, not a copy of the value
                // sent with the request.
                if(pageNum == 1){
                    if(mRefreshControl.isRefreshing()){
                        mRefreshControl.finishRefresh(0);
                    }
                    // The rows are replaced in a message posted after finishRefresh has been
                    // called, and runOnUiThread makes sure the adapter is changed on the main
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setNewData(list);
                                }
                            });
                        }
                    },0);
                }else{
                    adapter.addData(list);
                    if(mRefreshControl.isLoading()){
                        mRefreshControl.finishLoadmore(0);
                    }
                }
                // Read whenever "list" is present; getAsBoolean turns the node into the flag
                // onLoadmore checks.
                lastPage = GsonUtil.parseJsonGetNode(response,"lastPage").getAsBoolean();
                pageNum++;
            }
            else{
                // A response without "list" only stops whichever indicator is running; the rows,
                // pageNum and lastPage stay as they were.
                if(mRefreshControl.isRefreshing()){
                    mRefreshControl.finishRefresh();
                }else if(mRefreshControl.isLoading()){
                    mRefreshControl.finishLoadmore(0);
                }
            }
        }, error -> {
            // On failure the active indicator is stopped and the error text is shown; pageNum is
            // not changed, so a retry asks for the same page.
            if(mRefreshControl.isRefreshing()){
                mRefreshControl.finishRefresh();
            }else if(mRefreshControl.isLoading()){
                mRefreshControl.finishLoadmore(0);
            }
            showToast("请求失败: "+error);
        });
    }

    private void getFeedData(){
        final Activity activity = this;
        // Same page handling as getCureData, but it loads enterprises through getEnterprisePaging.
        mModel.getEnterprisePaging(pageNum, response -> {
            if(GsonUtil.parseJsonGetNode(response,"list") != null){
                List<SupervisionEnterpriseBean> list =
                        GsonUtil.parseList(GsonUtil.parseJsonGetNode(response,"list").getAsJsonArray().toString(), SupervisionEnterpriseBean.class);
                if(pageNum == 1){
                    if(mRefreshControl.isRefreshing()){
                        mRefreshControl.finishRefresh(0);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setNewData(list);
                                }
                            });
                        }
                    },0);
                }else{
                    adapter.addData(list);
                    if(mRefreshControl.isLoading()){
                        mRefreshControl.finishLoadmore(0);
                    }
                }
                lastPage = GsonUtil.parseJsonGetNode(response,"lastPage").getAsBoolean();
                pageNum++;
            }
            else{
                if(mRefreshControl.isRefreshing()){
                    mRefreshControl.finishRefresh();
                }else if(mRefreshControl.isLoading()){
                    mRefreshControl.finishLoadmore(0);
                }
            }
        }, error -> {
            if(mRefreshControl.isRefreshing()){
                mRefreshControl.finishRefresh();
            }else if(mRefreshControl.isLoading()){
                mRefreshControl.finishLoadmore(0);
            }
            showToast("请求失败: "+error);
        });
    }

    /**
     * Binds each bean's name and owner to a row and handles its own row taps.
     */
    class SelectFactoryAdapter extends BaseQuickAdapter<SupervisionEnterpriseBean,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
        SelectFactoryAdapter() {
            super(R.layout.item_select_enterprise);
            setOnItemClickListener(this);
        }
        @Override
        protected void convert(BaseViewHolder helper, SupervisionEnterpriseBean item) {
            helper.setText(R.id.enterprise_name, MyTextUtil.checkText(item.getEnterpriseName()));
            helper.setText(R.id.owner, MyTextUtil.checkText(item.getPersion()));
        }
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent i = new Intent();
            // The bean is cast to Parcelable so it can travel back in the result intent; the cast
            // fails unless SupervisionEnterpriseBean implements Parcelable.
            i.putExtra("selectedEnterprise",(Parcelable) getItem(position));
            // Sets the result on the enclosing activity before it finishes, so the caller receives
            // the selection in onActivityResult.
            setResult(Activity.RESULT_OK,i);
            finishActivity();
        }
    }
}
