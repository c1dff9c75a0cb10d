package com.mz.djt.bean;

/** Qualified quantity that stays local (isToLocal 1) or goes / comes from outside (-1). */
public class CropDirectionIsLocaledBean {
    private int isToLocal;
    private int qualifiedQuantity;

    public int getIsToLocal() { return isToLocal; }
    public int getQualifiedQuantity() { return qualifiedQuantity; }
}
