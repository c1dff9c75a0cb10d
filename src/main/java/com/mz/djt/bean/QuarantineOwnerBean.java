/*
 * Read-only owner name, mobile and ID card number; with no setters or constructor arguments,
 * fields stay null unless filled by reflection.
 */
package com.mz.djt.bean;

/**
 * 散户检疫申报的货主
 */
public class QuarantineOwnerBean {
    private String owner;
    private String ownerMobile;
    private String idcard;

    public String getOwner() {
        return owner;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public String getIdcard() {
        return idcard;
    }
}
