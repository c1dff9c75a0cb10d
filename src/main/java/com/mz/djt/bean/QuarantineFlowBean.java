/*
 * Holds the values of one record as mutable fields, each read and written only through a getter
 * and setter pair, with no validation or derived values. Scalars default to 0 or null. The ten
 * List and two Map fields start as null and, once set, share the caller's collection instead of
 * copying it. The class implements Serializable with no declared serialVersionUID, so its fields
 * decide the derived version, and any change to them breaks reading copies serialized earlier.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * equals and hashCode are inherited from Object, so two beans with the same reportId and field
 * values are still unequal.
 */
public class QuarantineFlowBean implements Serializable {


    /**
     * A plain long with default 0; nothing here treats 0 as unset, so a bean never given a
     * reportId looks like one for id 0.
     */
    private long reportId;
    private long acceptUserId;
    private String acceptUserName;
    private String acceptUserMobile;
    /**
     * Free text with no length limit here; null and empty text are both stored as given.
     */
    private String acceptOpinion;
    /**
     * acceptDate, vetDate, gradeVetDate and createdAt are longs whose unit this class does not
     * fix, and nothing checks that they fall in any order.
     */
    private long acceptDate;
    /**
     * Coordinates are kept as String, so no numeric check happens here; a caller that needs
     * numbers must parse them, and Double.parseDouble throws NumberFormatException on malformed
     * text.
     */
    private String surveyLongitude;
    private String surveyLatitude;
    private String surveyAddress;
    private long surveyUserId;
    private String surveyRemark;
    /**
     * isEffective through isInEpidemic, examination, laboratoryTest, detectionLevel and testResult
     * are ints, not booleans, and any int is accepted, so values beyond 0 and 1 pass through
     * unchanged.
     */
    private int isEffective;
    private int isBreedingArchive;
    private int hasAnimalIdentify;
    private int isEpidemic;
    private int isInEpidemic;
    private int examination;
    private int laboratoryTest;
    private int detectionLevel;
    private String detectionNumber;
    private int testResult;
    /**
     * No invariant links the counts: qualifiedQuantity 10 and unqualifiedQuantity 3 are stored
     * alongside any treatment quantities, even ones summing past 13.
     */
    private int qualifiedQuantity;
    private int unqualifiedQuantity;
    private int generalTreatmentQuantity;
    private int generalTreatment;
    private int harmlessTreatmentQuantity;
    private int harmlessTreatment;
    /**
     * harmlessId and harmlessNumber are separate fields; setting one never fills in or checks the
     * other.
     */
    private long harmlessId;
    private String harmlessNumber;
    private long vetUserId;
    private String vetUserName;
    private String vetUserMobile;
    private String vetRemark;
    private long vetDate;
    private long gradeVetUserId;
    private String gradeVetUserName;
    private String gradeVetUserMobile;
    private String gradeVetRemark;
    private long gradeVetDate;
    private long printVetUserId;
    private String printVetUserName;
    /**
     * Unlike the long date fields, this is text that is never parsed here, so its format is
     * whatever the caller supplied.
     */
    private String printDate;
    private long createdAt;
    /**
     * Each image list starts as null and holds the reference its setter received, so the bean and
     * the caller share one list.
     */
    private List<String> wholeImgList;
    private List<String> singleImgList;
    private List<String> earmarkImgList;
    private List<String> selfReportImgList;
    private List<String> carriageDisinfectImgList;
    private List<String> sampleReportImgList;
    private List<String> carriageRecordImgList;
    private List<String> africanSwineFeverReportImgList;
    private List<String> harmlessEarMarkList;
    /**
     * Both maps hold String values this class never parses; for Java serialization the runtime map
     * must be serializable, as HashMap is, or writing the bean throws NotSerializableException.
     */
    private Map<String, String> localCheckJsonMap;
    private Map<String, String> localCheckImgMap;
    private List<String> siteSurveyPhotoList;

    /**
     * Returns null until setWholeImgList runs, so code iterating the result must check for null
     * first; the same holds for every list and map getter here.
     */
    public List<String> getWholeImgList() {
        return wholeImgList;
    }

    public void setWholeImgList(List<String> wholeImgList) {
        this.wholeImgList = wholeImgList;
    }

    public List<String> getSingleImgList() {
        return singleImgList;
    }

    public void setSingleImgList(List<String> singleImgList) {
        this.singleImgList = singleImgList;
    }

    public List<String> getEarmarkImgList() {
        return earmarkImgList;
    }

    public void setEarmarkImgList(List<String> earmarkImgList) {
        this.earmarkImgList = earmarkImgList;
    }

    public List<String> getSelfReportImgList() {
        return selfReportImgList;
    }

    public void setSelfReportImgList(List<String> selfReportImgList) {
        this.selfReportImgList = selfReportImgList;
    }

    public List<String> getCarriageDisinfectImgList() {
        return carriageDisinfectImgList;
    }

    public void setCarriageDisinfectImgList(List<String> carriageDisinfectImgList) {
        this.carriageDisinfectImgList = carriageDisinfectImgList;
    }

    public List<String> getSampleReportImgList() {
        return sampleReportImgList;
    }

