/*
 * Shows a paged list of slaughter-quarantine records with pull-to-refresh and load-more. Both
 * gestures end in getData, which asks ButcherModel for page pageNum and handles the JSON reply in
 * a success or failure callback. A refresh resets pageNum to 1 and replaces the adapter's data,
 * while load-more keeps the counter and appends. Each successful reply advances pageNum, so the
 * counter always names the next page to fetch. The inner adapter renders each record and opens its
 * detail screen on tap.
 */
package com.mz.djt.ui.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.ButcherBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.ButcherModel;
import com.mz.djt.model.ButcherModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.tzjy.ButcherDetailsActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ButcherListFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener{

    ButcherListAdapter mAdapter;
    private SmartRefreshLayout mRefreshControl;
    private RecyclerView mButcherList;
    private ButcherModel mModel;
    private final static String ID = "id";
    private final static String TITLE = "title";
    private int pageNum = 1;
    /**
     * Passed unchanged to every list request; initView puts 1 into it before the first load.
     */
    private List<Integer> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_butcher_list;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        mModel = new ButcherModelImp();
        mAdapter = new ButcherListAdapter(mActivity);

        mRefreshControl = view.findViewById(R.id.refresh_control);
        mButcherList = view.findViewById(R.id.butcher_list);

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableHeaderTranslationContent(false);
        mButcherList.setLayoutManager(new LinearLayoutManager(getContext()));
        mButcherList.setHasFixedSize(true);
        // The empty view is shown by the adapter whenever its data list has no items, including
        // after a refresh that returns an empty page.
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mAdapter.openLoadAnimation(1);
        mButcherList.setAdapter(mAdapter);

        // This entry must be in place before autoRefresh below, because that call starts the first
        // request.
        list.add(1);
        //自动刷新
        mRefreshControl.autoRefresh(0);

    }

    @Override
    public void refresh() {
        super.refresh();
        // Before initView runs there is no refresh layout, so a call from a parent at that time
        // does nothing.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starting again from page 1 makes the success callback replace the list instead of
        // appending to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // pageNum is not reset here; it already holds the next page from the last successful
        // reply.
        getData();
    }

    private void getData(){
        ButcherListFragment fragment = this;
        mModel.getButcherQuarantineGovList(pageNum, list, s -> {
            // This local list shadows the field: inside the callback it holds the parsed records
            // taken from the reply's "list" node.
            List<ButcherBean> list = GsonUtil.
                    parseJsonArrayList(GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray(),
                            ButcherBean.class);
            // Page 1 can come from a refresh or from a load-more issued before any page succeeded,
            // so whichever indicator is running is stopped.
            if (pageNum == 1) {
                if (fragment.mRefreshControl.isRefreshing()) {
                    fragment.mRefreshControl.finishRefresh(0);
                } else if (fragment.mRefreshControl.isLoading()) {
                    fragment.mRefreshControl.finishLoadmore(0);
                }
                // The new data is posted to the current thread's looper and then run on the
                // activity's UI thread before it replaces the adapter contents.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setNewData(list);
                            }
                        });
                    }
                }, 0);
            } else {
                // Later pages are appended. For example, after a refresh succeeds pageNum is 2, so
                // the next load-more fetches page 2, appends it and moves the counter to 3.
                fragment.mAdapter.addData(list);
                if (fragment.mRefreshControl.isLoading()) {
                    fragment.mRefreshControl.finishLoadmore(0);
                }
            }
            // Only a successful reply advances the page, so after a failure the next load-more
            // asks for the same page again.
            pageNum++;

        }, s -> {
            // A failed request stops the running indicator and shows the error text, leaving both
            // the list and pageNum unchanged.
            if (fragment.mRefreshControl.isRefreshing()) {
                fragment.mRefreshControl.finishRefresh();
            } else if (fragment.mRefreshControl.isLoading()) {
                fragment.mRefreshControl.finishLoadmore(0);
            }

            Toast.makeText(fragment.mActivity, "请求失败: " + s, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Binds ButcherBean records to the item_butcher_list layout and registers itself as its own
     * click listener.
     */
    class ButcherListAdapter extends BaseQuickAdapter<ButcherBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        private Context mContext;

        ButcherListAdapter(Context context) {
            super(R.layout.item_butcher_list);

            this.setOnItemClickListener(this);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ButcherBean bean) {
            baseViewHolder.setText(R.id.item_number, bean.getNumber());
            // The owner and applicant rows get their label prefix only when the value is
            // non-empty, and are blank otherwise.
            baseViewHolder.setText(R.id.item_owner, TextUtils.isEmpty(bean.getOwner()) ? "" : "货主：" + bean.getOwner());
            baseViewHolder.setText(R.id.item_status, MapConstants.getButcherStatus(bean.getStatus()));
            TextView txt = baseViewHolder.getView(R.id.item_status);
            // Item views are recycled, so the status view's original colors are stored once in its
            // tag and restored for every status other than 1. Without this, a red colour set for
            // an earlier record would stay on the reused view.
            if (txt.getTag(R.id.item_status) == null) {
                txt.setTag(R.id.item_status, txt.getTextColors());
            }
            if (bean.getStatus() == 1) {
                txt.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                txt.setTextColor((ColorStateList) txt.getTag(R.id.item_status));
            }

            String butcherUserName = bean.getButcherUserName();
            baseViewHolder.setText(R.id.user_name, TextUtils.isEmpty(butcherUserName) ? "" : "申报人："+butcherUserName);
            baseViewHolder.setText(R.id.date, DateUtil.getYYYY_MM_DD(bean.getApplyDate()));
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ButcherBean bean = (ButcherBean) adapter.getItem(position);
            // Opens the detail screen for the tapped record's id, passing false as the screen's
            // flag.
            ButcherDetailsActivity.actionStart(mContext, bean.getId(), false);
        }
    }
}
