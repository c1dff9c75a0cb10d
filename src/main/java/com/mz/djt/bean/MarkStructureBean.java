/*
 * Holds three string parts of a scanned ear tag, with getters only; each stays null unless a
 * reflective parser fills it from a matching key.
 */
package com.mz.djt.bean;

/**
 * 扫描耳标得到的结构（扫描页返回的 "Content" JSON）：动物类型、区域序号、耳标序号
 */
public class MarkStructureBean {
    private String earMarkNumber;
    private String regionSerial;
    private String animalType;

    public String getEarMarkNumber() {
        return earMarkNumber;
    }

    public String getRegionSerial() {
        return regionSerial;
    }

    public String getAnimalType() {
        return animalType;
    }
}
