/*
 * Carries one admission inspection record. The class is Serializable, and so is its nested
 * ExtraJsonMap, so the whole object can be written by Java serialization. Every field is a plain
 * value with a matching getter and setter that store and return it as given, with no checks and no
 * derived values. Primitive fields default to 0 and references to null when never set, so a 0
 * cannot be told apart from a number that was never filled.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 入场监督查验单（屠宰场入场）：来源、入场日期、品种、数量与合格数、耳标、检疫证；remainder 为尚可申报屠宰的数量
 */
public class AdmissionInspectionBean implements Serializable {
    /**
     * id is 0 until set, and a caller cannot tell that from a real id of 0.
     */
    private long id;
    private String number;
    /**
     * status and certLocal are bare ints with no range check; any int, negatives included, is
     * stored as given.
     */
    private int status;
    private int certLocal;
    private String owner;
    private String startAddress;
    /**
     * The start* fields form one province, city and county set, each an id paired with a name.
     * Setting an id never updates its name, so both must be set.
     */
    private long startProvinceId;
    private String startProvinceName;
    private long startCityId;
    private String startCityName;
    private long startCountyId;
    private String startCountyName;
    /**
     * A second province, city and county set without the start prefix, held apart from the start*
     * set; this class never compares or copies one set into the other.
     */
    private long provinceId;
    private String provinceName;
    private long cityId;
    private String cityName;
    private long countyId;
    private String countyName;
    /**
     * entranceDate is a long with no unit fixed in this class; it is stored and returned
     * unchanged.
     */
    private long entranceDate;
    /**
     * Each animal type is an int code beside its display name, at two levels, and this class does
     * not keep the code and name in step.
     */
    private int animalType;
    private String animalTypeName;
    private int animalSecondType;
    private String animalSecondTypeName;
    /**
     * unit is an int code stored beside quantity, and no count in this class is converted by it.
     */
    private int unit;
    /**
     * quantity, qualifiedQuantity and unqualifiedQuantity are independent ints. Nothing keeps the
     * two parts summing to quantity; for example, 10, 8 and 3 are all accepted.
     */
    private int quantity;
    private int qualifiedQuantity;
    private int unqualifiedQuantity;
    /**
     * remainder is not derived from the other counts; it holds whatever is set, even a value above
     * quantity.
     */
    private int remainder;
    /**
     * factoryButcherId, vetUserId and farmsId each pair a long id with a name, and this class
     * never fills the name in from the id.
     */
    private long factoryButcherId;
    private String factoryButcherName;
    /**
     * Java serialization of the bean writes this list too, so the list set here must itself be
     * serializable, as ArrayList is.
     */
    private List<String> earMarkNumberList;
    /**
     * clinicalExamination and hasAnimalIdentify are ints, not booleans, so values other than 0 and
     * 1 are stored unchanged.
     */
    private int clinicalExamination;
    private int hasAnimalIdentify;
    /**
     * certNumber and certImg are independent texts; either may be null while the other is set.
     */
    private String certNumber;
    private String certImg;
    private long vetUserId;
    private String vetUserName;
    private long farmsId;
    private String farmsName;
    /**
     * Null until set, so code reading the nested counts must check it first.
     */
    private ExtraJsonMap extraJsonMap;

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

    public int getCertLocal() {
        return certLocal;
    }

    public void setCertLocal(int certLocal) {
        this.certLocal = certLocal;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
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

    public long getEntranceDate() {
        return entranceDate;
    }

    public void setEntranceDate(long entranceDate) {
        this.entranceDate = entranceDate;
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

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQualifiedQuantity() {
        return qualifiedQuantity;
    }

    public void setQualifiedQuantity(int qualifiedQuantity) {
        this.qualifiedQuantity = qualifiedQuantity;
    }

    public int getUnqualifiedQuantity() {
        return unqualifiedQuantity;
    }

    public void setUnqualifiedQuantity(int unqualifiedQuantity) {
        this.unqualifiedQuantity = unqualifiedQuantity;
    }

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean.
     */
    public List<String> getEarMarkNumberList() {
        return earMarkNumberList;
    }

    /**
     * Keeps the given reference, so later changes the caller makes to that list also change this
     * bean.
     */
    public void setEarMarkNumberList(List<String> earMarkNumberList) {
        this.earMarkNumberList = earMarkNumberList;
    }

    public int getClinicalExamination() {
        return clinicalExamination;
    }

    public void setClinicalExamination(int clinicalExamination) {
        this.clinicalExamination = clinicalExamination;
    }

    public int getHasAnimalIdentify() {
        return hasAnimalIdentify;
    }

    public void setHasAnimalIdentify(int hasAnimalIdentify) {
        this.hasAnimalIdentify = hasAnimalIdentify;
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

    public ExtraJsonMap getExtraJsonMap() {
        return extraJsonMap;
    }

    public void setExtraJsonMap(ExtraJsonMap extraJsonMap) {
        this.extraJsonMap = extraJsonMap;
    }


    /**
     * 瘦肉精检测抽样数及各项阳性数
     */
    public static class ExtraJsonMap implements Serializable {
        /**
         * Four independent counts: clenQty stands apart from the three *pQty fields, and nothing
         * checks that any *pQty stays within clenQty.
         */
        private int clenQty;
        private int clenpQty;
        private int ractpQty;
        private int salbpQty;

        public int getClenQty() {
            return clenQty;
        }

        public void setClenQty(int clenQty) {
            this.clenQty = clenQty;
        }

        public int getClenpQty() {
            return clenpQty;
        }

        public void setClenpQty(int clenpQty) {
            this.clenpQty = clenpQty;
        }

        public int getRactpQty() {
            return ractpQty;
        }

        public void setRactpQty(int ractpQty) {
            this.ractpQty = ractpQty;
        }

        public int getSalbpQty() {
            return salbpQty;
        }

        public void setSalbpQty(int salbpQty) {
            this.salbpQty = salbpQty;
        }

    }

}
