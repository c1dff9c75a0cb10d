package com.mz.djt.bean;

/** Qualified quantity sent to one slaughterhouse. */
public class CropDirectionOutBean {
    private String butcherFarmIdName;
    private int qualifiedQuantity;

    public String getButcherFarmIdName() { return butcherFarmIdName; }
    public int getQualifiedQuantity() { return qualifiedQuantity; }
}
