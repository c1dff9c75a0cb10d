/*
 * A mutable point record with an id, a name, the id of its town and a phone number. Setters store
 * values as given, so until they are set the ids read 0 and the strings read null.
 */
package com.mz.djt.bean;

/**
 * 申报点、发证点
 */
public class OrganizationBean {
    private long id;
    private String pointName;
    private long townId;
    private String phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
