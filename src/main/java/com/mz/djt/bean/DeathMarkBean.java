/*
 * Holds a single ear tag number as a String, with a getter and setter that store and return it
 * unchanged.
 */
package com.mz.djt.bean;

/**
 * 病死动物的耳标号
 */
public class DeathMarkBean {
    private String mark_number;

    public String getMark_number() {
        return mark_number;
    }

    public void setMark_number(String mark_number) {
        this.mark_number = mark_number;
    }

}
