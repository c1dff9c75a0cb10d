/*
 * Carries three independent references for a detail view: the main record, its check items, and a
 * list of further records of the same type. Nothing cross-checks them, so any one may be null if
 * the sender leaves it out.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 监督检查详情：记录、检查项；轨迹地图中还带该养殖场的近期记录
 */
public class SupervisionDetailsBean {
    private SuperviseRecordBean supervisionRecords;
    private List<SupervisionCheckContentBean> mapList;
    /**
     * Further SuperviseRecordBean records, kept apart from the main record above; may be null or
     * empty.
     */
    private List<SuperviseRecordBean> arrayList;

    public SuperviseRecordBean getSupervisionRecords() {
        return supervisionRecords;
    }

    public void setSupervisionRecords(SuperviseRecordBean supervisionRecords) {
        this.supervisionRecords = supervisionRecords;
    }

    public List<SupervisionCheckContentBean> getMapList() {
        return mapList;
    }

    public void setMapList(List<SupervisionCheckContentBean> mapList) {
        this.mapList = mapList;
    }

    public List<SuperviseRecordBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(List<SuperviseRecordBean> arrayList) {
        this.arrayList = arrayList;
    }

}
