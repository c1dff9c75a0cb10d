/*
 * Read-only description of a collection-point user's collection point: id, name, region names from
 * province to town, and the town's id. Only getters exist, so values are filled without this
 * class's methods.
 */
package com.mz.djt.bean;

/**
 * 收集点用户所属收集点
 */
public class CollectManagerBean {
    private long collectId;
    private String collectName;
    private String province;
    private String city;
    private String county;
    private String town;
    private long townId;

    public long getCollectId() {
        return collectId;
    }

    public String getCollectName() {
        return collectName;
    }

    public String getProvince() {
        return province;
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

    public long getTownId() {
        return townId;
    }
}
