package com.mz.djt.ui.login;

import java.io.Serializable;

/**
 * 政府用户信息
 */
public class GovUserInfoBean implements Serializable {
    private long countyId;
    private String realName;
    private long userId;
    private String province;
    private long provinceId;
    private String city;
    private long cityId;
    private String county;
    private String town;
    private long townId;
    private int userLevel;

    public long getCountyId() {
        return countyId;
    }

    public String getRealName() {
        return realName;
    }

    public long getUserId() {
        return userId;
    }

    public String getProvince() {
        return province;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public String getCity() {
        return city;
    }

    public long getCityId() {
        return cityId;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public long getTownId() {
        return townId;
    }

    public int getUserLevel() {
        return userLevel;
    }
}
