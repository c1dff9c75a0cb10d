package com.mz.djt.ui.login;

import java.io.Serializable;

/**
 * 政府用户信息
 */
public class GovUserInfoBean implements Serializable {
    private long countyId;
    private String realName;
    private int userLevel;

    public long getCountyId() {
        return countyId;
    }

    public String getRealName() {
        return realName;
    }

    public int getUserLevel() {
        return userLevel;
    }
}
