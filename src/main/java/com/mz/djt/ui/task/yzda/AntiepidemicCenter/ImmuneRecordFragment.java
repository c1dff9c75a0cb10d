/*
 * Shows a paged list of immune records for the selected farm, merging server pages with offline
 * rows stored locally through LitePal. A refresh, fired on resume, on lazy load or by pulling,
 * sets pageNum to 1 and calls getData. getData asks the host activity's model for one page by farm
 * id and the activity's status. Each page that arrives with a "list" node advances pageNum and
 * records whether the server said it was the last page, which onLoadmore checks before asking
 * again. The nested adapter draws rows, adds date headers and colours rows by status, and a tap
 * opens AddImmuneActivity.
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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DataVacc;
import com.mz.djt.bean.ImmuneListBean;
import com.mz.djt.bean.ImmuneRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.AntiepidemicCenterModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddImmuneActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.TvUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * description：免疫记录
 */
public class ImmuneRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Host activity, cast in initView; getData takes the model and the status filter from it, so
     * the fragment only works inside AntiepidemicCenterActivity and the cast throws
     * ClassCastException elsewhere.
     */
    private AntiepidemicCenterActivity aca;

    private SmartRefreshLayout srl_immunerecord;
    private RecyclerView rv_immunerecord;
    private ImmuneRecordAdapter immuneRecordAdapter;
    /**
     * Next page to request. onRefresh resets it to 1, and each response with a "list" node
     * increments it. The value 1 also decides whether offline rows are merged and whether the
     * adapter's data is replaced or appended.
     */
    private int pageNum = 1;
    /**
     * Taken from the response's "lastPage" node. When true, onLoadmore closes the indicator
     * without a request; onRefresh does not reset it, but the next successful response overwrites
     * it.
     */
    private boolean isLastPage = false;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        aca = (AntiepidemicCenterActivity) getActivity();
        srl_immunerecord = (SmartRefreshLayout) view.findViewById(R.id.srl_immunerecord);
        rv_immunerecord = (RecyclerView) view.findViewById(R.id.rv_immunerecord);
        srl_immunerecord.setOnRefreshListener(this);
        srl_immunerecord.setOnLoadmoreListener(this);
        // Keeps the list in place while the refresh header is pulled instead of shifting it down
        // with the header.
        srl_immunerecord.setEnableHeaderTranslationContent(false);

        rv_immunerecord.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_immunerecord.addItemDecoration(new RecyclerViewItemDecoration(getActivity(),
                R.drawable.news_driver, 1));
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of the view itself.
        rv_immunerecord.setHasFixedSize(true);
        immuneRecordAdapter = new ImmuneRecordAdapter(getBaseActivity(), R.layout.view_immunerecord_item);
        immuneRecordAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_immunerecord.setAdapter(immuneRecordAdapter);
        // Shown whenever the adapter holds no rows, for example after a failed first page with no
        // matching offline rows.
        immuneRecordAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list is rebuilt when the user comes back
        // from AddImmuneActivity.
        RefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(getBaseActivity()).destroy("RefreshImmuneRecord");
    }

    /**
     * Entry point for any refresh; the null check covers calls before initView has found the
     * views. autoRefresh(0) starts the layout's refresh at once, which calls onRefresh and so
     * resets pageNum and fetches page 1.
     */
    public void RefreshData() {
        if (srl_immunerecord != null) {
            srl_immunerecord.autoRefresh(0);
        }
    }

    private void getData() {
        // Without a selected farm no request is made, the list keeps its current contents and a
        // running indicator is closed.
        if (ImApplication.breedManagerBean != null) {
            // Requests page pageNum for the selected farm filtered by the activity's current
            // status; the listeners below run when the model reports back.
            aca.getAntiepidemicCenterModel().getImmuneRecord(ImApplication.breedManagerBean.getFarmsId(),
                    aca.getStatus(), pageNum, new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // A response without a "list" node only closes whichever indicator is
                            // running; pageNum and isLastPage stay as they were, so the same page
                            // is asked for again next time.
                            if (GsonUtil.parseJsonGetNode(response, "list") != null) {
                                String list = GsonUtil.parseJsonGetNode(response, "list").getAsJsonArray().toString();
                                List<ImmuneListBean> irbs = new ArrayList<>();
                                //如果是离线记录直接把记录拿出来
                                List<DataVacc> dvs = pageNum == 1 ? DataSupport.findAll(DataVacc.class) : new ArrayList<>();
                                // Offline rows are built on a successful page 1 and placed ahead of
                                // the server rows in the list handed to the adapter.
                                for (DataVacc data : dvs) {
                                    ImmuneListBean irb = new ImmuneListBean();
                                    irb.setStable_number(data.getStable_number());
                                    irb.setMethod(data.getMethod());
                                    irb.setType(data.getType());
                                    // Status 0 makes convert paint the row in the offline colour,
                                    // and times is fixed at 1 for every offline row.
                                    irb.setStatus(0);
                                    irb.setTimes(1);
                                    irb.setDate(data.getDate());
                                    // The id is the local DataVacc id; the same id is used below
                                    // to find the matching ImmuneRecordBean, so both tables are
                                    // expected to share ids.
                                    irb.setId(data.getId());
                                    // The farm name "XX" is the marker onItemClick uses to tell an
                                    // offline row from a server row.
                                    irb.setFarm_name("XX");
                                    irb.setQuantity(Integer.valueOf(data.getQuantity()));

                                    ImmuneRecordBean irbz = DataSupport.find(ImmuneRecordBean.class, data.getId());
                                    // Keeps an offline row only when its parent record belongs to
                                    // the farm currently selected, so offline rows of other farms
                                    // are dropped.
                                    if (ImApplication.breedManagerBean != null && ImApplication.breedManagerBean.getFarmsId() == irbz.getFarm_id()) {
                                        irbs.add(irb);
                                    }
                                }

                                // Server rows follow the offline rows, so on page 1 with two
                                // matching offline rows and ten server rows the adapter receives
                                // twelve rows, offline first.
                                irbs.addAll(GsonUtil.parseList(list, ImmuneListBean.class));
                                if (pageNum == 1) {
                                    if (srl_immunerecord.isRefreshing()) {
                                        srl_immunerecord.finishRefresh(0);
                                    }
                                    // The zero delay posts the replacement as a later message on
                                    // this thread's looper, and the getActivity check skips it if
                                    // the fragment has been detached by then.
                                    new Handler().postDelayed(new Runnable() {//这样延迟处理
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) return;
                                            getBaseActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    immuneRecordAdapter.setNewData(irbs);
                                                }
                                            });
                                        }
                                    }, 0);
                                } else {
                                    // Later pages are appended to what is already shown and the
                                    // load-more indicator is closed after the rows are added.
                                    immuneRecordAdapter.addData(irbs);
                                    if (srl_immunerecord.isLoading()) {
                                        srl_immunerecord.finishLoadmore(0);
                                    }
                                }
                                // Example: after page 1 succeeds, pageNum becomes 2, so the next
                                // onLoadmore asks for page 2 unless lastPage was true.
                                isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
                                pageNum++;
                            } else if (srl_immunerecord.isRefreshing()) {
                                srl_immunerecord.finishRefresh(0);
                            } else if (srl_immunerecord.isLoading()) {
                                srl_immunerecord.finishLoadmore(0);
                            }
                        }
                    }, new FailureListener() {
                        @Override
                        public void onError(String exception) {
                            // A failure on page 1 replaces the whole list with the matching offline
                            // rows alone; on later pages the loaded rows are kept.
                            if (srl_immunerecord.isRefreshing()) {
                                // The no-argument finishRefresh uses the layout's default delay
                                // rather than closing at once as the other calls do.
                                srl_immunerecord.finishRefresh();
                            } else if (srl_immunerecord.isLoading()) {
                                srl_immunerecord.finishLoadmore(0);
                            }

                            // pageNum is not advanced on failure, so a later load-more retries the
                            // same page.
                            if (pageNum == 1) {
                            new Handler().postDelayed(new Runnable() {//这样延迟处理
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    getBaseActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            List<ImmuneListBean> irbs = new ArrayList<>();
                                            //如果是离线记录直接把记录拿出来
                                            List<DataVacc> dvs = DataSupport.findAll(DataVacc.class);

                                            // Builds offline rows with the same field mapping and
                                            // farm filter as the success path.
                                            for (DataVacc data : dvs) {
                                                ImmuneListBean irb = new ImmuneListBean();
                                                irb.setStable_number(data.getStable_number());
                                                irb.setMethod(data.getMethod());
                                                irb.setType(data.getType());
                                                irb.setStatus(0);
                                                irb.setDate(data.getDate());
                                                irb.setTimes(1);
                                                irb.setId(data.getId());
                                                irb.setFarm_name("XX");
                                                irb.setQuantity(Integer.valueOf(data.getQuantity()));
                                                ImmuneRecordBean irbz = DataSupport.find(ImmuneRecordBean.class, data.getId());
                                                if (ImApplication.breedManagerBean != null && ImApplication.breedManagerBean.getFarmsId() == irbz.getFarm_id()) {
                                                    irbs.add(irb);
                                                }

                                            }
                                            // Replaces the whole list, which the empty view covers
                                            // when no offline row matches.
                                            immuneRecordAdapter.setNewData(irbs);
                                        }
                                    });
                                }
                            }, 0);
                            }
                            // The toast is shown for every failure, whatever page was being
                            // requested.
                            getBaseActivity().showToast("请求失败: " + exception);
                        }
                    });
        } else if (srl_immunerecord.isRefreshing()) {
            // With no selected farm the running indicator is closed so the spinner does not stay
            // open.
            srl_immunerecord.finishRefresh(0);
        } else if (srl_immunerecord.isLoading()) {
            srl_immunerecord.finishLoadmore(0);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Loads page 1 when the fragment first becomes visible, through the same path as a
        // pull-to-refresh.
        RefreshData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Requests the next page only while the server has not reported the last page; otherwise
        // the indicator is closed at once.
        if (!isLastPage) {
            getData();
        } else {
            refreshlayout.finishLoadmore(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts at page 1, so the first successful response replaces the list.
        pageNum = 1;
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_immunerecord;
    }

    /**
     * Row adapter that also handles its own item clicks; rows come from getData through setNewData
     * and addData.
     */
    class ImmuneRecordAdapter extends BaseQuickAdapter<ImmuneListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        /**
         * Used as the source context for the intents that open AddImmuneActivity.
         */
        private Context context;

        public ImmuneRecordAdapter(Context context, @LayoutRes int layoutResId) {
            super(layoutResId);
            this.context = context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImmuneListBean item) {
            if (item != null) {
                helper.setText(R.id.tv_immunerecord_item_stable, TvUtil.getText(item.getStable_number()));
                helper.setText(R.id.tv_immunerecord_item_bz, MapConstants.getImmuneType(item.getType()));
                helper.setText(R.id.tv_immunerecord_item_qc, TvUtil.getText(item.getTimes() + ""));
                helper.setText(R.id.tv_immunerecord_item_ff, MapConstants.getUseMethod(item.getMethod()));
                helper.setText(R.id.tv_immunerecord_item_sl, TvUtil.getText(item.getQuantity() + ""));
                String date = DateUtil.getYYYY_MM_DD(item.getDate());
                // Compares each row's day with the row above it to decide whether to show a date
                // header. The first row has frontIndex -1, so frontDate stays empty and its header
                // is shown. Example: rows on days D1, D1, D2 show headers on the first and third
                // rows only.
                int frontIndex = getData().indexOf(item) - 1;
                String frontDate = "";
                if (frontIndex >= 0 && getData().get(frontIndex) != null) {
                    frontDate = DateUtil.getYYYY_MM_DD(getData().get(frontIndex).getDate());
                } else {
                    frontDate = "";
                }
                if (!frontDate.equals(date)) {
                    helper.setText(R.id.tv_fr_immunerecord_date, DateUtil.getYYYY_MM_DD(item.getDate()));
                    helper.getView(R.id.tv_fr_immunerecord_date).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_fr_immunerecord_date).setVisibility(View.GONE);
                }
                // Only statuses 1 and 0 set a colour; any other status leaves the text colours as
                // they were on the reused view.
                if (item.getStatus() == 1) {//上传成功的文字颜色
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_stable)).setTextColor(getResources().getColor(R.color.c666666));
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_bz)).setTextColor(getResources().getColor(R.color.c666666));
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_qc)).setTextColor(getResources().getColor(R.color.c666666));
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_ff)).setTextColor(getResources().getColor(R.color.c666666));
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_sl)).setTextColor(getResources().getColor(R.color.c666666));
                } else if (item.getStatus() == 0) {//离线文字的颜色
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_stable)).setTextColor(getResources().getColor(R.color.ce67e72));
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_bz)).setTextColor(getResources().getColor(R.color.ce67e72));
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_qc)).setTextColor(getResources().getColor(R.color.ce67e72));
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_ff)).setTextColor(getResources().getColor(R.color.ce67e72));
                    ((TextView) helper.getView(R.id.tv_immunerecord_item_sl)).setTextColor(getResources().getColor(R.color.ce67e72));
                }

            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ImmuneListBean irb = (ImmuneListBean) adapter.getItem(position);
            // Rows built from offline DataVacc entries carry the farm name "XX"; server rows take
            // the other branch.
            if (irb.getFarm_name().equals("XX")) {
                // Rebuilds the full record from the local tables by the shared id and attaches its
                // single vaccine, converted by dvToVa, before opening it with the offline flag.
                ImmuneRecordBean irbs = DataSupport.find(ImmuneRecordBean.class, irb.getId());
                DataVacc dataVacc = DataSupport.find(DataVacc.class, irb.getId());
                List<ImmuneRecordBean.VaccinesBean> beans = new ArrayList<>();
                beans.add(dvToVa(dataVacc));
                irbs.setVaccines(beans);
                Intent intent = new Intent(context, AddImmuneActivity.class);
                intent.putExtra("RecordBean_Look_Storage", irbs);
                intent.putExtra("offline", true);
                startActivity(intent);
            } else {
                // Server rows are fetched again by id. A record with status 1 is passed under
                // "RecordBean_Look", and any other status under "RecordBean_Look_Storage".
                new AntiepidemicCenterModelImp().getExisitingImmuneDataById(irb.getId(), s -> {
                    ImmuneRecordBean immuneRecordBean = GsonUtil.json2Obj(s, ImmuneRecordBean.class);
                    if (immuneRecordBean.getStatus() == 1) {
                        Intent i = new Intent(context, AddImmuneActivity.class);
                        i.putExtra("RecordBean_Look", immuneRecordBean);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(context, AddImmuneActivity.class);
                        i.putExtra("RecordBean_Look_Storage", immuneRecordBean);
                        startActivity(i);
                    }
                }, s -> {
                    // Shown when the record could not be fetched; no screen is opened.
                    Toast.makeText(ImmuneRecordFragment.this.getContext(), "打开失败", Toast.LENGTH_SHORT).show();
                });
            }
        }
    }

    /**
     * Copies an offline vaccine row field by field into the vaccine type that ImmuneRecordBean
     * holds, so the offline record can be opened in AddImmuneActivity like a server record.
     */
    private ImmuneRecordBean.VaccinesBean dvToVa(DataVacc dataVacc) {
        ImmuneRecordBean.VaccinesBean vb = new ImmuneRecordBean.VaccinesBean();
        vb.setId(dataVacc.getId());
        vb.setVaccine_id(dataVacc.getVaccine_id());
        vb.setStable_id(dataVacc.getStable_id());
        vb.setStable_number(dataVacc.getStable_number());
        vb.setArea(dataVacc.getArea());
        vb.setDate(dataVacc.getDate());
        vb.setType(dataVacc.getType());
        vb.setOther_type(dataVacc.getOther_type());
        vb.setVaccine_code(dataVacc.getVaccine_code());
        vb.setVaccine_name(dataVacc.getVaccine_name());
        vb.setDays(dataVacc.getDays());
        vb.setTimes(dataVacc.getTimes());
        vb.setQuantity(dataVacc.getQuantity());
        vb.setDrug_quantity(dataVacc.getDrug_quantity());
        vb.setOperator_name(dataVacc.getOperator_name());
        vb.setMethod(dataVacc.getMethod());
        vb.setDrug_unit(dataVacc.getDrug_unit());
        vb.setManufacturerList(dataVacc.getManufacturerList());
        vb.setBatchList(dataVacc.getBatchList());
        return vb;
    }
}
