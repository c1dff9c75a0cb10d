/*
 * Cow record the server returns after a new cow record is created: record and cow numbers, ear
 * tag, area code, stable by id and number, and second-level breed code. Its fields match
 * CowRecordInOutBean.CowRecordBean apart from status.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 新建牛只档案后服务端返回的档案
 */
public class CowRecordAddFormResultBean implements Serializable {
    /**
     * id is an int while stable_id is a long, so ids above 2147483647 cannot be held in this
     * field.
     */
    private int id;
    private String number;
    private String cow_number;
    private String ear_tag_number;
    /**
     * Area is an int code, and the stable is held by both id and number, which are set separately.
     */
    private int area;
    private long stable_id;
    private String stable_number;
    private int breed_second_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCow_number() {
        return cow_number;
    }

    public void setCow_number(String cow_number) {
        this.cow_number = cow_number;
    }

    public String getEar_tag_number() {
        return ear_tag_number;
    }

    public void setEar_tag_number(String ear_tag_number) {
        this.ear_tag_number = ear_tag_number;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public long getStable_id() {
        return stable_id;
    }

    public void setStable_id(long stable_id) {
        this.stable_id = stable_id;
    }

    public String getStable_number() {
        return stable_number;
    }

    public void setStable_number(String stable_number) {
        this.stable_number = stable_number;
    }

    public int getBreed_second_type() {
        return breed_second_type;
    }

    public void setBreed_second_type(int breed_second_type) {
        this.breed_second_type = breed_second_type;
    }

}
