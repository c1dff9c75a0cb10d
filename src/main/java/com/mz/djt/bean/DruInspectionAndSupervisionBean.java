/*
 * Holds one inspection record as serializable fields, each with a getter and setter that store or
 * return the value without checks.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 检查监督记录：检查对象、负责人、检查日期、检查内容、检查结果、检查人
 */
public class DruInspectionAndSupervisionBean implements Serializable {
    /**
     * equals is not overridden, so two beans with the same id still count as different objects in
     * collections.
     */
    private long id;
    private String inspectObject;
    private String ownerName;
    /**
     * inspectDate and createdAt are independent longs; setting one never changes the other, and
     * both read 0 until set.
     */
    private long inspectDate;
    private String content;
    /**
     * content and result are free Strings; nothing here limits them to a fixed set of values.
     */
    private String result;
    private String inspector;
    private long createdAt;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInspectObject() {
        return inspectObject;
    }

    public void setInspectObject(String inspectObject) {
        this.inspectObject = inspectObject;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public long getInspectDate() {
        return inspectDate;
    }

    public void setInspectDate(long inspectDate) {
        this.inspectDate = inspectDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getInspector() {
        return inspector;
    }

    public void setInspector(String inspector) {
        this.inspector = inspector;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

}
