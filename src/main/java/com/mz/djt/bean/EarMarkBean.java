/*
 * Represents one ear tag with its type, farm, status, check flag and creation time. equals and
 * hashCode both use only markNumber, so hash sets and maps treat beans with the same number as one
 * entry even when every other field differs.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 耳标：两个耳标的耳标号相同即视为同一个
 */
public class EarMarkBean implements Serializable {
    private long id;
    private String markNumber;
    private int markType;
    private long farmsId;
    private int status;
    private boolean checked;
    private String farmsName;
    private long createdAt;

    public EarMarkBean() {
    }

    /**
     * Builds a bean holding only the number, which is enough to compare against or look up stored
     * beans through equals.
     */
    public EarMarkBean(String markNumber) {
        this.markNumber = markNumber;
    }

    public long getId() {
        return id;
    }

    public String getMarkNumber() {
        return markNumber;
    }

    public void setMarkNumber(String markNumber) {
        this.markNumber = markNumber;
    }

    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public long getFarmsId() {
        return farmsId;
    }

    public void setFarmsId(long farmsId) {
        this.farmsId = farmsId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public void setFarmsName(String farmsName) {
        this.farmsName = farmsName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EarMarkBean)) return false;
        // Two numbers match when both are null or equal as strings; a null or any non-EarMarkBean
        // argument gives false.
        String other = ((EarMarkBean) o).markNumber;
        return markNumber == null ? other == null : markNumber.equals(other);
    }

    @Override
    public int hashCode() {
        // Null hashes to 0, agreeing with equals on two null numbers; changing markNumber while
        // the bean sits in a hash set strands it under its old hash.
        return markNumber == null ? 0 : markNumber.hashCode();
    }
}
