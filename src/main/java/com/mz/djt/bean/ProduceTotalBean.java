package com.mz.djt.bean;

/** A totals row of the origin-quarantine report: animal type, quantity, unit. */
public class ProduceTotalBean {
    private int animal_type;
    private int unit;
    private int quantity;

    public int getAnimal_type() { return animal_type; }
    public int getUnit() { return unit; }
    public int getQuantity() { return quantity; }
}
