/*
 * Holds one feed entry of an input record and makes it Parcelable so it can travel inside
 * RetailInputFileBean's feed list. The Parcel constructor reads the seven fields back in exactly
 * the order writeToParcel writes them, with quantity carried as a float and every text field as a
 * string.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投入品记录中的一条饲料：名称与类型、用量与单位、生产厂家、生产日期和照片地址。
 */
public class RetailInputFIleFeed implements Parcelable {
    private String feedName;
    private int feedType;
    /**
     * quantity is a float, so fractional amounts such as 2.5 are kept at float precision; unit
     * holds the int code its value is measured in.
     */
    private float quantity;
    private int unit;
    private String proFactory;
    /**
     * proDate is stored as text rather than a timestamp, so its format is whatever the caller
     * supplied and nothing here parses it.
     */
    private String proDate;
    /**
     * imgList is a single String, not a list, so several image addresses would have to share it in
     * some joined form chosen by the caller.
     */
    private String imgList;

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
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

    public RetailInputFIleFeed() {
    }

    protected RetailInputFIleFeed(Parcel in) {
        feedName = in.readString();
        feedType = in.readInt();
        quantity = in.readFloat();
        unit = in.readInt();
        proFactory = in.readString();
        proDate = in.readString();
        imgList = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedName);
        dest.writeInt(feedType);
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

    public static final Creator<RetailInputFIleFeed> CREATOR = new Creator<RetailInputFIleFeed>() {
        @Override
        public RetailInputFIleFeed createFromParcel(Parcel in) {
            return new RetailInputFIleFeed(in);
        }

        @Override
        public RetailInputFIleFeed[] newArray(int size) {
            return new RetailInputFIleFeed[size];
        }
    };
}
