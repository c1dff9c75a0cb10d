package com.mz.djt.bean;

/**
 * 屠宰场及其所在地区：两个屠宰场编号相同即视为同一个
 */
public class ButcherFactoryBean {
    private long butcherId;
    private String butcherName;
    private long provinceId;
    private String province;
    private long cityId;
    private String city;
    private long countyId;
    private String county;
    private long townId;
    private String town;

    public long getButcherId() {
        return butcherId;
    }

    public void setButcherId(long butcherId) {
        this.butcherId = butcherId;
    }

    public String getButcherName() {
        return butcherName;
    }

    public void setButcherName(String butcherName) {
        this.butcherName = butcherName;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ButcherFactoryBean && ((ButcherFactoryBean) o).butcherId == butcherId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(butcherId);
    }
}
