/*
 * A Parcelable flow record that exposes getters only, so within this class its fields are filled
 * only by CREATOR.createFromParcel, which builds an empty bean and assigns each private field
 * directly. writeToParcel and createFromParcel must list the thirteen fields in the same order and
 * with the same types. id and the two dates are longs; status, vacType, quantity and unit are ints
 * with no values defined here.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 疫苗流转单（下发/签收）
 */
public class RetailVaccineFlowBean implements Parcelable {
    private long id;
    private String transNumber;
    private int status;
    private long transDate;
    private int vacType;
    private String typeName;
    private String itemName;
    private String vacFactoryName;
    private long expiryDate;
    private int quantity;
    private int unit;
    private String vacUserName;
    private String localInName;

    public long getId() {
        return id;
    }

    public String getTransNumber() {
        return transNumber;
    }

    public int getStatus() {
        return status;
    }

    public long getTransDate() {
        return transDate;
    }

    public int getVacType() {
        return vacType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getVacFactoryName() {
        return vacFactoryName;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getUnit() {
        return unit;
    }

    public String getVacUserName() {
        return vacUserName;
    }

    public String getLocalInName() {
        return localInName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        // This is the wire order: long, String, int, long, int, three Strings, long, two ints, two
        // Strings. createFromParcel reads it back one-for-one.
        d.writeLong(id);
        d.writeString(transNumber);
        d.writeInt(status);
        d.writeLong(transDate);
        d.writeInt(vacType);
        d.writeString(typeName);
        d.writeString(itemName);
        d.writeString(vacFactoryName);
        d.writeLong(expiryDate);
        d.writeInt(quantity);
        d.writeInt(unit);
        d.writeString(vacUserName);
        d.writeString(localInName);
    }

    public static final Creator<RetailVaccineFlowBean> CREATOR = new Creator<RetailVaccineFlowBean>() {
        @Override
        public RetailVaccineFlowBean createFromParcel(Parcel in) {
            // The anonymous Creator can assign private fields because it is nested in this class.
            // This is needed because no setters exist.
            RetailVaccineFlowBean b = new RetailVaccineFlowBean();
            b.id = in.readLong();
            b.transNumber = in.readString();
            b.status = in.readInt();
            b.transDate = in.readLong();
            b.vacType = in.readInt();
            b.typeName = in.readString();
            b.itemName = in.readString();
            b.vacFactoryName = in.readString();
            b.expiryDate = in.readLong();
            b.quantity = in.readInt();
            b.unit = in.readInt();
            b.vacUserName = in.readString();
            b.localInName = in.readString();
            return b;
        }

        @Override
        public RetailVaccineFlowBean[] newArray(int size) {
            return new RetailVaccineFlowBean[size];
        }
    };
}
