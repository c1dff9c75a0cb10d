/*
 * Holds one inspection entry of a business archive: enterprise id, operator, result state, address
 * and date. Only id lacks a setter, so it keeps 0 unless filled without one. Every other field has
 * one plain getter and setter.
 */
package com.mz.djt.bean;

/**
 * 经营档案中的一条检查记录：经营者、结果（1 合格、2 不合格）、地址、日期
 */
public class InspectionBean {
    /**
     * The id is read-only here, while enterpriseId is settable and links the entry to its
     * enterprise.
     */
    private long id;
    private long enterpriseId;
    private String operatorName;
    private int state;
    private String address;
    private long date;

    public long getId() {
        return id;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
