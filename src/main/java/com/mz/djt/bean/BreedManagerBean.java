/*
 * Holds a farm and its manager's details as read-only data. It has getters but no setters, so its
 * values come only from the Parcel constructor or from something that writes fields directly, such
 * as Java deserialization. It is both Parcelable and Serializable. The Parcelable side needs the
 * constructor and writeToParcel to handle the same fields in the same order.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 养殖场负责人所属养殖场信息
 */
public class BreedManagerBean implements Parcelable, Serializable {
    /**
     * Primitive fields read 0, and texts read null, when never filled.
     */
    private long farmsId;
    private String farmsCode;
    private String farmsName;
    private String province;
    private String city;
    private String county;
    private String town;
    private long provinceId;
    private long townId;
    private int animalOneType;
    private int animalTwoType;
    private String address;
    private long userId;
    private long cityId;
    private long countyId;
    private String animalOneName;
    private String animalTwoName;
    private int stockScale;
    private String linkman;
    private String phone;

    public long getFarmsId() {
        return farmsId;
    }

    public String getFarmsCode() {
        return farmsCode;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public String getProvince() {
        return province;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public int getAnimalOneType() {
        return animalOneType;
    }

    public String getAnimalTwoName() {
        return animalTwoName;
    }

    public long getTownId() {
        return townId;
    }

    public int getAnimalTwoType() {
        return animalTwoType;
    }

    public String getAddress() {
        return address;
    }

    public long getUserId() {
        return userId;
    }

    public long getCityId() {
        return cityId;
    }

    public long getCountyId() {
        return countyId;
    }

    public String getAnimalOneName() {
        return animalOneName;
    }

    /** 联系人 */
    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public int getStockScale() {
        return stockScale;
    }

    // Parcelable: the farm picker (FarmListActivity) hands a farm back under "farm".

    protected BreedManagerBean(Parcel in) {
        // These reads follow writeToParcel line for line, not the field declarations. Swapping two
        // reads of the same type swaps their values silently, and reading a different type shifts
        // every later read.
        farmsId = in.readLong();
        farmsCode = in.readString();
        farmsName = in.readString();
        province = in.readString();
        provinceId = in.readLong();
        townId = in.readLong();
        animalTwoType = in.readInt();
        address = in.readString();
        userId = in.readLong();
        town = in.readString();
        cityId = in.readLong();
        city = in.readString();
        countyId = in.readLong();
        county = in.readString();
        animalOneType = in.readInt();
        animalOneName = in.readString();
        animalTwoName = in.readString();
        stockScale = in.readInt();
        linkman = in.readString();
        phone = in.readString();
    }

    /**
     * The platform looks this up by the name CREATOR, so it must stay public, static and final
     * under that name for the bean to be unparcelled.
     */
    public static final Creator<BreedManagerBean> CREATOR = new Creator<BreedManagerBean>() {
        @Override
        public BreedManagerBean createFromParcel(Parcel in) {
            return new BreedManagerBean(in);
        }

        @Override
        public BreedManagerBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new BreedManagerBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field needs a write here and a read in the Parcel constructor at the same
        // position.
        dest.writeLong(farmsId);
        dest.writeString(farmsCode);
        dest.writeString(farmsName);
        // writeString accepts null and readString gives it back as null, so unset texts survive
        // the round trip.
        dest.writeString(province);
        dest.writeLong(provinceId);
        dest.writeLong(townId);
        dest.writeInt(animalTwoType);
        dest.writeString(address);
        dest.writeLong(userId);
        dest.writeString(town);
        dest.writeLong(cityId);
        dest.writeString(city);
        dest.writeLong(countyId);
        dest.writeString(county);
        dest.writeInt(animalOneType);
        dest.writeString(animalOneName);
        dest.writeString(animalTwoName);
        dest.writeInt(stockScale);
        dest.writeString(linkman);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
