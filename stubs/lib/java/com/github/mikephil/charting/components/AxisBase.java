// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served: a renderer, so only
// an axis's range, label count, grid and label formatter are kept.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private IAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public float getAxisMaximum() { return mAxisMaximum; }
    /**
     * Both overloads keep any count as given; the library clamps the count to between 2 and 25
     * labels.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public void setLabelCount(int count, boolean force) { labelCount = count; forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void setGranularity(float value) { granularity = value; }
    public float getGranularity() { return granularity; }
    public void setDrawGridLines(boolean value) { drawGridLines = value; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean value) { drawAxisLine = value; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawLabels(boolean value) { drawLabels = value; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * This gives null when no formatter was set; the library's getter supplies a default formatter
     * instead.
     */
    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
}
