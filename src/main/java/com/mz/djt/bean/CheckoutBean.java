/*
 * An inspection and testing record for one farm. It extends LitePal's DataSupport, so it can be
 * saved to and read from the local database, and it implements Serializable, so it can be passed
 * whole as one object. status and toCommitStatus are two separate int codes, and the fields carry
 * no validation.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 检验检测记录（养殖档案·防疫中心），可离线保存在本地库
 */
public class CheckoutBean extends DataSupport implements Serializable {
    private long id;
    private long farm_id;
    private String farm_name;
    /**
     * The record date as a long number; formatting is left to readers.
     */
    private long date;
    private int status;
    /**
     * A second int state kept apart from status; the two are set independently and not checked
     * against each other.
     */
    private int toCommitStatus;
    private int quantity;
    private int type;
    private int result;
    private String remark;
    /**
     * Picture references as strings; null until assigned, and setPicList stores the caller's list
     * reference, not a copy.
     */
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
