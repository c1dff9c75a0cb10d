package com.mz.djt.ui.task;

import android.content.Intent;

import com.mz.djt.ui.task.cdjy.harmless.HarmlessListGovActivity;
import com.mz.djt.ui.task.cdjy.quarantine.QuarantineListActivity;
import com.mz.djt.ui.task.tzjy.ButcherListActivity;

/** Task module 6 检疫申报 (officials): origin and slaughter declarations and harmless records. */
public class QuarantineDeclareActivity extends ModuleMenuActivity {
    @Override
    protected String title() {
        return "检疫申报";
    }

    @Override
    protected void addRows() {
        row("产地检疫", "查看、受理产地检疫申报", new Intent(this, QuarantineListActivity.class));
        Intent butcher = new Intent(this, ButcherListActivity.class);
        butcher.putExtra("title", "屠宰检疫");
        butcher.putExtra("id", 2);
        row("屠宰检疫", "查看、受理屠宰检疫申报", butcher);
        row("无害化单据", "查看无害化处理单据", new Intent(this, HarmlessListGovActivity.class));
    }
}
