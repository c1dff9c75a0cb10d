/*
 * One row of the in/out list: a nested cow record plus a flag for harmless treatment. Both the
 * outer class and the nested CowRecordBean implement Serializable, and the nested one must stay
 * serializable for the outer object to serialize its cowRecord field.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 出入栏列表的一行：牛只档案及其是否做过无害化处理
 */
public class CowRecordInOutBean implements Serializable {
    /**
     * Null until assigned, so callers must check it before reading the nested record.
     */
    private CowRecordBean cowRecord;
    /**
     * The accessor pair isIsHarmless and setIsHarmless exposes a bean property named isHarmless,
     * matching the field name.
     */
    private boolean isHarmless;

    public CowRecordBean getCowRecord() {
        return cowRecord;
    }

    public void setCowRecord(CowRecordBean cowRecord) {
        this.cowRecord = cowRecord;
    }

    public boolean isIsHarmless() {
        return isHarmless;
    }

    public void setIsHarmless(boolean isHarmless) {
        this.isHarmless = isHarmless;
    }


    /**
     * 牛只档案：备案单号、牛个体编号、耳标号、区域、栏舍、品种；status 1 在栏，2 售出，3 无害化
     */
    public static class CowRecordBean implements Serializable {
        /**
         * id is an int while stable_id is a long.
         */
        private int id;
        private String number;
        private String cow_number;
        private String ear_tag_number;
        private int area;
        private long stable_id;
        private String stable_number;
        private int breed_second_type;
        /**
         * setStatus stores any int without a check, so codes outside 1 to 3 are kept as given.
         */
        private int status;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
