/*
 * Hosts the village vet list under the title 防疫员. initView sets up a back button that closes the
 * activity, then adds a new VillageVetListFragment into the R.id.fragment container of
 * activity_vet_list and commits the transaction.
 */
package com.mz.djt.ui.material.earMark.down;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.archivesTown.VillageVetListFragment;

public class VetListActivity extends BaseActivity {
    @Override
    public void initView() {
        setChildTitle("防疫员");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> {
            finishActivity();
        });

        VillageVetListFragment villageVetListFragment = new VillageVetListFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment, villageVetListFragment);
        transaction.show(villageVetListFragment);
        // commit only schedules the transaction, so the fragment is attached after initView
        // returns, not during it.
        transaction.commit();

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_vet_list;
    }
}
