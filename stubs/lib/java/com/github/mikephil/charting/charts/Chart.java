// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served: a renderer, so a
// plain view that keeps the data, description and legend it is given and draws nothing of them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private int animationMillis;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(T data) { mData = data; invalidate(); }
    public T getData() { return mData; }
    public void clear() { mData = null; invalidate(); }
    public Description getDescription() { return description; }
    public void setDescription(Description desc) { description = desc; }
    public Legend getLegend() { return legend; }
    public void setNoDataText(String text) { noDataText = text; }
    public String getNoDataText() { return noDataText; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public boolean isTouchEnabled() { return touchEnabled; }
    /**
     * This only redraws; the library's call also recomputes the data bounds, axis ranges and
     * offsets.
     */
    public void notifyDataSetChanged() { invalidate(); }

    /** Nothing is animated; the duration is kept. */
    public void animateX(int durationMillis) { animationMillis = durationMillis; }
    public void animateY(int durationMillis) { animationMillis = durationMillis; }
    /**
     * Only the longer of the two durations is kept; the library animates each axis with its own
     * duration.
     */
    public void animateXY(int durationMillisX, int durationMillisY) { animationMillis = Math.max(durationMillisX, durationMillisY); }
    public int getAnimationMillis() { return animationMillis; }
}
