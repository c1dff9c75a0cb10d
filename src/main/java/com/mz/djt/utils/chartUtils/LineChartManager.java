/*
 * Sets up a line chart with a bottom x axis and only the left y axis, and maps x positions to text
 * labels. showLineChart puts each series' j-th value at x = j. Both showLineChart and setXAxis
 * replace the shared mLabels list, and the formatter reads it whenever the axis is drawn, so the
 * later of the two calls decides the labels.
 */
package com.mz.djt.utils.chartUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Fills a line chart: one line per series, point j at x = j, x labels from a list. */
public class LineChartManager {
    private final LineChart mChart;
    private List<String> mLabels = new ArrayList<>();

    public LineChartManager(LineChart chart) {
        mChart = chart;
        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setValueFormatter((value, axis) -> {
            // Rounds to the nearest index, so 1.6 or 2.0 shows mLabels[2]; values outside the
            // list, such as -1 when min is below 0, show nothing.
            int i = Math.round(value);
            return i >= 0 && i < mLabels.size() ? mLabels.get(i) : "";
        });
    }

    /** Series i is named names[i] and drawn in colors[i]. */
    public void showLineChart(List<String> xLabels, List<List<Float>> yValues, List<String> names, List<Integer> colors) {
        mLabels = xLabels == null ? new ArrayList<>() : xLabels;
        List<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            List<Entry> entries = new ArrayList<>();
            List<Float> series = yValues.get(i);
            for (int j = 0; j < series.size(); j++) {
                // x is the point's index and not a value from xLabels, so label i sits under the
                // i-th point of every series.
                entries.add(new Entry(j, series.get(j)));
            }
            // Missing names or colours are allowed: the set then gets an empty label and the
            // library's default colour.
            LineDataSet set = new LineDataSet(entries, names != null && i < names.size() ? names.get(i) : "");
            if (colors != null && i < colors.size()) {
                set.setColor(colors.get(i));
                set.setCircleColor(colors.get(i));
            }
            sets.add(set);
        }
        mChart.setData(new LineData(sets));
        mChart.invalidate();
    }

    /** The x axis from min to max, labelled with the given texts. */
    public void setXAxis(float max, float min, List<String> labels) {
        mLabels = labels == null ? new ArrayList<>() : labels;
        XAxis x = mChart.getXAxis();
        x.setAxisMaximum(max);
        x.setAxisMinimum(min);
        x.setGranularity(1f);
        // One label per text, and granularity 1 keeps labels on whole-number x so they line up
        // with the indexes.
        x.setLabelCount(mLabels.size());
        mChart.invalidate();
    }

    public void setYAxis(float max, float min, int labelCount) {
        mChart.getAxisLeft().setAxisMaximum(max);
        mChart.getAxisLeft().setAxisMinimum(min);
        mChart.getAxisLeft().setLabelCount(labelCount, false);
        mChart.invalidate();
    }
}
