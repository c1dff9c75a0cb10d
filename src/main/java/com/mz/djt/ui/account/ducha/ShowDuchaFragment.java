package com.mz.djt.ui.account.ducha;

import android.content.Intent;

import com.mz.djt.R;
import com.mz.djt.ui.task.ModuleMenuFragment;

/** 监督记录 tab of the drug officials: the inspection and the safety-supervision records. */
public class ShowDuchaFragment extends ModuleMenuFragment {
    @Override
    protected void addRows() {
        row(R.drawable.gov_work_task_harmless, "检查监督记录", "兽药经营户的检查监督记录", new Intent(getContext(), TestDrugActivity.class));
        row(R.drawable.gov_work_task_harmless, "安全监管记录", "兽药经营户的安全监管记录", new Intent(getContext(), SaveDrugActivity.class));
    }
}
