/*
 * A declaration or certificate point with its name, phone and town. Equality and hash use id
 * alone, so two points with the same id but different names or phones count as equal.
 */
package com.mz.djt.bean;

/**
 * 申报点、发证点：两个点编号相同即视为同一个
 */
public class CertPointBean {
    private long id;
    private String pointName;
    private String phone;
    private long townId;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof makes null and other types unequal; the primitive ids are compared exactly
        // with ==.
        return o instanceof CertPointBean && ((CertPointBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
