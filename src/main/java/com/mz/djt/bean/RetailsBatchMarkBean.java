/*
 * A plain holder for a range entry, set and read through its getters and setters with no checks.
 */
package com.mz.djt.bean;

/**
 * 一段连续耳标的录入：起止号码、动物类型、防疫员
 */
public class RetailsBatchMarkBean {
    private long vacUserId;
    /**
     * Start and end are Strings, so nothing here checks that start precedes end or that both have
     * the same length.
     */
    private String earmarkNumberStart;
    private String earmarkNumberEnd;
    private int earmarkType;

    public long getVacUserId() {
        return vacUserId;
    }

    public void setVacUserId(long vacUserId) {
        this.vacUserId = vacUserId;
    }

    public String getEarmarkNumberStart() {
        return earmarkNumberStart;
    }

    public void setEarmarkNumberStart(String earmarkNumberStart) {
        this.earmarkNumberStart = earmarkNumberStart;
    }

    public String getEarmarkNumberEnd() {
        return earmarkNumberEnd;
    }

    public void setEarmarkNumberEnd(String earmarkNumberEnd) {
        this.earmarkNumberEnd = earmarkNumberEnd;
    }

    public int getEarmarkType() {
        return earmarkType;
    }

    public void setEarmarkType(int earmarkType) {
        this.earmarkType = earmarkType;
    }
}
