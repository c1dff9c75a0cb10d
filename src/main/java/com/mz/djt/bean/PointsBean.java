/*
 * A plain id and name pair; both setters store values unchecked, with id defaulting to 0 and name
 * to null.
 */
package com.mz.djt.bean;

/**
 * 机构（屠宰场、物流公司等）的编号与名称
 */
public class PointsBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
