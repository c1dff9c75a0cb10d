package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 检查监督记录：对一家兽药经营企业的一次检查（检查内容、结果、检查人、日期）
 */
public class DruInspectionAndSupervisionBean implements Serializable {
    private long id;
    private String number;
    private long enterpriseId;
    private String enterpriseName;
    private String checkContent;
    private String checkResult;
    private String inspector;
    private long checkDate;

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getCheckContent() {
        return checkContent;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getInspector() {
        return inspector;
    }

    public long getCheckDate() {
        return checkDate;
    }
}
