/*
 * Pairs one supervision header with its list of check-item results so both travel as a single
 * Serializable object. Both element classes implement Serializable, so serializing works as long
 * as the list given to the setter is itself a serializable implementation; the list is stored by
 * reference, not copied.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 安全监管记录与其检查结果，作为一个整体保存和查看（extra "dssb"）
 */
public class DruSecuritySuperviseBean implements Serializable {
    private DruSecuritySupervise druSecuritySupervise;
    private List<DruSecuritySuperviseTypeDetils> druSecuritySuperviseTypeDetils;

    public DruSecuritySupervise getDruSecuritySupervise() {
        return druSecuritySupervise;
    }

    public void setDruSecuritySupervise(DruSecuritySupervise druSecuritySupervise) {
        this.druSecuritySupervise = druSecuritySupervise;
    }

    public List<DruSecuritySuperviseTypeDetils> getDruSecuritySuperviseTypeDetils() {
        return druSecuritySuperviseTypeDetils;
    }

    public void setDruSecuritySuperviseTypeDetils(List<DruSecuritySuperviseTypeDetils> druSecuritySuperviseTypeDetils) {
        this.druSecuritySuperviseTypeDetils = druSecuritySuperviseTypeDetils;
    }
}
