/*
 * Holds one batch of tags and implements Android's Parcelable so it can be passed between
 * components inside a Parcel. writeToParcel and CREATOR must keep the same field order and types,
 * because a Parcel stores values by position, not by name.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 政府入库/出库的一批耳标（起止号码、总数、剩余数、接收单位）
 */
public class GovMarkBean implements Parcelable {
    private long id;
    private int earmarkType;
    private String earmarkNumberStart;
    private String earmarkNumberEnd;
    /**
     * Nothing here checks that earmarkRemain stays within earmarkTotal or derives either from the
     * start and end numbers.
     */
    private int earmarkTotal;
    private int earmarkRemain;
    private String receiveName;

    public long getId() {
        return id;
    }

    public int getEarmarkType() {
        return earmarkType;
    }

    public String getEarmarkNumberStart() {
        return earmarkNumberStart;
    }

    public String getEarmarkNumberEnd() {
        return earmarkNumberEnd;
    }

    public int getEarmarkTotal() {
        return earmarkTotal;
    }

    public int getEarmarkRemain() {
        return earmarkRemain;
    }

    public String getReceiveName() {
        return receiveName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is long, int, String, String, int, int, String; createFromParcel reads in
        // exactly this order.
        dest.writeLong(id);
        dest.writeInt(earmarkType);
        dest.writeString(earmarkNumberStart);
        dest.writeString(earmarkNumberEnd);
        dest.writeInt(earmarkTotal);
        dest.writeInt(earmarkRemain);
        dest.writeString(receiveName);
    }

    public static final Creator<GovMarkBean> CREATOR = new Creator<GovMarkBean>() {
        @Override
        public GovMarkBean createFromParcel(Parcel in) {
            // Fields are filled directly since the class has no setters; a field added to
            // writeToParcel must be read at the same position here.
            GovMarkBean b = new GovMarkBean();
            b.id = in.readLong();
            b.earmarkType = in.readInt();
            b.earmarkNumberStart = in.readString();
            b.earmarkNumberEnd = in.readString();
            b.earmarkTotal = in.readInt();
            b.earmarkRemain = in.readInt();
            b.receiveName = in.readString();
            return b;
        }

        @Override
        public GovMarkBean[] newArray(int size) {
            return new GovMarkBean[size];
        }
    };
}
