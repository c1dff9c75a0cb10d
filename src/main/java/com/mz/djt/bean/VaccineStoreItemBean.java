/*
 * Holds one stock batch: factory id and name, batch number, expiry as a long and the remaining
 * count. Getters only; unset numbers read 0 and text reads null.
 */
package com.mz.djt.bean;

/**
 * 库存中一种疫苗的一个批次（厂家、批号、有效期、剩余数量）
 */
public class VaccineStoreItemBean {
    private long vacFactoryId;
    private String vacFactoryName;
    private String batchNo;
    private long expiryDate;
    private int stockQuantity;

    public long getVacFactoryId() {
        return vacFactoryId;
    }

    public String getVacFactoryName() {
        return vacFactoryName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }
}
