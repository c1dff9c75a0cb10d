/*
 * Holds one retail farm's profile as a flat, Serializable value object with no logic beyond field
 * access. It carries the farm's identity and contact details, the vaccinator responsible for it,
 * an administrative location stored as id/name pairs, a creator id, an enable status and one head
 * count per livestock kind. Every numeric field is a primitive, so an unset number reads as 0
 * rather than null, while every text field starts as null.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 散户档案（新增与修改时整条提交）。行政区域取自防疫员的政府用户信息，villageId / village 为所在村；
 * xxxScale 为各畜种的存栏规模。status：1 已启用，2 停用。
 */
public class RetailFarmBean implements Serializable {
    /**
     * farmsId is the farm's key; a bean built for a new farm that never had it set carries 0 here.
     */
    private long farmsId;
    private String farmsName;
    private String linkman;
    private String phone;
    private String idcard;
    private String address;
    /**
     * vacUserId and vacUserName form a pair, but each setter touches only its own field, so
     * callers keep the two consistent themselves.
     */
    private long vacUserId;
    private String vacUserName;
    /**
     * Each place level (village, town, county, city, province) is stored twice, as a numeric id
     * and as a display name; the halves are set independently and nothing here checks that they
     * name the same place.
     */
    private long villageId;
    private String village;
    private String province;
    private long provinceId;
    private String city;
    private long cityId;
    private String county;
    private long countyId;
    private String town;
    private long townId;
    /**
     * createdId is a separate field from vacUserId, so the account that recorded the farm and the
     * vaccinator in charge of it are held apart.
     */
    private long createdId;
    /**
     * A freshly constructed bean has status 0, which is neither of the two listed values, so a
     * record submitted without calling setStatus carries 0.
     */
    private int status;
    /**
     * The scale fields are int head counts with no range check; a kind the farm does not raise is
     * simply left at 0.
     */
    private int pigScale;
    private int sheepScale;
    private int oxScale;
    private int chickenScale;
    private int duckScale;
    private int gooseScale;
    private int otherScale;

    public long getFarmsId() {
        return farmsId;
    }

    public void setFarmsId(long farmsId) {
        this.farmsId = farmsId;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public void setFarmsName(String farmsName) {
        this.farmsName = farmsName;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getVacUserId() {
        return vacUserId;
    }

    public void setVacUserId(long vacUserId) {
        this.vacUserId = vacUserId;
    }

    public String getVacUserName() {
        return vacUserName;
    }

    public void setVacUserName(String vacUserName) {
        this.vacUserName = vacUserName;
    }

    public long getVillageId() {
        return villageId;
    }

    public void setVillageId(long villageId) {
        this.villageId = villageId;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public long getCreatedId() {
        return createdId;
    }

    public void setCreatedId(long createdId) {
        this.createdId = createdId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPigScale() {
        return pigScale;
    }

    public void setPigScale(int pigScale) {
        this.pigScale = pigScale;
    }

    public int getSheepScale() {
        return sheepScale;
    }

    public void setSheepScale(int sheepScale) {
        this.sheepScale = sheepScale;
    }

    public int getOxScale() {
        return oxScale;
    }

    public void setOxScale(int oxScale) {
        this.oxScale = oxScale;
    }

    public int getChickenScale() {
        return chickenScale;
    }

    public void setChickenScale(int chickenScale) {
        this.chickenScale = chickenScale;
    }

    public int getDuckScale() {
        return duckScale;
    }

    public void setDuckScale(int duckScale) {
        this.duckScale = duckScale;
    }

    public int getGooseScale() {
        return gooseScale;
    }

    public void setGooseScale(int gooseScale) {
        this.gooseScale = gooseScale;
    }

    public int getOtherScale() {
        return otherScale;
    }

    public void setOtherScale(int otherScale) {
        this.otherScale = otherScale;
    }
}
