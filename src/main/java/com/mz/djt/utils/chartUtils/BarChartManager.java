package com.mz.djt.utils.chartUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/** Fills a bar chart: one bar per x value, labelled on the x axis with the given names. */
public class BarChartManager {
    private final BarChart mChart;
    private List<String> mNames = new ArrayList<>();
    private List<Float> mXValues = new ArrayList<>();

    public BarChartManager(BarChart chart) {
        mChart = chart;
        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getXAxis().setValueFormatter((value, axis) -> {
            for (int i = 0; i < mXValues.size() && i < mNames.size(); i++) {
                if (Math.abs(mXValues.get(i) - value) < 0.01f) {
                    return mNames.get(i);
                }
            }
            return "";
        });
    }

    /** Bar i stands at xValues[i] with height yValues[i] and is named names[i]; all in one colour. */
    public void showBarChart(List<Float> xValues, List<Float> yValues, List<String> names, int color) {
        mNames = names == null ? new ArrayList<>() : names;
        mXValues = xValues;
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < xValues.size() && i < yValues.size(); i++) {
            entries.add(new BarEntry(xValues.get(i), yValues.get(i)));
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setColor(color);
        BarData data = new BarData(set);
        data.setBarWidth(0.5f);
        mChart.setData(data);
        mChart.invalidate();
    }

    /** The x axis from min to max with labelCount labels, one every {@code granularity}. */
    public void setXAxis(float max, float min, int labelCount, int granularity) {
        XAxis x = mChart.getXAxis();
        x.setAxisMaximum(max);
        x.setAxisMinimum(min);
        x.setLabelCount(labelCount);
        x.setGranularity(granularity);
        mChart.invalidate();
    }

    public void setYAxis(float max, float min, int labelCount) {
        mChart.getAxisLeft().setAxisMaximum(max);
        mChart.getAxisLeft().setAxisMinimum(min);
        mChart.getAxisLeft().setLabelCount(labelCount, false);
        mChart.invalidate();
    }
}
