package com.mz.djt.bean;

/**
 * 散户检疫申报的货主
 */
public class QuarantineOwnerBean {
    private String owner;

    public String getOwner() {
        return owner;
    }
}
