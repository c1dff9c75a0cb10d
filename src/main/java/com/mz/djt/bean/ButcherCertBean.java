/*
 * One certificate issued from slaughter quarantine, tied by reportId to the report it belongs to;
 * every field is plain get/set state.
 */
package com.mz.djt.bean;

/**
 * 屠宰检疫出具的一张合格证：证号、货主、数量（千克）、证照片
 */
public class ButcherCertBean {
    private long id;
    private long reportId;
    private String certNumber;
    private String owner;
    /**
     * Quantity is a double here, unlike ButcherBean's int quantity, so a weight such as 12.5 keeps
     * its fraction.
     */
    private double quantity;
    private String certImg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getCertImg() {
        return certImg;
    }

    public void setCertImg(String certImg) {
        this.certImg = certImg;
    }

}
