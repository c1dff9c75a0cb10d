/*
 * Shows a farm's disinfection records in a paged, pull-to-refresh list that puts rows stored
 * locally through LitePal ahead of the server's first page. RefreshData, called from onResume and
 * lazyLoad, triggers the header; onRefresh resets pageNum to 1 and getData requests that page from
 * the host activity's model. A success replaces or extends the adapter's data and advances
 * pageNum. A failure on page 1 posts a PostRefreshRunnable, which leads to UiRefreshRunnable
 * refilling the adapter with stored rows through the package-private disinfectRecordAdapter field.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DisinfectRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddDisinfectActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DisinfectRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout srl_disinfect;
    private RecyclerView rv_disinfect;
    /**
     * Cast from getActivity in initView; getData takes the model and status from it.
     */
    private AntiepidemicCenterActivity aca;
    /**
     * Starts at 1, is reset to 1 by onRefresh and rises only after a successful response that
     * holds a list.
     */
    private int pageNum = 1;
    /**
     * Set from the response's lastPage node; onLoadmore stops requesting once it is true.
     */
    private boolean isLastPage = false;

    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        aca = (AntiepidemicCenterActivity) getActivity();
        srl_disinfect = (SmartRefreshLayout) view.findViewById(R.id.srl_disinfect);
        rv_disinfect = (RecyclerView) view.findViewById(R.id.rv_disinfect);
        srl_disinfect.setOnRefreshListener(this);
        srl_disinfect.setOnLoadmoreListener(this);
        // Stops the list from sliding down with the refresh header.
        srl_disinfect.setEnableHeaderTranslationContent(false);
        rv_disinfect.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_disinfect.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        rv_disinfect.setHasFixedSize(true);
        disinfectRecordAdapter = new DisinfectRecordAdapter(getBaseActivity(), R.layout.view_dissinfectrecord_item);
        disinfectRecordAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_disinfect.setAdapter(disinfectRecordAdapter);
        // Displayed by the adapter whenever its data is empty.
        disinfectRecordAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_disinfect;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1.
        RefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells BroadcastManager to destroy the entry for the "RefreshDisinfectRecord" action.
        BroadcastManager.getInstance(getBaseActivity()).destroy("RefreshDisinfectRecord");
    }

    public void RefreshData() {
        // Guards calls that arrive before initView has found the layout.
        if (srl_disinfect != null) {
            // The triggered refresh calls onRefresh, which fetches page 1.
            srl_disinfect.autoRefresh(0);
        }
    }

    private void getData() {

        // Without a selected farm, no request is made and only the open indicator is closed.
        if (ImApplication.breedManagerBean != null) {

            // The current farm id, the activity's status and pageNum select the page.
            aca.getAntiepidemicCenterModel().getDisinfectRecord(ImApplication.breedManagerBean.getFarmsId(), aca.getStatus(),
                    pageNum, new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // A response lacking "list" just stops the spinners and leaves pageNum
                            // unchanged.
                            if (GsonUtil.parseJsonGetNode(response, "list") != null) {
                                String listString = GsonUtil.parseJsonGetNode(response, "list").getAsJsonArray().toString();
                                // On page 1, locally stored rows for the current farm come before the
                                // server page.
                                List<DisinfectRecordBean> list = new ArrayList<>();
                                // Stored rows are read only for page 1; on later pages this list
                                // is empty and only server rows are added.
                                List<DisinfectRecordBean> list4 = pageNum == 1 ? DataSupport.findAll(DisinfectRecordBean.class) : new ArrayList<>();
                                if (ImApplication.breedManagerBean != null) {
                                    for (DisinfectRecordBean bean : list4) {
                                        if (ImApplication.breedManagerBean.getFarmsId() == bean.getFarm_id()) {
                                            list.add(bean);
                                        }
                                    }
                                }
                                // Server rows follow the stored ones. For example, three stored
                                // rows and a page of ten give thirteen rows on page 1.
                                list.addAll(GsonUtil.parseList(listString, DisinfectRecordBean.class));
                                if (pageNum == 1) {
                                    if (srl_disinfect.isRefreshing())
                                        srl_disinfect.finishRefresh(0);
                                    // Page 1 data is posted and then set on the UI thread,
                                    // replacing everything the adapter held.
                                    new Handler().postDelayed(() -> {
                                        getBaseActivity().runOnUiThread(() -> disinfectRecordAdapter.setNewData(list));
                                    }, 0);
                                } else {
                                    // Later pages are appended to the rows already shown.
                                    disinfectRecordAdapter.addData(list);
                                    if (srl_disinfect.isLoading())
                                        srl_disinfect.finishLoadmore(0);
                                }
                                // pageNum now names the page that the next load-more requests.
                                isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
                                pageNum++;
                            } else if (srl_disinfect.isRefreshing()) {
                                srl_disinfect.finishRefresh(0);
                            } else if (srl_disinfect.isLoading()) {
                                srl_disinfect.finishLoadmore(0);
                            }
                        }
                    }, error -> {
                        // Closes whichever indicator is active before the list is rebuilt.
                        if (srl_disinfect.isRefreshing()) {
                            srl_disinfect.finishRefresh();
                        } else if (srl_disinfect.isLoading()) {
                            srl_disinfect.finishLoadmore(0);
                        }
                        // Inside the lambda, this is the fragment. On page 1 the posted runnable
                        // refills the list with stored records for the current farm; later pages
                        // keep the loaded rows.
                        if (pageNum == 1) {
                            new Handler().postDelayed(new PostRefreshRunnable(this), 0);
                        }
                        // The user sees the failure text after a fixed prefix.
                        getBaseActivity().showToast("请求失败: " + error);
                    });
        } else if (srl_disinfect.isRefreshing()) {
            srl_disinfect.finishRefresh(0);
        } else if (srl_disinfect.isLoading()) {
            srl_disinfect.finishLoadmore(0);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        RefreshData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // No request is made once the server has reported the last page; the footer is just
        // closed.
        if (!isLastPage) {
            getData();
        } else {
            refreshlayout.finishLoadmore(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the success path replace the list and merge in stored rows.
        pageNum = 1;
        getData();
    }

    /**
     * Left package-private; UiRefreshRunnable reaches it through the fragment to set the stored
     * rows after a failure.
     */
    DisinfectRecordAdapter disinfectRecordAdapter;

    /**
     * Binds DisinfectRecordBean rows to view_dissinfectrecord_item and handles taps on them
     * itself.
     */
    class DisinfectRecordAdapter extends BaseQuickAdapter<DisinfectRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        private Context context;

        DisinfectRecordAdapter(Context context, @LayoutRes int layoutResId) {
            super(layoutResId);
            this.context = context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, DisinfectRecordBean item) {

            // Null drug name and null quantity both show as empty text.
            helper.setText(R.id.tv_disinfectrecord_item_yp, item.getDrug_name() != null ? String.valueOf(item.getDrug_name()) : "");
            helper.setText(R.id.tv_disinfectrecord_item_yyl, item.getDrug_used_quantity() != null ? item.getDrug_used_quantity() : "");
            // The disinfect method is looked up in MapConstants.getDisinMethodMap() and shown as
            // text.
            helper.setText(R.id.tv_disinfectrecord_item_xdfs, (CharSequence) MapConstants.getDisinMethodMap().get(item.getDisinfect_method()));

            String todayDate = DateUtil.getYYYY_MM_DD(item.getDate());
            // A date header is drawn only where the day changes from the previous row, found
            // through indexOf. The first row compares with "" and always shows one.
            int previewIndex = getData().indexOf(item) - 1;
            String previewDate = previewIndex >= 0 ? DateUtil.getYYYY_MM_DD(getData().get(getData().indexOf(item) - 1).getDate()) : "";
            if (!previewDate.equals(todayDate)) {
                helper.setText(R.id.tv_fr_disinfectrecord_date, DateUtil.getYYYY_MM_DD(item.getDate()));
                helper.getView(R.id.tv_fr_disinfectrecord_date).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_fr_disinfectrecord_date).setVisibility(View.GONE);
            }

            // Status 1 uses c666666 and status 0 uses ce67e72 for the three texts; other values
            // leave the colors unchanged.
            if (item.getStatus() == 1) {
                //已同步
                ((TextView) helper.getView(R.id.tv_disinfectrecord_item_yp)).setTextColor(getResources().getColor(R.color.c666666));
                ((TextView) helper.getView(R.id.tv_disinfectrecord_item_yyl)).setTextColor(getResources().getColor(R.color.c666666));
                ((TextView) helper.getView(R.id.tv_disinfectrecord_item_xdfs)).setTextColor(getResources().getColor(R.color.c666666));
            } else if (item.getStatus() == 0) {
                //未同步
                ((TextView) helper.getView(R.id.tv_disinfectrecord_item_yp)).setTextColor(getResources().getColor(R.color.ce67e72));
                ((TextView) helper.getView(R.id.tv_disinfectrecord_item_yyl)).setTextColor(getResources().getColor(R.color.ce67e72));
                ((TextView) helper.getView(R.id.tv_disinfectrecord_item_xdfs)).setTextColor(getResources().getColor(R.color.ce67e72));
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // Status 1 opens AddDisinfectActivity with the bean under "RecordBean_Look"; every
            // other status uses "RecordBean_Look_Storage".
            DisinfectRecordBean bean = (DisinfectRecordBean) adapter.getData().get(position);
            if (bean.getStatus() == 1) {
                Intent intent = new Intent(context, AddDisinfectActivity.class);
                intent.putExtra("RecordBean_Look", bean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, AddDisinfectActivity.class);
                intent.putExtra("RecordBean_Look_Storage", bean);
                startActivity(intent);
            }
        }
    }
}
