/*
 * Pairs an area's long code with its name label. It has the same value/label shape as
 * ProvinceBean, but is a plain Serializable object rather than a LitePal record.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 行政区域（省、市、区县、乡镇、村）：value 为区域编码，label 为名称
 */
public class AreaBean implements Serializable {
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
