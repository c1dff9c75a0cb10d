/*
 * Bundles one feed-business inspection record (sfmb) with its check items and its product rows, so
 * the three travel together; the setters keep the given lists without copying them.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 饲料经营监督检查：记录、检查项与产品明细
 */
public class SupervisionForageManageBusinessDto {
    private SupervisionForageManageBusiness sfmb;
    private List<SupervisionCheckContentBean> mapList;
    /**
     * Product rows are Parcelable SupervisionProductBean items, though this holder itself is
     * neither Parcelable nor Serializable.
     */
    private List<SupervisionProductBean> businessProducList;

    public SupervisionForageManageBusiness getSfmb() {
        return sfmb;
    }

    public void setSfmb(SupervisionForageManageBusiness sfmb) {
        this.sfmb = sfmb;
    }

    public List<SupervisionCheckContentBean> getMapList() {
        return mapList;
    }

    public void setMapList(List<SupervisionCheckContentBean> mapList) {
        this.mapList = mapList;
    }

    public List<SupervisionProductBean> getBusinessProducList() {
        return businessProducList;
    }

    public void setBusinessProducList(List<SupervisionProductBean> businessProducList) {
        this.businessProducList = businessProducList;
    }

}
