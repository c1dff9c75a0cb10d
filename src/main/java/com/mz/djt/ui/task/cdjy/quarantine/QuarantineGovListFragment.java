/*
 * A paged list of origin-quarantine declarations, built from QuarantineItem rows parsed out of the
 * model's "list" reply. Each pull-down or refresh() resets pageNum to 1 and replaces the rows.
 * Each pull-up asks for the next page and appends it. pageNum advances only after a successful
 * reply. Replies that arrive after the fragment is detached are dropped. The "flag" argument only
 * chooses how a tapped row opens its detail screen. The request itself does not depend on the
 * flag.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.constants.BreedReportsStatus;
import com.mz.djt.model.QuarantineListModel;
import com.mz.djt.model.QuarantineListModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Paged list of origin-quarantine declarations (产地检疫). Argument "flag": 2 the official's list
 * (a tap opens the declaration for the official's steps), 1 the farm's own declarations (a tap
 * opens it for the farm). Pull down reloads page 1, pull up appends the next page.
 */
public class QuarantineGovListFragment extends BaseFragment {
    /**
     * These are the values of the "flag" argument, and only FLAG_FARM is tested.
     */
    public static final int FLAG_FARM = 1;
    public static final int FLAG_GOV = 2;

    private final QuarantineListModel mModel = new QuarantineListModelImp();
    private SmartRefreshLayout mRefresh;
    private QuarantineAdapter mAdapter;
    /**
     * pageNum is the page the next request asks for, starting at 1.
     */
    private int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quarantine_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.quarantine_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new QuarantineAdapter();
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        list.setAdapter(mAdapter);
        // Pull-down resets to page 1 so the reply replaces the list.
        mRefresh.setOnRefreshListener(l -> {
            pageNum = 1;
            getData();
        });
        // Load-more asks for the next page each time, because this fragment keeps no last-page
        // flag.
        mRefresh.setOnLoadmoreListener(l -> getData());
        mRefresh.autoRefresh(0);
    }

    /** Reloads from page 1. */
    public void RefreshData() {
        if (mRefresh != null) {
            mRefresh.autoRefresh(0);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Both hooks end in autoRefresh, which runs the pull-down listener and reloads page 1.
        RefreshData();
    }

    private boolean fromFarm() {
        // Missing arguments, or any flag other than 1, count as not from the farm. FLAG_GOV and an
        // absent flag therefore behave the same.
        return getArguments() != null && getArguments().getInt("flag") == FLAG_FARM;
    }

    private void getData() {
        mModel.getQuarantineList(pageNum, result -> {
            // After the fragment is detached, its views and host may be gone, so late replies are
            // ignored.
            if (!isAdded()) {
                return;
            }
            JsonElement node = GsonUtil.parseJsonGetNode(result, "list");
            List<QuarantineItem> items = GsonUtil.parseJsonArrayList(node.getAsJsonArray(), QuarantineItem.class);
            // Page 1 replaces the rows and ends the refresh gesture, and later pages are appended.
            if (pageNum == 1) {
                mAdapter.setNewData(items);
                mRefresh.finishRefresh(0);
            } else {
                mAdapter.addData(items);
                mRefresh.finishLoadmore(0);
            }
            // pageNum moves on only here, so a failed request is retried for the same page.
            pageNum++;
        }, error -> {
            if (!isAdded()) {
                return;
            }
            // Both gestures are closed because the failure may follow either a pull-down or a
            // pull-up.
            mRefresh.finishRefresh(0);
            mRefresh.finishLoadmore(0);
            mActivity.showToast(error);
        });
    }

    /**
     * statusText finds the BreedReportsStatus constant whose value equals status and returns its
     * label. If no constant matches, or the matching constant has no case below, it returns an
     * empty string.
     */
    static String statusText(int status) {
        for (BreedReportsStatus s : BreedReportsStatus.values()) {
            if (s.getValue() == status) {
                switch (s) {
                    case UNCOMMITTED: return "未提交";
                    case STAY_APPROVE: return "待受理";
                    case SURVEYED: return "待勘察";
                    case STAY_LICENSE: return "待检疫";
                    case HAS_VERIFY: return "待复核";
                    case REVIEW: return "待打印";
                    case PRINTING: return "待发证";
                    case HAS_LICENSE: return "已发证";
                    case NO_LICENSE: return "不发证";
                    case REJECT: return "已驳回";
                    case DISAPPROVE: return "不受理";
                }
            }
        }
        return "";
    }

    class QuarantineAdapter extends BaseQuickAdapter<QuarantineItem, BaseViewHolder> {
        QuarantineAdapter() {
            super(R.layout.item_quarantine_list);
            // fromFarm() is read at tap time, and the detail screen gets the row's id with that
            // flag.
            setOnItemClickListener((adapter, view, position) -> MVPQuarantineDetailsActivity.actionStart(
                    getContext(), ((QuarantineItem) adapter.getItem(position)).getId(), fromFarm()));
        }

        @Override
        protected void convert(BaseViewHolder helper, QuarantineItem item) {
            helper.setText(R.id.item_number, item.getNumber());
            // The owner line gets its label prefix only when an owner is present; otherwise it is
            // blank.
            helper.setText(R.id.item_owner, TextUtils.isEmpty(item.getOwner()) ? "" : "货主：" + item.getOwner());
            helper.setText(R.id.item_farm, item.getFarmsName());
            helper.setText(R.id.item_status, statusText(item.getStatus()));
            // An applyDate of 0 is treated as absent and shows blank rather than a formatted date.
            helper.setText(R.id.date, item.getApplyDate() == 0 ? "" : DateUtil.getYYYY_MM_DD(item.getApplyDate()));
        }
    }

    /** One row of the list (fields as the server sends them). */
    public static class QuarantineItem {
        /**
         * No setter or constructor assigns these fields; they are filled only when GsonUtil parses
         * the reply, by field name.
         */
        private long id;
        private String number;
        private String owner;
        private String farmsName;
        private int status;
        private long applyDate;

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getOwner() {
            return owner;
        }

        public String getFarmsName() {
            return farmsName;
        }

        public int getStatus() {
            return status;
        }

        public long getApplyDate() {
            return applyDate;
        }
    }
}
