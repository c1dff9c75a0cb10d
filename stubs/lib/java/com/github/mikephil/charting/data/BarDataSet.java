// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served: a renderer, so only
// a bar series and its stack labels are kept.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] stackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> yVals, String label) { super(yVals, label); }

    public void setStackLabels(String[] labels) { stackLabels = labels; }
    public String[] getStackLabels() { return stackLabels; }
}
