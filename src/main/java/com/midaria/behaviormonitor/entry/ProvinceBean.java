package com.midaria.behaviormonitor.entry;

import org.litepal.crud.DataSupport;

/**
 * One province kept for offline use (AreaUtil): its area code and name.
 */
public class ProvinceBean extends DataSupport {
    private long value;
    private String label;

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
