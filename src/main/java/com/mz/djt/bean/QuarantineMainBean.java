/*
 * Carries one origin-quarantine declaration as a plain mutable record: the declaring farm and its
 * user, the owner and carrier, the requested quantity and the stables it is drawn from, start and
 * end places down to town level, the declaring and certifying points, a three-level animal type,
 * and the resulting certificate. Each accessor reads or writes exactly one field, with no checks,
 * no conversion and no derived values, so an instance holds whatever was last written into it. The
 * nested RetailSourceBean is one source-household row, and its factory copies such a row out of a
 * BreedReportSourceBean so it can be collected into retailList.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产地检疫申报单（申报内容与状态），字段名与服务端一致
 */
public class QuarantineMainBean {
    /**
     * Record id; it stays 0 until set, since nothing in this class assigns it.
     */
    private long id;
    /**
     * Status is a bare int code; any value is accepted, and a bean that was never given one reads
     * 0, so 0 cannot be told apart from an unset status here.
     */
    private int status;
    private String number;
    /**
     * Int flag rather than boolean. The class never links it to retailList or fromStablesList, so
     * keeping the flag and the two lists consistent is the caller's job.
     */
    private int isRetail;
    /**
     * The farm's id, name and address are separate fields: setting farmsId does not refresh
     * farmsName or farmsAddress, so change all three together.
     */
    private long farmsId;
    private String farmsName;
    private String farmsAddress;
    /**
     * Same id/name pattern for the farm's user, plus a mobile number stored as text so leading
     * zeros and symbols survive.
     */
    private long farmsUserId;
    private String farmsUserName;
    private String farmsUserMobile;
    /**
     * Owner name, mobile and ID card number use the same field names as QuarantineOwnerBean; no
     * method here copies one into the other, so each value needs its own setter call.
     */
    private String owner;
    private String ownerMobile;
    private String idcard;
    /**
     * Plain int with no range check; zero or negative values are stored as given.
     */
    private int carryDays;
    private String carrierMan;
    private String carrierPhone;
    /**
     * Unit is a code and applyQuantity the amount in that unit; neither is compared with the
     * quantities inside fromStablesList or retailList anywhere in this class.
     */
    private int unit;
    private int applyQuantity;
    /**
     * Held by reference: the setter keeps the caller's list object and the getter hands back that
     * same object, so edits made through either side show up in this bean. Null until set.
     */
    private List<StableAndQuantityBean> fromStablesList;
    /**
     * Start place as id/name pairs from province down to town. Each id and name is set on its own,
     * and nothing here checks that the names match the ids or that a town lies inside its county.
     */
    private long startProvinceId;
    private String startProvinceName;
    private long startCityId;
    private String startCityName;
    private long startCountyId;
    private String startCountyName;
    private long startTownId;
    private String startTownName;
    /**
     * Start and end address types and certLocal are int codes with no range check; unset they read
     * 0.
     */
    private int startAddressType;
    private int endAddressType;
    private int certLocal;
    /**
     * Free-text end address kept beside the structured end pairs below; neither is built from the
     * other, so each must be set on its own.
     */
    private String endAddress;
    private long endProvinceId;
    private String endProvinceName;
    private long endCityId;
    private String endCityName;
    private long endCountyId;
    private String endCountyName;
    private long endTownId;
    private String endTownName;
    /**
     * factoryButcherId and its name form another independent pair; an unset id reads 0 and an
     * unset name reads null.
     */
    private long factoryButcherId;
    private String factoryButcherName;
    /**
     * Transport number, disinfection and the two wild-animal licence values are free-text strings
     * with no format check.
     */
    private String transportNumber;
    private String disinfection;
    private String wildAnimalBreedLicence;
    private String wildAnimalCaptureLicence;
    /**
     * Stored as a long exactly as given; the class does no unit or time-zone conversion, so
     * writers and readers must agree on what the number means.
     */
    private long applyDate;
    /**
     * Int flag rather than boolean; any value is accepted.
     */
    private int isTestReport;
    /**
     * The declaring point and the certifying point each have an id and a name that are set
     * separately.
     */
    private long declarePointId;
    private String declarePointName;
    private long certificatePointId;
    private String certificatePointName;
    private String departPhone;
    /**
     * The animal type has three levels, each as a code plus a name. Changing a code leaves the old
     * name in place until its own setter is called, and no check ties a second-level code to its
     * first-level parent.
     */
    private int animalType;
    private String animalTypeName;
    private int animalSecondType;
    private String animalSecondTypeName;
    private int animalThirdType;
    private String animalThirdTypeName;
    /**
     * Two long time values stored as given; nothing checks that receiveAt is not earlier than
     * deliverAt.
     */
    private long deliverAt;
    private long receiveAt;
    /**
     * Usage, transportation and animal source are int codes; unset they read 0 and no range is
     * checked.
     */
    private int usages;
    private int transportation;
    private int animalSource;
    /**
     * Ear-mark numbers as a list held by reference like fromStablesList; duplicates and null
     * entries inside it are not filtered.
     */
    private List<String> earMarkNumber;
    /**
     * Certificate number and image reference are plain strings; this class does not load or check
     * the image.
     */
    private String certNumber;
    private String certImg;
    /**
     * Source-household rows, held by reference; entries can be built with
     * RetailSourceBean.cloneWithSourceBean.
     */
    private List<RetailSourceBean> retailList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted; there is no transition rule between status values here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getIsRetail() {
        return isRetail;
    }

