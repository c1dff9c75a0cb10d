/*
 * Read-only totals; nothing here keeps qualified plus unqualified equal to quantity, so callers
 * should not assume that they match.
 */
package com.mz.djt.bean;

/** Overall counts of the origin-quarantine report. */
public class ProduceAllBean {
    private int quantity;
    private int qualified_quantity;
    private int unqualified_quantity;

    public int getQuantity() { return quantity; }
    public int getQualified_quantity() { return qualified_quantity; }
    public int getUnqualified_quantity() { return unqualified_quantity; }
}
