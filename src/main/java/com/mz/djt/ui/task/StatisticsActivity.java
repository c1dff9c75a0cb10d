/*
 * Fills the module menu with seven report and chart rows, ids 1 to 7 in call order. Each opens its
 * screen without extras.
 */
package com.mz.djt.ui.task;

import android.content.Intent;

import com.mz.djt.ui.task.tjbb.ButcherSourceActivity;
import com.mz.djt.ui.task.tjbb.FeedStructureActivity;
import com.mz.djt.ui.task.tjbb.QuarantineDailyFormActivity;
import com.mz.djt.ui.task.tjbb.SlaughterDailyActivity;
import com.mz.djt.ui.task.tjbb.SlaughterHarmlessDailyActivity;
import com.mz.djt.ui.task.tjbb.SlaughterWhereaboutsActivity;
import com.mz.djt.ui.task.yzda.analysis.dataAnalysis.HarmlessDealChartActivity;

/** Task module 8 统计分析 (officials): the daily reports and charts. */
public class StatisticsActivity extends ModuleMenuActivity {
    @Override
    protected String title() {
        return "统计分析";
    }

    @Override
    protected void addRows() {
        // Call order sets both the on-screen order and the row ids, so the first call becomes row
        // 1.
        row("产地检疫日报表", "产地检疫每日统计", new Intent(this, QuarantineDailyFormActivity.class));
        row("屠宰检疫日报表", "屠宰检疫每日统计", new Intent(this, SlaughterDailyActivity.class));
        row("屠宰无害化报表", "屠宰无害化处理统计", new Intent(this, SlaughterHarmlessDailyActivity.class));
        row("屠宰畜禽来源图", "屠宰畜禽的来源", new Intent(this, ButcherSourceActivity.class));
        row("出栏畜禽去向图", "出栏畜禽的去向", new Intent(this, SlaughterWhereaboutsActivity.class));
        row("畜禽养殖结构图", "各畜种存栏结构", new Intent(this, FeedStructureActivity.class));
        row("无害化处理占比图", "无害化处理的来源占比", new Intent(this, HarmlessDealChartActivity.class));
    }
}
