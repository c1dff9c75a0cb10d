/*
 * Holds one harmless-disposal order as plain data. It records the source report it came from
 * (type, number and id), the animal or product, the quantity and its unit, the people and places
 * involved, and the treatment with ear tags, photos and videos. Only the handling fields have
 * setters: quarantine user, treatment, ear tags, remark, photos and videos. The identity, source
 * and quantity fields are read-only here and keep their defaults (0 or null) unless something
 * fills them without setters. Each accessor reads or writes one field.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 无害化处理单：来源单据（reportType：1 产地检疫，2 入场查验，5 屠宰检疫，6 产品）、
 * 状态（0 待处理，1 已通知，2 已完成）、处理方式（1 集中处理）、耳标、照片和视频
 */
public class HarmlessBean {
    private long id;
    private String number;
    private int status;
    private int reportType;
    private String reportNumber;
    /**
     * reportId and reportNumber both identify the source record, and reportType says which kind of
     * record they point to, so read the three together.
     */
    private long reportId;
    private long createdAt;
    private int animalType;
    private String animalTypeName;
    private String productType;
    private int unit;
    /**
     * A float keeps about seven significant digits, so adding 1 to 16777216 still gives 16777216.
     * Very large quantities lose whole units.
     */
    private float quantity;
    private long quarantineUserId;
    private String quarantineUserName;
    /**
     * farmsName, applyStationName, butcherFarmsName and factoryOwnerName are separate slots, and
     * nothing here decides which one is filled for a given reportType.
     */
    private String farmsName;
    private String applyStationName;
    private String butcherFarmsName;
    private String factoryOwnerName;
    private int treatment;
    private List<String> earMarkNumbers;
    private String remark;
    private List<String> harmlessPhotos;
    private List<String> harmlessVideos;

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public int getReportType() {
        return reportType;
    }

    public String getReportNumber() {
        return reportNumber;
    }

    public long getReportId() {
        return reportId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getAnimalType() {
        return animalType;
    }

    public String getAnimalTypeName() {
        return animalTypeName;
    }

    public String getProductType() {
        return productType;
    }

    public int getUnit() {
        return unit;
    }

    public float getQuantity() {
        return quantity;
    }

    public long getQuarantineUserId() {
        return quarantineUserId;
    }

    public void setQuarantineUserId(long quarantineUserId) {
        this.quarantineUserId = quarantineUserId;
    }

    public String getQuarantineUserName() {
        return quarantineUserName;
    }

    public void setQuarantineUserName(String quarantineUserName) {
        this.quarantineUserName = quarantineUserName;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public String getApplyStationName() {
        return applyStationName;
    }

    public String getButcherFarmsName() {
        return butcherFarmsName;
    }

    public String getFactoryOwnerName() {
        return factoryOwnerName;
    }

    public int getTreatment() {
        return treatment;
    }

    public void setTreatment(int treatment) {
        this.treatment = treatment;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds a tag changes this bean.
     * The list is null until set.
     */
    public List<String> getEarMarkNumbers() {
        return earMarkNumbers;
    }

    public void setEarMarkNumbers(List<String> earMarkNumbers) {
        this.earMarkNumbers = earMarkNumbers;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getHarmlessPhotos() {
        return harmlessPhotos;
    }

    public void setHarmlessPhotos(List<String> harmlessPhotos) {
        this.harmlessPhotos = harmlessPhotos;
    }

    public List<String> getHarmlessVideos() {
        return harmlessVideos;
    }

    public void setHarmlessVideos(List<String> harmlessVideos) {
        this.harmlessVideos = harmlessVideos;
    }
}
