/*
 * Represents one retail farm's input record and makes it Parcelable together with its nested
 * lists. writeToParcel emits the scalar fields first and then the drug list followed by the feed
 * list, each element written through its own Parcelable code. The Parcel constructor reads them in
 * that same order and rebuilds each list with the element class's CREATOR.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 散户投入品记录：一户在某日使用的饲料与兽药。applyAt 为录入时间，updatedAt 为所选的使用日期。
 */
public class RetailInputFileBean implements Parcelable {
    private long id;
    private String number;
    private long farmsId;
    private String farmsName;
    private String linkman;
    private String phone;
    /**
     * applyAt and updatedAt are both long timestamps with different roles, so code that sorts or
     * filters by use date reads updatedAt rather than applyAt.
     */
    private long applyAt;
    private long updatedAt;
    /**
     * Both lists start as null; writeTypedList records a null list as a marker that
     * createTypedArrayList turns back into null, so null and empty stay distinct across a parcel.
     */
    private List<RetailInputFileDrug> drugsList;
    private List<RetailInputFIleFeed> feedList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getApplyAt() {
        return applyAt;
    }

    public void setApplyAt(long applyAt) {
        this.applyAt = applyAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<RetailInputFileDrug> getDrugsList() {
        return drugsList;
    }

    public void setDrugsList(List<RetailInputFileDrug> drugsList) {
        this.drugsList = drugsList;
    }

    public List<RetailInputFIleFeed> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<RetailInputFIleFeed> feedList) {
        this.feedList = feedList;
    }

    public RetailInputFileBean() {
    }

    protected RetailInputFileBean(Parcel in) {
        id = in.readLong();
        number = in.readString();
        farmsId = in.readLong();
        farmsName = in.readString();
        linkman = in.readString();
        phone = in.readString();
        applyAt = in.readLong();
        updatedAt = in.readLong();
        // The drug list is read before the feed list because writeToParcel writes it first;
        // swapping the order on either side would decode drug entries with the feed CREATOR.
        drugsList = in.createTypedArrayList(RetailInputFileDrug.CREATOR);
        feedList = in.createTypedArrayList(RetailInputFIleFeed.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeLong(farmsId);
        dest.writeString(farmsName);
        dest.writeString(linkman);
        dest.writeString(phone);
        dest.writeLong(applyAt);
        dest.writeLong(updatedAt);
        dest.writeTypedList(drugsList);
        dest.writeTypedList(feedList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR to rebuild the record, and createFromParcel hands the parcel
     * straight to the constructor above.
     */
    public static final Creator<RetailInputFileBean> CREATOR = new Creator<RetailInputFileBean>() {
        @Override
        public RetailInputFileBean createFromParcel(Parcel in) {
            return new RetailInputFileBean(in);
        }

        @Override
        public RetailInputFileBean[] newArray(int size) {
            return new RetailInputFileBean[size];
        }
    };
}
