/*
 * Groups four lists of BreadChartAllBean entries, one per animal type, each stored and returned as
 * the same list object.
 */
package com.mz.djt.bean;

import java.util.List;

/** Stock per day of the last week, one list per animal type. */
public class BreadChartLineDataBean {
    /**
     * Each list is null until set. Entries keep the order they were given in, since nothing here
     * sorts them.
     */
    private List<BreadChartAllBean> pigList;
    private List<BreadChartAllBean> sheepList;
    private List<BreadChartAllBean> bullList;
    private List<BreadChartAllBean> poultryList;

    public List<BreadChartAllBean> getPigList() { return pigList; }
    public void setPigList(List<BreadChartAllBean> pigList) { this.pigList = pigList; }
    public List<BreadChartAllBean> getSheepList() { return sheepList; }
    public void setSheepList(List<BreadChartAllBean> sheepList) { this.sheepList = sheepList; }
    public List<BreadChartAllBean> getBullList() { return bullList; }
    public void setBullList(List<BreadChartAllBean> bullList) { this.bullList = bullList; }
    public List<BreadChartAllBean> getPoultryList() { return poultryList; }
    public void setPoultryList(List<BreadChartAllBean> poultryList) { this.poultryList = poultryList; }
}
