package com.mz.djt.ui.login;

import java.io.Serializable;

/**
 * 政府用户信息
 */
public class GovUserInfoBean implements Serializable {
    private long countyId;
    private String realName;

    public long getCountyId() {
        return countyId;
    }

    public String getRealName() {
        return realName;
    }
}
