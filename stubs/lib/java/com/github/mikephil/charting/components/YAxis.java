// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served: a renderer, so only
// a y axis (left or right) with the settings of AxisBase.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) { axisDependency = position; }
    public AxisDependency getAxisDependency() { return axisDependency; }
}
