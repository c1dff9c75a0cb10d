/*
 * Carries six series of daily harmless-disposal quantities for a chart, one list per source:
 * origin, foreign, local, immunization, before-slaughter and synchronous. Each getter and setter
 * passes its list reference straight through, and no code here checks the lengths against each
 * other.
 */
package com.mz.djt.bean;

import java.util.List;

/** Harmless-disposal quantities per day of the last week, one list per source. */
public class HarmlessDealChartBean {
    /**
     * Elements are boxed Float, so a null entry throws NullPointerException when it is unboxed
     * into a float.
     */
    private List<Float> originList;
    private List<Float> foreignList;
    private List<Float> localList;
    private List<Float> immunizationList;
    private List<Float> beforeList;
    private List<Float> syncList;

    public List<Float> getOriginList() { return originList; }
    public void setOriginList(List<Float> originList) { this.originList = originList; }
    public List<Float> getForeignList() { return foreignList; }
    public void setForeignList(List<Float> foreignList) { this.foreignList = foreignList; }
    public List<Float> getLocalList() { return localList; }
    public void setLocalList(List<Float> localList) { this.localList = localList; }
    public List<Float> getImmunizationList() { return immunizationList; }
    public void setImmunizationList(List<Float> immunizationList) { this.immunizationList = immunizationList; }
    public List<Float> getBeforeList() { return beforeList; }
    public void setBeforeList(List<Float> beforeList) { this.beforeList = beforeList; }
    public List<Float> getSyncList() { return syncList; }
    public void setSyncList(List<Float> syncList) { this.syncList = syncList; }
}
