/*
 * Holds one vaccination entry with its place, disease, vaccine, timing, method, dose and operator,
 * plus separate lists for manufacturers, batch numbers and photos. All accessors store and return
 * values unchanged, so unset numbers read 0 and text or lists read null.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 牛只的一次免疫：病种（999 其它）、疫苗、日期、日龄、方法、剂量与单位、免疫人员、厂家/批号/牛只照片
 */
public class VaccinesBean {
    private int times;
    private int area;
    private long stable_id;
    private String stable_number;
    /**
     * other_type is a separate text field; setting type neither clears nor fills it, so callers
     * must keep the two consistent.
     */
    private int type;
    private String other_type;
    /**
     * The vaccine is held both as a name and as an int code; neither is derived from the other
     * here.
     */
    private String vaccine_name;
    private int vaccine_code;
    /**
     * date is a long and days is an int; they are stored independently, so days is never computed
     * from date.
     */
    private long date;
    private int days;
    private int method;
    /**
     * The dose is an int, so fractional amounts cannot be stored; drug_unit is a separate int code
     * for the unit.
     */
    private int drug_quantity;
    private int drug_unit;
    private String operator_name;
    /**
     * The manufacturer and batch lists are separate; nothing here keeps their lengths or positions
     * matched, and each setter keeps the caller's list itself.
     */
    private List<String> manufacturerList;
    private List<String> batchList;
    private List<String> cowPhoto;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOther_type() {
        return other_type;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }

    public String getVaccine_name() {
        return vaccine_name;
    }

    public void setVaccine_name(String vaccine_name) {
        this.vaccine_name = vaccine_name;
    }

    public int getVaccine_code() {
        return vaccine_code;
    }

    public void setVaccine_code(int vaccine_code) {
        this.vaccine_code = vaccine_code;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getDrug_quantity() {
        return drug_quantity;
    }

    public void setDrug_quantity(int drug_quantity) {
        this.drug_quantity = drug_quantity;
    }

    public int getDrug_unit() {
        return drug_unit;
    }

    public void setDrug_unit(int drug_unit) {
        this.drug_unit = drug_unit;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public List<String> getManufacturerList() {
        return manufacturerList;
    }

    public void setManufacturerList(List<String> manufacturerList) {
        this.manufacturerList = manufacturerList;
    }

    public List<String> getBatchList() {
        return batchList;
    }

    public void setBatchList(List<String> batchList) {
        this.batchList = batchList;
    }

    public List<String> getCowPhoto() {
        return cowPhoto;
    }

    public void setCowPhoto(List<String> cowPhoto) {
        this.cowPhoto = cowPhoto;
    }

}
