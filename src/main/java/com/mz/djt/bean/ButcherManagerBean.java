package com.mz.djt.bean;

/**
 * 屠宰场用户所属屠宰场
 */
public class ButcherManagerBean {
    private long butcherId;

    public long getButcherId() {
        return butcherId;
    }
}
