/*
 * Holds the values of one record as plain mutable fields, each reached only through its own getter
 * and setter, with no validation, conversion or link between fields. A new instance has null text,
 * zero numbers and a null ear_number list, so an unset numeric value reads the same as a stored 0.
 * The class implements Serializable without declaring serialVersionUID, so the JVM derives one
 * from the class shape. Adding, removing or retyping a field then makes copies serialized earlier
 * fail to deserialize.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * equals and hashCode are not overridden, so two instances with identical field values are unequal
 * and count as separate entries in a HashSet or as separate HashMap keys.
 */
public class MoveRecordBean implements Serializable{

    /**
     * An int, unlike the long company_id and logistics_companies_id, so it holds at most
     * 2147483647; casting a larger long such as 2147483648 to call setId stores -2147483648.
     */
    private int id;
    private String area_code;
    private String area_name;
    private String number;
    private long company_id;
    private String company_name;
    private String company_address;
    private String litigant;
    private int product_type;
    private int breed_type;
    private int breed_second_type;
    private int breed_third_type;
    /**
     * As with deliver_at, receive_at, created_at and updated_at, this class does not fix the unit
     * of this long; it stores whatever number it is given and never compares the time fields with
     * each other.
     */
    private long date;
    /**
     * A float keeps about seven significant digits: setQuantity(16777217) stores 16777216, and
     * 0.1f widened to double reads 0.10000000149011612.
     */
    private float quantity;
    /**
     * treat_reason, unit and the type fields are raw int codes accepted without a range check,
     * negative values included.
     */
    private int treat_reason;
    private int unit;
    private String deliver_address;
    private long deliver_at;
    private long receive_at;
    private String transport_number;
    private String driver;
    private String transport_source;
    /**
     * The three weights are independent: nothing here computes cargo_weight as laden_weight minus
     * curb_weight, so setting laden to 12.5 and curb to 4.0 leaves cargo at its last set value,
     * which is 0 on a new object.
     */
    private float curb_weight;
    private float laden_weight;
    private float cargo_weight;
    private long logistics_companies_id;
    private String logistics_companies_name;
    private String supervise_name;
    private String supervisor;
    private String receive_companies_name;
    private String receiver;
    /**
     * status and delete_flag are plain ints; this class neither restricts status to any set of
     * values nor hides anything by delete_flag.
     */
    private int status;
    private int delete_flag;
    private long created_at;
    private long updated_at;
    /**
     * For Java serialization the runtime list type must itself be serializable, as ArrayList is; a
     * list that is not makes writing the bean throw NotSerializableException.
     */
    private List<String> ear_number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getLitigant() {
        return litigant;
    }

    public void setLitigant(String litigant) {
        this.litigant = litigant;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public int getBreed_type() {
        return breed_type;
    }

    public void setBreed_type(int breed_type) {
        this.breed_type = breed_type;
    }

    public int getBreed_second_type() {
        return breed_second_type;
    }

    public void setBreed_second_type(int breed_second_type) {
        this.breed_second_type = breed_second_type;
    }

    public int getBreed_third_type() {
        return breed_third_type;
    }

    public void setBreed_third_type(int breed_third_type) {
        this.breed_third_type = breed_third_type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getQuantity() {
        return quantity;
    }

    /**
     * No sign or NaN check is made; Float.NaN is stored and then compares unequal to itself.
     */
    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public int getTreat_reason() {
        return treat_reason;
    }

    public void setTreat_reason(int treat_reason) {
        this.treat_reason = treat_reason;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getDeliver_address() {
        return deliver_address;
    }

    public void setDeliver_address(String deliver_address) {
        this.deliver_address = deliver_address;
    }

    public long getDeliver_at() {
        return deliver_at;
    }

    public void setDeliver_at(long deliver_at) {
        this.deliver_at = deliver_at;
    }

    public long getReceive_at() {
        return receive_at;
    }

    public void setReceive_at(long receive_at) {
        this.receive_at = receive_at;
    }

    public String getTransport_number() {
        return transport_number;
    }

    public void setTransport_number(String transport_number) {
        this.transport_number = transport_number;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getTransport_source() {
        return transport_source;
    }

    public void setTransport_source(String transport_source) {
        this.transport_source = transport_source;
    }

    public float getCurb_weight() {
        return curb_weight;
    }

    public void setCurb_weight(float curb_weight) {
        this.curb_weight = curb_weight;
    }

    public float getLaden_weight() {
        return laden_weight;
    }

    public void setLaden_weight(float laden_weight) {
        this.laden_weight = laden_weight;
    }

    public float getCargo_weight() {
        return cargo_weight;
    }

    /**
     * Does not adjust curb_weight or laden_weight, so callers that change one weight must keep the
     * others consistent themselves.
     */
    public void setCargo_weight(float cargo_weight) {
        this.cargo_weight = cargo_weight;
    }

    public long getLogistics_companies_id() {
        return logistics_companies_id;
    }

    public void setLogistics_companies_id(long logistics_companies_id) {
        this.logistics_companies_id = logistics_companies_id;
    }

    public String getLogistics_companies_name() {
        return logistics_companies_name;
    }

    public void setLogistics_companies_name(String logistics_companies_name) {
        this.logistics_companies_name = logistics_companies_name;
    }

    public String getSupervise_name() {
        return supervise_name;
    }

    public void setSupervise_name(String supervise_name) {
        this.supervise_name = supervise_name;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getReceive_companies_name() {
        return receive_companies_name;
    }

    public void setReceive_companies_name(String receive_companies_name) {
        this.receive_companies_name = receive_companies_name;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    /**
     * Returns the stored list, not a copy, so adding to the result changes this bean; it is null
     * until setEar_number runs.
     */
    public List<String> getEar_number() {
        return ear_number;
    }

    /**
     * Keeps the passed reference, so later edits the caller makes to that list show here too; null
     * is accepted and clears the field.
     */
    public void setEar_number(List<String> ear_number) {
        this.ear_number = ear_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }
}
