/*
 * A Serializable holder for one stable's outgoing count. It declares no serialVersionUID, so the
 * JVM derives one from the class shape, and changing the fields breaks reading of previously
 * serialized copies.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 检疫申报中从某一栏舍出栏的数量
 */
public class StableAndQuantityBean implements Serializable {
    private long stableId;
    private String stableName;
    private int quantity;

    public long getStableId() {
        return stableId;
    }

    public void setStableId(long stableId) {
        this.stableId = stableId;
    }

    public String getStableName() {
        return stableName;
    }

    public void setStableName(String stableName) {
        this.stableName = stableName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
