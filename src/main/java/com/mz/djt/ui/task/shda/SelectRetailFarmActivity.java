/*
 * Shows the user's retail farms as a paged list with pull-to-refresh and load-more, filtered by
 * the name last submitted in the search box. It also shows stock totals per animal kind, fetched
 * once when the screen opens. pageNum and lastPage are shared between the refresh and load-more
 * callbacks and the response handler: a refresh resets pageNum to 1 so the response replaces the
 * list, and each successful response advances pageNum and records whether it was the last page.
 * When the launching intent carries forChoose set to true, tapping a row returns that farm under
 * "farm" and closes the screen.
 */
package com.mz.djt.ui.task.shda;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailModel;
import com.mz.djt.model.RetailModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SelectRetailFarmActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    public static final String FARM = "farm";
    public static final String FOR_CHOOSE = "forChoose";
    /**
     * Holds the per-kind stock counts parsed from the stock response. getStock reads them through
     * the getters.
     */
    class StockGroupByType {
        int cow;
        int pig;
        int poultry;
        int sheep;

        public int getCow() {
            return cow;
        }

        public void setCow(int cow) {
            this.cow = cow;
        }

        public int getPig() {
            return pig;
        }

        public void setPig(int pig) {
            this.pig = pig;
        }

        public int getSheep() {
            return sheep;
        }

        public void setSheep(int sheep) {
            this.sheep = sheep;
        }

        public int getPoultry() {
            return poultry;
        }

        public void setPoultry(int poultry) {
            this.poultry = poultry;
        }
    }

    private SmartRefreshLayout mRefreshControl;
    private EditText mFilter;
    private ImageButton mSearchButton;
    private TextView mTotalPig;
    private TextView mTotalCow;
    private TextView mTotalSheep;
    private TextView mTotalCock;
    private RecyclerView mFarmList;
    private RetailFarmAdapter mAdapter;

    /**
     * Taken from each successful response and checked by onLoadmore to skip requests once the end
     * is reached.
     */
    private boolean lastPage = false;
    /**
     * The next page to request, counting from 1.
     */
    private int pageNum = 1;
    /**
     * Sent with every page request. Only search() changes it, so load-more keeps the filter from
     * the last search.
     */
    private String name = "";

    private RetailModel mModel;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_select_retail_farm;
    }

    @Override
    public void initView() {
        setChildTitle("我的散户");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        mRefreshControl = (SmartRefreshLayout) findViewById(R.id.refresh_control);
        mFilter = (EditText) findViewById(R.id.filter);
        mSearchButton = (ImageButton) findViewById(R.id.search_button);
        mTotalPig = (TextView) findViewById(R.id.total_pig);
        mTotalCow = (TextView) findViewById(R.id.total_cow);
        mTotalSheep = (TextView) findViewById(R.id.total_sheep);
        mTotalCock = (TextView) findViewById(R.id.total_cock);
        mFarmList = (RecyclerView) findViewById(R.id.farm_list);

        mAdapter = new RetailFarmAdapter(this);

        mModel = new RetailModelImp();

        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);
        mRefreshControl.setEnableFooterTranslationContent(true);

        mFarmList.setLayoutManager(new LinearLayoutManager(this));
        mFarmList.setAdapter(mAdapter);
        mFarmList.setHasFixedSize(true);

        mSearchButton.setOnClickListener(v -> search());
        mFilter.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        // Runs alongside the first list refresh, and its result fills the four total views.
        getStock();

        // Triggers onRefresh, which loads page 1.
        mRefreshControl.autoRefresh(0);
    }

    private void search() {
        // The box's text is read only here, so typing without searching does not change the
        // filter.
        name = mFilter.getText().toString();
        if (mRefreshControl!=null) {
            mRefreshControl.autoRefresh(0);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With pageNum at 1, the response handler replaces the list instead of appending to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // On the last page, the load-more indicator is stopped at once and no request is sent.
        if (!lastPage) {
            getData();
        } else {
            mRefreshControl.finishLoadmore(0);
        }
    }

    private void getData() {
        // Requests the current pageNum with the current name. The numeric arguments are passed as
        // they stand.
        mModel.getRetailFarmList(pageNum, 16, 0,
                name, 0, json -> {
                    JsonArray lList = GsonUtil.parseJsonGetNode(json, "list").getAsJsonArray();
                    List<RetailsFarmListItemBean> list = GsonUtil.parseJsonArrayList(lList, RetailsFarmListItemBean.class);
                    // pageNum is still the page that was requested, because it is only incremented
                    // after this branch.
                    if (pageNum == 1) {
                        if (mRefreshControl.isRefreshing()) {
                            mRefreshControl.finishRefresh(0);
                        }
                        // Replacing the data is posted as a message rather than done inline, so it
                        // runs after the refresh indicator has been told to finish.
                        new Handler().postDelayed(() -> {
                                    runOnUiThread(() -> mAdapter.setNewData(list));
                                },
                                0);
                    } else {
                        if (mRefreshControl.isLoading()) {
                            mRefreshControl.finishLoadmore(0);
                        }
                        mAdapter.addData(list);
                    }
                    // pageNum only advances on success, so after a failure the next load-more asks
                    // for the same page again.
                    lastPage = GsonUtil.parseJsonGetNode(json, "lastPage").getAsBoolean();
                    pageNum += 1;
                }, error -> {
                    // Stops whichever indicator is running so the layout does not stay stuck in a
                    // loading state.
                    if (mRefreshControl.isRefreshing()) {
                        mRefreshControl.finishRefresh(0);
                    } else if (mRefreshControl.isLoading()) {
                        mRefreshControl.finishLoadmore(0);
                    }
                    showToast("请求失败，error:" + error);
                });
    }

    private void getStock() {
        showWaitProgress("获取存栏...");
        mModel.getStockGroupByType(json -> {
            hideWaitProgress();
            StockGroupByType stock = GsonUtil.json2Obj(json, StockGroupByType.class);
            // Concatenating with "" passes a String, because TextView.setText(int) would treat the
            // number as a resource id.
            mTotalPig.setText("" + stock.getPig());
            mTotalCow.setText("" + stock.getCow());
            mTotalSheep.setText("" + stock.getSheep());
            mTotalCock.setText("" + stock.getPoultry());
        }, error -> {
            hideWaitProgress();
            showToast("获取存栏数失败，error:" + error);
        });
    }

    /**
     * Binds each farm row and, in choose mode, turns a tap into the screen's result.
     */
    class RetailFarmAdapter extends BaseQuickAdapter<RetailsFarmListItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        private Context mContext;

        RetailFarmAdapter(Context context) {
            super(R.layout.item_select_retail_farm);
            mContext = context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailsFarmListItemBean item) {
            String farmsName = item.getFarmsName();
            String linkman = item.getLinkman();
            String phone = item.getPhone();
            int status = item.getStatus();
            // Missing name, contact or phone fields are shown as empty text.
            helper.setText(R.id.item_farm_name, farmsName == null ? "" : farmsName);
            helper.setText(R.id.item_owner, linkman == null ? "" : linkman);
            helper.setText(R.id.item_mobile, phone == null ? "" : phone);

            // Only status 1 shows as enabled; any other value shows as disabled.
            if (status == 1) {
                helper.setText(R.id.item_stock, "已启用");
            } else {
                helper.setText(R.id.item_stock, "停用");
            }

            // Both views are hidden on every row, so the contact text set above is never visible.
            helper.getView(R.id.group_container).setVisibility(View.GONE);
            helper.getView(R.id.item_owner).setVisibility(View.GONE);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // getIntent is the activity's launching intent. Choose mode applies only when the
            // extra is present and true; otherwise a tap does nothing.
            Intent intent = getIntent();
            boolean forChoose = false;
            if (intent.hasExtra(FOR_CHOOSE)) {
                forChoose = intent.getBooleanExtra(FOR_CHOOSE, false);
            }
            if (forChoose) {
                intent = new Intent();
                RetailsFarmListItemBean bean = (RetailsFarmListItemBean) adapter.getItem(position);
                // The bean goes into the extra as a Parcelable, so its class must implement
                // Parcelable or this cast throws.
                intent.putExtra(FARM, (Parcelable) bean);
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        }
    }
}
