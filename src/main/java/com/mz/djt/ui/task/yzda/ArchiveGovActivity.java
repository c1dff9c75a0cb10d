/*
 * Shows the four archive centres for a government user and opens the chosen one, passing along the
 * farm this screen was launched for. Each tile copies the long "farmId" extra from this activity's
 * intent into the new intent, but only when that extra is present.
 */
package com.mz.djt.ui.task.yzda;

import android.content.Intent;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.gov.VaccineCenterGovActivity;
import com.mz.djt.ui.task.yzda.GovernCenter.PollutionGovActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.gov.ProductionListGovActivity;
import com.mz.djt.ui.task.yzda.PurchasingCenter.gov.PurchaseRecordGovActivity;

public class ArchiveGovActivity extends BaseActivity {
    @Override
    public void initView() {
        setChildTitle("养殖档案");

        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        // The activity reference is kept in a local so the lambdas below can reach its intent and
        // start activities; each click reads getIntent afresh.
        ArchiveGovActivity context = this;

        //生产中心
        findViewById(R.id.rl_task_sczx).setOnClickListener(v -> {
            Intent productionIntent = new Intent(context, ProductionListGovActivity.class);
            // Checking hasExtra first means the 0 default of getLongExtra is never forwarded.
            // Without a farm, the target receives no farmId extra at all rather than 0.
            if (context.getIntent().hasExtra("farmId")) {
                productionIntent.putExtra("farmId", context.getIntent().getLongExtra("farmId", 0));
            }
            context.startActivity(productionIntent);
        });
        //防疫中心
        findViewById(R.id.rl_task_fyzx).setOnClickListener(v -> {
            Intent intent = new Intent(context, VaccineCenterGovActivity.class);
            if (context.getIntent().hasExtra("farmId")) {
                intent.putExtra("farmId", context.getIntent().getLongExtra("farmId", 0));
            }
            context.startActivity(intent);
        });
        //采购中心
        findViewById(R.id.rl_task_cgzx).setOnClickListener(v -> {
            Intent productIntent = new Intent(context, PurchaseRecordGovActivity.class);
            if (context.getIntent().hasExtra("farmId")) {
                productIntent.putExtra("farmId", context.getIntent().getLongExtra("farmId", 0));
            }
            context.startActivity(productIntent);
        });
        //治污中心
        findViewById(R.id.rl_task_zwzx).setOnClickListener(v -> {
            Intent preventIntent = new Intent(context, PollutionGovActivity.class);
            if (context.getIntent().hasExtra("farmId")) {
                preventIntent.putExtra("farmId", context.getIntent().getLongExtra("farmId", 0));
            }
            context.startActivity(preventIntent);
        });

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.view_aquaculturearchives;
    }


}
