/*
 * Holds one detail row of the slaughter harmless report (id, report date, source name, animal
 * type, unit and quantity) as plain fields with one getter and setter each.
 */
package com.mz.djt.bean;

/** A detail row of the slaughter harmless report: one harmless record. */
public class HarmlessFormDetailBean {
    private int id;
    /**
     * report_date is a long with no unit stated here, and it is stored and returned unchanged.
     */
    private long report_date;
    private String source_name;
    private int animal_type;
    private int unit;
    /**
     * As a float, this can hold a fractional amount such as 2.5, but sums beyond about seven
     * significant digits round.
     */
    private float quantity;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public long getReport_date() { return report_date; }
    public void setReport_date(long report_date) { this.report_date = report_date; }

    public String getSource_name() { return source_name; }
    public void setSource_name(String source_name) { this.source_name = source_name; }

    public int getAnimal_type() { return animal_type; }
    public void setAnimal_type(int animal_type) { this.animal_type = animal_type; }

    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }

    public float getQuantity() { return quantity; }
    public void setQuantity(float quantity) { this.quantity = quantity; }
}
