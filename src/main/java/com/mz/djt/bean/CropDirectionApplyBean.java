package com.mz.djt.bean;

/** Declared, qualified and unqualified quantities of a chart. */
public class CropDirectionApplyBean {
    private int quantity;
    private int qualifiedQuantity;
    private int unqualifiedQuantity;

    public int getQuantity() { return quantity; }
    public int getQualifiedQuantity() { return qualifiedQuantity; }
    public int getUnqualifiedQuantity() { return unqualifiedQuantity; }
}
