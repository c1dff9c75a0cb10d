/*
 * A Serializable staff record. userId and status have getters but no setters, so code using this
 * class can change the name, phone, title and factoryId, but can only read the other two as they
 * arrived.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 养殖场员工；status 1 正常、2 冻结、3 注销、4 删除
 */
public class StaffBean implements Serializable {
    private long userId;
    private long factoryId;
    private String realName;
    private String phone;
    private String title;
    /**
     * Zero until set from outside, and zero matches none of the listed codes.
     */
    private int status;

    public long getUserId() {
        return userId;
    }

    public long getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(long factoryId) {
        this.factoryId = factoryId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }
}
