/*
 * Lists harmless treatment records for the farm in ImApplication.breedManagerBean. It combines
 * records stored in the phone's LitePal store with pages fetched through the hosting
 * AntiepidemicCenterActivity's model. A refresh restarts at page 1, where the farm's stored
 * records come before the server's; later pages append server rows only, until lastPage is true.
 * If the first page request fails, the stored records are still shown. A tap opens the add screen
 * chosen by the harmlessWay setting and passes the bean under a key that depends on its status.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.HandleBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleFocusActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 防疫中心的“无害处理”：当前养殖场的无害化处理记录，分页；本机离线保存的记录排在第一页最前面（红字）。
 * 点击已生效的记录查看，其余打开编辑（集中处理或自行处理由配置 harmlessWay 决定）。
 */
public class HandleFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    /**
     * The host activity, which supplies the request model and the status filter; the cast means
     * this fragment must be attached to AntiepidemicCenterActivity.
     */
    private AntiepidemicCenterActivity aca;
    private SmartRefreshLayout srl_handle;
    private HandleAdapter handleAdapter;
    /**
     * The next page to request. It is reset to 1 on refresh and advances after each successful
     * response.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.view_handle;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        aca = (AntiepidemicCenterActivity) getActivity();
        srl_handle = (SmartRefreshLayout) view.findViewById(R.id.srl_handle);
        RecyclerView rv_handle = (RecyclerView) view.findViewById(R.id.rv_handle);
        srl_handle.setOnRefreshListener(this);
        srl_handle.setOnLoadmoreListener(this);
        rv_handle.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_handle.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        handleAdapter = new HandleAdapter();
        rv_handle.setAdapter(handleAdapter);
        handleAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a refresh, so returning from an edit screen reloads the list.
        RefreshData();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        RefreshData();
    }

    public void RefreshData() {
        // Ignores calls that arrive before initView has found the refresh layout.
        if (srl_handle != null) {
            srl_handle.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Past the last page, the load-more animation simply ends.
        if (!isLastPage) {
            getData();
        } else {
            refreshlayout.finishLoadmore(0);
        }
    }

    /** The farm's records kept on the phone. */
    private List<HandleBean> localRecords() {
        // Reads every stored HandleBean and keeps those whose farm id matches the current farm;
        // with no current farm, the result is empty.
        List<HandleBean> list = new ArrayList<>();
        for (HandleBean bean : DataSupport.findAll(HandleBean.class)) {
            if (ImApplication.breedManagerBean != null && ImApplication.breedManagerBean.getFarmsId() == bean.getFarm_id()) {
                list.add(bean);
            }
        }
        return list;
    }

    private void getData() {
        // With no current farm there is nothing to request, so both animations end and the list is
        // left as it was.
        if (ImApplication.breedManagerBean == null) {
            srl_handle.finishRefresh(0);
            srl_handle.finishLoadmore(0);
            return;
        }
        // Sends the current farm id, the host activity's status filter and pageNum.
        aca.getAntiepidemicCenterModel().getHarmlessRecord(ImApplication.breedManagerBean.getFarmsId(), aca.getStatus(), pageNum, response -> {
            JsonElement list = GsonUtil.parseJsonGetNode(response, "list");
            // If the response has no list node, both animations end and pageNum and isLastPage
            // stay unchanged.
            if (list == null) {
                srl_handle.finishRefresh(0);
                srl_handle.finishLoadmore(0);
                return;
            }
            // On page 1 the stored records come first; for example, 2 stored plus 10 fetched give
            // 12 rows with the stored ones on top. Later pages start from an empty list, so stored
            // records are not repeated.
            List<HandleBean> rows = pageNum == 1 ? localRecords() : new ArrayList<>();
            rows.addAll(GsonUtil.parseJsonArrayList(list.getAsJsonArray(), HandleBean.class));
            if (pageNum == 1) {
                handleAdapter.setNewData(rows);
                srl_handle.finishRefresh(0);
            } else {
                handleAdapter.addData(rows);
                srl_handle.finishLoadmore(0);
            }
            // Server paging alone decides the end; stored records do not affect lastPage.
            isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
            pageNum++;
        }, error -> {
            srl_handle.finishRefresh(0);
            srl_handle.finishLoadmore(0);
            // Only a failed first page falls back to the stored records; a failed later page keeps
            // the rows already shown.
            if (pageNum == 1) {
                handleAdapter.setNewData(localRecords());
            }
            getBaseActivity().showToast("请求失败: " + error);
        });
    }

    class HandleAdapter extends BaseQuickAdapter<HandleBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        HandleAdapter() {
            super(R.layout.view_handle_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, HandleBean item) {
            // A null quantity is shown as 0.
            helper.setText(R.id.tv_handle_item_sl, item.getQuantity() == null ? "0" : item.getQuantity() + "");
            helper.setText(R.id.tv_handle_item_swyy, MyTextUtil.checkText(MapConstants.getHarmlessDeath(item.getDeath_reason())));
            // Treatment 1 is shown directly as 集中处理; other codes are looked up in the harmless
            // treatment type map.
            helper.setText(R.id.tv_handle_item_clfs, item.getTreatment() == 1 ? "集中处理"
                    : MyTextUtil.checkText(String.valueOf(MapConstants.getHarmlessTreatmentType().get(item.getTreatment()))));
            String date = DateUtil.getYYYY_MM_DD(item.getDate());
            // The row's index is found by searching the data list. The date header is shown only
            // when the date differs from the previous row's date, so consecutive records of the
            // same day share one header. For example, dates A, A, B show headers on the first and
            // third rows only.
            int index = getData().indexOf(item);
            boolean first = index <= 0 || !date.equals(DateUtil.getYYYY_MM_DD(getData().get(index - 1).getDate()));
            helper.setText(R.id.tv_handle_date, date);
            helper.getView(R.id.tv_handle_date).setVisibility(first ? View.VISIBLE : View.GONE);
            // Rows with status 1 use grey text; rows with any other status use the red shade.
            int color = getResources().getColor(item.getStatus() == 1 ? R.color.c666666 : R.color.ce67e72);
            ((TextView) helper.getView(R.id.tv_handle_item_sl)).setTextColor(color);
            ((TextView) helper.getView(R.id.tv_handle_item_swyy)).setTextColor(color);
            ((TextView) helper.getView(R.id.tv_handle_item_clfs)).setTextColor(color);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            HandleBean bean = getItem(position);
            // harmlessWay 1 opens the centralised handling screen and any other value opens the
            // self-handling screen. The setting must be an Integer, because it is cast and
            // unboxed.
            Intent intent = new Intent(getContext(), (Integer) MapConstants.getConfigurationMap().get("harmlessWay") == 1
                    ? AddHandleFocusActivity.class : AddHandleActivity.class);
            // Records with status 1 are passed under RecordBean_Look and all others under
            // RecordBean_Look_Storage, so the key alone shows which case applies.
            intent.putExtra(bean.getStatus() == 1 ? "RecordBean_Look" : "RecordBean_Look_Storage", bean);
            startActivity(intent);
        }
    }
}
