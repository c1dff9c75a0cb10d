/*
 * Holds the nine fields of one list row, each with the same name and type as in
 * AdmissionInspectionBean. Unlike that class, it is not Serializable, so a row cannot be written
 * whole by Java serialization or put in an Intent as a Serializable.
 */
package com.mz.djt.bean;

/**
 * 入场监督查验列表的一行
 */
public class AdmissionInspectionListBean {
    private long id;
    private String number;
    private int status;
    private String owner;
    private String animalSecondTypeName;
    /**
     * quantity and unit are kept as two ints; this class does not combine them into display text.
     */
    private int quantity;
    private int unit;
    /**
     * A long with no unit fixed here, of the same type as the detail record's entranceDate.
     */
    private long entranceDate;
    private String factoryButcherName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAnimalSecondTypeName() {
        return animalSecondTypeName;
    }

    public void setAnimalSecondTypeName(String animalSecondTypeName) {
        this.animalSecondTypeName = animalSecondTypeName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public long getEntranceDate() {
        return entranceDate;
    }

    public void setEntranceDate(long entranceDate) {
        this.entranceDate = entranceDate;
    }

    public String getFactoryButcherName() {
        return factoryButcherName;
    }

    public void setFactoryButcherName(String factoryButcherName) {
        this.factoryButcherName = factoryButcherName;
    }

}
