/*
 * Carries one animal-kind and disease pair with its immunisation quantity, each kind and disease
 * held as an int code beside its display name. It can be copied with customClone and passed
 * through Android parcels, where the Parcel constructor reads the five fields in the order
 * writeToParcel writes them.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单一畜种、单一病种的免疫数量（旧的分畜种免疫表单使用）。
 */
public class RetailImmuneSubBean implements Parcelable {
    private int animalType;
    private String animalTypeName;
    private int quantity;
    private int vacType;
    private String vacTypeName;

    public int getAnimalType() {
        return animalType;
    }

    public void setAnimalType(int animalType) {
        this.animalType = animalType;
    }

    public String getAnimalTypeName() {
        return animalTypeName;
    }

    public void setAnimalTypeName(String animalTypeName) {
        this.animalTypeName = animalTypeName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getVacType() {
        return vacType;
    }

    public void setVacType(int vacType) {
        this.vacType = vacType;
    }

    public String getVacTypeName() {
        return vacTypeName;
    }

    public void setVacTypeName(String vacTypeName) {
        this.vacTypeName = vacTypeName;
    }

    public RetailImmuneSubBean() {
    }

    /** 复制一份，用于同一畜种的另一病种。 */
    public RetailImmuneSubBean customClone() {
        // The copy is a new object with every field assigned directly; it shares the two String
        // references, and since String is immutable, later setter calls on either object leave the
        // other unchanged.
        RetailImmuneSubBean copy = new RetailImmuneSubBean();
        copy.animalType = animalType;
        copy.animalTypeName = animalTypeName;
        copy.quantity = quantity;
        copy.vacType = vacType;
        copy.vacTypeName = vacTypeName;
        return copy;
    }

    /**
     * Reads animalType, animalTypeName, quantity, vacType and vacTypeName in write order; any
     * mismatch with writeToParcel would decode later fields from the wrong bytes.
     */
    protected RetailImmuneSubBean(Parcel in) {
        animalType = in.readInt();
        animalTypeName = in.readString();
        quantity = in.readInt();
        vacType = in.readInt();
        vacTypeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(animalType);
        dest.writeString(animalTypeName);
        dest.writeInt(quantity);
        dest.writeInt(vacType);
        dest.writeString(vacTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RetailImmuneSubBean> CREATOR = new Creator<RetailImmuneSubBean>() {
        @Override
        public RetailImmuneSubBean createFromParcel(Parcel in) {
            return new RetailImmuneSubBean(in);
        }

        @Override
        public RetailImmuneSubBean[] newArray(int size) {
            return new RetailImmuneSubBean[size];
        }
    };
}
