/*
 * Builds one pie data set from the entries, takes the slice colours from resource ids resolved
 * through the context, and redraws the chart.
 */
package com.mz.djt.utils.chartUtils;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/** Fills a pie chart with the entries, in percent, slice colours from colour resources. */
public class PieChartManager {

    public void initPie(PieChart chart, List<PieEntry> entries, Context context, int[] colorRes) {
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(colorRes, context);
        // Each slice shows its share of the total in percent; for example, entries 1 and 3 show 25
        // and 75.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setData(new PieData(set));
        chart.invalidate();
    }
}
