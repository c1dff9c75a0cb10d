/*
 * Models one immunization record: the farm and user it belongs to, breed type and unit, stock,
 * acreage, ear tags, a date, two status ints and a list of vaccination entries. Extending
 * LitePal's DataSupport makes it a persistable model whose fields map to a local table.
 * Implementing Serializable lets the whole record, vaccinations included, be written as one object
 * graph. The nested entry type also implements Serializable, which the list field needs; an entry
 * that did not would make serialization throw NotSerializableException.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 免疫记录（养殖档案·防疫中心）：主记录及其免疫接种，可离线保存在本地库
 */
public class ImmuneRecordBean extends DataSupport implements Serializable {
    private long id;
    private String number;
    private long farm_id;
    private String farm_name;
    private long user_id;
    private String user_name;
    private int breed_second_type;
    private int breed_unit;
    private int stock;
    private double acreage;
    /**
     * ear_number_list and the lists below are stored and returned by reference, so editing a list
     * a getter returned edits this record. Each is null until set.
     */
    private List<String> ear_number_list;
    private long date;
    /**
     * status and toCommitStatus are two independent ints, and no code here sets one from the
     * other.
     */
    private int status;
    private int toCommitStatus;
    /**
     * For the record to serialize, the list object itself must also be serializable, as ArrayList
     * is. Its entries are the VaccinesBean type below.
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

    public int getBreed_second_type() {
        return breed_second_type;
    }

    public void setBreed_second_type(int breed_second_type) {
        this.breed_second_type = breed_second_type;
    }

    public int getBreed_unit() {
        return breed_unit;
    }

    public void setBreed_unit(int breed_unit) {
        this.breed_unit = breed_unit;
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

    public List<String> getEar_number_list() {
        return ear_number_list;
    }

    public void setEar_number_list(List<String> ear_number_list) {
        this.ear_number_list = ear_number_list;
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

    public List<VaccinesBean> getVaccines() {
        return vaccines;
    }

    public void setVaccines(List<VaccinesBean> vaccines) {
        this.vaccines = vaccines;
    }

    /**
     * 一次免疫接种
     */
    public static class VaccinesBean implements Serializable {
        /**
         * Each entry carries its own date, stable and operator, so one record's entries can differ
         * in all three.
         */
        private long id;
        private long vaccine_id;
        private long stable_id;
        private String stable_number;
        private String area;
        private long date;
        private int type;
        private String other_type;
        /**
         * vaccine_code and vaccine_name exist only in this entry type, not in
         * ImmuneRecordDetailQueryDto.FarmRecordsImmunizationSub. Converting an entry to that type
         * drops both values.
         */
        private String vaccine_code;
        private String vaccine_name;
        private int days;
        private int times;
        /**
         * quantity and drug_quantity are Strings, not numbers, so any arithmetic needs a parse
         * first. Double.parseDouble throws NumberFormatException on text that is not a number.
         */
        private String quantity;
        private String drug_quantity;
        private String operator_name;
        private int method;
        private int drug_unit;
        /**
         * manufacturerList and batchList are two independent lists returned by reference, and
         * nothing here keeps their sizes equal.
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
}
