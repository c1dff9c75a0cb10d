/*
 * Holds the header of one supervision record as serializable fields. Most fields have a getter and
 * setter pair, but reportId and createdAt are only read here and superviseObjectId is only
 * written.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 安全监管记录：编号、监管对象、上次记录及整改情况、检查结果、签字
 */
public class DruSecuritySupervise implements Serializable {
    /**
     * With no setter in this class, reportId keeps whatever value the object arrived with, for
     * example after deserialization.
     */
    private String reportId;
    /**
     * superviseObjectId is stored and serialized with the rest, but no method here reads it back.
     */
    private long superviseObjectId;
    /**
     * superviseObject is text kept apart from the numeric id; setting one does not update the
     * other.
     */
    private String superviseObject;
    private String ownerName;
    private String phone;
    /**
     * The previous record is held as two Strings, not a reference to another object, so finding
     * that record is up to the caller.
     */
    private String preRecordNumber;
    private String preRecordResults;
    private String checkResults;
    /**
     * Both sign fields are plain Strings with no format enforced here.
     */
    private String superviseSign;
    private String superviseObjectSign;
    private String supervisor;
    private long createdAt;

    public String getReportId() {
        return reportId;
    }

    public void setSuperviseObjectId(long superviseObjectId) {
        this.superviseObjectId = superviseObjectId;
    }

    public String getSuperviseObject() {
        return superviseObject;
    }

    public void setSuperviseObject(String superviseObject) {
        this.superviseObject = superviseObject;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPreRecordNumber() {
        return preRecordNumber;
    }

    public void setPreRecordNumber(String preRecordNumber) {
        this.preRecordNumber = preRecordNumber;
    }

    public String getPreRecordResults() {
        return preRecordResults;
    }

    public void setPreRecordResults(String preRecordResults) {
        this.preRecordResults = preRecordResults;
    }

    public String getCheckResults() {
        return checkResults;
    }

    public void setCheckResults(String checkResults) {
        this.checkResults = checkResults;
    }

    public String getSuperviseSign() {
        return superviseSign;
    }

    public void setSuperviseSign(String superviseSign) {
        this.superviseSign = superviseSign;
    }

    public String getSuperviseObjectSign() {
        return superviseObjectSign;
    }

    public void setSuperviseObjectSign(String superviseObjectSign) {
        this.superviseObjectSign = superviseObjectSign;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
