/*
 * A plain data holder for one handout, with no behaviour and no checks; every field is read and
 * written through its getter and setter.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 耳标领用记录：防疫员把库存耳标发给一户散户
 */
public class RetailMarkUseBean {
    /**
     * Kept as a long; the time unit is not fixed here.
     */
    private long useDate;
    private long farmsId;
    private String farmsName;
    /**
     * Stored apart from earmarkNumberList, and nothing here keeps the count equal to the list's
     * size, so a caller setting one must set the other.
     */
    private int earmarkNumberCount;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this bean.
     */
    private List<String> earmarkNumberList;
    private int earmarkType;
    private long vacUserId;

    public long getUseDate() {
        return useDate;
    }

    public void setUseDate(long useDate) {
        this.useDate = useDate;
    }

    public long getFarmsId() {
        return farmsId;
    }

    public void setFarmsId(long farmsId) {
        this.farmsId = farmsId;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public void setFarmsName(String farmsName) {
        this.farmsName = farmsName;
    }

    public int getEarmarkNumberCount() {
        return earmarkNumberCount;
    }

    public void setEarmarkNumberCount(int earmarkNumberCount) {
        this.earmarkNumberCount = earmarkNumberCount;
    }

    public List<String> getEarmarkNumberList() {
        return earmarkNumberList;
    }

    public void setEarmarkNumberList(List<String> earmarkNumberList) {
        this.earmarkNumberList = earmarkNumberList;
    }

    public int getEarmarkType() {
        return earmarkType;
    }

    public void setEarmarkType(int earmarkType) {
        this.earmarkType = earmarkType;
    }

    public long getVacUserId() {
        return vacUserId;
    }

    public void setVacUserId(long vacUserId) {
        this.vacUserId = vacUserId;
    }
}
