/*
 * Holds one feed-business inspection record: the inspector, the last update time, the inspecting
 * department and its phone, the inspector's position, the business identified both by ids and by
 * names, its license, address and business type, the correction advice, a signature image and the
 * check photos. The check photos exist twice, as a list and as a single string, while the license
 * image exists only as a string. The class keeps those forms independent, so whoever fills one
 * must also fill the other if both are read. Unlike the drug-business record it does not implement
 * Serializable, so it cannot go into an Intent or Bundle as a Serializable extra.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 饲料经营监督检查记录
 */
public class SupervisionForageManageBusiness {
    private long id;
    private String number;
    /**
     * Integer status code; unset reads 0.
     */
    private int status;
    private long userId;
    private String userName;
    /**
     * An update time, where the drug-business record holds a creation time; stored as a plain long
     * with no conversion.
     */
    private long updatedAt;
    private String departmentName;
    private String departmentPhone;
    private String localAddress;
    /**
     * Coordinates are text here as well, so callers must parse them before using them as numbers.
     */
    private String localLatitude;
    private String localLongitude;
    /**
     * enterpriseId and persionId carry ids next to the matching name fields; nothing here keeps an
     * id and its name in step, so changing one leaves the other as it was.
     */
    private long enterpriseId;
    private String enterpriseName;
    private long persionId;
    private String persion;
    /**
     * Phone kept as text, so leading zeros and separators are preserved.
     */
    private String phone;
    private String businessLicense;
    /**
     * One string for the license image address rather than a list; this class does no splitting or
     * joining.
     */
    private String businesslicenseUrlStr;
    private String registeredAddress;
    private String businessType;
    private String correctSuggestion;
    private String signUrl;
    /**
     * checkPhoto and checkPhotoStr are stored separately: setting the list leaves the string
     * unchanged and the reverse, so the two can disagree.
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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentPhone() {
        return departmentPhone;
    }

    public void setDepartmentPhone(String departmentPhone) {
        this.departmentPhone = departmentPhone;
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

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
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

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getBusinesslicenseUrlStr() {
        return businesslicenseUrlStr;
    }

    public void setBusinesslicenseUrlStr(String businesslicenseUrlStr) {
        this.businesslicenseUrlStr = businesslicenseUrlStr;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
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
        this.checkPhoto = checkPhoto;
    }

    public String getCheckPhotoStr() {
        return checkPhotoStr;
    }

    public void setCheckPhotoStr(String checkPhotoStr) {
        this.checkPhotoStr = checkPhotoStr;
    }

}
