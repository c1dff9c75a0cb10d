/*
 * Screen titled 散户报损 with a back button, which hosts a new EarMarkLossFragment in the
 * R.id.fragment container.
 */
package com.mz.djt.ui.material.earMark.loss;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

public class EarMarkLossVetListActivity extends BaseActivity {
    @Override
    public void initView() {
        setChildTitle("散户报损");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());

        // A new fragment is added on each initView call; commit schedules the transaction, so the
        // fragment attaches after this method returns.
        EarMarkLossFragment fragment = new EarMarkLossFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fragment, fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_ear_mark_loss_vet_list;
    }
}
