/*
 * Read-only totals for one farm and one period: head counts moved in, moved out and dead. Only
 * getters exist, so instances are filled without this class's methods.
 */
package com.mz.djt.bean;

/**
 * 养殖统计：某养殖场在某日/月/年的入栏、出栏、死亡数量
 */
public class BreedStaticsBean {
    private long farmId;
    /**
     * dateType is an int code for the period kind and dateStr is the period itself as text; a row
     * is identified only by both together with farmId.
     */
    private int dateType;
    private String dateStr;
    private int inQuantity;
    private int outQuantity;
    private int deathQuantity;

    public long getFarmId() {
        return farmId;
    }

    public int getDateType() {
        return dateType;
    }

    public String getDateStr() {
        return dateStr;
    }

    public int getInQuantity() {
        return inQuantity;
    }

    public int getOutQuantity() {
        return outQuantity;
    }

    public int getDeathQuantity() {
        return deathQuantity;
    }
}
