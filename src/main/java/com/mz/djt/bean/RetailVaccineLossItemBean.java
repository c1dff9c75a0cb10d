/*
 * A Parcelable loss record with fifteen fields, built in one of two ways. A caller can fill a new
 * instance through the setters, or CREATOR can rebuild one from a Parcel by assigning fields
 * directly. number has a getter but no setter, so on the setter path it stays null unless it
 * arrives through the Parcel. writeToParcel and createFromParcel must keep the same order and
 * types.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 疫苗报损单
 */
public class RetailVaccineLossItemBean implements Parcelable {
    /**
     * Only the Parcel read, or something writing the field directly, gives this a value.
     */
    private String number;
    private long vacUserId;
    private String makerUser;
    private long createdAt;
    private int unit;
    private long vacFactoryId;
    private String vacFactoryName;
    private long itemId;
    private String itemName;
    private String batchNo;
    /**
     * Stored as a long and passed through unchanged; the time unit is not fixed here.
     */
    private long expiryDate;
    private int quantity;
    /**
     * The free-text reason, method and attribute are not validated or required, so each may be
     * null.
     */
    private String reason;
    private String method;
    private String attribute;

    /**
     * Needed by CREATOR, which starts from an empty bean, and by callers that fill the bean
     * through setters.
     */
    public RetailVaccineLossItemBean() {
    }

    public String getNumber() {
        return number;
    }

    public void setVacUserId(long vacUserId) {
        this.vacUserId = vacUserId;
    }

    public String getMakerUser() {
        return makerUser;
    }

    public void setMakerUser(String makerUser) {
        this.makerUser = makerUser;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setVacFactoryId(long vacFactoryId) {
        this.vacFactoryId = vacFactoryId;
    }

    public String getVacFactoryName() {
        return vacFactoryName;
    }

    public void setVacFactoryName(String vacFactoryName) {
        this.vacFactoryName = vacFactoryName;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * The getters for vacUserId, vacFactoryId, itemId and expiryDate sit here, apart from their
     * setters above. They return the raw longs, which are 0 when never set.
     */
    public long getVacUserId() {
        return vacUserId;
    }

    public long getVacFactoryId() {
        return vacFactoryId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getExpiryDate() {
        return expiryDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        // Wire order: String, long, String, long, int, long, String, long, two Strings, long, int,
        // three Strings. The reader below consumes exactly this sequence, so a field added in only
        // one place corrupts every value after it.
        d.writeString(number);
        d.writeLong(vacUserId);
        d.writeString(makerUser);
        d.writeLong(createdAt);
        d.writeInt(unit);
        d.writeLong(vacFactoryId);
        d.writeString(vacFactoryName);
        d.writeLong(itemId);
        d.writeString(itemName);
        d.writeString(batchNo);
        d.writeLong(expiryDate);
        d.writeInt(quantity);
        d.writeString(reason);
        d.writeString(method);
        d.writeString(attribute);
    }

    public static final Creator<RetailVaccineLossItemBean> CREATOR = new Creator<RetailVaccineLossItemBean>() {
        @Override
        public RetailVaccineLossItemBean createFromParcel(Parcel in) {
            // Fields are set directly because several, such as number, have no setter.
            RetailVaccineLossItemBean b = new RetailVaccineLossItemBean();
            b.number = in.readString();
            b.vacUserId = in.readLong();
            b.makerUser = in.readString();
            b.createdAt = in.readLong();
            b.unit = in.readInt();
            b.vacFactoryId = in.readLong();
            b.vacFactoryName = in.readString();
            b.itemId = in.readLong();
            b.itemName = in.readString();
            b.batchNo = in.readString();
            b.expiryDate = in.readLong();
            b.quantity = in.readInt();
            b.reason = in.readString();
            b.method = in.readString();
            b.attribute = in.readString();
            return b;
        }

        @Override
        public RetailVaccineLossItemBean[] newArray(int size) {
            return new RetailVaccineLossItemBean[size];
        }
    };
}
