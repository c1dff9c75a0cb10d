/*
 * Shows a paged list of retail farms and a side drawer with per-species stock and immune totals.
 * Rows come from the remote RetailModel, or from the local LitePal table when
 * ImApplication.offlineMode is set. An auto-refresh runs onRefresh, which resets pageNum and
 * isLastPage and loads the first page of 16 and the totals. Each load-more goes through the same
 * getRetailFarmList path until isLastPage is set. Opening the drawer reloads the totals, and an
 * EventBus MessageEvent with what == 1 reloads the list.
 */
package com.mz.djt.ui.task.shda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailModel;
import com.mz.djt.model.RetailModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.shda.account.RetailFarmAccountActivity;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class RetailFarmListFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    private static final int CREATE_NEW_DATE = 110;

    /**
     * One-based number of the next page to request; each page holds 16 rows at offset (pageNum -
     * 1) * 16, so pageNum 3 starts at row offset 32.
     */
    private int pageNum = 1;
    /**
     * Set from the server's "lastPage" flag when online, and set to true after an offline search;
     * while true, load-more stops without a request.
     */
    private boolean isLastPage = false;
    /**
     * Sent unchanged with every online list request; nothing shown here changes it or villageId
     * from 0.
     */
    private int status = 0;
    /**
     * Filter text sent with online requests; it is copied from the editor only when the search
     * button is tapped, so typing alone changes nothing.
     */
    private String name = "";

    private int villageId = 0;

    private RecyclerView mRecyclerView;
    private RetailFarmListAdapter mAdapter;
    private RetailModel mModel;
    private SmartRefreshLayout mRefreshControl;

    private ImageButton mSearchButton;
    private EditText mNameEditor;
    Unbinder unbinder;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerbar;

    /**
     * Found by findViewById in initView, unlike the immune views, which ButterKnife binds;
     * getTotalData fills both sets.
     */
    private TextView pigStockView;
    private TextView cowStockView;
    private TextView sheepStockView;
    private TextView chickenStockView;
    private TextView duckStockView;
    private TextView gooseStockView;
    private TextView otherStockView;

    /**
     * Bound by ButterKnife in initView and filled from the "mianyi" node of the totals response.
     */
    @BindView(R.id.immune_pig)
    TextView immunePig;
    @BindView(R.id.immune_cow)
    TextView immuneCow;
    @BindView(R.id.immune_sheep)
    TextView immuneSheep;
    @BindView(R.id.immune_chicken)
    TextView immuneChicken;
    @BindView(R.id.immune_duck)
    TextView immuneDuck;
    @BindView(R.id.immune_goose)
    TextView immuneGoose;
    @BindView(R.id.immune_other)
    TextView immuneOther;
    /**
     * Holds the ButterKnife binding made in initView; it is released and cleared in onDestroy.
     */
    private Unbinder mUnbinder;


    /**
     * Gson target for one set of per-species counts, used for both the stock and the immune nodes;
     * JSON keys must match the field names, and a missing key leaves its count at 0. The ox count
     * feeds the cow views.
     */
    public class RetailTotalData {
        private int chicken;
        private int duck;
        private int goose;
        private int other;
        private int ox;
        private int pig;
        private int sheep;

        public int getChicken() {
            return chicken;
        }

        public void setChicken(int chicken) {
            this.chicken = chicken;
        }

        public int getOther() {
            return other;
        }

        public void setOther(int other) {
            this.other = other;
        }

        public int getDuck() {
            return duck;
        }

        public void setDuck(int duck) {
            this.duck = duck;
        }

        public int getGoose() {
            return goose;
        }

        public void setGoose(int goose) {
            this.goose = goose;
        }

        public int getOx() {
            return ox;
        }

        public void setOx(int ox) {
            this.ox = ox;
        }

        public int getSheep() {
            return sheep;
        }

        public void setSheep(int sheep) {
            this.sheep = sheep;
        }

        public int getPig() {
            return pig;
        }

        public void setPig(int pig) {
            this.pig = pig;
        }
    }

    /**
     * Toggles the start drawer; it does nothing until initView has assigned drawerLayout.
     */
    public void openDrawer() {

        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }

    }

    /**
     * Must run after drawerLayout is assigned, because the toggle is built on it; every time the
     * drawer opens, the totals are fetched again so they are current.
     */
    private void initEvent() {
        drawerbar = new ActionBarDrawerToggle(getBaseActivity(), drawerLayout, R.mipmap.icon, R.string.adorn_sign, R.string.adorn_sign) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getTotalData();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerbar);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Binding comes first so the immune views exist before any totals callback writes to them.
        mUnbinder = ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice, so initView must not run again before onDestroy.
        EventBus.getDefault().register(this);
        mNameEditor = rootView.findViewById(R.id.filter);
        mSearchButton = rootView.findViewById(R.id.search_button);
        mRecyclerView = rootView.findViewById(R.id.retail_farm_list);
        mRefreshControl = rootView.findViewById(R.id.refresh_control);
        drawerLayout = rootView.findViewById(R.id.drawer);
        initEvent();

        pigStockView = rootView.findViewById(R.id.stock_pig);
        cowStockView = rootView.findViewById(R.id.stock_cow);
        sheepStockView = rootView.findViewById(R.id.stock_sheep);
        chickenStockView = rootView.findViewById(R.id.stock_chicken);
        duckStockView = rootView.findViewById(R.id.stock_duck);
        gooseStockView = rootView.findViewById(R.id.stock_goose);
        otherStockView = rootView.findViewById(R.id.stock_other);

        mModel = new RetailModelImp();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new RetailFarmListAdapter();
        // The adapter shows this view whenever its list is empty, for example after a search with
        // no matches.
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mRecyclerView.setAdapter(mAdapter);

        // The listeners are set before autoRefresh so that the first refresh reaches onRefresh and
        // loads page 1.
        mRefreshControl.setOnRefreshListener(this);
        mRefreshControl.setOnLoadmoreListener(this);

        mRefreshControl.autoRefresh(0);//第一次进入触发自动刷新

        // Offline, it finds every local record whose linkman contains the text, in one list with
        // no paging, so isLastPage is set to stop load-more. Online, it stores the text and
        // refreshes, so the request starts again from page 1 with the new name. LIKE treats % and
        // _ typed into the filter as wildcards.
        mSearchButton.setOnClickListener((v) -> {
            name = mNameEditor.getText().toString();
            if (ImApplication.offlineMode) {
                List<RetailsFarmListItemBean> dataFromLocal = DataSupport.where("linkman like ?", "%" + name + "%").find(RetailsFarmListItemBean.class);
                mAdapter.setNewData(dataFromLocal);
                isLastPage = true;
            } else {
                if (mRefreshControl != null) {
                    mRefreshControl.autoRefresh(0);//刷新
                }
            }
        });
        // 拦截回车键
        mNameEditor.setOnKeyListener((v, keyCode, event) -> {
            // Returning true consumes both Enter down and Enter up, so the editor never gets a
            // newline and the button is the only way to search.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });

    }

    /**
     * Delivered on the main thread, so it can drive the refresh view directly; only what == 1
     * reloads, and all other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCall(MessageEvent tag) {
        switch (tag.what) {
            case 1:
                mRefreshControl.autoRefresh(0);//刷新
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Reloads through the refresh control, so the spinner and onRefresh run as for a pull-down.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        refresh();
        getStock();
    }

    @Override
    public void refresh() {
        // The null check covers calls made before initView has found the refresh view.
        if (mRefreshControl != null) {
            mRefreshControl.autoRefresh(0);//刷新
        }
    }

    /**
     * The paging state must be reset before getData, which reads pageNum to decide between
     * replacing and appending rows.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        pageNum = 1;
        isLastPage = false;
        getData();
        getTotalData();
    }

    /**
     * On the last page the spinner is stopped at once, and no request is made.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        //上拉加载
        if (!isLastPage) {
            getData();
        } else {
            refreshLayout.finishLoadmore(0);//立即停止
        }
    }

    private void getData() {
        getRetailFarmList();
    }

    /**
     * Offline, it reads the newest rows first (id desc), 16 at a time; with pageNum 2 the offset
     * is 16, giving rows 17 to 32. Online, the same page size and the current filters go to the
     * model, and the callbacks apply the result.
     */
    private void getRetailFarmList() {
        if (ImApplication.offlineMode) {
            List<RetailsFarmListItemBean> dataFromLocal = DataSupport.order("id desc").limit(16).offset((pageNum - 1) * 16).find(RetailsFarmListItemBean.class);
            // Both spinners are stopped before the rows are applied, whichever gesture started the
            // load.
            if (mRefreshControl.isRefreshing()) {
                mRefreshControl.finishRefresh(0);
            }
            if (mRefreshControl.isLoading()) {
                mRefreshControl.finishLoadmore(0);
            }
            if (pageNum == 1) {
                if (mRefreshControl.isRefreshing()) {
                    mRefreshControl.finishRefresh(0);
                }
                // Page 1 replaces the whole list in a posted task; the null check on getActivity
                // skips the update once the fragment is detached. Later pages are appended at
                // once.
                new Handler().postDelayed(() -> {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> mAdapter.setNewData(dataFromLocal));
                    }
                }, 0);
            } else {
                mAdapter.addData(dataFromLocal);
                if (mRefreshControl.isLoading()) {
                    mRefreshControl.finishLoadmore(0);
                }
            }
            // Advanced even when the query returns no rows; nothing on this offline path sets
            // isLastPage.
            pageNum++;
        } else {
            mModel.getRetailFarmList(pageNum, 16, status, name, villageId, (t) -> {
                JsonElement list = GsonUtil.parseJsonGetNode(t, "list");
                // With no "list" node, only the spinners stop; pageNum and isLastPage stay
                // unchanged, so the next try asks for the same page.
                if (list == null) {
                    if (mRefreshControl.isRefreshing()) {//下拉刷新转圈刷新
                        mRefreshControl.finishRefresh(0);
                    }
                    if (mRefreshControl.isLoading()) {//上拉加载转圈
                        mRefreshControl.finishLoadmore(0);
                    }
                    return;
                }

                List<RetailsFarmListItemBean> mData = GsonUtil.parseJsonArrayList(list.getAsJsonArray(),
                        RetailsFarmListItemBean.class);

                // Here only one spinner is stopped, refresh first, unlike the offline path, which
                // checks both.
                if (pageNum == 1) {
                    if (mRefreshControl.isRefreshing()) {//刷新转圈刷新
                        mRefreshControl.finishRefresh(0);
                    } else if (mRefreshControl.isLoading()) {
                        mRefreshControl.finishLoadmore(0);
                    }
                    new Handler().postDelayed(() -> {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> mAdapter.setNewData(mData));
                        }
                    }, 0);
                } else {
                    mAdapter.addData(mData);
                    if (mRefreshControl.isLoading()) {//转圈
                        mRefreshControl.finishLoadmore(0);
                    }
                }
                // The server flag decides whether later load-more gestures make a request; pageNum
                // moves on so the next request asks for the page after this one.
                isLastPage = GsonUtil.parseJsonGetNode(t, "lastPage").getAsBoolean();
                pageNum++;
            }, (e) -> {
                if (!ImApplication.offlineMode) {
                    getBaseActivity().showToast("数据获取失败,error:" + e);
                } else {
                    getBaseActivity().showToast("当前无网络，加载缓存数据");
                }
                if (mRefreshControl.isRefreshing()) {//下拉刷新转圈刷新
                    mRefreshControl.finishRefresh(0);
                }
                if (mRefreshControl.isLoading()) {//上拉加载转圈
                    mRefreshControl.finishLoadmore(0);
                }
            });
        }
    }

    /**
     * Fills the stock views from the "cunlan" node and the immune views from the "mianyi" node;
     * each set is skipped on its own when its node is absent, and a null response changes nothing.
     * Failures show a toast only when online.
     */
    private void getTotalData() {
        mModel.getRetailTotalQuantity((t) -> {
            if (t != null) {
                JsonElement stockNode = GsonUtil.parseJsonGetNode(t, "cunlan");
                JsonElement immuneNode = GsonUtil.parseJsonGetNode(t, "mianyi");
                RetailTotalData storageData = stockNode == null ? null : GsonUtil.json2Obj(stockNode.toString(), RetailTotalData.class);
                RetailTotalData vaccineStorageData = immuneNode == null ? null : GsonUtil.json2Obj(immuneNode.toString(), RetailTotalData.class);

                // The activity is looked up inside the posted task, so views are not touched after
                // the fragment is detached.
                new Handler().postDelayed(() -> {
                    Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(() -> {
                        if (storageData != null) {
                            // Appending "" turns each int into text, so a count of 12 is shown as
                            // "12".
                            pigStockView.setText(storageData.getPig() + "");
                            cowStockView.setText(storageData.getOx() + "");
                            sheepStockView.setText(storageData.getSheep() + "");
                            chickenStockView.setText(storageData.getChicken() + "");
                            duckStockView.setText(storageData.getDuck() + "");
                            gooseStockView.setText(storageData.getGoose() + "");
                            otherStockView.setText(storageData.getOther() + "");
                        }

                        if (vaccineStorageData != null) {
                            immunePig.setText(vaccineStorageData.getPig() + "");
                            immuneCow.setText(vaccineStorageData.getOx() + "");
                            immuneSheep.setText(vaccineStorageData.getSheep() + "");
                            immuneChicken.setText(vaccineStorageData.getChicken() + "");
                            immuneDuck.setText(vaccineStorageData.getDuck() + "");
                            immuneGoose.setText(vaccineStorageData.getGoose() + "");
                            immuneOther.setText(vaccineStorageData.getOther() + "");
                        }
                    });
                }, 0);
            }
        }, (e) -> {
            if (!ImApplication.offlineMode) {
                getBaseActivity().showToast("数据获取失败,error:" + e);
            }
        });
    }

    /**
     * Releases the unbinder field if it is set; the binding made in initView is held in mUnbinder
     * instead and released in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void getStock() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retail_farm_list;
    }

    /**
     * Draws each farm from item_retail_farm_list and handles its own row taps, which it registers
     * in the constructor.
     */
    class RetailFarmListAdapter extends BaseQuickAdapter<RetailsFarmListItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        RetailFarmListAdapter() {
            super(R.layout.item_retail_farm_list);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, RetailsFarmListItemBean item) {
            // Rows are numbered from 1: the item at adapter position 0 shows "1", three spaces,
            // then the linkman.
            helper.setText(R.id.owner, (helper.getAdapterPosition() + 1) + "   " + item.getLinkman());

            // Status 1 shows black "已启用", status 2 shows red "停用"; any other value leaves the text
            // and colour as they were.
            if (item.getStatus() == 1) {
                helper.setText(R.id.retail_enable_text, "已启用");
                ((TextView) helper.getView(R.id.retail_enable_text)).setTextColor(Color.BLACK);
            } else if (item.getStatus() == 2) {
                helper.setText(R.id.retail_enable_text, "停用");
                ((TextView) helper.getView(R.id.retail_enable_text)).setTextColor(Color.RED);
            }

            helper.setText(R.id.phone, item.getPhone());

            ImageView imageView = (ImageView) helper.getView(R.id.has_immune);
            // An immune value of 0 shows the not-immunised icon, and any other value shows the
            // immunised one.
            if (item.getImmune() == 0) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.retail_no_immi));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.retail_has_immi));
            }

            // Tapping the phone opens the breed file list and passes the whole bean under the key
            // "retailFarmId", so the bean type must be Serializable or Parcelable for this
            // putExtra overload.
            helper.getView(R.id.phone).setOnClickListener((v) -> mContext.startActivity(new Intent(mContext, RetailBreedFileListActivity.class).putExtra("retailFarmId", item)));

            // Status and position are read at tap time; 1 requests 2 and 2 requests 1, and other
            // values send nothing.
            helper.getView(R.id.retail_enable_text).setOnClickListener((v) -> {
                if (item.getStatus() == 1) {
                    updateFarmStatus(2, item.getFarmsId(), helper.getAdapterPosition(), item);
                } else if (item.getStatus() == 2) {
                    updateFarmStatus(1, item.getFarmsId(), helper.getAdapterPosition(), item);
                }
            });

        }

        /**
         * The local bean changes only after the server confirms; that row is then redrawn with the
         * bean as payload. On failure, the error is shown and the row stays as it was.
         */
        private void updateFarmStatus(int status, long farmsId, int position, RetailsFarmListItemBean bean) {
            mModel.updateFarmStatus(status, farmsId, (t) -> {
                getBaseActivity().showToast("修改成功");
                bean.setStatus(status);
                notifyItemChanged(position, bean);
            }, (e) -> {
                getBaseActivity().showToast(e);
            });
        }

        /**
         * A row tap opens the account screen with the row's bean under "retailFarmBean", started
         * through the fragment rather than through mContext as the phone tap is.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            RetailsFarmListItemBean item = (RetailsFarmListItemBean) adapter.getItem(position);
            Intent intent = new Intent(mContext, RetailFarmAccountActivity.class);
            intent.putExtra("retailFarmBean", item);
            startActivity(intent);
        }
    }
}
