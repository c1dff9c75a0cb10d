package com.mz.djt.ui.task.yzda;

import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.archives.CowRecordCenter.CowRecordCenterActivity;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.AntiepidemicCenterActivity;
import com.mz.djt.ui.task.yzda.CurrentEntryCenter.CurrentEntryCenterActivity;

/**
 * The farm's breeding archive (养殖档案, task module 1; also the offline entry of farm roles):
 * the farm's daily entries (drugs, pollution, disinfection) and its antiepidemic centre; a cattle
 * farm (animalTwoType 102) also its cow records (牛只档案).
 */
public class AquacultureArchiveActivity extends BaseActivity {
    @Override
    public int getChildLayoutId() {
        return R.layout.activity_aquaculture_archive;
    }

    @Override
    public void initView() {
        setChildTitle("养殖档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        findViewById(R.id.rl_archive_daily).setOnClickListener(v -> startActivity(CurrentEntryCenterActivity.class, null));
        findViewById(R.id.rl_archive_antiepidemic).setOnClickListener(v -> startActivity(AntiepidemicCenterActivity.class, null));
        if (ImApplication.breedManagerBean != null && ImApplication.breedManagerBean.getAnimalTwoType() == 102) {
            findViewById(R.id.rl_archive_cow).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_archive_cow).setOnClickListener(v -> startActivity(CowRecordCenterActivity.class, null));
        }
    }
}
