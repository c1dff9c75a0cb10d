/*
 * Holds the detail view of one older-style immunisation file as a two-part value: an
 * ImmunizationRecordBean for the file itself and a list of VaccinesBean entries for its
 * immunisations. Neither part refers to the other, so they are tied together only through this
 * wrapper. Both nested classes are static, so each can be created and filled without an outer
 * instance, and no class here contains logic beyond accessors.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 旧版免疫档案详情：档案主体与各次免疫。
 */
public class RetailImmuneFileDetailsBean {
    /**
     * Both parts start as null, so a detail object that arrived without a record or without an
     * immunisation list must be checked before either is used.
     */
    private ImmunizationRecordBean immunizationRecord;
    /**
     * Entries keep whatever order they were given in; nothing here sorts them by times or date.
     */
    private List<VaccinesBean> vaccines;

    public ImmunizationRecordBean getImmunizationRecord() {
        return immunizationRecord;
    }

    public void setImmunizationRecord(ImmunizationRecordBean immunizationRecord) {
        this.immunizationRecord = immunizationRecord;
    }

    public List<VaccinesBean> getVaccines() {
        return vaccines;
    }

    public void setVaccines(List<VaccinesBean> vaccines) {
        this.vaccines = vaccines;
    }

    /** 档案主体：户、村、存栏、圈舍面积、耳标与状态（0 暂存，1 已提交）。 */
    public static class ImmunizationRecordBean {
        private long id;
        private String number;
        private String name;
        /**
         * village_id and village, like farm_id and farm_name below, are id/name pairs whose halves
         * are set independently, with no check that they match.
         */
        private long village_id;
        private String village;
        private String mobile;
        private long farm_id;
        private String farm_name;
        /**
         * unit and breed_second_type are stored as bare int codes; nothing in this class maps them
         * to names.
         */
        private int unit;
        private int breed_second_type;
        private List<String> ear_number;
        /**
         * status is 0 by default, which is also the stored draft value, so a record built in code
         * reads as a draft until status is set to 1.
         */
        private int status;
        /**
         * stock is a whole head count while acreage is a double, so a pen area can carry fractions
         * such as 12.5.
         */
        private int stock;
        private double acreage;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getVillage_id() {
            return village_id;
        }

        public void setVillage_id(long village_id) {
            this.village_id = village_id;
        }

        public String getVillage() {
            return village;
        }

        public void setVillage(String village) {
            this.village = village;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public int getBreed_second_type() {
            return breed_second_type;
        }

        public void setBreed_second_type(int breed_second_type) {
            this.breed_second_type = breed_second_type;
        }

        public List<String> getEar_number() {
            return ear_number;
        }

        public void setEar_number(List<String> ear_number) {
            this.ear_number = ear_number;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public double getAcreage() {
            return acreage;
        }

        public void setAcreage(double acreage) {
            this.acreage = acreage;
        }
    }

    /** 一次免疫：病种（999 为其它，见 other_type）、疫苗、日期、日龄、数量、方法、剂量与单位、厂家和批号照片、免疫人员。 */
    public static class VaccinesBean {
        private long vaccine_id;
        private long date;
        /**
         * When vaccine_type is 999 the disease name is carried in other_type; for any other code
         * nothing here reads other_type and it may stay null.
         */
        private int vaccine_type;
        private String other_type;
        private String vaccine_name;
        /**
         * vaccine_code is an int held apart from vaccine_name, and nothing here checks that the
         * two agree.
         */
        private int vaccine_code;
        private int times;
        private int days;
        /**
         * quantity is an int count, whereas drug_quantity is a double read together with the
         * drug_unit code, e.g. 0.5 in whatever unit drug_unit names.
         */
        private int quantity;
        private int method;
        private double drug_quantity;
        private int drug_unit;
        /**
         * manufacturer and batch are lists of strings, so each can hold several photo entries;
         * both start as null rather than empty.
         */
        private List<String> manufacturer;
        private List<String> batch;
        private String operator_name;

        public long getVaccine_id() {
            return vaccine_id;
        }

        public void setVaccine_id(long vaccine_id) {
            this.vaccine_id = vaccine_id;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public int getVaccine_type() {
            return vaccine_type;
        }

        public void setVaccine_type(int vaccine_type) {
            this.vaccine_type = vaccine_type;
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

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getMethod() {
            return method;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public double getDrug_quantity() {
            return drug_quantity;
        }

        public void setDrug_quantity(double drug_quantity) {
            this.drug_quantity = drug_quantity;
        }

        public int getDrug_unit() {
            return drug_unit;
        }

        public void setDrug_unit(int drug_unit) {
            this.drug_unit = drug_unit;
        }

        public List<String> getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(List<String> manufacturer) {
            this.manufacturer = manufacturer;
        }

        public List<String> getBatch() {
            return batch;
        }

        public void setBatch(List<String> batch) {
            this.batch = batch;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }
    }
}
