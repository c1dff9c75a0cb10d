// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served: a renderer, so only
// the lines a line chart was given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    public LineData() { super(); }
    public LineData(ILineDataSet... dataSets) { super(dataSets); }
    public LineData(List<ILineDataSet> dataSets) { super(dataSets); }
}
