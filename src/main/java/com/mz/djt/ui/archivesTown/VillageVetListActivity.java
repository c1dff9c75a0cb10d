/*
 * Screen that hosts VillageVetListFragment for one town, passing townShow as true and forwarding
 * the townId extra as the fragment's arguments. When a "title" extra is present, it replaces the
 * default "防疫员" title.
 */
package com.mz.djt.ui.archivesTown;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.MyTextUtil;

public class VillageVetListActivity extends BaseActivity {


    public static final String TITLE = "title";

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_village_vet_list;
    }

    @Override
    public void initView() {
        setChildTitle("防疫员");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        // The title extra overrides the default title only when the intent carries it.
        if (getIntent().hasExtra(TITLE)) {
            setChildTitle(MyTextUtil.checkText(getIntent().getStringExtra(TITLE)));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        VillageVetListFragment villageVetListFragment = new VillageVetListFragment();
        Bundle bundle = new Bundle();
        // The argument keys are written as literal strings; they match the text of
        // StockListFragment's TOWN_SHOW and TOWN_ID constants.
        bundle.putBoolean("townShow", true);
        // When the intent has no townId extra, the default 0 is passed on.
        bundle.putLong("townId", getIntent().getLongExtra("townId", 0));
        villageVetListFragment.setArguments(bundle);
        transaction.add(R.id.container, villageVetListFragment);
        transaction.show(villageVetListFragment);
        transaction.commit();

    }


}
