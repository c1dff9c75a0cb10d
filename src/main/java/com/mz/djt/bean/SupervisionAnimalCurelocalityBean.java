/*
 * A plain holder for one inspection record with no logic; every field has a getter and setter. It
 * holds the inspector and update time, the location as an address and String coordinates, and the
 * curelocality with its name and scope. It also holds a person and phone, a licence key and its
 * address, the suggestion, a signature address and the photos.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 动物诊疗点监督检查记录
 */
public class SupervisionAnimalCurelocalityBean {
    private long id;
    private String number;
    /**
     * An int status code with no values defined here.
     */
    private int status;
    private long userId;
    private String userName;
    /**
     * The only timestamp here: a long with no fixed unit.
     */
    private long updatedAt;
    private String localAddress;
    /**
     * Coordinates are Strings, so any numeric parsing or range check is left to the caller.
     */
    private String localLatitude;
    private String localLongitude;
    private long curelocalityId;
    private String curelocalityName;
    private String curelocalityScope;
    /**
     * persionId and persion pair an id with a name, and nothing keeps them consistent.
     */
    private long persionId;
    private String persion;
    private String phone;
    /**
     * licenseKey and licenseKeyUrlStr are separate Strings; setting one does not change the other.
     */
    private String licenseKey;
    private String licenseKeyUrlStr;
    /**
     * A free String beside curelocalityName and curelocalityScope; its format is not fixed here.
     */
    private String locality;
    private String correctSuggestion;
    private String signUrl;
    /**
     * Photos are held twice, as a list and as one String in checkPhotoStr. Nothing converts
     * between them, so if both are read, a caller updating one must update the other.
     */
    private List<String> checkPhoto;
    private String checkPhotoStr;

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

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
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

    public long getCurelocalityId() {
        return curelocalityId;
    }

    public void setCurelocalityId(long curelocalityId) {
        this.curelocalityId = curelocalityId;
    }

    public String getCurelocalityName() {
        return curelocalityName;
    }

    public void setCurelocalityName(String curelocalityName) {
        this.curelocalityName = curelocalityName;
    }

    public String getCurelocalityScope() {
        return curelocalityScope;
    }

    public void setCurelocalityScope(String curelocalityScope) {
        this.curelocalityScope = curelocalityScope;
    }

    public long getPersionId() {
        return persionId;
    }

    public void setPersionId(long persionId) {
        this.persionId = persionId;
    }

    public String getPersion() {
        return persion;
    }

    public void setPersion(String persion) {
        this.persion = persion;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKeyUrlStr() {
        return licenseKeyUrlStr;
    }

    public void setLicenseKeyUrlStr(String licenseKeyUrlStr) {
        this.licenseKeyUrlStr = licenseKeyUrlStr;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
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

    public List<String> getCheckPhoto() {
        return checkPhoto;
    }

    public void setCheckPhoto(List<String> checkPhoto) {
        // Stores the caller's list reference, not a copy, so later edits to that list show through
        // this bean.
        this.checkPhoto = checkPhoto;
    }

    public String getCheckPhotoStr() {
        return checkPhotoStr;
    }

    public void setCheckPhotoStr(String checkPhotoStr) {
        // Does not touch checkPhoto; the list keeps its old value.
        this.checkPhotoStr = checkPhotoStr;
    }

}
