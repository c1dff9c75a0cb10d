// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served: a renderer, so only
// a labelled list of entries and the colours and value text settings given to it are kept.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private float valueTextSize = 17f;
    private int valueTextColor = 0xFF000000;
    private boolean drawValues = true;

    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<T>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    @Override public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }
    public List<T> getValues() { return mValues; }
    public void setValues(List<T> values) { mValues = values; }
    /**
     * This only appends; the library also updates the set's x and y minimum and maximum to take in
     * the new entry.
     */
    public boolean addEntry(T e) { return mValues.add(e); }

    @Override public List<Integer> getColors() { return colors; }
    public int getColor() { return colors.get(0); }
    public void setColor(int color) { colors = new ArrayList<>(); colors.add(color); }
    public void setColors(List<Integer> colors) { this.colors = colors; }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) this.colors.add(c);
    }

    /** The colours are resource ids, read with the context. */
    public void setColors(int[] colors, Context c) {
        this.colors = new ArrayList<>();
        for (int id : colors) this.colors.add(ContextCompat.getColor(c, id));
    }

    /**
     * The size is kept as given; the library converts it from dp to pixels when it is set.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
}
