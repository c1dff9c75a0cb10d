/*
 * Bundles one inspection record (sac) with the list of check items scored for it, so both travel
 * as one object; the setters keep the given references without copying or checking them.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 诊疗点监督检查：记录与检查项
 */
public class SupervisionAnimalCurelocalityDto {
    private SupervisionAnimalCurelocalityBean sac;
    private List<SupervisionCheckContentBean> mapList;

    public SupervisionAnimalCurelocalityBean getSac() {
        return sac;
    }

    public void setSac(SupervisionAnimalCurelocalityBean sac) {
        this.sac = sac;
    }

    public List<SupervisionCheckContentBean> getMapList() {
        return mapList;
    }

    public void setMapList(List<SupervisionCheckContentBean> mapList) {
        this.mapList = mapList;
    }

}
