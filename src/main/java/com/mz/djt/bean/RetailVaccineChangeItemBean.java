/*
 * A read-only record with getters only. Its five fields stay null or zero unless written from
 * outside, and nothing here checks that the sign of quantity agrees with changeType.
 */
package com.mz.djt.bean;

/**
 * 一种疫苗的一条库存变动：签收入库（changeType 1，数量为正）或报损（changeType 2，数量为负）
 */
public class RetailVaccineChangeItemBean {
    private String number;
    private int changeType;
    private int quantity;
    private long changeDate;
    private String batchNo;

    public String getNumber() {
        return number;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getChangeDate() {
        return changeDate;
    }

    public String getBatchNo() {
        return batchNo;
    }
}
