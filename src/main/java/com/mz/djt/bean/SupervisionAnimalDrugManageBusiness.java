/*
 * Holds one inspection record for a drug business: who inspected (userId, userName), when
 * (createdAt), where the inspector stood (address and coordinates), the business details, the
 * correction advice, one signature image address and two lists of image addresses. Each getter and
 * setter reads or writes its field unchanged, with no checks, so unset numbers read 0 and unset
 * text or lists read null. Because the class implements Serializable, Java serialization only
 * succeeds if the list objects placed in the two list fields are serializable too.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 兽药经营户监督检查记录
 */
public class SupervisionAnimalDrugManageBusiness implements Serializable {
    /**
     * Primitive long, so an unset id reads 0 rather than null.
     */
    private long id;
    private String number;
    /**
     * Integer status code; a record whose status was never set reads 0.
     */
    private int status;
    private long userId;
    private String userName;
    /**
     * Creation time as a long, stored and returned with no unit conversion.
     */
    private long createdAt;
    private String localAddress;
    /**
     * Latitude and longitude are kept as text, not numbers, so code that plots them has to parse
     * both and handle null or malformed strings.
     */
    private String localLatitude;
    private String localLongitude;
    private String enterpriseName;
    private String persion;
    private String storeScope;
    /**
     * Annual sales as a double, so amounts are binary floating point and may not hold exact
     * decimal fractions.
     */
    private double annualSales;
    private String operatingAddress;
    private String correctSuggestion;
    /**
     * A single signature image address, unlike the two list fields below.
     */
    private String signUrl;
    /**
     * Both list setters store the caller's list itself, so later changes to that list show through
     * the getter, and a null list stays null.
     */
    private List<String> licenseKeyUrl;
    private List<String> checkPhoto;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public String getLocalLatitude() {
        return localLatitude;
    }

    public void setLocalLatitude(String localLatitude) {
        this.localLatitude = localLatitude;
    }

    public String getLocalLongitude() {
        return localLongitude;
    }

    public void setLocalLongitude(String localLongitude) {
        this.localLongitude = localLongitude;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getPersion() {
        return persion;
    }

    public void setPersion(String persion) {
        this.persion = persion;
    }

    public String getStoreScope() {
        return storeScope;
    }

    public void setStoreScope(String storeScope) {
        this.storeScope = storeScope;
    }

    public double getAnnualSales() {
        return annualSales;
    }

    public void setAnnualSales(double annualSales) {
        this.annualSales = annualSales;
    }

    public String getOperatingAddress() {
        return operatingAddress;
    }

    public void setOperatingAddress(String operatingAddress) {
        this.operatingAddress = operatingAddress;
    }

    public String getCorrectSuggestion() {
        return correctSuggestion;
    }

    public void setCorrectSuggestion(String correctSuggestion) {
        this.correctSuggestion = correctSuggestion;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public List<String> getLicenseKeyUrl() {
        return licenseKeyUrl;
    }

    public void setLicenseKeyUrl(List<String> licenseKeyUrl) {
        this.licenseKeyUrl = licenseKeyUrl;
    }

    public List<String> getCheckPhoto() {
        return checkPhoto;
    }

    public void setCheckPhoto(List<String> checkPhoto) {
        this.checkPhoto = checkPhoto;
    }

}
