/*
 * One dead-animal collection record: which collection point took what from which source, breed
 * codes at three levels, death reason, amount and unit, ear numbers, media lists and status. It
 * implements Serializable, and every field is plain state with a getter and setter and no checks.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/** A collection (dead-animal pickup) record, as the collect-report calls send and return it. */
public class CollectionBean implements Serializable {
    /**
     * A primitive id that is 0 when unset; the same holds for collect_point_id and source_id.
     */
    private long id;
    private String number;
    /**
     * Collection point as an id plus name, written by separate setters.
     */
    private long collect_point_id;
    private String collect_point_name;
    /**
     * Source of the animals as an id plus name, likewise set independently.
     */
    private long source_id;
    private String source_name;
    /**
     * Product type as an int code, interpreted outside this class.
     */
    private int product_type;
    /**
     * Breed is coded at three levels, each a separate int; setting one level leaves the others
     * unchanged.
     */
    private int breed_type;
    private int breed_second_type;
    private int breed_third_type;
    /**
     * Death reason as an int code.
     */
    private int death_reason;
    /**
     * date and created_at are two separate long values; neither is derived from the other.
     */
    private long date;
    /**
     * A float keeps only about seven significant digits, so a value such as 123456.78 is stored as
     * 123456.78125.
     */
    private float quantity;
    /**
     * Int code for the unit of quantity, so the same number can mean heads or weight.
     */
    private int unit;
    /**
     * Ear tag numbers; null until assigned.
     */
    private java.util.List<String> ear_number;
    private String operator;
    private String remark;
    /**
     * Picture and video references as strings; both lists are null until set.
     */
    private java.util.List<String> picList;
    private java.util.List<String> videoList;
    /**
     * Int status code with no range check.
     */
    private int status;
    private long created_at;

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

    public long getCollect_point_id() {
        return collect_point_id;
    }

    public void setCollect_point_id(long collect_point_id) {
        this.collect_point_id = collect_point_id;
    }

    public String getCollect_point_name() {
        return collect_point_name;
    }

    public void setCollect_point_name(String collect_point_name) {
        this.collect_point_name = collect_point_name;
    }

    public long getSource_id() {
        return source_id;
    }

    public void setSource_id(long source_id) {
        this.source_id = source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public int getBreed_type() {
        return breed_type;
    }

    public void setBreed_type(int breed_type) {
        this.breed_type = breed_type;
    }

    public int getBreed_second_type() {
        return breed_second_type;
    }

    public void setBreed_second_type(int breed_second_type) {
        this.breed_second_type = breed_second_type;
    }

    public int getBreed_third_type() {
        return breed_third_type;
    }

    public void setBreed_third_type(int breed_third_type) {
        this.breed_third_type = breed_third_type;
    }

    public int getDeath_reason() {
        return death_reason;
    }

    public void setDeath_reason(int death_reason) {
        this.death_reason = death_reason;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getQuantity() {
        return quantity;
    }

    /**
     * Stores the float as given; a double argument needs an explicit cast and may lose digits.
     */
    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public java.util.List<String> getEar_number() {
        return ear_number;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * through this record.
     */
    public void setEar_number(java.util.List<String> ear_number) {
        this.ear_number = ear_number;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public java.util.List<String> getPicList() {
        return picList;
    }

    public void setPicList(java.util.List<String> picList) {
        this.picList = picList;
    }

    public java.util.List<String> getVideoList() {
        return videoList;
    }

    public void setVideoList(java.util.List<String> videoList) {
        this.videoList = videoList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
