/*
 * Hosts the main tabbed screen. A bottom navigation bar sits above a single content frame, and
 * only one fragment in that frame is visible at a time. The bar's menu depends on the role code
 * passed in the launching intent. initView binds the views, stores the role code in preferences
 * under "approleCode", picks the menu and opens the news tab. Each tab method begins a new
 * transaction and hides every fragment created so far. It then adds its own fragment on first use,
 * or shows the kept instance, and sets the toolbar title and buttons. Fragments are never removed,
 * so each tab keeps its state across switches.
 */
package com.mz.djt.ui.test;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.archivesTown.TownFileListFragment;
import com.mz.djt.ui.home.GovHomeFragment;
import com.mz.djt.ui.home.NewsFragment;
import com.mz.djt.ui.material.MaterialFragment;
import com.mz.djt.ui.me.MeFragment;
import com.mz.djt.ui.task.shda.RetailFarmDetailsActivity;
import com.mz.djt.ui.task.shda.RetailFarmListFragment;
import com.mz.djt.ui.task.shda.yzcda.RetailYzcAccountFragment;
import com.mz.djt.utils.BottomNavigationViewHelper;
import com.mz.djt.utils.PreferencesUtil;

public class TestMainActivity extends BaseActivity {
    /**
     * Intent extra key for the integer role code read in initView.
     */
    public static String ROLE = "role";

    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.content)
    FrameLayout frameLayout;

    /**
     * Each fragment field stays null until its tab is first opened; hideFragment relies on that
     * null check to skip tabs that were never created.
     */
    private NewsFragment newsFragment;
    private GovHomeFragment govHomeFragment;
    private MeFragment meFragment;
    private RetailFarmListFragment retailFarmListFragment;
    private MaterialFragment materialFragment;
    /**
     * Holds the TownFileListFragment shown to town watchers on the archives tab, despite the field
     * name.
     */
    private TownFileListFragment mVillageVetListFragment;


    private RetailYzcAccountFragment retailYzcAccountFragment;
    private FragmentManager mFragmentManager;
    /**
     * Reassigned by every show method; it holds only the transaction currently being built.
     */
    private FragmentTransaction mFragmentTransaction;

    private Unbinder mUnbinder;

    @Override
    public void initView() {
        // Must run first, because the listener set below goes on the bound navigation view.
        mUnbinder = ButterKnife.bind(this);
        setToolBarVisibility(View.VISIBLE);
        mFragmentManager = getSupportFragmentManager();

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Defaults to 0 when the extra is absent; a code that matches no branch in
        // inflateBottomMenu leaves the menu as loaded from the layout.
        int roleCode = getIntent().getIntExtra(ROLE, 0);
        PreferencesUtil preferencesUtil = new PreferencesUtil(TestMainActivity.this);
        // Stored as a string because showRetailArchivesFragment and other screens read the role
        // back with Integer.valueOf, not from this intent.
        preferencesUtil.put("approleCode", String.valueOf(roleCode));
        inflateBottomMenu(roleCode);

        //默认显示新闻界面
        showNewsFragment();

    }


    /**
     * 填充下方menu
     *
     * @param roleCode
     */
    private void inflateBottomMenu(int roleCode) {
       // Village vets and town watchers share one menu, and farm epidemic staff get another.
       // Clearing first stops the new items from being appended to the existing ones.
       if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode() ||
                RoleEnum.TOWN_WATCHER.getRoleCode() == roleCode) {
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.rural_navigation);
            // Applied after each inflate because it acts on the items now in the menu.
            BottomNavigationViewHelper.disableShiftMode(navigation);
        } else if (RoleEnum.FARM_EPIDEMIC.getRoleCode() == roleCode) {
            navigation.getMenu().clear();
            navigation.inflateMenu(R.menu.rural_yangzhichang_navigation);
            BottomNavigationViewHelper.disableShiftMode(navigation);
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Hidden before every switch; only the farming-archives tab and the village-vet branch
            // of the archives tab turn it back on.
            setRightButtonVisibility(View.GONE);
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    showNewsFragment();
                    // Returning true marks the tapped item as selected; the false at the end
                    // leaves the selection unchanged for ids not handled here.
                    return true;
                case R.id.navigation_shda:
                    showRetailArchivesFragment();
                    return true;
                case R.id.navigation_wz:
                    showRetailSourceFragment();
                    return true;
                case R.id.navigation_wd:
                    showMeFragment();
                    return true;
                case R.id.navigation_yzcda:
                    showYzcdaFragment();
                    return true;
            }
            return false;
        }
    };

    /**
     * 新闻界面
     */
    private void showNewsFragment() {
        // Example: opening this tab again after the "me" tab hides meFragment and shows the
        // existing newsFragment, instead of adding a second copy to R.id.content.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);

        if (newsFragment == null) {
            newsFragment = new NewsFragment();
            mFragmentTransaction.add(R.id.content, newsFragment);
        } else {
            mFragmentTransaction.show(newsFragment);
        }

        mFragmentTransaction.commit();
        setChildTitle("新闻列表");
    }


    /**
     * 养殖档案界面
     */
    private void showYzcdaFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (retailYzcAccountFragment == null) {
            retailYzcAccountFragment = new RetailYzcAccountFragment();
            mFragmentTransaction.add(R.id.content, retailYzcAccountFragment);
        } else {
            mFragmentTransaction.show(retailYzcAccountFragment);
        }
        mFragmentTransaction.commit();
        setChildTitle("养殖档案");
        setRightTextViewContent("编辑");
        // Turns the right button back on after the navigation listener hid it, now labelled for
        // editing.
        setRightButtonVisibility(View.VISIBLE);
    }

    /**
     * 物资列表
     */
    public void showRetailSourceFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (materialFragment == null) {
            materialFragment = new MaterialFragment();
            mFragmentTransaction.add(R.id.content, materialFragment);
        } else {
            mFragmentTransaction.show(materialFragment);
        }

        mFragmentTransaction.commit();
        setChildTitle("物资");
    }


    /**
     * 村兽医建档
     */
    public void showRetailArchivesFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        PreferencesUtil preferencesUtil =
                new PreferencesUtil(ImApplication.mAppContext);
        // The role is read back from preferences, not the intent. For a role that is neither
        // village vet nor town watcher, no fragment is added or shown, so the frame is left with
        // every fragment hidden.
        int roleCode = Integer.valueOf(preferencesUtil.get("approleCode"));
        if (roleCode == RoleEnum.VILLAGE_VET.getRoleCode()) {
            if (retailFarmListFragment == null) {
                retailFarmListFragment = new RetailFarmListFragment();
                mFragmentTransaction.add(R.id.content, retailFarmListFragment);
            } else {
                mFragmentTransaction.show(retailFarmListFragment);
            }
            setRightButtonVisibility(View.VISIBLE);
            // Request code 666 tags the result of the farm details screen when it returns to this
            // activity.
            setRightButton(view -> startActivityForResult(RetailFarmDetailsActivity.class, null, 666));
            setRightButtonBackground(R.drawable.add);
            setChildTitle("我的散户");
        } else if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode()) {
            if (mVillageVetListFragment == null) {
                mVillageVetListFragment = new TownFileListFragment();
                mFragmentTransaction.add(R.id.content, mVillageVetListFragment);
            } else {
                mFragmentTransaction.show(mVillageVetListFragment);
            }
            setChildTitle("防疫员");
        }
        // Committed after the role branches, so hiding and adding or showing land in one commit.
        mFragmentTransaction.commit();

        // The left button is set up here after hideFragment made it invisible, so it appears only
        // while this tab is open.
        setLeftButtonVisibility(View.VISIBLE);
        setLeftTextVisibility(View.GONE);
        setLeftButtonBackground(R.drawable.retail_account);
        setLeftImageScaleY(2.5f);
        setLeftImageScaleX(2.5f);
        setLeftButton(view -> {
            // This null check matters for town watchers, whose branch never creates
            // retailFarmListFragment, so for them a tap does nothing.
            if (retailFarmListFragment != null) {
                retailFarmListFragment.openDrawer();
            }
        });
    }


    /**
     * 我的界面
     */
    public void showMeFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragment(mFragmentTransaction);
        if (meFragment == null) {
            meFragment = new MeFragment();
            mFragmentTransaction.add(R.id.content, meFragment);
        } else {
            mFragmentTransaction.show(meFragment);
        }

        mFragmentTransaction.commit();
        setChildTitle("我的");
    }


    /**
     * Hides the left button and every fragment created so far inside the caller's transaction. It
     * never commits, so the caller's add or show goes into the same commit and the frame never
     * shows two fragments at once.
     */
    private void hideFragment(FragmentTransaction transaction) {
        setLeftButtonVisibility(View.INVISIBLE);
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (govHomeFragment != null) {
            transaction.hide(govHomeFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        if (retailFarmListFragment != null) {
            transaction.hide(retailFarmListFragment);
        }
        if (materialFragment != null) {
            transaction.hide(materialFragment);
        }

        if (mVillageVetListFragment != null) {
            transaction.hide(mVillageVetListFragment);
        }
        if (retailYzcAccountFragment != null) {
            transaction.hide(retailYzcAccountFragment);
        }
    }

    @Override
    public int getChildLayoutId() {
        // Layout for this screen's content, holding the navigation and content views bound in
        // initView.
        return R.layout.activity_test_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before initView ran ButterKnife.bind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


}
