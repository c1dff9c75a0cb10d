/*
 * Carries an ear-mark loss record between Android components as a Parcelable. writeToParcel and
 * createFromParcel handle the twelve fields in the same order, so any added or moved field must
 * change both together. id, number, earmarkNumberJson and localName have no setters, so within
 * this class they are assigned only in createFromParcel.
 */
package com.mz.djt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 耳标报损单：报损日期、散户、报损类型、耳标（新建时为列表，服务端保存后以 JSON 文本返回）
 */
public class RetailMarkLossBean implements Parcelable {
    /**
     * Has no getter or setter. Only the Parcel code reads and writes it.
     */
    private long id;
    private String number;
    /**
     * createMarkLoss sends this value as the lossDate parameter unchanged.
     */
    private long lossDate;
    private long farmsId;
    private String farmsName;
    private String lossType;
    /**
     * Set on its own. The class does not derive it from the size of earmarkNumberList.
     */
    private int earmarkNumberCount;
    /**
     * createMarkLoss sends this list as JSON under earmarkNumberList. The Parcel code writes it
     * with writeStringList and reads it back as a new ArrayList, and a null list comes back as
     * null.
     */
    private List<String> earmarkNumberList;
    private String earmarkNumberJson;
    private int earmarkType;
    private long vacUserId;
    private String localName;

    public RetailMarkLossBean() {
    }

    public String getNumber() {
        return number;
    }

    public long getLossDate() {
        return lossDate;
    }

    public void setLossDate(long lossDate) {
        this.lossDate = lossDate;
    }

    public long getFarmsId() {
        return farmsId;
    }

    public void setFarmsId(long farmsId) {
        this.farmsId = farmsId;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public void setFarmsName(String farmsName) {
        this.farmsName = farmsName;
    }

    public String getLossType() {
        return lossType;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public int getEarmarkNumberCount() {
        return earmarkNumberCount;
    }

    public void setEarmarkNumberCount(int earmarkNumberCount) {
        this.earmarkNumberCount = earmarkNumberCount;
    }

    public List<String> getEarmarkNumberList() {
        return earmarkNumberList;
    }

    public void setEarmarkNumberList(List<String> earmarkNumberList) {
        this.earmarkNumberList = earmarkNumberList;
    }

    public String getEarmarkNumberJson() {
        return earmarkNumberJson;
    }

    public int getEarmarkType() {
        return earmarkType;
    }

    public void setEarmarkType(int earmarkType) {
        this.earmarkType = earmarkType;
    }

    public long getVacUserId() {
        return vacUserId;
    }

    public void setVacUserId(long vacUserId) {
        this.vacUserId = vacUserId;
    }

    public String getLocalName() {
        return localName;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no contents flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. It must match the reads in createFromParcel field
        // for field, including each type: long, String, int or list.
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeLong(lossDate);
        dest.writeLong(farmsId);
        dest.writeString(farmsName);
        dest.writeString(lossType);
        dest.writeInt(earmarkNumberCount);
        dest.writeStringList(earmarkNumberList);
        dest.writeString(earmarkNumberJson);
        dest.writeInt(earmarkType);
        dest.writeLong(vacUserId);
        dest.writeString(localName);
    }

    public static final Creator<RetailMarkLossBean> CREATOR = new Creator<RetailMarkLossBean>() {
        @Override
        public RetailMarkLossBean createFromParcel(Parcel in) {
            // Fields are read in write order. Reading one out of place would shift every later
            // value.
            RetailMarkLossBean b = new RetailMarkLossBean();
            b.id = in.readLong();
            b.number = in.readString();
            b.lossDate = in.readLong();
            b.farmsId = in.readLong();
            b.farmsName = in.readString();
            b.lossType = in.readString();
            b.earmarkNumberCount = in.readInt();
            b.earmarkNumberList = in.createStringArrayList();
            b.earmarkNumberJson = in.readString();
            b.earmarkType = in.readInt();
            b.vacUserId = in.readLong();
            b.localName = in.readString();
            return b;
        }

        @Override
        public RetailMarkLossBean[] newArray(int size) {
            return new RetailMarkLossBean[size];
        }
    };
}
