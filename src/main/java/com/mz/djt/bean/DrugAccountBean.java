/*
 * Plain data holder with no logic; unlike several neighbouring beans it does not implement
 * Serializable, so it is not serialized by the standard Java mechanism.
 */
package com.mz.djt.bean;

/**
 * 兽药台账的一行：一次采购或销售（对方为供货方或购买方），或一个批次的库存（余量、有效期、逾期状态）
 */
public class DrugAccountBean {
    /**
     * id has a getter but no setter, so it keeps the value the object was built with.
     */
    private long id;
    private long enterpriseId;
    private String drugName;
    private String batchNo;
    /**
     * quantity is a bare int; its meaning depends on the separate unit String.
     */
    private int quantity;
    private String unit;
    private String counterpart;
    private long date;
    /**
     * Nothing here checks that expiryDate follows date, and status is a String given as is rather
     * than computed from expiryDate; it also has no setter.
     */
    private long expiryDate;
    private String status;

    public long getId() {
        return id;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCounterpart() {
        return counterpart;
    }

    public void setCounterpart(String counterpart) {
        this.counterpart = counterpart;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getStatus() {
        return status;
    }
}
