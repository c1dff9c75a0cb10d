/*
 * A getter-only row whose underscore field names must match the source keys for reflective
 * filling; animal_type and unit are bare int codes, and report_date is a long time value.
 */
package com.mz.djt.bean;

/** A detail row of the origin-quarantine report (one declaration). */
public class ProduceAreaBean {
    private int id;
    private long report_date;
    private String owner;
    private int animal_type;
    private int quantity;
    private int unit;

    public int getId() { return id; }
    public long getReport_date() { return report_date; }
    public String getOwner() { return owner; }
    public int getAnimal_type() { return animal_type; }
    public int getQuantity() { return quantity; }
    public int getUnit() { return unit; }
}
