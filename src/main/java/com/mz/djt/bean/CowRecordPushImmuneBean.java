/*
 * Request body for submitting a new or changed cow immunization: the record header, all of its
 * vaccinations, and the original ear numbers. The header is a nested CowImmunizationRecord that
 * points back to the cow record through cow_record_id and to the farm by id and name.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 提交（新增或修改）牛只免疫记录：表头、全部免疫、原耳标
 */
public class CowRecordPushImmuneBean {
    /**
     * Ear numbers as they were before the change, held apart from the header's ear_number_list, so
     * the old and current lists can differ within one request.
     */
    private List<String> original_ear;
    private CowImmunizationRecord immunizationRecord;
    /**
     * Full vaccination list; null until set, and the setter stores the caller's list reference
     * rather than a copy.
     */
    private List<VaccinesBean> vaccines;

    public List<String> getOriginal_ear() {
        return original_ear;
    }

    public void setOriginal_ear(List<String> original_ear) {
        this.original_ear = original_ear;
    }

    public CowImmunizationRecord getImmunizationRecord() {
        return immunizationRecord;
    }

    public void setImmunizationRecord(CowImmunizationRecord immunizationRecord) {
        this.immunizationRecord = immunizationRecord;
    }

    public List<VaccinesBean> getVaccines() {
        return vaccines;
    }

    public void setVaccines(List<VaccinesBean> vaccines) {
        this.vaccines = vaccines;
    }


    /**
     * 免疫记录的表头
     */
    public static class CowImmunizationRecord {
        /**
         * A primitive id that defaults to 0, so a header that is never given an id carries 0 here,
         * and the same holds for cow_record_id and farm_id.
         */
        private long id;
        private String number;
        private String cow_number;
        /**
         * Current ear numbers of the record, compared with nothing in this class; original_ear on
         * the outer class holds the earlier list.
         */
        private List<String> ear_number_list;
        private long cow_record_id;
        private long farm_id;
        private String farm_name;
        private int breed_second_type;
        /**
         * Int status code that setStatus stores without a range check.
         */
        private int status;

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

        public long getCow_record_id() {
            return cow_record_id;
        }

        public void setCow_record_id(long cow_record_id) {
            this.cow_record_id = cow_record_id;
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

        public int getBreed_second_type() {
            return breed_second_type;
        }

        public void setBreed_second_type(int breed_second_type) {
            this.breed_second_type = breed_second_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
