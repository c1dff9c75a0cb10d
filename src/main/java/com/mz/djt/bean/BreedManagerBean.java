package com.mz.djt.bean;

/**
 * 养殖场负责人所属养殖场信息
 */
public class BreedManagerBean {
    private long farmsId;
    private String farmsCode;
    private String farmsName;
    private String province;
    private long provinceId;
    private long townId;
    private int animalTwoType;
    private String address;
    private long userId;
    private String town;
    private long cityId;
    private String city;
    private long countyId;
    private String county;
    private int animalOneType;
    private String animalOneName;
    private String animalTwoName;
    private int stockScale;

    public long getFarmsId() {
        return farmsId;
    }

    public String getFarmsCode() {
        return farmsCode;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public String getProvince() {
        return province;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public long getTownId() {
        return townId;
    }

    public int getAnimalTwoType() {
        return animalTwoType;
    }

    public String getAddress() {
        return address;
    }

    public long getUserId() {
        return userId;
    }

    public String getTown() {
        return town;
    }

    public long getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public long getCountyId() {
        return countyId;
    }

    public String getCounty() {
        return county;
    }

    public int getAnimalOneType() {
        return animalOneType;
    }

    public String getAnimalOneName() {
        return animalOneName;
    }

    public String getAnimalTwoName() {
        return animalTwoName;
    }

    public int getStockScale() {
        return stockScale;
    }
}
