/*
 * Carries one slaughter quarantine declaration through all of its stages as flat fields on one
 * object: the application, the slaughterhouse and its region, the before-slaughter check,
 * synchronized quarantine and the issued certificate. Each field is plain state with a matching
 * getter and setter and no validation, so callers decide which stage's fields are filled.
 * Post-slaughter unqualified amounts for head, carcass and viscera are grouped in the nested
 * ExtraJsonMap instead of being top-level fields.
 */
package com.mz.djt.bean;

import java.util.List;

/**
 * 屠宰检疫申报单：申报（屠宰场）、受理、宰前检查、同步检疫、出证各环节的字段
 */
public class ButcherBean {
    /**
     * A primitive id defaults to 0 when never assigned, so 0 rather than null marks an absent id
     * here and in every other long id field below.
     */
    private long id;
    private String number;
    /**
     * Integer status code; setStatus accepts any int without a range check.
     */
    private int status;
    /**
     * Application time is held as a long number, not a date object, so formatting is left to
     * whoever reads it.
     */
    private long applyDate;
    private String owner;
    /**
     * The declared count is a bare int; its unit is a separate int code in unit, so the number
     * alone does not say whether it is heads or weight.
     */
    private int quantity;
    private int unit;
    private String certNumber;
    /**
     * certImg holds the certificate image as a string reference, and certLocal is a separate int
     * stored next to it whose codes this class does not interpret.
     */
    private String certImg;
    private int certLocal;
    /**
     * Each animal category is stored twice, as an int code and as display text; setting one does
     * not update the other, so both setters must be called to keep them in step.
     */
    private int animalType;
    private String animalTypeName;
    private int animalSecondType;
    private String animalSecondTypeName;
    /**
     * Links the declaration to an admission inspection by both id and number; the two are
     * independent fields with no consistency check between them.
     */
    private long admissionInspectionId;
    private String admissionInspectionNumber;
    /**
     * Ear tag numbers of the declared animals; null until assigned.
     */
    private List<String> earMarkNumberList;
    /**
     * Slaughterhouse the declaration belongs to, held as id plus name.
     */
    private long factoryButcherId;
    private String factoryButcherName;
    /**
     * Region of the slaughterhouse from province down to town, each level as an id and a name; as
     * with the animal types, each pair is set through two separate setters.
     */
    private long provinceId;
    private String provinceName;
    private long cityId;
    private String cityName;
    private long countyId;
    private String countyName;
    private long townId;
    private String townName;
    /**
     * Slaughterhouse-side user on this declaration: id, name and mobile number.
     */
    private long butcherUserId;
    private String butcherUserName;
    private String butcherUserMobile;
    /**
     * The survey user's id, name and mobile, followed by surveyOpinion, a free-text string stored
     * with them.
     */
    private long surveyUserId;
    private String surveyUserName;
    private String surveyUserMobile;
    private String surveyOpinion;
    /**
     * Before-slaughter outcome: qualified and unqualified counts as ints, a result text and a
     * harmless-treatment number string; nothing here ties the two counts to quantity.
     */
    private int beforeSlaughterQualifiedQuantity;
    private int beforeSlaughterUnqualifiedQuantity;
    private String beforeSlaughterResult;
    private String beforeSlaughterHarmlessNumber;
    /**
     * Vet user tied to the before-slaughter fields, kept apart from the vetUser fields so each
     * stage can name a different person.
     */
    private long beforeVetUserId;
    private String beforeVetUserName;
    private String beforeVetUserMobile;
    /**
     * Second vet user trio of id, name and mobile, independent of the beforeVet fields.
     */
    private long vetUserId;
    private String vetUserName;
    private String vetUserMobile;
    /**
     * Number of animals given the trichina exam; an int with no bound against quantity.
     */
    private int trichinaExamQuantity;
    /**
     * The synchronized qualified count is an int, but the unqualified amount after it is a double,
     * so it can hold a fraction such as 1.5 while the qualified count cannot.
     */
    private int syncQualifiedQuantity;
    private double syncUnqualifiedQuantity;
    /**
     * Harmless-treatment number for the synchronized stage, separate from
     * beforeSlaughterHarmlessNumber.
     */
    private String syncSlaughterHarmlessNumber;
    /**
     * Post-slaughter unqualified parts; null unless assigned, so callers must check it before
     * reading head, carcass or visceral.
     */
    private ExtraJsonMap extraJsonMap;

