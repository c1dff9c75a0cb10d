/*
 * Holds one enterprise's id, name, persion and phone as serializable fields with getters only, so
 * values come from how the object was built, such as deserialization.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 被监管企业（兽药、饲料经营企业或门店）：名称、负责人、电话
 */
public class EnterpryBensinesBean implements Serializable {
    private long enterpriseId;
    private String enterpriseName;
    private String persion;
    private String phone;

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getPersion() {
        return persion;
    }

    public String getPhone() {
        return phone;
    }
}
