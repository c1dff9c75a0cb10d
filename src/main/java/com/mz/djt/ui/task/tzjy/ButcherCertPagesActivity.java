/*
 * Shows a paged list of certificates for one slaughter report id passed in the launching Intent;
 * each row shows number, owner and quantity, and tapping a row opens its certificate image.
 * actionStart packs the id, and initView builds the list and the refresh control, reads the id and
 * fires the first request, or closes the screen if the id is absent. getCertList is the single
 * loader: it reads pageNum, then replaces the adapter data on page one or appends on later pages.
 * It then advances pageNum and isLastPage, which onRefresh and onLoadmore consult, asking for 16
 * rows per page.
 */
package com.mz.djt.ui.task.tzjy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.ButcherCertBean;
import com.mz.djt.model.ButcherModel;
import com.mz.djt.model.ButcherModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ButcherCertPagesActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Intent extra key shared by actionStart and initView; both must use it for the id to arrive.
     */
    private static final String BUTCHER_REPORT_ID = "butcherReportId";
    private RecyclerView mCertListView;
    private SmartRefreshLayout mRefreshControl;
    private ButcherModel mModel;
    private ButcherCertAdapter mAdapter;
    /**
     * Report id read once in initView and sent with every page request.
     */
    private long butcherReportId;

    /**
     * Next page to request; starts at 1, is set back to 1 by onRefresh and is raised by one after
     * each successful response.
     */
    private int pageNum = 1;
    /**
     * Set from the size of each response; while true, pulling up only closes the footer and sends
     * no request.
     */
    private boolean isLastPage = false;

    public static void actionStart(Context context, long butcherReportId) {
        Intent intent = new Intent(context, ButcherCertPagesActivity.class);
        intent.putExtra(BUTCHER_REPORT_ID, butcherReportId);
        context.startActivity(intent);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_butcher_cert_pages;
    }

    @Override
    public void initView() {

        setChildTitle("数量");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        mCertListView = (RecyclerView) findViewById(R.id.list);
        mRefreshControl = (SmartRefreshLayout) findViewById(R.id.refresh_control);

        mAdapter = new ButcherCertAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));

        mCertListView.setHasFixedSize(true);
        mCertListView.setLayoutManager(new LinearLayoutManager(this));
        mCertListView.setAdapter(mAdapter);

        // Pull-to-refresh is off, so only the request from initView fills page one; pulling up
        // loads the next page.
        mRefreshControl.setEnableRefresh(false);
        mRefreshControl.setEnableLoadmore(true);
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableHeaderTranslationContent(false);

        mModel = new ButcherModelImp();
        // Without the extra there is no report to query, so the screen shows a message and closes
        // instead of loading.
        if(getIntent().hasExtra(BUTCHER_REPORT_ID)){
            butcherReportId = getIntent().getLongExtra(BUTCHER_REPORT_ID, 0);
            getCertList();
        }else {
            showToast("屠宰单据不存在");
            finishActivity();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getCertList();
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Closing the footer at once keeps it from spinning when no further page exists.
        if (isLastPage) {
            refreshLayout.finishLoadmore(0);
        } else {
            getCertList();
        }
    }

    private void getCertList(){
        // The page size 16 here must match the 16 in the last-page test below. A failed request
        // leaves pageNum unchanged, so the next pull-up asks for the same page again.
        mModel.getButcherCerts(pageNum, 16, butcherReportId, response -> {
            if(response != null) {
                List<ButcherCertBean> list = GsonUtil.parseList(response, ButcherCertBean.class);
                // Page one replaces the rows, so rows from an earlier load do not remain; later
                // pages are appended.
                if(pageNum == 1){
                    if(mRefreshControl.isRefreshing()){
                        mRefreshControl.finishRefresh(0);
                    }
                    // The new rows are posted as a task rather than set inline, so the swap runs
                    // after the refresh header has been told to finish; runOnUiThread keeps it on
                    // the UI thread.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            runOnUiThread(() -> mAdapter.setNewData(list));
                        }
                    }, 0);
                }else {
                    mAdapter.addData(list);
                    if(mRefreshControl.isLoading()){
                        mRefreshControl.finishLoadmore(0);
                    }
                }
                // A page shorter than the 16 asked for is the last one.
                isLastPage = list.size() < 16;
                // For example, 16 rows on page 1 move pageNum to 2 and allow another pull-up,
                // while 7 rows set isLastPage. With exactly 16 rows in total, the request for page
                // 2 returns 0 rows, and only then does paging stop.
                pageNum++;
            }
        },errorMsg -> {
            // On failure, whichever indicator is running is stopped so the control does not stay
            // stuck, and the error text is shown.
            if(mRefreshControl.isRefreshing()){
                mRefreshControl.finishRefresh();
            }else if(mRefreshControl.isLoading()){
                mRefreshControl.finishLoadmore(0);
            }
            showToast("请求失败: " + errorMsg);
        });
    }


    /**
     * Inner class, so it can reach the activity's context; it acts as its own row-click listener.
     */
    class ButcherCertAdapter extends BaseQuickAdapter<ButcherCertBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        ButcherCertAdapter(){
            super(R.layout.item_butcher_cert);
            setOnItemClickListener(this);
        }
        @Override
        protected void convert(BaseViewHolder helper, ButcherCertBean item) {
            // checkText is applied to the certificate number and owner before display; quantity is
            // shown with a KG suffix.
            helper.setText(R.id.item_number, MyTextUtil.checkText(item.getCertNumber()));
            helper.setText(R.id.item_owner,"货主："+ MyTextUtil.checkText(item.getOwner()));
            helper.setText(R.id.item_quantity,"数量："+item.getQuantity() +"KG");
        }
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<String> list = new ArrayList<>();
            ButcherCertBean item = (ButcherCertBean) adapter.getItem(position);
            if(item == null)
                return;
            String certImg = item.getCertImg();
            list.add(certImg);
            // Only a non-empty image path opens the viewer; otherwise the tap does nothing.
            if(!TextUtils.isEmpty(certImg)){
                PhotosShowDialog imgDialog = new PhotosShowDialog(mContext, list);
                imgDialog.show();
            }
        }
    }
}
