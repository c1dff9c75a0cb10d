/*
 * Carries one disinfection entry for a farm as plain fields whose accessors store and return
 * values without checks. As a LitePal DataSupport subclass it can be kept in the local database,
 * and as Serializable it can be serialized along with its picture list.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 防疫消毒记录（养殖档案·防疫中心），可离线保存在本地库
 */
public class DisinfectRecordBean extends DataSupport implements Serializable {
    private long id;
    private long farm_id;
    private String farm_name;
    private long date;
    /**
     * status and toCommitStatus are two separate int flags; no code here ties them together, and
     * both read 0 until set.
     */
    private int status;
    private int toCommitStatus;
    private String drug_name;
    /**
     * The used quantity is text, not a number, so parsing and null handling fall to the caller.
     */
    private String drug_used_quantity;
    private int disinfect_method;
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

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getDrug_used_quantity() {
        return drug_used_quantity;
    }

    public void setDrug_used_quantity(String drug_used_quantity) {
        this.drug_used_quantity = drug_used_quantity;
    }

    public int getDisinfect_method() {
        return disinfect_method;
    }

    public void setDisinfect_method(int disinfect_method) {
        this.disinfect_method = disinfect_method;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this bean; it
     * is null until setPicList is called.
     */
    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
