package com.mz.djt.ui.opratorArchives;

import android.content.Intent;

import com.mz.djt.R;
import com.mz.djt.ui.task.ModuleMenuFragment;

/** 档案 tab of the drug store: its qualification archive (staff qualifications). */
public class OperatorArchivesManagerFragment extends ModuleMenuFragment {
    @Override
    protected void addRows() {
        row(R.drawable.retail_archives, "资质档案", "经营人员资质信息", new Intent(getContext(), QualificationArchiveActivity.class));
    }
}
