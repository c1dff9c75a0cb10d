/*
 * One household row that is both a LitePal model, with DataSupport mapping its fields to local
 * table columns, and a Parcelable for passing between components. The Parcel constructor, reached
 * through CREATOR, reads the eight declared fields in the order writeToParcel writes them. State
 * kept by the DataSupport base class is not part of the Parcel. Setters exist for every field, so
 * a caller can build a row by hand as well as read one.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * 散户列表中的一户（服务器分页返回；离线时整页存入本地表，按 linkman、id 查询）。
 * status：1 已启用，2 停用；immune：该户的免疫记录数，0 表示未免疫。
 * 只实现 Parcelable（不实现 Serializable），以免 putExtra(key, bean) 重载不明。
 */
public class RetailsFarmListItemBean extends DataSupport implements Parcelable {
    /**
     * This field is separate from any row id LitePal keeps in the base class.
     */
    private long farmsId;
    private String farmsName;
    private String linkman;
    private String phone;
    private int status;
    private int immune;
    private long villageId;
    private String village;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getImmune() {
        return immune;
    }

    public void setImmune(int immune) {
        this.immune = immune;
    }

    public long getVillageId() {
        return villageId;
    }

    public void setVillageId(long villageId) {
        this.villageId = villageId;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    /**
     * LitePal builds rows through a no-argument constructor, so this must stay alongside the
     * Parcel one.
     */
    public RetailsFarmListItemBean() {
    }

    /**
     * The read order (long, String, String, String, int, int, long, String) must match
     * writeToParcel exactly.
     */
    protected RetailsFarmListItemBean(Parcel in) {
        farmsId = in.readLong();
        farmsName = in.readString();
        linkman = in.readString();
        phone = in.readString();
        status = in.readInt();
        immune = in.readInt();
        villageId = in.readLong();
        village = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(farmsId);
        dest.writeString(farmsName);
        dest.writeString(linkman);
        dest.writeString(phone);
        dest.writeInt(status);
        dest.writeInt(immune);
        dest.writeLong(villageId);
        dest.writeString(village);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: the platform looks up a public static final field named CREATOR.
     */
    public static final Creator<RetailsFarmListItemBean> CREATOR = new Creator<RetailsFarmListItemBean>() {
        @Override
        public RetailsFarmListItemBean createFromParcel(Parcel in) {
            return new RetailsFarmListItemBean(in);
        }

        @Override
        public RetailsFarmListItemBean[] newArray(int size) {
            return new RetailsFarmListItemBean[size];
        }
    };
}
