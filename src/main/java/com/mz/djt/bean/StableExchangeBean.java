/*
 * A plain holder for one transfer, filled and read through its setters and getters with no checks.
 * Each stable appears twice, as an id and a name, and nothing keeps each pair consistent or stops
 * the from and to ids from being equal.
 */
package com.mz.djt.bean;

/**
 * 转舍记录：日期、养殖场、单号、数量、转出舍、转入舍
 */
public class StableExchangeBean {
    private long id;
    /**
     * Kept as a long; the time unit is not fixed here.
     */
    private long date;
    private long farmId;
    /**
     * Stored beside farmId, with nothing tying the name to the id.
     */
    private String farmName;
    private String number;
    /**
     * An int head count moved from the from stable to the to stable; no range check applies.
     */
    private int quantity;
    private long fromStableId;
    private String fromStableName;
    private long toStableId;
    private String toStableName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getFarmId() {
        return farmId;
    }

    public void setFarmId(long farmId) {
        this.farmId = farmId;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getFromStableId() {
        return fromStableId;
    }

    public void setFromStableId(long fromStableId) {
        this.fromStableId = fromStableId;
    }

    public String getFromStableName() {
        return fromStableName;
    }

    public void setFromStableName(String fromStableName) {
        this.fromStableName = fromStableName;
    }

    public long getToStableId() {
        return toStableId;
    }

    public void setToStableId(long toStableId) {
        this.toStableId = toStableId;
    }

    public String getToStableName() {
        return toStableName;
    }

    public void setToStableName(String toStableName) {
        this.toStableName = toStableName;
    }

}
