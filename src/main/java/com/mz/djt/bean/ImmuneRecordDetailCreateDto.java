/*
 * Packs the request that creates an immunization record: a master part describing the record and
 * one first vaccination entry. The entry's type is borrowed from ImmuneRecordDetailQueryDto, so
 * create and query share one shape, and a change to that nested class changes both. Both classes
 * here implement Serializable. Their fields are primitives, Strings, lists or that serializable
 * entry type.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新增免疫记录的请求：主记录 master 与第一次接种 firstSub（immunizationRequest）
 */
public class ImmuneRecordDetailCreateDto implements Serializable {
    private FarmRecordsImmunization master;
    /**
     * Holds a single entry, not a list. The master has no date field, so the vaccination date
     * travels only in this entry.
     */
    private ImmuneRecordDetailQueryDto.FarmRecordsImmunizationSub firstSub;

    public FarmRecordsImmunization getMaster() {
        return master;
    }

    public void setMaster(FarmRecordsImmunization master) {
        this.master = master;
    }

    public ImmuneRecordDetailQueryDto.FarmRecordsImmunizationSub getFirstSub() {
        return firstSub;
    }

    public void setFirstSub(ImmuneRecordDetailQueryDto.FarmRecordsImmunizationSub firstSub) {
        this.firstSub = firstSub;
    }

    /**
     * 免疫记录主记录
     */
    public static class FarmRecordsImmunization implements Serializable {
        /**
         * Has the same twelve fields as the top of ImmuneRecordBean but not date, toCommitStatus
         * or the vaccine list. Filling it from a saved record copies those twelve and leaves the
         * other three behind.
         */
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
         * The ear tag list is kept by reference. Setting it straight from an ImmuneRecordBean
         * leaves both objects sharing one list unless it is copied first, for example with new
         * ArrayList<>(...).
         */
        private List<String> ear_number_list;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
