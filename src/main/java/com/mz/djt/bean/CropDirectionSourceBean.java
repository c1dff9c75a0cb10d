package com.mz.djt.bean;

/** Qualified quantity declared at one apply station. */
public class CropDirectionSourceBean {
    private String applystationName;
    private int qualifiedQuantity;

    public String getApplystationName() { return applystationName; }
    public int getQualifiedQuantity() { return qualifiedQuantity; }
}
