/*
 * Wraps a single province name and is Serializable, so Java serialization can carry it.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 走势图可选的省份
 */
public class ProvinceSelectBean implements Serializable {
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
