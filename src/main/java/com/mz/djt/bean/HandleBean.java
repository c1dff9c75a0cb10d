/*
 * Carries one disposal entry for a farm as plain fields whose accessors store and return values
 * without checks. As a LitePal DataSupport subclass it can be kept in the local database, and as
 * Serializable it can be serialized with its picture and video lists.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 无害化处理记录（养殖档案·防疫中心），可离线保存在本地库
 */
public class HandleBean extends DataSupport implements Serializable {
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
     * quantity is an Integer, so it is null until set; writing int n = getQuantity() then throws
     * NullPointerException on unboxing.
     */
    private Integer quantity;
    /**
     * death_reason and treatment are int codes with no range check.
     */
    private int death_reason;
    private int treatment;
    private String remark;
    private List<String> picList;
    private List<String> videoList;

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

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public int getDeath_reason() {
        return death_reason;
    }

    public void setDeath_reason(int death_reason) {
        this.death_reason = death_reason;
    }

    public int getTreatment() {
        return treatment;
    }

    public void setTreatment(int treatment) {
        this.treatment = treatment;
    }

    /**
     * Both media lists are handed back by reference, not copied.
     */
    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }
}