    public void setSampleReportImgList(List<String> sampleReportImgList) {
        this.sampleReportImgList = sampleReportImgList;
    }

    public List<String> getCarriageRecordImgList() {
        return carriageRecordImgList;
    }

    public void setCarriageRecordImgList(List<String> carriageRecordImgList) {
        this.carriageRecordImgList = carriageRecordImgList;
    }

    public List<String> getAfricanSwineFeverReportImgList() {
        return africanSwineFeverReportImgList;
    }

    /**
     * Passing null resets the field to its initial state, the same as never calling the setter.
     */
    public void setAfricanSwineFeverReportImgList(List<String> africanSwineFeverReportImgList) {
        this.africanSwineFeverReportImgList = africanSwineFeverReportImgList;
    }

    public List<String> getHarmlessEarMarkList() {
        return harmlessEarMarkList;
    }

    public void setHarmlessEarMarkList(List<String> harmlessEarMarkList) {
        this.harmlessEarMarkList = harmlessEarMarkList;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public long getAcceptUserId() {
        return acceptUserId;
    }

    /**
     * Returns the live map, so a put through the result changes this bean's content.
     */
    public Map<String, String> getLocalCheckJsonMap() {
        return localCheckJsonMap;
    }

    /**
     * Stores the caller's map; if that map is unmodifiable, later put calls through
     * getLocalCheckJsonMap throw UnsupportedOperationException.
     */
    public void setLocalCheckJsonMap(Map<String, String> localCheckJsonMap) {
        this.localCheckJsonMap = localCheckJsonMap;
    }

    public Map<String, String> getLocalCheckImgMap() {
        return localCheckImgMap;
    }

    public void setLocalCheckImgMap(Map<String, String> localCheckImgMap) {
        this.localCheckImgMap = localCheckImgMap;
    }

    public void setAcceptUserId(long acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public String getAcceptUserName() {
        return acceptUserName;
    }

    public void setAcceptUserName(String acceptUserName) {
        this.acceptUserName = acceptUserName;
    }

    public String getAcceptUserMobile() {
        return acceptUserMobile;
    }

    public void setAcceptUserMobile(String acceptUserMobile) {
        this.acceptUserMobile = acceptUserMobile;
    }

    public String getAcceptOpinion() {
        return acceptOpinion;
    }

    public void setAcceptOpinion(String acceptOpinion) {
        this.acceptOpinion = acceptOpinion;
    }

    public long getAcceptDate() {
        return acceptDate;
    }

    /**
     * Accepts any long, including 0 and values earlier than createdAt.
     */
    public void setAcceptDate(long acceptDate) {
        this.acceptDate = acceptDate;
    }

    public String getSurveyLongitude() {
        return surveyLongitude;
    }

    public void setSurveyLongitude(String surveyLongitude) {
        this.surveyLongitude = surveyLongitude;
    }

    public String getSurveyLatitude() {
        return surveyLatitude;
    }

    public void setSurveyLatitude(String surveyLatitude) {
        this.surveyLatitude = surveyLatitude;
    }

    public String getSurveyAddress() {
        return surveyAddress;
    }

    public void setSurveyAddress(String surveyAddress) {
        this.surveyAddress = surveyAddress;
    }

    public long getSurveyUserId() {
        return surveyUserId;
    }

    public void setSurveyUserId(long surveyUserId) {
        this.surveyUserId = surveyUserId;
    }

    public String getSurveyRemark() {
        return surveyRemark;
    }

    public void setSurveyRemark(String surveyRemark) {
        this.surveyRemark = surveyRemark;
    }

    public int getIsEffective() {
        return isEffective;
    }

    /**
     * Any int, for example 2 or -1, is stored unchanged.
     */
    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    public int getIsBreedingArchive() {
        return isBreedingArchive;
    }

    public void setIsBreedingArchive(int isBreedingArchive) {
        this.isBreedingArchive = isBreedingArchive;
    }

    public int getHasAnimalIdentify() {
        return hasAnimalIdentify;
    }

    public void setHasAnimalIdentify(int hasAnimalIdentify) {
        this.hasAnimalIdentify = hasAnimalIdentify;
    }

    public int getIsEpidemic() {
        return isEpidemic;
    }

    public void setIsEpidemic(int isEpidemic) {
        this.isEpidemic = isEpidemic;
    }

    public int getIsInEpidemic() {
        return isInEpidemic;
    }

    public void setIsInEpidemic(int isInEpidemic) {
        this.isInEpidemic = isInEpidemic;
    }

    public int getExamination() {
        return examination;
    }

    public void setExamination(int examination) {
        this.examination = examination;
    }

    public int getLaboratoryTest() {
        return laboratoryTest;
    }

    public void setLaboratoryTest(int laboratoryTest) {
        this.laboratoryTest = laboratoryTest;
    }

    public int getDetectionLevel() {
        return detectionLevel;
    }

    public void setDetectionLevel(int detectionLevel) {
        this.detectionLevel = detectionLevel;
    }

    public String getDetectionNumber() {
        return detectionNumber;
    }

    /**
     * Text with no format check; it is not derived from detectionLevel or testResult.
     */
    public void setDetectionNumber(String detectionNumber) {
        this.detectionNumber = detectionNumber;
    }

    public int getTestResult() {
        return testResult;
    }

    public void setTestResult(int testResult) {
        this.testResult = testResult;
    }

    public int getQualifiedQuantity() {
        return qualifiedQuantity;
    }

    /**
     * Negative counts are stored as given; no sign check is made.
     */
    public void setQualifiedQuantity(int qualifiedQuantity) {
        this.qualifiedQuantity = qualifiedQuantity;
    }

    public int getUnqualifiedQuantity() {
        return unqualifiedQuantity;
    }

    public void setUnqualifiedQuantity(int unqualifiedQuantity) {
        this.unqualifiedQuantity = unqualifiedQuantity;
    }

    public int getGeneralTreatmentQuantity() {
        return generalTreatmentQuantity;
    }

    /**
     * Not compared with unqualifiedQuantity or generalTreatment; each count is set on its own.
     */
    public void setGeneralTreatmentQuantity(int generalTreatmentQuantity) {
        this.generalTreatmentQuantity = generalTreatmentQuantity;
    }

    public int getGeneralTreatment() {
        return generalTreatment;
    }

    public void setGeneralTreatment(int generalTreatment) {
        this.generalTreatment = generalTreatment;
    }

    public int getHarmlessTreatmentQuantity() {
        return harmlessTreatmentQuantity;
    }

    public void setHarmlessTreatmentQuantity(int harmlessTreatmentQuantity) {
        this.harmlessTreatmentQuantity = harmlessTreatmentQuantity;
    }

    public int getHarmlessTreatment() {
        return harmlessTreatment;
    }

    public void setHarmlessTreatment(int harmlessTreatment) {
        this.harmlessTreatment = harmlessTreatment;
    }

    public long getHarmlessId() {
        return harmlessId;
    }

    public void setHarmlessId(long harmlessId) {
        this.harmlessId = harmlessId;
    }

    public String getHarmlessNumber() {
        return harmlessNumber;
    }

    public void setHarmlessNumber(String harmlessNumber) {
        this.harmlessNumber = harmlessNumber;
    }

    public long getVetUserId() {
        return vetUserId;
    }

    /**
     * Ids are longs defaulting to 0, and no link is kept between an id and its matching name or
     * mobile field.
     */
    public void setVetUserId(long vetUserId) {
        this.vetUserId = vetUserId;
    }

    public String getVetUserName() {
        return vetUserName;
    }

    public void setVetUserName(String vetUserName) {
        this.vetUserName = vetUserName;
    }

    public String getVetUserMobile() {
        return vetUserMobile;
    }

    /**
     * No format check is made on the number text.
     */
    public void setVetUserMobile(String vetUserMobile) {
        this.vetUserMobile = vetUserMobile;
    }

    public String getVetRemark() {
        return vetRemark;
    }

    public void setVetRemark(String vetRemark) {
        this.vetRemark = vetRemark;
    }

    public long getVetDate() {
        return vetDate;
    }

    public void setVetDate(long vetDate) {
        this.vetDate = vetDate;
    }

    public long getGradeVetUserId() {
        return gradeVetUserId;
    }

    public void setGradeVetUserId(long gradeVetUserId) {
        this.gradeVetUserId = gradeVetUserId;
    }

    public String getGradeVetUserName() {
        return gradeVetUserName;
    }

    public void setGradeVetUserName(String gradeVetUserName) {
        this.gradeVetUserName = gradeVetUserName;
    }

    public String getGradeVetUserMobile() {
        return gradeVetUserMobile;
    }

    public void setGradeVetUserMobile(String gradeVetUserMobile) {
        this.gradeVetUserMobile = gradeVetUserMobile;
    }

    public String getGradeVetRemark() {
        return gradeVetRemark;
    }

    public void setGradeVetRemark(String gradeVetRemark) {
        this.gradeVetRemark = gradeVetRemark;
    }

    public long getGradeVetDate() {
        return gradeVetDate;
    }

    /**
     * Does not touch vetDate or any other date field.
     */
    public void setGradeVetDate(long gradeVetDate) {
        this.gradeVetDate = gradeVetDate;
    }

    public long getPrintVetUserId() {
        return printVetUserId;
    }

    public void setPrintVetUserId(long printVetUserId) {
        this.printVetUserId = printVetUserId;
    }

    public String getPrintVetUserName() {
        return printVetUserName;
    }

    public void setPrintVetUserName(String printVetUserName) {
        this.printVetUserName = printVetUserName;
    }

    public String getPrintDate() {
        return printDate;
    }

    /**
     * null is stored as is and reads back as null.
     */
    public void setPrintDate(String printDate) {
        this.printDate = printDate;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public List<String> getSiteSurveyPhotoList() {
        return siteSurveyPhotoList;
    }

    /**
     * Keeps the caller's list, so a later clear() on that list also empties siteSurveyPhotoList
     * here.
     */
    public void setSiteSurveyPhotoList(List<String> siteSurveyPhotoList) {
        this.siteSurveyPhotoList = siteSurveyPhotoList;
    }
}
