/*
 * Pairs an animal type, kept as text rather than a code, with its stock count, which stays 0 when
 * never set.
 */
package com.mz.djt.bean;

/** Stock of one animal type (breeding-structure chart). */
public class BreadChartAllBean {
    private String animalType;
    private int stockQuantity;

    public String getAnimalType() { return animalType; }
    public void setAnimalType(String animalType) { this.animalType = animalType; }
    public int getStockQuantity() { return stockQuantity; }
    public void setStockQuantity(int stockQuantity) { this.stockQuantity = stockQuantity; }
}
