/*
 * Carries two long ids and two int codes as an Android Parcelable, so an instance can be flattened
 * into a Parcel and rebuilt from it. writeToParcel and the Parcel constructor must handle the
 * fields in one shared order and type sequence, and the platform rebuilds instances through
 * CREATOR.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationExtraMessage implements Parcelable {
    public static final String MESSAGE_KEY = "messageKey";
    //消息id
    private long messageId;
    //报备表id
    private long reportId;
    private int operationType;
    private int role;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, long, int, int must match the reads in the Parcel constructor; writing a
        // new field on one side only shifts every value read after it.
        dest.writeLong(messageId);
        dest.writeLong(reportId);
        dest.writeInt(operationType);
        dest.writeInt(role);
    }

    public NotificationExtraMessage() {
    }

    protected NotificationExtraMessage(Parcel in) {
        this.messageId = in.readLong();
        this.reportId = in.readLong();
        this.operationType = in.readInt();
        this.role = in.readInt();
    }

    /**
     * Android finds this by the exact name CREATOR; newArray returns an array of nulls.
     */
    public static final Creator<NotificationExtraMessage> CREATOR = new Creator<NotificationExtraMessage>() {
        @Override
        public NotificationExtraMessage createFromParcel(Parcel source) {
            return new NotificationExtraMessage(source);
        }

        @Override
        public NotificationExtraMessage[] newArray(int size) {
            return new NotificationExtraMessage[size];
        }
    };
}