    public long getId() {
        return id;
    }

    /**
     * Plain assignment with no check, so a 0 or negative id is stored as given.
     */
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

    public long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(long applyDate) {
        this.applyDate = applyDate;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    public String getCertImg() {
        return certImg;
    }

    public void setCertImg(String certImg) {
        this.certImg = certImg;
    }

    public int getCertLocal() {
        return certLocal;
    }

    public void setCertLocal(int certLocal) {
        this.certLocal = certLocal;
    }

    public int getAnimalType() {
        return animalType;
    }

    public void setAnimalType(int animalType) {
        this.animalType = animalType;
    }

    public String getAnimalTypeName() {
        return animalTypeName;
    }

    public void setAnimalTypeName(String animalTypeName) {
        this.animalTypeName = animalTypeName;
    }

    public int getAnimalSecondType() {
        return animalSecondType;
    }

    public void setAnimalSecondType(int animalSecondType) {
        this.animalSecondType = animalSecondType;
    }

    public String getAnimalSecondTypeName() {
        return animalSecondTypeName;
    }

    public void setAnimalSecondTypeName(String animalSecondTypeName) {
        this.animalSecondTypeName = animalSecondTypeName;
    }

    public long getAdmissionInspectionId() {
        return admissionInspectionId;
    }

    public void setAdmissionInspectionId(long admissionInspectionId) {
        this.admissionInspectionId = admissionInspectionId;
    }

    public String getAdmissionInspectionNumber() {
        return admissionInspectionNumber;
    }

    public void setAdmissionInspectionNumber(String admissionInspectionNumber) {
        this.admissionInspectionNumber = admissionInspectionNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing tags through it changes
     * this bean.
     */
    public List<String> getEarMarkNumberList() {
        return earMarkNumberList;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list show through this bean.
     */
    public void setEarMarkNumberList(List<String> earMarkNumberList) {
        this.earMarkNumberList = earMarkNumberList;
    }

    public long getFactoryButcherId() {
        return factoryButcherId;
    }

    public void setFactoryButcherId(long factoryButcherId) {
        this.factoryButcherId = factoryButcherId;
    }

    public String getFactoryButcherName() {
        return factoryButcherName;
    }

    public void setFactoryButcherName(String factoryButcherName) {
        this.factoryButcherName = factoryButcherName;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public long getTownId() {
        return townId;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public long getButcherUserId() {
        return butcherUserId;
    }

    public void setButcherUserId(long butcherUserId) {
        this.butcherUserId = butcherUserId;
    }

    public String getButcherUserName() {
        return butcherUserName;
    }

    public void setButcherUserName(String butcherUserName) {
        this.butcherUserName = butcherUserName;
    }

    public String getButcherUserMobile() {
        return butcherUserMobile;
    }

    public void setButcherUserMobile(String butcherUserMobile) {
        this.butcherUserMobile = butcherUserMobile;
    }

    public long getSurveyUserId() {
        return surveyUserId;
    }

    public void setSurveyUserId(long surveyUserId) {
        this.surveyUserId = surveyUserId;
    }

    public String getSurveyUserName() {
        return surveyUserName;
    }

    public void setSurveyUserName(String surveyUserName) {
        this.surveyUserName = surveyUserName;
    }

    public String getSurveyUserMobile() {
        return surveyUserMobile;
    }

    public void setSurveyUserMobile(String surveyUserMobile) {
        this.surveyUserMobile = surveyUserMobile;
    }

    public String getSurveyOpinion() {
        return surveyOpinion;
    }

    public void setSurveyOpinion(String surveyOpinion) {
        this.surveyOpinion = surveyOpinion;
    }

    public int getBeforeSlaughterQualifiedQuantity() {
        return beforeSlaughterQualifiedQuantity;
    }

    public void setBeforeSlaughterQualifiedQuantity(int beforeSlaughterQualifiedQuantity) {
        this.beforeSlaughterQualifiedQuantity = beforeSlaughterQualifiedQuantity;
    }

    public int getBeforeSlaughterUnqualifiedQuantity() {
        return beforeSlaughterUnqualifiedQuantity;
    }

    public void setBeforeSlaughterUnqualifiedQuantity(int beforeSlaughterUnqualifiedQuantity) {
        this.beforeSlaughterUnqualifiedQuantity = beforeSlaughterUnqualifiedQuantity;
    }

    public String getBeforeSlaughterResult() {
        return beforeSlaughterResult;
    }

    public void setBeforeSlaughterResult(String beforeSlaughterResult) {
        this.beforeSlaughterResult = beforeSlaughterResult;
    }

    public String getBeforeSlaughterHarmlessNumber() {
        return beforeSlaughterHarmlessNumber;
    }

    public void setBeforeSlaughterHarmlessNumber(String beforeSlaughterHarmlessNumber) {
        this.beforeSlaughterHarmlessNumber = beforeSlaughterHarmlessNumber;
    }

    public long getBeforeVetUserId() {
        return beforeVetUserId;
    }

    public void setBeforeVetUserId(long beforeVetUserId) {
        this.beforeVetUserId = beforeVetUserId;
    }

    public String getBeforeVetUserName() {
        return beforeVetUserName;
    }

    public void setBeforeVetUserName(String beforeVetUserName) {
        this.beforeVetUserName = beforeVetUserName;
    }

    public String getBeforeVetUserMobile() {
        return beforeVetUserMobile;
    }

    public void setBeforeVetUserMobile(String beforeVetUserMobile) {
        this.beforeVetUserMobile = beforeVetUserMobile;
    }

    public long getVetUserId() {
        return vetUserId;
    }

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

    public void setVetUserMobile(String vetUserMobile) {
        this.vetUserMobile = vetUserMobile;
    }

    public int getTrichinaExamQuantity() {
        return trichinaExamQuantity;
    }

    public void setTrichinaExamQuantity(int trichinaExamQuantity) {
        this.trichinaExamQuantity = trichinaExamQuantity;
    }

    public int getSyncQualifiedQuantity() {
        return syncQualifiedQuantity;
    }

    public void setSyncQualifiedQuantity(int syncQualifiedQuantity) {
        this.syncQualifiedQuantity = syncQualifiedQuantity;
    }

    /**
     * Returns a double, so code that prints it next to getSyncQualifiedQuantity gets 3.0 rather
     * than 3 unless it formats the value.
     */
    public double getSyncUnqualifiedQuantity() {
        return syncUnqualifiedQuantity;
    }

    public void setSyncUnqualifiedQuantity(double syncUnqualifiedQuantity) {
        this.syncUnqualifiedQuantity = syncUnqualifiedQuantity;
    }

    public String getSyncSlaughterHarmlessNumber() {
        return syncSlaughterHarmlessNumber;
    }

    public void setSyncSlaughterHarmlessNumber(String syncSlaughterHarmlessNumber) {
        this.syncSlaughterHarmlessNumber = syncSlaughterHarmlessNumber;
    }

    /**
     * Returns the stored nested object, so changing its head, carcass or visceral values changes
     * this declaration directly.
     */
    public ExtraJsonMap getExtraJsonMap() {
        return extraJsonMap;
    }

    /**
     * Replaces the whole nested object; passing null drops all three post-slaughter values at
     * once.
     */
    public void setExtraJsonMap(ExtraJsonMap extraJsonMap) {
        this.extraJsonMap = extraJsonMap;
    }


    /**
     * 宰后检疫不合格数（头、胴体、内脏）
     */
    public static class ExtraJsonMap {
        /**
         * Post-slaughter unqualified amounts as doubles, so partial values such as 0.5 can be
         * stored; each is 0.0 until set.
         */
        private double head;
        private double carcass;
        private double visceral;

        public double getHead() {
            return head;
        }

        public void setHead(double head) {
            this.head = head;
        }

        public double getCarcass() {
            return carcass;
        }

        public void setCarcass(double carcass) {
            this.carcass = carcass;
        }

        public double getVisceral() {
            return visceral;
        }

        public void setVisceral(double visceral) {
            this.visceral = visceral;
        }

    }

}
