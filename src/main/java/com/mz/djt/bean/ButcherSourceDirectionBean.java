/*
 * Pairs a slaughterhouse name with its qualified admitted count; only getters exist, so values are
 * filled without this class's methods.
 */
package com.mz.djt.bean;

/** Qualified quantity admitted at one slaughterhouse. */
public class ButcherSourceDirectionBean {
    private String butcherFarmName;
    private int qualifiedQuantity;

    public String getButcherFarmName() { return butcherFarmName; }
    public int getQualifiedQuantity() { return qualifiedQuantity; }
}
