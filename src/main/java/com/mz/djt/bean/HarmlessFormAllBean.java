/*
 * Holds three float totals of unqualified quantity for the slaughter harmless report, each with a
 * plain getter and setter. All three read 0 until set.
 */
package com.mz.djt.bean;

/** Overall counts of the slaughter harmless report: admission, pre-slaughter and synchronous unqualified quantities. */
public class HarmlessFormAllBean {
    private float unqualifiedQuantity;
    private float beforeSlaughterUnqualifiedQuantity;
    /**
     * This field and its accessors keep the snake_case name (getSync_unqualified_quantity), unlike
     * the two camelCase fields above, so code that matches by name must use the underscores.
     */
    private float sync_unqualified_quantity;

    public float getUnqualifiedQuantity() { return unqualifiedQuantity; }
    public void setUnqualifiedQuantity(float unqualifiedQuantity) { this.unqualifiedQuantity = unqualifiedQuantity; }

    public float getBeforeSlaughterUnqualifiedQuantity() { return beforeSlaughterUnqualifiedQuantity; }
    public void setBeforeSlaughterUnqualifiedQuantity(float beforeSlaughterUnqualifiedQuantity) { this.beforeSlaughterUnqualifiedQuantity = beforeSlaughterUnqualifiedQuantity; }

    public float getSync_unqualified_quantity() { return sync_unqualified_quantity; }
    public void setSync_unqualified_quantity(float sync_unqualified_quantity) { this.sync_unqualified_quantity = sync_unqualified_quantity; }
}
