/*
 * Shows a farm's checkout records in a paged, pull-to-refresh list that combines rows stored
 * locally through LitePal with pages fetched from the server. onResume and lazyLoad call
 * RefreshData, which triggers the refresh header. onRefresh then resets pageNum to 1 and calls
 * getData, which asks the host activity's model for that page using the current farm id and the
 * activity's status. A successful response replaces the list on page 1 or appends to it on later
 * pages, then records the lastPage flag and advances pageNum, and onLoadmore checks that flag
 * before fetching more. The inner adapter draws each record with a per-day date header and opens
 * it on tap.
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
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CheckoutBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddCheckoutActivity;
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

public class CheckoutFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    private SmartRefreshLayout srl_checkout;
    private RecyclerView rv_checkout;
    /**
     * Host activity, cast in initView. getData depends on its model and status, so the cast throws
     * unless the fragment sits in an AntiepidemicCenterActivity.
     */
    private AntiepidemicCenterActivity aca;
    private long farmId;
    /**
     * Next page to request. onRefresh resets it to 1, and it rises by one only after a successful
     * response that carries a list, so a failed or list-less response leaves the same page to be
     * asked for again.
     */
    private int pageNum = 1;
    /**
     * Copied from the server's lastPage flag after each successful page; while true, onLoadmore
     * closes the footer without calling getData.
     */
    private boolean isLastPage = false;
    private CheckoutAdapter checkoutAdapter;

    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        aca = (AntiepidemicCenterActivity) getActivity();
        srl_checkout = (SmartRefreshLayout) view.findViewById(R.id.srl_checkout);
        rv_checkout = (RecyclerView) view.findViewById(R.id.rv_checkout);
        // Both listeners are this fragment, so pulling down reaches onRefresh and pulling up
        // reaches onLoadmore.
        srl_checkout.setOnRefreshListener(this);
        srl_checkout.setOnLoadmoreListener(this);
        // Keeps the list in place while the refresh header is shown instead of pushing the content
        // down.
        srl_checkout.setEnableHeaderTranslationContent(false);
        rv_checkout.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_checkout.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver, 1));
        rv_checkout.setHasFixedSize(true);
        // The adapter keeps the base activity as its context for the intents it starts on item
        // taps.
        checkoutAdapter = new CheckoutAdapter(getBaseActivity(), R.layout.view_checkout_item);
        checkoutAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv_checkout.setAdapter(checkoutAdapter);
        // Shown while the adapter holds no rows, for example when neither the local store nor the
        // server has anything for the current farm.
        checkoutAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_checkout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1, so the list reflects changes made
        // while another screen was in front.
        RefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells BroadcastManager to destroy the entry for the "RefreshCheckoutRecord" action when
        // the fragment goes away.
        BroadcastManager.getInstance(getBaseActivity()).destroy("RefreshCheckoutRecord");
    }

    public void RefreshData() {
        // srl_checkout is null until initView runs, so a call from onResume or lazyLoad before
        // then does nothing.
        if (srl_checkout != null) {
            // Starts the header refresh with no delay; the layout then calls onRefresh, which does
            // the loading.
            srl_checkout.autoRefresh(0);
        }
    }

    private void getData() {

        // With no farm selected there is nothing to request; the else branch below only closes an
        // open header or footer.
        if (ImApplication.breedManagerBean != null) {

            // pageNum is passed here and read again inside the callbacks; for a refresh, onRefresh
            // has already set it to 1.
            aca.getAntiepidemicCenterModel().getCheckoutRecord(ImApplication.breedManagerBean.getFarmsId(), aca.getStatus(), pageNum, new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // A response without a "list" node counts as no data: the spinners stop and
                    // pageNum is left unchanged.
                    if (GsonUtil.parseJsonGetNode(response, "list") != null) {
                        String listString = GsonUtil.parseJsonGetNode(response, "list").getAsJsonArray().toString();
                        // On page 1, records stored locally with LitePal for the current farm go
                        // first, then the rows parsed from the server's "list".
                        List<CheckoutBean> cb = new ArrayList<>();
                        // Later pages start from an empty list, so stored rows are added only
                        // once, at the top of page 1.
                        List<CheckoutBean> list4 = pageNum == 1 ? DataSupport.findAll(CheckoutBean.class) : new ArrayList<>();
                        if (ImApplication.breedManagerBean != null) {
                            for (CheckoutBean bean : list4) {
                                if (ImApplication.breedManagerBean.getFarmsId() == bean.getFarm_id()) {
                                    cb.add(bean);
                                }
                            }
                        }
                        // Example: with two stored rows for this farm and a server page of ten,
                        // page 1 shows twelve rows, the stored ones first.
                        cb.addAll(GsonUtil.parseList(listString, CheckoutBean.class));
                        if (pageNum == 1) {
                            if (srl_checkout.isRefreshing())
                                srl_checkout.finishRefresh(0);
                            // The new data is posted instead of set at once, and the getActivity
                            // check skips the update if the fragment has been detached by the time
                            // it runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    getBaseActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkoutAdapter.setNewData(cb);
                                        }
                                    });
                                }
                            }, 0);
                        } else {
                            // Later pages are appended with no stored rows mixed in, and the
                            // footer is closed afterwards.
                            checkoutAdapter.addData(cb);
                            if (srl_checkout.isLoading())
                                srl_checkout.finishLoadmore(0);
                        }
                        // pageNum then points at the page the next load-more will fetch.
                        isLastPage = GsonUtil.parseJsonGetNode(response, "lastPage").getAsBoolean();
                        pageNum++;
                    } else {
                        if (srl_checkout.isRefreshing()) {
                            srl_checkout.finishRefresh(0);
                        } else if (srl_checkout.isLoading()) {
                            srl_checkout.finishLoadmore(0);
                        }
                    }
                }
            }, new FailureListener() {
                @Override
                public void onError(String error) {
                    // Whichever indicator is open is closed so the user can pull again.
                    if (srl_checkout.isRefreshing()) {
                        srl_checkout.finishRefresh();
                    } else if (srl_checkout.isLoading()) {
                        srl_checkout.finishLoadmore(0);
                    }

                    // Only a failed first page rebuilds the list. A failed load-more keeps the
                    // rows already shown, and because pageNum was not advanced, the next pull asks
                    // for the same page.
                    if (pageNum == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                getBaseActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After a failure on page 1 the list holds only the stored
                                        // records for the current farm. On later pages the loaded
                                        // rows are kept.
                                        List<CheckoutBean> list = new ArrayList<CheckoutBean>();
                                        List<CheckoutBean> list4 = DataSupport.findAll(CheckoutBean.class);
                                        if (ImApplication.breedManagerBean != null) {
                                            for (CheckoutBean bean : list4) {
                                                if (ImApplication.breedManagerBean.getFarmsId() == bean.getFarm_id()) {
                                                    list.add(bean);
                                                }
                                            }
                                        }
                                        checkoutAdapter.setNewData(list);
                                    }
                                });
                            }
                        }, 0);
                    }

                    // The error text from the request is appended to a fixed failure prefix.
                    getBaseActivity().showToast("请求失败: " + error);
                }
            });
        } else {
            // No farm means no request, so the open indicator is closed here or it would keep
            // spinning.
            if (srl_checkout.isRefreshing()) {
                srl_checkout.finishRefresh(0);
            } else if (srl_checkout.isLoading()) {
                srl_checkout.finishLoadmore(0);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        RefreshData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Fetches the page held in pageNum only while the server has not reported the last page.
        if (!isLastPage) {
            getData();
        } else {
            // Closes the footer at once when there are no more pages.
            refreshlayout.finishLoadmore(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarting at page 1 makes getData's success path replace the list instead of appending
        // to it.
        pageNum = 1;
        getData();
    }

    /**
     * Binds CheckoutBean rows to view_checkout_item and serves as its own item-click listener.
     */
    class CheckoutAdapter extends BaseQuickAdapter<CheckoutBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        private Context context;

        public CheckoutAdapter(Context context, @LayoutRes int layoutResId) {
            super(layoutResId);
            this.context = context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckoutBean item) {
            // Quantity is converted to a string and passed through TvUtil.getText before display.
            helper.setText(R.id.tv_checkout_item_cysl, TvUtil.getText(String.valueOf(item.getQuantity())));
            // The record's type is shown through MapConstants.getImmuneType.
            helper.setText(R.id.tv_checkout_item_jcxm, MapConstants.getImmuneType(item.getType()));
            // A result of 1 is shown as 合格; any other value is shown as 不合格.
            helper.setText(R.id.tv_checkout_item_hgl, item.getResult() == 1 ? "合格" : "不合格");

            String todayDate = DateUtil.getYYYY_MM_DD(item.getDate());
            // The position is found with indexOf, the first element equal to this item. The date
            // header is shown only when this row's day differs from the row above it. For rows
            // dated day A, day A, day B, headers appear on rows 0 and 2. Row 0 compares with ""
            // and always shows its header.
            int previewIndex = getData().indexOf(item) - 1;
            String previewDate = previewIndex >= 0 ? DateUtil.getYYYY_MM_DD(getData().get(getData().indexOf(item) - 1).getDate()) : "";
            if (!previewDate.equals(todayDate)) {
                helper.setText(R.id.tv_checkout_date, DateUtil.getYYYY_MM_DD(item.getDate()));
                helper.getView(R.id.tv_checkout_date).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_checkout_date).setVisibility(View.GONE);
            }

            // Status 1 draws the three texts in c666666 and status 0 in ce67e72; any other status
            // leaves their colors as they were.
            if (item.getStatus() == 1) {
                //已同步
                ((TextView) helper.getView(R.id.tv_checkout_item_cysl)).setTextColor(getResources().getColor(R.color.c666666));
                ((TextView) helper.getView(R.id.tv_checkout_item_jcxm)).setTextColor(getResources().getColor(R.color.c666666));
                ((TextView) helper.getView(R.id.tv_checkout_item_hgl)).setTextColor(getResources().getColor(R.color.c666666));
            } else if (item.getStatus() == 0) {
                //未同步
                ((TextView) helper.getView(R.id.tv_checkout_item_cysl)).setTextColor(getResources().getColor(R.color.ce67e72));
                ((TextView) helper.getView(R.id.tv_checkout_item_jcxm)).setTextColor(getResources().getColor(R.color.ce67e72));
                ((TextView) helper.getView(R.id.tv_checkout_item_hgl)).setTextColor(getResources().getColor(R.color.ce67e72));
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads the tapped bean from the adapter's current data at the clicked position.
            CheckoutBean bean = (CheckoutBean) adapter.getData().get(position);

            // Both branches open AddCheckoutActivity. Status 1 passes the bean under
            // "RecordBean_Look" and any other status under "RecordBean_Look_Storage", so the
            // target screen can tell the two cases apart.
            if (bean.getStatus() == 1) {
                Intent intent = new Intent(context, AddCheckoutActivity.class);
                intent.putExtra("RecordBean_Look", bean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, AddCheckoutActivity.class);
                intent.putExtra("RecordBean_Look_Storage", bean);
                startActivity(intent);
            }
        }
    }
}
