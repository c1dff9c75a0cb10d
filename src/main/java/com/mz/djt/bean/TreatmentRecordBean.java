/*
 * Holds one treatment record: farm, date, two status codes, illness and case text, drug and dose,
 * a method code, remark, operator, cow and stable identifiers, ear tags, area and count codes,
 * withdrawal details and media lists. Extending LitePal's DataSupport lets the record be saved to
 * and queried from the app's local database. Serializable lets the whole record be passed between
 * screens, provided the list objects it holds are serializable as well. The accessors read and
 * write fields unchanged, so unset numbers read 0 and unset text or lists read null.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 诊疗记录（养殖档案·防疫中心，也用于牛只档案的诊疗），可离线保存在本地库
 */
public class TreatmentRecordBean extends DataSupport implements Serializable {
    /**
     * LitePal binds a field named id to the table's own id column, which it assigns when the
     * record is saved.
     */
    private long id;
    private long farm_id;
    private String farm_name;
    private long date;
    /**
     * status and toCommitStatus are two independent int codes; setting one never changes the
     * other, and both read 0 when unset.
     */
    private int status;
    private int toCommitStatus;
    private String illness_reason;
    private String cases;
    private String drug_name;
    /**
     * The dose is stored as text rather than a number, so no numeric check or unit conversion
     * happens here.
     */
    private String drug_used_quantity;
    /**
     * Method as an int code, not its name; unset reads 0.
     */
    private int drug_used_method;
    private String remark;
    private String user_name;
    private String number;
    /**
     * Cow number and cow record id stay null and 0 unless set, so a record can carry farm data
     * alone.
     */
    private String cow_number;
    private long cow_record_id;
    /**
     * Ear tags as a list of strings; the setter keeps the caller's list, so later edits to it show
     * through the getter.
     */
    private List<String> ear_tag_number;
    private long stable_id;
    private String stable_number;
    /**
     * area, times and breed_second_type are separate int codes; each reads 0 when unset.
     */
    private int area;
    private int times;
    private int breed_second_type;
    /**
     * The withdrawal period is text while withdrawal_date is a long; nothing here derives one from
     * the other, so both must be set if both are read.
     */
    private String withdrawal_period;
    private long withdrawal_date;
    /**
     * prescription_photo and picList hold image addresses and keep the caller's list as given.
     */
    private List<String> prescription_photo;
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

    public String getIllness_reason() {
        return illness_reason;
    }

    public void setIllness_reason(String illness_reason) {
        this.illness_reason = illness_reason;
    }

    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getDrug_used_quantity() {
        return drug_used_quantity;
    }

    public void setDrug_used_quantity(String drug_used_quantity) {
        this.drug_used_quantity = drug_used_quantity;
    }

    public int getDrug_used_method() {
        return drug_used_method;
    }

    public void setDrug_used_method(int drug_used_method) {
        this.drug_used_method = drug_used_method;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public long getCow_record_id() {
        return cow_record_id;
    }

    public void setCow_record_id(long cow_record_id) {
        this.cow_record_id = cow_record_id;
    }

    public List<String> getEar_tag_number() {
        return ear_tag_number;
    }

    public void setEar_tag_number(List<String> ear_tag_number) {
        this.ear_tag_number = ear_tag_number;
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

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getBreed_second_type() {
        return breed_second_type;
    }

    public void setBreed_second_type(int breed_second_type) {
        this.breed_second_type = breed_second_type;
    }

    public String getWithdrawal_period() {
        return withdrawal_period;
    }

    public void setWithdrawal_period(String withdrawal_period) {
        this.withdrawal_period = withdrawal_period;
    }

    public long getWithdrawal_date() {
        return withdrawal_date;
    }

    public void setWithdrawal_date(long withdrawal_date) {
        this.withdrawal_date = withdrawal_date;
    }

    public List<String> getPrescription_photo() {
        return prescription_photo;
    }

    public void setPrescription_photo(List<String> prescription_photo) {
        this.prescription_photo = prescription_photo;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
