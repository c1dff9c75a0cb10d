/*
 * Adds id-based identity to ButcherManagerBean: equals and hashCode both use butcherId, so hash
 * sets and maps keep one entry per slaughterhouse.
 */
package com.mz.djt.bean;

/**
 * 屠宰场及其所在地区（字段同 ButcherManagerBean）：两个屠宰场编号相同即视为同一个
 */
public class ButcherFactoryBean extends ButcherManagerBean {

    @Override
    public boolean equals(Object o) {
        // instanceof makes null and plain ButcherManagerBean objects unequal, even when their
        // butcherId matches.
        return o instanceof ButcherFactoryBean && ((ButcherFactoryBean) o).getButcherId() == getButcherId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getButcherId());
    }
}
