/*
 * Hosts the quarantine declaration list fragment and uses the role code saved in preferences to
 * decide whether the user acts as a farm or as an official. That choice sets the fragment's
 * FLAG_FARM or FLAG_GOV argument and decides whether the add button is shown. Every resume after
 * the first asks the fragment to reload.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.PreferencesUtil;

/**
 * Task module 产地检疫: the declarations list (QuarantineGovListFragment). Farm roles see their own,
 * open them as the farm and add a new one with "+"; officials see the submitted ones. The list
 * reloads when the screen comes back.
 */
public class QuarantineListActivity extends BaseActivity {
    private QuarantineGovListFragment fragment;
    /**
     * Stays false until the first onResume, so the first resume skips RefreshData and only later
     * returns to this screen call it.
     */
    private boolean started;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_list;
    }

    @Override
    public void initView() {
        setChildTitle("产地检疫");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // Integer.valueOf requires approleCode to be stored as a decimal integer string.
        int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        // Farm managers, farm staff and retail are the farm side; every other role gets the
        // official list.
        boolean farm = role == RoleEnum.FARM_MANAGER.getRoleCode() || role == RoleEnum.FARM_STAFF.getRoleCode()
                || role == RoleEnum.RETAIL.getRoleCode();
        if (farm) {
            setRightButtonBackground(R.drawable.add);
            setRightButtonVisibility(View.VISIBLE);
            setRightButton(v -> {
                Intent intent = new Intent(this, MVPQuarantineDetailsActivity.class);
                // Tells the details screen that it was opened from the farm side, and no record is
                // attached to the intent.
                intent.putExtra("fromFarm", true);
                startActivity(intent);
            });
        }
        fragment = new QuarantineGovListFragment();
        Bundle args = new Bundle();
        // The same flag that shows the add button also chooses which list the fragment loads.
        args.putInt("flag", farm ? QuarantineGovListFragment.FLAG_FARM : QuarantineGovListFragment.FLAG_GOV);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (started) {
            fragment.RefreshData();
        }
        started = true;
    }
}
