package com.mz.djt.bean;

/**
 * 疫苗库存的一种疫苗
 */
public class RetailVaccineStoreBean {
    private long itemId;
    private String itemName;
    private int unit;
    private int stockQuantity;

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getUnit() {
        return unit;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }
}
