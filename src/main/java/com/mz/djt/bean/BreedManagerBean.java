package com.mz.djt.bean;

/**
 * 养殖场负责人所属养殖场信息
 */
public class BreedManagerBean {
    private long farmsId;
    private String farmsCode;
    private String farmsName;
    private String province;
    private String city;
    private String county;
    private String town;
    private long provinceId;
    private long townId;
    private int animalOneType;
    private int animalTwoType;
    private String animalTwoName;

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

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public int getAnimalOneType() {
        return animalOneType;
    }

    public String getAnimalTwoName() {
        return animalTwoName;
    }

    public long getTownId() {
        return townId;
    }

    public int getAnimalTwoType() {
        return animalTwoType;
    }
}
