/*
 * Carries one feed-use entry for a farm as plain fields whose accessors store and return values
 * without checks. Extending LitePal's DataSupport lets it be kept in the local database, and
 * Serializable lets it be serialized with its picture list.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 饲料使用记录（养殖档案·生产中心），可离线保存在本地库
 */
public class FeedRecordBean extends DataSupport implements Serializable {
    private long id;
    private long farm_id;
    private String farm_name;
    private long date;
    /**
     * status and toCommitStatus are independent int flags; both read 0 until set.
     */
    private int status;
    private int toCommitStatus;
    /**
     * used_quantity is a double, so it cannot be null and reads 0.0 until set, which looks the
     * same as a recorded zero.
     */
    private double used_quantity;
    /**
     * feed_type is an int code with no range check.
     */
    private int feed_type;
    private String manufacturer;
    private List<String> picList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFarm_id() {
        return farm_id;
    }

    public void setFarm_id(long farm_id) {
        this.farm_id = farm_id;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getToCommitStatus() {
        return toCommitStatus;
    }

    public void setToCommitStatus(int toCommitStatus) {
        this.toCommitStatus = toCommitStatus;
    }

    public double getUsed_quantity() {
        return used_quantity;
    }

    public void setUsed_quantity(double used_quantity) {
        this.used_quantity = used_quantity;
    }

    public int getFeed_type() {
        return feed_type;
    }

    public void setFeed_type(int feed_type) {
        this.feed_type = feed_type;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Returns the list object itself, not a copy; null until setPicList is called.
     */
    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
