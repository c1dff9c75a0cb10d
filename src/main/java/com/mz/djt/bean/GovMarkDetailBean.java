/*
 * Holds one tag number and an int status, both read-only here: getters, no setters.
 */
package com.mz.djt.bean;

/**
 * 批次中的一枚耳标；status 1 为已下发
 */
public class GovMarkDetailBean {
    private String earmarkNumber;
    private int status;

    public String getEarmarkNumber() {
        return earmarkNumber;
    }

    public int getStatus() {
        return status;
    }
}
