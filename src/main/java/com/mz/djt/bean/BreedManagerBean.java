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
}
