/*
 * Holds one row of a vet listing, and which fields are filled depends on the listing. There are no
 * setters or constructor parameters, so Java code can only fill the fields through reflection;
 * unset numbers read 0 and text reads null.
 */
package com.mz.djt.bean;

/**
 * 乡镇的村级防疫员（村级列表），或一个乡镇及其防疫员人数（县市级列表）
 */
public class TownVetBean {
    private long vacUserId;
    private String vacUserName;
    private String phone;
    private long townId;
    private String town;
    private int vetCount;

    public long getVacUserId() {
        return vacUserId;
    }

    public String getVacUserName() {
        return vacUserName;
    }

    public String getPhone() {
        return phone;
    }

    public long getTownId() {
        return townId;
    }

    public String getTown() {
        return town;
    }

    public int getVetCount() {
        return vetCount;
    }
}
