/*
 * Fills the module menu with seven rows in call order. Four of them open ButcherListActivity, each
 * with its own title and an id of 2 to 5 that selects the step; the rest open their screens
 * without extras.
 */
package com.mz.djt.ui.task;

import android.content.Intent;

import com.mz.djt.ui.task.cdjy.harmless.HarmlessListGovActivity;
import com.mz.djt.ui.task.cdjy.quarantine.QuarantineListActivity;
import com.mz.djt.ui.task.tzjy.AdmissionInspectionListActivity;
import com.mz.djt.ui.task.tzjy.ButcherListActivity;

/**
 * Task module 6 检疫申报 (officials): origin declarations, admission inspections, slaughter
 * declarations by step (ButcherListActivity's ids 2-5) and harmless records.
 */
public class QuarantineDeclareActivity extends ModuleMenuActivity {
    @Override
    protected String title() {
        return "检疫申报";
    }

    @Override
    protected void addRows() {
        row("产地检疫", "查看、受理产地检疫申报", new Intent(this, QuarantineListActivity.class));
        row("入场查验", "查看、新增屠宰场入场查验", new Intent(this, AdmissionInspectionListActivity.class));
        // The ids passed to butcher run 2 to 5 down these four rows, apart from the menu ids that
        // row assigns.
        row("屠宰检疫", "查看、受理屠宰检疫申报", butcher("屠宰检疫", 2));
        row("宰前检查", "办理屠宰检疫申报的宰前检查", butcher("宰前检查", 3));
        row("同步检疫", "办理屠宰检疫申报的同步检疫、发证", butcher("同步检疫", 4));
        row("出证中、已出证", "查看屠宰检疫申报的检疫证", butcher("出证中、已出证", 5));
        row("无害化单据", "查看无害化处理单据", new Intent(this, HarmlessListGovActivity.class));
    }

    /**
     * Builds a new intent on each call with extras "title" and "id"; for example, the
     * pre-slaughter row passes id 3.
     */
    private Intent butcher(String title, int id) {
        Intent butcher = new Intent(this, ButcherListActivity.class);
        butcher.putExtra("title", title);
        butcher.putExtra("id", id);
        return butcher;
    }
}