    public void setIsRetail(int isRetail) {
        this.isRetail = isRetail;
    }

    public long getFarmsId() {
        return farmsId;
    }

    public void setFarmsId(long farmsId) {
        this.farmsId = farmsId;
    }

    public String getFarmsName() {
        return farmsName;
    }

    public void setFarmsName(String farmsName) {
        this.farmsName = farmsName;
    }

    public String getFarmsAddress() {
        return farmsAddress;
    }

    public void setFarmsAddress(String farmsAddress) {
        this.farmsAddress = farmsAddress;
    }

    public long getFarmsUserId() {
        return farmsUserId;
    }

    public void setFarmsUserId(long farmsUserId) {
        this.farmsUserId = farmsUserId;
    }

    public String getFarmsUserName() {
        return farmsUserName;
    }

    public void setFarmsUserName(String farmsUserName) {
        this.farmsUserName = farmsUserName;
    }

    public String getFarmsUserMobile() {
        return farmsUserMobile;
    }

    public void setFarmsUserMobile(String farmsUserMobile) {
        this.farmsUserMobile = farmsUserMobile;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getCarryDays() {
        return carryDays;
    }

    public void setCarryDays(int carryDays) {
        this.carryDays = carryDays;
    }

    public String getCarrierMan() {
        return carrierMan;
    }

    public void setCarrierMan(String carrierMan) {
        this.carrierMan = carrierMan;
    }

    public String getCarrierPhone() {
        return carrierPhone;
    }

    public void setCarrierPhone(String carrierPhone) {
        this.carrierPhone = carrierPhone;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getApplyQuantity() {
        return applyQuantity;
    }

    public void setApplyQuantity(int applyQuantity) {
        this.applyQuantity = applyQuantity;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean.
     */
    public List<StableAndQuantityBean> getFromStablesList() {
        return fromStablesList;
    }

    /**
     * Keeps the given list as is, null included; no defensive copy is taken.
     */
    public void setFromStablesList(List<StableAndQuantityBean> fromStablesList) {
        this.fromStablesList = fromStablesList;
    }

    public long getStartProvinceId() {
        return startProvinceId;
    }

    public void setStartProvinceId(long startProvinceId) {
        this.startProvinceId = startProvinceId;
    }

    public String getStartProvinceName() {
        return startProvinceName;
    }

    public void setStartProvinceName(String startProvinceName) {
        this.startProvinceName = startProvinceName;
    }

    public long getStartCityId() {
        return startCityId;
    }

    public void setStartCityId(long startCityId) {
        this.startCityId = startCityId;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public long getStartCountyId() {
        return startCountyId;
    }

    public void setStartCountyId(long startCountyId) {
        this.startCountyId = startCountyId;
    }

    public String getStartCountyName() {
        return startCountyName;
    }

    public void setStartCountyName(String startCountyName) {
        this.startCountyName = startCountyName;
    }

    public long getStartTownId() {
        return startTownId;
    }

    public void setStartTownId(long startTownId) {
        this.startTownId = startTownId;
    }

    public String getStartTownName() {
        return startTownName;
    }

    public void setStartTownName(String startTownName) {
        this.startTownName = startTownName;
    }

    public int getStartAddressType() {
        return startAddressType;
    }

    public void setStartAddressType(int startAddressType) {
        this.startAddressType = startAddressType;
    }

    public int getEndAddressType() {
        return endAddressType;
    }

    public void setEndAddressType(int endAddressType) {
        this.endAddressType = endAddressType;
    }

    public int getCertLocal() {
        return certLocal;
    }

    public void setCertLocal(int certLocal) {
        this.certLocal = certLocal;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public long getEndProvinceId() {
        return endProvinceId;
    }

    public void setEndProvinceId(long endProvinceId) {
        this.endProvinceId = endProvinceId;
    }

    public String getEndProvinceName() {
        return endProvinceName;
    }

    public void setEndProvinceName(String endProvinceName) {
        this.endProvinceName = endProvinceName;
    }

    public long getEndCityId() {
        return endCityId;
    }

    public void setEndCityId(long endCityId) {
        this.endCityId = endCityId;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public long getEndCountyId() {
        return endCountyId;
    }

    public void setEndCountyId(long endCountyId) {
        this.endCountyId = endCountyId;
    }

    public String getEndCountyName() {
        return endCountyName;
    }

    public void setEndCountyName(String endCountyName) {
        this.endCountyName = endCountyName;
    }

    public long getEndTownId() {
        return endTownId;
    }

    public void setEndTownId(long endTownId) {
        this.endTownId = endTownId;
    }

    public String getEndTownName() {
        return endTownName;
    }

    public void setEndTownName(String endTownName) {
        this.endTownName = endTownName;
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

    public String getTransportNumber() {
        return transportNumber;
    }

    public void setTransportNumber(String transportNumber) {
        this.transportNumber = transportNumber;
    }

    public String getDisinfection() {
        return disinfection;
    }

    public void setDisinfection(String disinfection) {
        this.disinfection = disinfection;
    }

    public String getWildAnimalBreedLicence() {
        return wildAnimalBreedLicence;
    }

    public void setWildAnimalBreedLicence(String wildAnimalBreedLicence) {
        this.wildAnimalBreedLicence = wildAnimalBreedLicence;
    }

    public String getWildAnimalCaptureLicence() {
        return wildAnimalCaptureLicence;
    }

    public void setWildAnimalCaptureLicence(String wildAnimalCaptureLicence) {
        this.wildAnimalCaptureLicence = wildAnimalCaptureLicence;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(long applyDate) {
        this.applyDate = applyDate;
    }

    public int getIsTestReport() {
        return isTestReport;
    }

    public void setIsTestReport(int isTestReport) {
        this.isTestReport = isTestReport;
    }

    public long getDeclarePointId() {
        return declarePointId;
    }

    public void setDeclarePointId(long declarePointId) {
        this.declarePointId = declarePointId;
    }

    public String getDeclarePointName() {
        return declarePointName;
    }

    public void setDeclarePointName(String declarePointName) {
        this.declarePointName = declarePointName;
    }

    public long getCertificatePointId() {
        return certificatePointId;
    }

    public void setCertificatePointId(long certificatePointId) {
        this.certificatePointId = certificatePointId;
    }

    public String getCertificatePointName() {
        return certificatePointName;
    }

    public void setCertificatePointName(String certificatePointName) {
        this.certificatePointName = certificatePointName;
    }

    public String getDepartPhone() {
        return departPhone;
    }

    public void setDepartPhone(String departPhone) {
        this.departPhone = departPhone;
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

    public int getAnimalThirdType() {
        return animalThirdType;
    }

    public void setAnimalThirdType(int animalThirdType) {
        this.animalThirdType = animalThirdType;
    }

    public String getAnimalThirdTypeName() {
        return animalThirdTypeName;
    }

    public void setAnimalThirdTypeName(String animalThirdTypeName) {
        this.animalThirdTypeName = animalThirdTypeName;
    }

    public long getDeliverAt() {
        return deliverAt;
    }

    public void setDeliverAt(long deliverAt) {
        this.deliverAt = deliverAt;
    }

    public long getReceiveAt() {
        return receiveAt;
    }

    public void setReceiveAt(long receiveAt) {
        this.receiveAt = receiveAt;
    }

    public int getUsages() {
        return usages;
    }

    public void setUsages(int usages) {
        this.usages = usages;
    }

    public int getTransportation() {
        return transportation;
    }

    public void setTransportation(int transportation) {
        this.transportation = transportation;
    }

    public int getAnimalSource() {
        return animalSource;
    }

    public void setAnimalSource(int animalSource) {
        this.animalSource = animalSource;
    }

    /**
     * Same sharing rule as getFromStablesList: the live list is returned.
     */
    public List<String> getEarMarkNumber() {
        return earMarkNumber;
    }

    /**
     * Stores the caller's list object, so later edits by the caller show up here.
     */
    public void setEarMarkNumber(List<String> earMarkNumber) {
        this.earMarkNumber = earMarkNumber;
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

    /**
     * Returns the live list; appending a new RetailSourceBean to it adds that row to this
     * declaration.
     */
    public List<RetailSourceBean> getRetailList() {
        return retailList;
    }

    /**
     * Replaces the whole list reference; passing null clears it without touching the old list's
     * contents.
     */
    public void setRetailList(List<RetailSourceBean> retailList) {
        this.retailList = retailList;
    }

    /**
     * 散户申报的来源户
     */
    public static class RetailSourceBean implements Serializable {
        /**
         * Implements Serializable while the outer class does not, so a row can go through Java
         * serialization on its own; being a static nested class it holds no reference to an outer
         * bean.
         */
        private String name;
        private int quantity;
        /**
         * Village and street each come as a code and a name, copied as given; nothing checks that
         * the village belongs to the street.
         */
        private String villageCode;
        private String villageName;
        private String streetCode;
        private String streetName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getVillageCode() {
            return villageCode;
        }

        public void setVillageCode(String villageCode) {
            this.villageCode = villageCode;
        }

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
        }

        public String getStreetCode() {
            return streetCode;
        }

        public void setStreetCode(String streetCode) {
            this.streetCode = streetCode;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        /** 由来源户选择界面的数据生成 */
        public static RetailSourceBean cloneWithSourceBean(BreedReportSourceBean source) {
            // A new bean on each call, so later edits to it never reach source; a null source
            // throws NullPointerException at the first getter.
            RetailSourceBean bean = new RetailSourceBean();
            // All six fields are copied one to one; a field added to this class must also be
            // copied here, or it stays at its default. String values are shared with source, which
            // is harmless since String is immutable.
            bean.setName(source.getName());
            bean.setQuantity(source.getQuantity());
            bean.setVillageCode(source.getVillageCode());
            bean.setVillageName(source.getVillageName());
            bean.setStreetCode(source.getStreetCode());
            bean.setStreetName(source.getStreetName());
            return bean;
        }
    }
}
