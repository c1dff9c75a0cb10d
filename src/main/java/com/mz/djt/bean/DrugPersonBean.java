/*
 * Holds one staff member's details as serializable fields. All seven fields have getters and none
 * has a setter, so an instance keeps the values it was built with, for example by deserialization.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 兽药经营企业的从业人员及其资质（岗位、资格证书名称与编号）
 */
public class DrugPersonBean implements Serializable {
    private long userId;
    private long enterpriseId;
    private String realName;
    private String phone;
    private String post;
    private String certName;
    private String certNumber;

    public long getUserId() {
        return userId;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPost() {
        return post;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertNumber() {
        return certNumber;
    }
}
