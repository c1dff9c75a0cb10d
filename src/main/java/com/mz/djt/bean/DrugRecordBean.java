/*
 * Carries one drug-use entry for a farm as plain fields whose accessors store and return values
 * without checks. As a LitePal DataSupport subclass it can be saved to and loaded from the local
 * database, and Serializable lets the whole object, picture list included, be serialized.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 兽药使用记录（养殖档案·生产中心），可离线保存在本地库
 */
public class DrugRecordBean extends DataSupport implements Serializable {
    private long id;
    private long farm_id;
    private String farm_name;
    private long date;
    /**
     * status and toCommitStatus are independent int flags; nothing here links them, and both read
     * 0 until set.
     */
    private int status;
    private int toCommitStatus;
    private String drug_name;
    private String manufacturer;
    /**
     * use_method is an int code with no range check; unset it reads 0.
     */
    private int use_method;
    private String drug_used_quantity;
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

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public int getUse_method() {
        return use_method;
    }

    public void setUse_method(int use_method) {
        this.use_method = use_method;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean; it stays null until
     * setPicList is called.
     */
    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
