/*
 * Carries one supervised enterprise between screens as a Parcelable. The only constructor reads
 * every field back from a Parcel, in exactly the order writeToParcel writes them. CREATOR is the
 * object Android uses to rebuild an instance from a Parcel. The class has only getters, so each
 * field keeps the value it was unpacked with.
 */
package com.mz.djt.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 被监督企业（诊疗点或饲料经营企业），由选择页返回给检查记录页
 */
public class SupervisionEnterpriseBean implements Parcelable {
    private long enterpriseId;
    private String enterpriseName;
    private long persionId;
    private String persion;
    private String phone;
    private String businessLicence;
    private String businessLicenceUrl;
    private String registeredAddress;
    private String storeScope;

    /**
     * Reads the nine fields in the same order writeToParcel writes them. Adding, removing or
     * reordering a field in one place without the other shifts every later value, for example a
     * name read into the phone field.
     */
    protected SupervisionEnterpriseBean(Parcel in) {
        enterpriseId = in.readLong();
        enterpriseName = in.readString();
        persionId = in.readLong();
        persion = in.readString();
        phone = in.readString();
        businessLicence = in.readString();
        businessLicenceUrl = in.readString();
        registeredAddress = in.readString();
        storeScope = in.readString();
    }

    /**
     * Parcelable requires this object: createFromParcel rebuilds one instance and newArray makes
     * an empty array of the given size.
     */
    public static final Creator<SupervisionEnterpriseBean> CREATOR = new Creator<SupervisionEnterpriseBean>() {
        @Override
        public SupervisionEnterpriseBean createFromParcel(Parcel in) {
            return new SupervisionEnterpriseBean(in);
        }

        @Override
        public SupervisionEnterpriseBean[] newArray(int size) {
            return new SupervisionEnterpriseBean[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(enterpriseId);
        dest.writeString(enterpriseName);
        dest.writeLong(persionId);
        dest.writeString(persion);
        dest.writeString(phone);
        dest.writeString(businessLicence);
        dest.writeString(businessLicenceUrl);
        dest.writeString(registeredAddress);
        dest.writeString(storeScope);
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public long getPersionId() {
        return persionId;
    }

    public String getPersion() {
        return persion;
    }

    public String getPhone() {
        return phone;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public String getBusinessLicenceUrl() {
        return businessLicenceUrl;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public String getStoreScope() {
        return storeScope;
    }
}
