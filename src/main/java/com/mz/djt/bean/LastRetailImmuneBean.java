/*
 * Holds eleven per-disease vaccination counts, each a plain int behind its own getter and setter.
 * There is no validation and no link between the counts. Every count starts at 0, so a slot that
 * is never set, or is missing from the source, reads the same as a recorded zero.
 */
package com.mz.djt.bean;

/**
 * 上一次免疫登记的各病种免疫数，编号同 RetailImmuneBean 的 vacType1..11。
 */
public class LastRetailImmuneBean {
    /**
     * The eleven slots are separate fields with no array behind them, so code that works by slot
     * number must map each number to its own getter and setter by hand.
     */
    private int vacType1;
    private int vacType2;
    private int vacType3;
    private int vacType4;
    private int vacType5;
    private int vacType6;
    private int vacType7;
    private int vacType8;
    private int vacType9;
    private int vacType10;
    private int vacType11;

    public int getVacType1() {
        return vacType1;
    }

    public void setVacType1(int vacType1) {
        this.vacType1 = vacType1;
    }

    public int getVacType2() {
        return vacType2;
    }

    public void setVacType2(int vacType2) {
        this.vacType2 = vacType2;
    }

    public int getVacType3() {
        return vacType3;
    }

    public void setVacType3(int vacType3) {
        this.vacType3 = vacType3;
    }

    public int getVacType4() {
        return vacType4;
    }

    public void setVacType4(int vacType4) {
        this.vacType4 = vacType4;
    }

    public int getVacType5() {
        return vacType5;
    }

    public void setVacType5(int vacType5) {
        this.vacType5 = vacType5;
    }

    public int getVacType6() {
        return vacType6;
    }

    public void setVacType6(int vacType6) {
        this.vacType6 = vacType6;
    }

    public int getVacType7() {
        return vacType7;
    }

    public void setVacType7(int vacType7) {
        this.vacType7 = vacType7;
    }

    public int getVacType8() {
        return vacType8;
    }

    public void setVacType8(int vacType8) {
        this.vacType8 = vacType8;
    }

    public int getVacType9() {
        return vacType9;
    }

    public void setVacType9(int vacType9) {
        this.vacType9 = vacType9;
    }

    public int getVacType10() {
        return vacType10;
    }

    public void setVacType10(int vacType10) {
        this.vacType10 = vacType10;
    }

    public int getVacType11() {
        return vacType11;
    }

    /**
     * Accepts any int, negatives included; no setter here clamps or checks its value, so range
     * checks belong to the caller.
     */
    public void setVacType11(int vacType11) {
        this.vacType11 = vacType11;
    }
}
