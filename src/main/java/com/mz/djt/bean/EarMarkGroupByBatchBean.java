/*
 * Plain holder for one batch summary with getters and setters and no logic; remaining and minMark
 * are not recomputed from individual tags, so they hold exactly what was set.
 */
package com.mz.djt.bean;

/**
 * 散户耳标的一个录入批次：批次号、散户、最小耳标号、剩余库存数、畜种、录入日期
 */
public class EarMarkGroupByBatchBean {
    private String batch;
    private long farmsId;
    private String farmsName;
    /**
     * minMark is text, so leading zeros in a tag number are kept.
     */
    private String minMark;
    /**
     * remaining is an int with no lower-bound check; unset it reads 0.
     */
    private int remaining;
    private int earMarkType;
    private long date;

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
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

    public String getMinMark() {
        return minMark;
    }

    public void setMinMark(String minMark) {
        this.minMark = minMark;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public int getEarMarkType() {
        return earMarkType;
    }

    public void setEarMarkType(int earMarkType) {
        this.earMarkType = earMarkType;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
