package com.mz.djt.bean;

import java.util.List;

/** Harmless-disposal share chart: quantities summed by report type and by entrance origin. */
public class HarmlessDealChartAllBean {
    private List<ReportSum> reportSumList;
    private List<IsLocalSum> isLocalSumList;

    public List<ReportSum> getReportSumList() { return reportSumList; }
    public void setReportSumList(List<ReportSum> reportSumList) { this.reportSumList = reportSumList; }
    public List<IsLocalSum> getIsLocalSumList() { return isLocalSumList; }
    public void setIsLocalSumList(List<IsLocalSum> isLocalSumList) { this.isLocalSumList = isLocalSumList; }

    /** Sum of one report type (产地检疫, 防疫中心, 宰前检疫, 同步检疫). */
    public static class ReportSum {
        private String reportType;
        private float quantity;

        public String getReportType() { return reportType; }
        public void setReportType(String reportType) { this.reportType = reportType; }
        public float getQuantity() { return quantity; }
        public void setQuantity(float quantity) { this.quantity = quantity; }
    }

    /** Sum of one entrance origin (外地入场, 本地入场). */
    public static class IsLocalSum {
        private String isLocal;
        private float quantity;

        public String getIsLocal() { return isLocal; }
        public void setIsLocal(String isLocal) { this.isLocal = isLocal; }
        public float getQuantity() { return quantity; }
        public void setQuantity(float quantity) { this.quantity = quantity; }
    }
}
