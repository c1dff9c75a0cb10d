/*
 * Shows the record screen for one retail farm, taken from a static getter on ImApplication. The
 * screen has a header with the farm name, phone number, today's date and a spring or autumn
 * immunization type. Below it are three tabbed child pages that share one argument bundle, and a
 * side drawer lists stock and immunization totals per species. initView binds the views, fills the
 * header, builds the pager, loads the totals and then installs the drawer listener, which reloads
 * the totals each time the drawer settles open. Tapping a tab changes the host activity's title,
 * and onDestroy releases the bound views through the stored unbinder.
 */
package com.mz.djt.ui.task.shda.yzcda;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.MainActivity;
import com.mz.djt.ui.task.shda.RetailFarmListFragment;
import com.mz.djt.ui.task.shda.account.EarMarkFragment;
import com.mz.djt.ui.task.shda.account.NewImmuneFragment;
import com.mz.djt.ui.task.shda.account.NewStockFragment;
import com.mz.djt.ui.task.tzjy.TabsWithFragmentPagerAdapter;
import com.mz.djt.utils.CustomViewPager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/** 散户的养殖场档案
 */
public class RetailYzcAccountFragment extends BaseFragment {
    public final static String RETAIL_FARM="retailFarmId";

    @BindView(R.id.owner)
    TextView owner;
    @BindView(R.id.time)
    TextView dateTime;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.border)
    View border;
    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    CustomViewPager pager;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.stock_pig)
    TextView stockPig;//猪
    @BindView(R.id.stock_cow)
    TextView stockCow;//牛
    @BindView(R.id.stock_sheep)
    TextView stockSheep;//羊
    @BindView(R.id.stock_chicken)
    TextView stockChicken;//鸡
    @BindView(R.id.stock_duck)
    TextView stockDuck;//鸭
    @BindView(R.id.stock_goose)
    TextView stockGoose;//鹅
    @BindView(R.id.stock_other)
    TextView stockOther;//其它
    @BindView(R.id.immune_pig)
    TextView immunePig;//猪
    @BindView(R.id.immune_cow)
    TextView immuneCow;//牛
    @BindView(R.id.immune_sheep)
    TextView immuneSheep;//羊
    @BindView(R.id.immune_chicken)
    TextView immuneChicken;//鸡
    @BindView(R.id.immune_duck)
    TextView immuneDuck;//鸭
    @BindView(R.id.immune_goose)
    TextView immuneGoose;//鹅
    @BindView(R.id.immune_other)
    TextView immuneOther;//其它

    /**
     * Holds the binding made in initView; unbinding it in onDestroy sets every bound view field to
     * null, which is why the asynchronous totals callback checks a view for null before writing.
     */
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Index of the last tapped tab, written by the tab click listener.
     */
    private int  selected=0;
    private MainActivity mainActivity;
    /**
     * Farm shown by this screen; its id and the object itself go into the bundle handed to every
     * tab page.
     */
    private RetailsFarmListItemBean itemBean;
    private ActionBarDrawerToggle drawerbar;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Binding has to come first: every view field stays null until it runs, and each later
        // step uses them.
        unbinder= ButterKnife.bind(this,view);

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity= (MainActivity) getBaseActivity();

        // The bean is dereferenced on the next line without a check, so it must already be set in
        // the application before this fragment opens.
        itemBean= ImApplication.getRetailsFarmListItemBean();

        owner.setText("养殖场名称："+itemBean.getFarmsName());
        mobile.setText("手机号："+itemBean.getPhone());
        dateTime.setText("日期："+ DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
        // The month string is parsed as an integer: if DateUtil.getMM gives "05", valueOf yields
        // 5, which is below 6, so the type is spring; "06" yields 6 and selects autumn.
        int month=Integer.valueOf(DateUtil.getMM(System.currentTimeMillis()));//6月之前为春防，其余为秋防
        if(month<6){
            type.setText("免疫类型：春防");
        }else{
            type.setText("免疫类型：秋防");
        }

        List<TabsWithFragmentPagerAdapter.TitleWhitFragment> fragmentList = new ArrayList<>();
        // One bundle instance is given to all three child fragments, carrying the farm id as a
        // long and the bean as a Parcelable.
        Bundle bundle = new Bundle();
        bundle.putLong("farmId",itemBean.getFarmsId());
        bundle.putParcelable("itemBean",itemBean);

        NewStockFragment stockFragment = new NewStockFragment();
        stockFragment.setArguments(bundle);
        NewImmuneFragment immuneFragment = new NewImmuneFragment();
        immuneFragment.setArguments(bundle);
        EarMarkFragment markFragment = new EarMarkFragment();
        markFragment.setArguments(bundle);
        // The order of these entries fixes the tab positions 0, 1 and 2 that the click listener
        // maps to titles.
        TabsWithFragmentPagerAdapter.TitleWhitFragment twf1 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("存栏", stockFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment twf2 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("免疫", immuneFragment);
        TabsWithFragmentPagerAdapter.TitleWhitFragment twf3 = new TabsWithFragmentPagerAdapter.TitleWhitFragment("已佩标",markFragment);
        fragmentList.add(twf1);
        fragmentList.add(twf2);
        fragmentList.add(twf3);

        TabsWithFragmentPagerAdapter adapter = new TabsWithFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        // With only three pages, a limit of 3 keeps every page attached while switching instead of
        // recreating it.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnTabClickListener(new AdvancedPagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                selected=position;

                // Titles exist only for positions 0 to 2; any other position only updates selected
                // and leaves the title as it was.
                if(mainActivity!=null){
                    if(position==0){
                        mainActivity.changeTitle("畜禽基础存栏信息");
                    }else if(position==1){
                        mainActivity.changeTitle("畜禽免疫登记信息");
                    }else if(position==2){
                        mainActivity.changeTitle("免疫存栏信息");
                    }
                }
            }
        });

        // First load of the drawer totals; later loads come from the drawer listener installed
        // next.
        getTotalData();

        initEvent();
    }

    /**
     * Toggles the start drawer: it closes when open and opens otherwise, and does nothing once
     * unbinding has cleared the drawer field.
     */
    public void openDrawer() {
        if(drawer!=null){
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                drawer.openDrawer(Gravity.START);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retail_farm_account;
    }

    private void initEvent() {
        // The toggle gets the activity, the drawer, an icon and the same string for both the open
        // and close descriptions; here it serves only as the drawer listener.
        drawerbar = new ActionBarDrawerToggle(getBaseActivity(), drawer,R.mipmap.icon, R.string.adorn_sign, R.string.adorn_sign) {//用于实现侧滑功能
            /**
             * Called when a drawer has settled in a completely open state.
             * The drawer is interactive at this point.
             *
             * @param drawerView Drawer view that is now open
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getTotalData();//打开存栏统计侧边栏后需要再次刷新存栏数据
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             *
             * @param drawerView Drawer view that is now closed
             */
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // setDrawerListener holds a single listener, so this replaces any listener set earlier.
        drawer.setDrawerListener(drawerbar);
    }

    private void getTotalData() {
        // On success the result string is searched for the "cunlan" node (stock) and the "mianyi"
        // node (immunization), and each is parsed into RetailTotalData; a missing node leaves that
        // column's texts unchanged.
        new RetailModelImp().getRetailTotalQuantity(result->{
            if (result!= null) {
                JsonElement stockNode = GsonUtil.parseJsonGetNode(result,"cunlan");
                JsonElement immuneNode = GsonUtil.parseJsonGetNode(result,"mianyi");
                RetailFarmListFragment.RetailTotalData stock_entity= stockNode == null ? null : GsonUtil.json2Obj(stockNode.toString(), RetailFarmListFragment.RetailTotalData.class);
                RetailFarmListFragment.RetailTotalData immune_entity= immuneNode == null ? null : GsonUtil.json2Obj(immuneNode.toString(), RetailFarmListFragment.RetailTotalData.class);
                // A zero-delay post on a Handler tied to the calling thread's Looper, which then
                // moves to the UI thread only while the fragment is still attached to an activity.
                new Handler().postDelayed(() -> { if (getActivity() != null) getActivity().runOnUiThread(() -> {
                    // A null view means onDestroy has already unbound the fields, so the update is
                    // dropped.
                    if (stockPig == null) return;
                    if(stock_entity!=null){
                        // Concatenating with an empty string turns each count into its text form
                        // for setText.
                        stockPig.setText(""+stock_entity.getPig());
                        stockCow.setText(""+stock_entity.getOx());
                        stockSheep.setText(""+stock_entity.getSheep());
                        stockChicken.setText(""+stock_entity.getChicken());
                        stockDuck.setText(""+stock_entity.getDuck());
                        stockGoose.setText(""+stock_entity.getGoose());
                        stockOther.setText(""+stock_entity.getOther());
                    }

                    if(immune_entity!=null){
                        immunePig.setText(""+immune_entity.getPig());
                        immuneCow.setText(""+immune_entity.getOx());
                        immuneSheep.setText(""+immune_entity.getSheep());
                        immuneChicken.setText(""+immune_entity.getChicken());
                        immuneDuck.setText(""+immune_entity.getDuck());
                        immuneGoose.setText(""+immune_entity.getGoose());
                        immuneOther.setText(""+immune_entity.getOther());
                    }

                }); }, 0L);
            }
        },e->{
            // In offline mode failures stay silent; otherwise the error is shown in a toast.
            if (!ImApplication.offlineMode) {
                getBaseActivity().showToast("数据获取失败,error:" + e);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the view fields, so totals that arrive later find stockPig null and
        // stop.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
