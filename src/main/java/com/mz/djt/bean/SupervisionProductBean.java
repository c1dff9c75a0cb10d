/*
 * Holds one product row (name, maker, license number, production date) and implements Android's
 * Parcelable so rows can be passed in an Intent or Bundle. writeToParcel writes the four fields,
 * and the Parcel constructor reads them back in that same order, which is what puts each value
 * back in its own field.
 */
package com.mz.djt.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 饲料经营监督检查的产品明细：产品名称、生产企业、许可证号、生产日期
 */
public class SupervisionProductBean implements Parcelable {
    private String productName;
    private String produceEnterprise;
    private String licenseKey;
    private long produceDate;

    public SupervisionProductBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, then the long. Adding or
     * moving a field needs the same change in both places, or every later value lands in the wrong
     * field.
     */
    protected SupervisionProductBean(Parcel in) {
        productName = in.readString();
        produceEnterprise = in.readString();
        licenseKey = in.readString();
        produceDate = in.readLong();
    }

    /**
     * Android needs this public static CREATOR to rebuild objects from a Parcel and to create
     * arrays of them.
     */
    public static final Creator<SupervisionProductBean> CREATOR = new Creator<SupervisionProductBean>() {
        @Override
        public SupervisionProductBean createFromParcel(Parcel in) {
            return new SupervisionProductBean(in);
        }

        @Override
        public SupervisionProductBean[] newArray(int size) {
            return new SupervisionProductBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(produceEnterprise);
        dest.writeString(licenseKey);
        dest.writeLong(produceDate);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProduceEnterprise() {
        return produceEnterprise;
    }

    public void setProduceEnterprise(String produceEnterprise) {
        this.produceEnterprise = produceEnterprise;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public long getProduceDate() {
        return produceDate;
    }

    public void setProduceDate(long produceDate) {
        this.produceDate = produceDate;
    }
}
