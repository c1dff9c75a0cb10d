/*
 * Holds an enterprise user's profile as parsed from the server, and when edited it is sent back
 * whole as JSON. It is Serializable so it can be passed in an Intent.
 */
package com.mz.djt.ui.login;

import java.io.Serializable;

/**
 * 企业用户信息（按服务端返回的字段解析；修改时整体转成 json 提交）
 */
public class FactoryUserInfoBean implements Serializable {
    private String avatar;
    private String realName;
    private int gender;
    private String idcard;
    private String mobile;
    private int status;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    /**
     * Mobile and status have getters only, so an edit through this class can change the avatar,
     * name, gender and ID card number but not these two.
     */
    public String getMobile() {
        return mobile;
    }

    public int getStatus() {
        return status;
    }
}
