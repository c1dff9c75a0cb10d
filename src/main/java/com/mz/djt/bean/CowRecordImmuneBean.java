/*
 * Immunization entry of one cow record, with its list of VaccinesBean items; one entry can hold
 * several ear numbers and several vaccinations.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 牛只档案的免疫记录及其各次免疫
 */
public class CowRecordImmuneBean {
    /**
     * id is a long here, unlike the int id of the cow record beans.
     */
    private long id;
    private String number;
    private String cow_number;
    /**
     * Ear numbers covered by this entry; null until assigned.
     */
    private List<String> ear_number_list;
    private int breed_second_type;
    /**
     * Vaccinations of this entry; null until set, and the getter and setter pass the list
     * reference through without copying.
     */
    private List<VaccinesBean> vaccines;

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

    public String getCow_number() {
        return cow_number;
    }

    public void setCow_number(String cow_number) {
        this.cow_number = cow_number;
    }

    public List<String> getEar_number_list() {
        return ear_number_list;
    }

    public void setEar_number_list(List<String> ear_number_list) {
        this.ear_number_list = ear_number_list;
    }

    public int getBreed_second_type() {
        return breed_second_type;
    }

    public void setBreed_second_type(int breed_second_type) {
        this.breed_second_type = breed_second_type;
    }

    public List<VaccinesBean> getVaccines() {
        return vaccines;
    }

    public void setVaccines(List<VaccinesBean> vaccines) {
        this.vaccines = vaccines;
    }

}
