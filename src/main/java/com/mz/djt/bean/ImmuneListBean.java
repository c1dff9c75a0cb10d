/*
 * Holds one row of the immunization list (farm, stable, method, type, status, dose count, date and
 * quantity) with a getter and setter per field. It implements Serializable, and since every field
 * is a primitive or a String, a row can be serialized whole.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 免疫记录列表的一行：一次免疫接种
 */
public class ImmuneListBean implements Serializable {
    private long id;
    private String farm_name;
    private String stable_number;
    private int method;
    private int type;
    private int status;
    private int times;
    private long date;
    /**
     * quantity is an int here, while the vaccination entries in ImmuneRecordBean keep quantity as
     * a String, so copying between them needs a parse or format step.
     */
    private int quantity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getStable_number() {
        return stable_number;
    }

    public void setStable_number(String stable_number) {
        this.stable_number = stable_number;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
