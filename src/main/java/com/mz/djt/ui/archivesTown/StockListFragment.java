/*
 * Shows livestock stock counts as two side-by-side RecyclerViews: a left column of names and a
 * right column of per-species counts. Pages of 32 rows are fetched through EpidemicTownModel, with
 * pull-to-refresh and load-more. The role and the townShow argument choose between a village list
 * named by vaccinator and a town list named by town. In town mode, tapping a row with a nonzero
 * townId opens VillageStockListActivity, which hosts this fragment again with townShow true. The
 * fields pageNum, lastPage and type are shared by the refresh callbacks, getData, handleResult and
 * the row click.
 */
package com.mz.djt.ui.archivesTown;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailStockListBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.EpidemicTownModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StockListFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {


    @BindView(R.id.refresh_control2)
    SmartRefreshLayout refreshControl2;
    Unbinder unbinder;
    private VillageVetListAdapter mAdapter;
    private NameAdapter mNameAdapter;
    /**
     * The next page to request: refresh resets it to 1, and only handleResult advances it, after a
     * response parses.
     */
    private int pageNum = 1;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;
    @BindView(R.id.item_h)
    TextView itemH;
    @BindView(R.id.item_v)
    TextView itemV;
    /**
     * Set by getData to VILLAGE or TOWN before each request; handleResult uses it to pick the name
     * field, and the row click uses it to allow navigation.
     */
    private int type;
    /**
     * Copied from the latest response's paging data; when true, load-more finishes without a
     * request.
     */
    private boolean lastPage;
    /**
     * These keys are shared with VillageStockListActivity, which fills the arguments, and with
     * onItemClick, which uses TOWN_ID as an intent extra key.
     */
    public static final String TOWN_ID = "townId";
    public static final String TOWN_SHOW = "townShow";
    private boolean townShow = false;
    private long townId;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);

        Bundle arguments = getArguments();
        // Without arguments, townShow stays false and townId stays 0.
        if (arguments != null) {
            townShow = arguments.getBoolean(TOWN_SHOW, false);
            townId = arguments.getLong(TOWN_ID, 0);
        }

        rvLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        rvRight.setLayoutManager(new LinearLayoutManager(mActivity));

        mNameAdapter = new NameAdapter();
        mAdapter = new VillageVetListAdapter();

        rvLeft.setAdapter(mNameAdapter);
        rvRight.setAdapter(mAdapter);


        // keep the name column and the data column scrolling together
        rvLeft.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a list that is being dragged or flung forwards its scroll. The echoed
                // scrollBy leaves the other list idle, so the offset does not bounce back in a
                // loop.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rvRight.scrollBy(dx, dy);
                }
            }
        });
        rvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rvLeft.scrollBy(dx, dy);
                }
            }
        });

        rvLeft.addItemDecoration(new RecyclerViewItemDecoration(mActivity, R.drawable.news_driver, 1));
        rvRight.addItemDecoration(new RecyclerViewItemDecoration(mActivity, R.drawable.news_driver, 1));

        refreshControl2.setOnRefreshListener(this);
        refreshControl2.setOnLoadmoreListener(this);

        int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));

        // Town watchers, or any role when townShow is set, get the "畜种"/"防疫员" headers; city
        // watchers get "畜种"/"区域"; other roles keep the layout's own header texts.
        if (role == RoleEnum.TOWN_WATCHER.getRoleCode() || townShow) {
            itemH.setText("畜种");
            itemV.setText("防疫员");
        } else if (role == RoleEnum.CITY_WATCHER.getRoleCode()) {
            itemH.setText("畜种");
            itemV.setText("区域");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // autoRefresh fires onRefresh, so the first page loads when the fragment first becomes
        // visible.
        refreshControl2.autoRefresh(0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // On the last page, the spinner is stopped at once and no request is sent.
        if (lastPage) {
            refreshLayout.finishLoadmore(0);
            return;
        }
        getData();
    }

    private void getData() {
        // The role is read again on every request. For roles that match neither branch, no request
        // is sent and type keeps its previous value.
        int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));

        if (role == RoleEnum.TOWN_WATCHER.getRoleCode() || townShow) {
            type = VILLAGE;
            getVillageStockList();
        } else if (role == RoleEnum.CITY_WATCHER.getRoleCode()) {
            type = TOWN;
            getTownStockList();
        }
    }

    private void getVillageStockList() {
        // Asks for 32 rows per page. In townShow mode the user id is sent as 0 together with the
        // townId argument; otherwise the logged-in user's id is sent with townId, which is 0 when
        // no arguments were given.
        EpidemicTownModel.getInstance().getVillageStockList(pageNum, 32, townShow ? 0 : ImApplication.getLoginInfo().getUserId(), townId,
                (s -> {
                    handleResult(s);

                }), (s -> {
                    handleError(s);

                })
        );
    }

    private static final int TOWN = 2;
    private static final int VILLAGE = 1;

    private void getTownStockList() {
        EpidemicTownModel.getInstance().getTownStockList(pageNum, 32, ImApplication.getLoginInfo().getUserId(),
                (s -> {
                    handleResult(s);

                }), (s -> {
                    handleError(s);

                })
        );
    }

    private void handleResult(String s) {
        // ButterKnife's unbind in onDestroyView nulls the bound views, so a response that arrives
        // after the view is gone is dropped here.
        if (refreshControl2 == null) {
            return;
        }
        if (refreshControl2.isRefreshing()) {
            refreshControl2.finishRefresh(0);
        }
        if (refreshControl2.isLoading()) {
            refreshControl2.finishLoadmore(0);
        }
        RetailStockListBean retailStockListBean = GsonUtil.json2Obj(s, RetailStockListBean.class);
        // A response missing paging or totalMap is ignored and pageNum stays put, so the next load
        // asks for the same page again.
        if (retailStockListBean != null && retailStockListBean.getPaging() != null && retailStockListBean.getTotalMap() != null) {
            // A null page list becomes an empty list, so the total rows can still be inserted on
            // page 1.
            List<RetailStockListBean.PagingBean.ListBean> datas = retailStockListBean.getPaging().getList() == null ? new ArrayList<>() : retailStockListBean.getPaging().getList();
            lastPage = retailStockListBean.getPaging().isLastPage();

            List<String> allMan = new ArrayList<>();

            // the first page starts with the total rows
            if (pageNum == 1) {
                RetailStockListBean.PagingBean.ListBean sumTotal = retailStockListBean.getTotalMap().getSumTotal();
                RetailStockListBean.PagingBean.ListBean vacUserTotal = retailStockListBean.getTotalMap().getVacUserTotal();

                // Each insert goes to index 0, which reverses the order: the top of the list ends
                // up as sumTotal, then vacUserTotal, then farmTotal, followed by the page rows.
                datas.add(0, retailStockListBean.getTotalMap().getFarmTotal());
                datas.add(0, vacUserTotal);
                datas.add(0, sumTotal);
            }
            // Names come from the same datas list, so left row n lines up with right row n,
            // including the three total rows.
            for (RetailStockListBean.PagingBean.ListBean listBean : datas) {
                if (type == VILLAGE) {
                    allMan.add(listBean.getVacUserName());
                } else if (type == TOWN) {
                    allMan.add(listBean.getTown());
                }
            }
            // Page 1 replaces both adapters and later pages append to both, which keeps the two
            // columns the same length.
            if (pageNum == 1) {
                mNameAdapter.setNewData(allMan);
                mAdapter.setNewData(datas);
            } else {
                mNameAdapter.addData(allMan);
                mAdapter.addData(datas);
            }
            // Reached only after a response parses, so a failed or malformed response makes the
            // next load-more repeat the same page.
            pageNum++;
        }


    }

    /**
     * Stops whichever spinner is running and shows the error text; pageNum and the lists stay as
     * they were.
     */
    private void handleError(String s) {
        if (refreshControl2 == null) {
            return;
        }
        if (refreshControl2.isRefreshing()) {
            refreshControl2.finishRefresh(0);
        }
        if (refreshControl2.isLoading()) {
            refreshControl2.finishLoadmore(0);
        }
        mActivity.showToast(s);
    }

    class VillageVetListAdapter extends BaseQuickAdapter<RetailStockListBean.PagingBean.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


        VillageVetListAdapter() {
            super(R.layout.item_village_vet_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailStockListBean.PagingBean.ListBean item) {
            // Concatenating with "" turns each count into a String for setText; the eighth column
            // is hidden for this table.
            helper.setText(R.id.item1, item.getPigScale() + "");
            helper.setText(R.id.item2, item.getOxScale() + "");
            helper.setText(R.id.item3, item.getSheepScale() + "");
            helper.setText(R.id.item4, item.getChickenScale() + "");
            helper.setText(R.id.item5, item.getDuckScale() + "");
            helper.setText(R.id.item6, item.getGooseScale() + "");
            helper.setText(R.id.item7, item.getOtherScale() + "");
            helper.getView(R.id.item8).setVisibility(View.GONE);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // Only town-mode rows with a nonzero townId navigate; the town name becomes the next
            // screen's title.
            if (type == TOWN && getItem(position).getTownId() != 0) {
                Intent intent = new Intent(mContext, VillageStockListActivity.class);
                intent.putExtra(TOWN_ID, getItem(position).getTownId());
                intent.putExtra(VillageStockListActivity.TITLE, getItem(position).getTown());
                startActivity(intent);
            }

        }

    }

    class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public NameAdapter() {
            super(R.layout.item_village_vet_name);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each row is numbered by adapter position plus 1 followed by "、", so on page 1 the
            // three total rows take numbers 1 to 3.
            helper.setText(R.id.tv_name, (helper.getAdapterPosition() + 1) + "、" + MyTextUtil.checkText(item));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the views are released last; once unbound, the null check in
        // handleResult and handleError stops late callbacks.
        unbinder.unbind();
    }

}
