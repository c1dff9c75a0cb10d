package com.mz.djt.bean;

/**
 * 扫描耳标得到的结构：畜种、地区序号、耳标号
 */
public class MarkStructureBean {
    private String animalType;
    private String regionSerial;
    private String earMarkNumber;

    public String getAnimalType() {
        return animalType;
    }

    public void setAnimalType(String animalType) {
        this.animalType = animalType;
    }

    public String getRegionSerial() {
        return regionSerial;
    }

    public void setRegionSerial(String regionSerial) {
        this.regionSerial = regionSerial;
    }

    public String getEarMarkNumber() {
        return earMarkNumber;
    }

    public void setEarMarkNumber(String earMarkNumber) {
        this.earMarkNumber = earMarkNumber;
    }

}
