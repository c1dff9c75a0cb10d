package com.mz.djt.bean;

/** A totals row of the slaughter-quarantine report: per animal type and unit. */
public class QuarantineWorkFormTotalBean {
    private int animal_type;
    private int unit;
    private int quantity;
    private int before_slaughter_qualified_quantity;
    private int sync_qualified_quantity;

    public int getAnimal_type() { return animal_type; }
    public int getUnit() { return unit; }
    public int getQuantity() { return quantity; }
    public int getBefore_slaughter_qualified_quantity() { return before_slaughter_qualified_quantity; }
    public int getSync_qualified_quantity() { return sync_qualified_quantity; }
}
