package com.mz.djt.bean;

/** A totals row of the slaughter harmless report: quantity per animal type. */
public class HarmlessFormTotalBean {
    private int animal_type;
    private int unit;
    private float quantity;

    public int getAnimal_type() { return animal_type; }
    public void setAnimal_type(int animal_type) { this.animal_type = animal_type; }

    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }

    public float getQuantity() { return quantity; }
    public void setQuantity(float quantity) { this.quantity = quantity; }
}
