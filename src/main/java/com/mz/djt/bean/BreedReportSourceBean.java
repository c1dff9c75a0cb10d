/*
 * Holds one source entry, with street and village each kept as a text code plus a name. The
 * getters and setters store values as given, so setting a code never updates its name.
 */
package com.mz.djt.bean;

import com.mz.module_common.entry.DialogItem;
import java.io.Serializable;
import java.util.List;

/**
 * 散户检疫申报的来源户：乡镇、村、户主、数量；villages 为该乡镇下的村选项（只在界面中使用）
 */
public class BreedReportSourceBean implements Serializable {
    private String name;
    private int quantity;
    private String streetCode;
    private String streetName;
    private String villageCode;
    private String villageName;
    /**
     * Because the bean is Serializable, serializing it while villages is non-null also requires
     * the list and each DialogItem to be serializable.
     */
    private List<DialogItem> villages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getStreetCode() {
        return streetCode;
    }

    /**
     * Setting the street leaves villageCode, villageName and villages as they were.
     */
    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public List<DialogItem> getVillages() {
        return villages;
    }

    public void setVillages(List<DialogItem> villages) {
        this.villages = villages;
    }

}
