/*
 * A plain holder for one inspection record, with a getter and setter for each of its nineteen
 * fields and no logic. It groups the inspector and the creation time, a location given as an
 * address and coordinates, and the farm and its owner. It also holds the outcome as suggestion
 * text, a signature address and photo addresses. Nothing here validates or links these groups;
 * each field is whatever was last set.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 养殖场监督检查记录（字段名与服务端一致）
 */
public class SuperviseRecordBean {
    private long id;
    private String number;
    /**
     * An int code whose values are not defined in this class.
     */
    private int status;
    private long user_id;
    private String user_name;
    /**
     * A long timestamp whose unit is not fixed here.
     */
    private long created_at;
    private String local_address;
    /**
     * Latitude and longitude are Strings, so parsing and range checks fall to the reader.
     */
    private String local_latitude;
    private String local_longitude;
    private long farm_id;
    private String farm_name;
    /**
     * An int code for the farm's kind; no values are listed here.
     */
    private int farm_type;
    private long owner_id;
    private String owner_name;
    private String owner_mobile;
    /**
     * A single int count, with no split by species.
     */
    private int stock_quantity;
    private String correct_suggestion;
    /**
     * Only this field uses camelCase; the rest keep underscores, and their accessors repeat the
     * underscore names.
     */
    private String signUrl;
    /**
     * A list of addresses that is null until set. The setter keeps the caller's list itself, so
     * later edits to that list show here.
     */
    private List<String> photo_supervision_list;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getLocal_address() {
        return local_address;
    }

    public void setLocal_address(String local_address) {
        this.local_address = local_address;
    }

    public String getLocal_latitude() {
        return local_latitude;
    }

    public void setLocal_latitude(String local_latitude) {
        this.local_latitude = local_latitude;
    }

    public String getLocal_longitude() {
        return local_longitude;
    }

    public void setLocal_longitude(String local_longitude) {
        this.local_longitude = local_longitude;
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

    public int getFarm_type() {
        return farm_type;
    }

    public void setFarm_type(int farm_type) {
        this.farm_type = farm_type;
    }

    public long getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(long owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_mobile() {
        return owner_mobile;
    }

    public void setOwner_mobile(String owner_mobile) {
        this.owner_mobile = owner_mobile;
    }

    public int getStock_quantity() {
        return stock_quantity;
    }

    public void setStock_quantity(int stock_quantity) {
        this.stock_quantity = stock_quantity;
    }

    public String getCorrect_suggestion() {
        return correct_suggestion;
    }

    public void setCorrect_suggestion(String correct_suggestion) {
        this.correct_suggestion = correct_suggestion;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public List<String> getPhoto_supervision_list() {
        return photo_supervision_list;
    }

    public void setPhoto_supervision_list(List<String> photo_supervision_list) {
        this.photo_supervision_list = photo_supervision_list;
    }

}
