/*
 * Describes one row of the older immunisation file list as plain nested data with no logic: the
 * row's own fields plus a list of VaccinesBean entries, one per immunisation.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 旧版免疫档案列表的一行：户主、耳标、状态（0 暂存）与各次免疫。
 */
public class RetailImmuneFileBean {
    private int id;
    private String name;
    /**
     * ear_number keeps its underscore form in both the field and its accessors, so any name-based
     * mapper sees the property as ear_number, and renaming it changes that key.
     */
    private List<String> ear_number;
    private int status;
    private List<VaccinesBean> vaccines;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public List<VaccinesBean> getVaccines() {
        return vaccines;
    }

    public void setVaccines(List<VaccinesBean> vaccines) {
        this.vaccines = vaccines;
    }

    /** 一次免疫：第几免、疫苗、数量、日期。 */
    public static class VaccinesBean {
        /**
         * This VaccinesBean is a different class from RetailImmuneFileDetailsBean.VaccinesBean
         * despite the same simple name, so code that uses both must qualify each by its outer
         * class.
         */
        private int times;
        private String vaccine_name;
        private int quantity;
        private long date;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public String getVaccine_name() {
            return vaccine_name;
        }

        public void setVaccine_name(String vaccine_name) {
            this.vaccine_name = vaccine_name;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }
    }
}
