/*
 * A Parcelable holder for one drug entry, so it can pass between Android components in an Intent
 * or Bundle. The six fields travel in a fixed order: writeToParcel writes them, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence. Adding or reordering
 * a field therefore means changing both places together.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投入品记录中的一条兽药：名称、用量与单位（4 克，5 毫升，6 头份）、生产厂家、生产日期和照片地址。
 */
public class RetailInputFileDrug implements Parcelable {
    private String drugsName;
    /**
     * Kept as a float so fractional doses fit, e.g. 2.5 with unit 5. A float rounds decimals, so a
     * value like 0.1 is held only approximately.
     */
    private float quantity;
    private int unit;
    private String proFactory;
    private String proDate;
    /**
     * One String, not a list; nothing here splits or joins several addresses.
     */
    private String imgList;

    public String getDrugsName() {
        return drugsName;
    }

    public void setDrugsName(String drugsName) {
        this.drugsName = drugsName;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getProFactory() {
        return proFactory;
    }

    public void setProFactory(String proFactory) {
        this.proFactory = proFactory;
    }

    public String getProDate() {
        return proDate;
    }

    public void setProDate(String proDate) {
        this.proDate = proDate;
    }

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public RetailInputFileDrug() {
    }

    /**
     * Reads must mirror writeToParcel exactly: String, float, int, String, String, String. Any
     * mismatch shifts every later value.
     */
    protected RetailInputFileDrug(Parcel in) {
        drugsName = in.readString();
        quantity = in.readFloat();
        unit = in.readInt();
        proFactory = in.readString();
        proDate = in.readString();
        imgList = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drugsName);
        dest.writeFloat(quantity);
        dest.writeInt(unit);
        dest.writeString(proFactory);
        dest.writeString(proDate);
        dest.writeString(imgList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RetailInputFileDrug> CREATOR = new Creator<RetailInputFileDrug>() {
        @Override
        public RetailInputFileDrug createFromParcel(Parcel in) {
            return new RetailInputFileDrug(in);
        }

        @Override
        public RetailInputFileDrug[] newArray(int size) {
            return new RetailInputFileDrug[size];
        }
    };
}
