/*
 * A Serializable stable record with getters and setters only. The underscore field names carry
 * over into the accessor names, as in getStable_number.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 养殖场的栏舍：编号、栏舍号、三级畜种名称、存栏数
 */
public class StableBean implements Serializable {
    private long id;
    private String stable_number;
    private String animal_ThreeName;
    /**
     * An int head count; nothing here stops it from going negative.
     */
    private int quantity;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStable_number() {
        return stable_number;
    }

    public void setStable_number(String stable_number) {
        this.stable_number = stable_number;
    }

    public String getAnimal_ThreeName() {
        return animal_ThreeName;
    }

    public void setAnimal_ThreeName(String animal_ThreeName) {
        this.animal_ThreeName = animal_ThreeName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
