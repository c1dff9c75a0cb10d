package com.mz.djt.ui.login;

import java.io.Serializable;

/**
 * 政府用户信息
 */
public class GovUserInfoBean implements Serializable {
    private long countyId;
    private String realName;
    private int userLevel;
    private String avatar;
    private int gender;
    private String idcard;
    private String phone;

    public long getCountyId() {
        return countyId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getPhone() {
        return phone;
    }
}
