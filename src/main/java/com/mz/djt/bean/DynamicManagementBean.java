/*
 * Holds three independent counts with plain accessors; no net change is derived, so a caller
 * needing it computes input minus out minus death, e.g. inputCount 10, outCount 4, deathCount 1
 * gives 5.
 */
package com.mz.djt.bean;

/**
 * 一个畜种的存栏变动：出栏、购入、死亡数。
 */
public class DynamicManagementBean {
    private int outCount;
    private int inputCount;
    private int deathCount;

    public int getOutCount() {
        return outCount;
    }

    public void setOutCount(int outCount) {
        this.outCount = outCount;
    }

    public int getInputCount() {
        return inputCount;
    }

    public void setInputCount(int inputCount) {
        this.inputCount = inputCount;
    }

    public int getDeathCount() {
        return deathCount;
    }

    public void setDeathCount(int deathCount) {
        this.deathCount = deathCount;
    }
}
