/*
 * Bundles one drug-business inspection record (sadmb) with its scored check items, so a screen or
 * request can carry both together; the setters keep the given references without copying.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 兽药经营户监督检查：记录与检查项
 */
public class SupervisionAnimalDrugManageBusinessDto {
    private SupervisionAnimalDrugManageBusiness sadmb;
    private List<SupervisionCheckContentBean> mapList;

    public SupervisionAnimalDrugManageBusiness getSadmb() {
        return sadmb;
    }

    public void setSadmb(SupervisionAnimalDrugManageBusiness sadmb) {
        this.sadmb = sadmb;
    }

    public List<SupervisionCheckContentBean> getMapList() {
        return mapList;
    }

    public void setMapList(List<SupervisionCheckContentBean> mapList) {
        this.mapList = mapList;
    }

}
