/*
 * Holds one vaccination entry as a flat set of fields, each with a plain getter and setter that
 * store or return the value unchanged. Extending LitePal's DataSupport lets an instance be saved
 * to and read back from the local database, and Serializable lets the whole object, both string
 * lists included, be serialized in one piece.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 离线保存的一次免疫接种，与同 id 的 ImmuneRecordBean 成对保存在本地库
 */
public class DataVacc extends DataSupport implements Serializable {
    /**
     * Nothing in this class assigns id; it is set only through setId, so the pairing by id depends
     * on the caller giving both records the same value before saving.
     */
    private long id;
    private long vaccine_id;
    private long stable_id;
    private String stable_number;
    private String area;
    /**
     * Unset long and int fields read as 0, so a zero date or code cannot be told apart from one
     * that was never set.
     */
    private long date;
    private int type;
    /**
     * other_type is a separate String next to the int type; no code here links the two or checks
     * either.
     */
    private String other_type;
    private String vaccine_code;
    private String vaccine_name;
    private int days;
    private int times;
    /**
     * Both quantities are stored as text, so arithmetic on them needs parsing by the caller, and
     * null or non-numeric values pass through untouched.
     */
    private String quantity;
    private String drug_quantity;
    private String operator_name;
    private int method;
    private int drug_unit;
    /**
     * The lists are kept by reference: each getter returns the very list its setter received, so
     * editing it changes this bean, and both are null until set.
     */
    private List<String> manufacturerList;
    private List<String> batchList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVaccine_id() {
        return vaccine_id;
    }

    public void setVaccine_id(long vaccine_id) {
        this.vaccine_id = vaccine_id;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public String getVaccine_code() {
        return vaccine_code;
    }

    public void setVaccine_code(String vaccine_code) {
        this.vaccine_code = vaccine_code;
    }

    public String getVaccine_name() {
        return vaccine_name;
    }

    public void setVaccine_name(String vaccine_name) {
        this.vaccine_name = vaccine_name;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDrug_quantity() {
        return drug_quantity;
    }

    public void setDrug_quantity(String drug_quantity) {
        this.drug_quantity = drug_quantity;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getDrug_unit() {
        return drug_unit;
    }

    public void setDrug_unit(int drug_unit) {
        this.drug_unit = drug_unit;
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
}
