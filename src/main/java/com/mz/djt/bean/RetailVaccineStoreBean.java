/*
 * A Parcelable stock row with four fields and getters only. CREATOR fills it by assigning the
 * private fields of an empty instance, reading in the order writeToParcel writes them: long,
 * String, int, int.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 疫苗库存的一种疫苗（库存列表的一行，以 "passItem" 传给库存记录和剩余库存页面）
 */
public class RetailVaccineStoreBean implements Parcelable {
    private long itemId;
    private String itemName;
    private int unit;
    /**
     * An int count that starts at 0; nothing here limits it to non-negative values.
     */
    private int stockQuantity;

    public long getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getUnit() {
        return unit;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        // Any change of type or order here must be mirrored in createFromParcel, or every later
        // field is read wrongly.
        d.writeLong(itemId);
        d.writeString(itemName);
        d.writeInt(unit);
        d.writeInt(stockQuantity);
    }

    public static final Creator<RetailVaccineStoreBean> CREATOR = new Creator<RetailVaccineStoreBean>() {
        @Override
        public RetailVaccineStoreBean createFromParcel(Parcel in) {
            RetailVaccineStoreBean b = new RetailVaccineStoreBean();
            b.itemId = in.readLong();
            b.itemName = in.readString();
            b.unit = in.readInt();
            b.stockQuantity = in.readInt();
            return b;
        }

        @Override
        public RetailVaccineStoreBean[] newArray(int size) {
            return new RetailVaccineStoreBean[size];
        }
    };
}
