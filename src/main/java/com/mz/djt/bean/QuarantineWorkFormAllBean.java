/*
 * Getter-only counts: with no setters or constructor, the fields are filled only by code that
 * writes them directly, such as reflection, and read 0 when absent.
 */
package com.mz.djt.bean;

/** Overall counts of the slaughter-quarantine report: quantity, pre-slaughter and synchronous (un)qualified quantities. */
public class QuarantineWorkFormAllBean {
    private int quantity;
    private int before_slaughter_qualified_quantity;
    private int before_slaughter_unqualified_quantity;
    private int sync_qualified_quantity;
    /**
     * The only float among the counts; callers that treat it as a whole number must round or cast
     * it.
     */
    private float sync_unqualified_quantity;

    public int getQuantity() { return quantity; }
    public int getBefore_slaughter_qualified_quantity() { return before_slaughter_qualified_quantity; }
    public int getBefore_slaughter_unqualified_quantity() { return before_slaughter_unqualified_quantity; }
    public int getSync_qualified_quantity() { return sync_qualified_quantity; }
    public float getSync_unqualified_quantity() { return sync_unqualified_quantity; }
}
