/*
 * A mutable, flat record of one declaration: applicant, farm and owner, carrier and shipment,
 * destination, butcher farm, stations, animal classification, on-site survey, inspection results,
 * treatment and certificate. Every getter returns its field unchanged and every setter stores its
 * argument unchanged. No value is validated and no field is derived from another, so the caller
 * must keep related fields consistent, such as an id with its name or a total with its parts.
 * Lists and the map are held by reference, not copied.
 */
package com.mz.djt.bean;

import java.util.List;
import java.util.Map;

/**
 * 产地检疫申报单（旧版接口的字段，下划线命名），由已停用的 QuarantineDetailsActivity 使用
 */
public class QuarantineBean {
    /**
     * The id is an int, while the user, farm, station and vet ids are long, so moving a value
     * between them needs a widening or a checked narrowing.
     */
    private int id;
    /**
     * A bare int code; this class defines no set of valid values and accepts any int.
     */
    private int status;
    private String number;
    /**
     * The user_id, user_name and user_mobile fields are set separately; changing one does not
     * update the others.
     */
    private long user_id;
    private String user_name;
    private String user_mobile;
    private long farm_id;
    private String farm_name;
    private String farm_address;
    private String farm_town;
    /**
     * This flag and the other is_ and has_ flags are ints, not booleans, so values outside what
     * readers expect pass through unchecked.
     */
    private int is_scale;
    /**
     * Null until set; its getter returns the stored list itself, so a caller that modifies the
     * list changes this bean.
     */
    private List<BreedReportSourceBean> sources;
    private String owner;
    private String owner_mobile;
    /**
     * Kept as plain text, so any format or length check is left to the callers.
     */
    private String identity_card;
    private int carry_days;
    private String carrier;
    private String carrier_phone;
    /**
     * The unit and quantity fields are separate ints; quantity is not recomputed from from_stables
     * or any other field.
     */
    private int unit;
    private int quantity;
    /**
     * A separate list of stables; this class does not add its per-stable quantities into quantity.
     */
    private List<StableAndQuantityBean> from_stables;
    private String deliver_address;
    /**
     * The deliver_at, receive_at and date fields are long time values; no ordering is enforced
     * between them, so receive_at can be set earlier than deliver_at.
     */
    private long deliver_at;
    private long receive_at;
    private long date;
    private int is_to_local;
    private String receive_code;
    /**
     * Stored by reference, with whatever keys the caller puts in; this class fixes no key set.
     */
    private Map<String, String> receive_address_map;
    /**
     * The butcher_farm_id and butcher_farm_name fields are independent; setting the id does not
     * look up or change the name.
     */
    private long butcher_farm_id;
    private String butcher_farm_name;
    private String transport_number;
    /**
     * An int code for the transport mode, kept apart from the free-text transport_number.
     */
    private int transportation;
    private String disinfection;
    private String wild_animal_breed_licence;
    private String wild_animal_capture_licence;
    /**
     * Each station has its id and its name stored apart, so both must be set together to stay
     * consistent.
     */
    private long apply_station_id;
    private String apply_station_name;
    private long certificate_station_id;
    private String certificate_station_name;
    /**
     * Three levels of animal classification, each an int code with its own name string; no name is
     * derived from its code.
     */
    private int animal_type;
    private String animal_type_name;
    private int animal_second_type;
    private String animal_second_type_name;
    private int animal_third_type;
    private String animal_third_type_name;
    private int purpose_type;
    private int animal_source;
    /**
     * Kept as a list of strings given by the caller; duplicates and empty strings stay as they
     * are.
     */
    private List<String> ear_tag_numbers;
    private String handle_opinion;
    private long survey_user_id;
    private String survey_user_name;
    private String survey_user_mobile;
    private String survey_address;
    /**
     * Coordinates are strings, so they must be parsed, for example with Double.parseDouble, before
     * any distance or map math; a null or non-numeric value fails at that parse, not here.
     */
    private String survey_longitude;
    private String survey_latitude;
    /**
     * Held by reference like the other lists, and null until a list is set.
     */
    private List<String> site_survey_photo_list;
    /**
     * Another int flag alongside the breeding-archive, identification and epidemic flags below;
     * each is set on its own.
     */
    private int is_effective;
    private int is_breeding_archive;
    private int has_animal_identify;
    private int is_epidemic;
    private int is_in_epidemic;
    private int examination;
    private int laboratory_test;
    private int test_result;
    /**
     * The sum of qualified_quantity and unqualified_quantity is not checked against quantity; for
     * example, a quantity of 10 can be stored with 8 qualified and 3 unqualified.
     */
    private int qualified_quantity;
    private int unqualified_quantity;
    /**
     * Each treatment has an int flag and a separate quantity; setting the quantity does not set
     * the flag, nor the reverse.
     */
    private int general_treatment;
    private int general_treatment_quantity;
    private int harmless_treatment;
    private int harmless_treatment_quantity;
    /**
     * A string, so any leading zeros or letters in the number are kept exactly.
     */
    private String harmless_number;
    /**
     * The vet's id, name and mobile are stored independently, like the user and survey-user
     * groups.
     */
    private long vet_user_id;
    private String vet_user_name;
    private String vet_user_mobile;
    /**
     * A string certificate number, separate from the certificate photo list below; neither is
     * checked against the other.
     */
    private String quarantine_cert_number;
    private List<String> quarantine_cert_photo_list;

    /**
     * Returns the int id; it cannot hold values above Integer.MAX_VALUE, unlike the long ids in
     * this class.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public long getFarm_id() {
        return farm_id;
    }

    public void setFarm_id(long farm_id) {
        this.farm_id = farm_id;
    }

    public String getFarm_name() {
        return farm_name;
    }

    public void setFarm_name(String farm_name) {
        this.farm_name = farm_name;
    }

    public String getFarm_address() {
        return farm_address;
    }

    public void setFarm_address(String farm_address) {
        this.farm_address = farm_address;
    }

    public String getFarm_town() {
        return farm_town;
    }

    public void setFarm_town(String farm_town) {
        this.farm_town = farm_town;
    }

    public int getIs_scale() {
        return is_scale;
    }

    public void setIs_scale(int is_scale) {
        this.is_scale = is_scale;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this bean; it returns null if no
     * list was ever set.
     */
    public List<BreedReportSourceBean> getSources() {
        return sources;
    }

    /**
     * Keeps the caller's list itself; later edits to that list show here, and passing null clears
     * the field.
     */
    public void setSources(List<BreedReportSourceBean> sources) {
        this.sources = sources;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner_mobile() {
        return owner_mobile;
    }

    public void setOwner_mobile(String owner_mobile) {
        this.owner_mobile = owner_mobile;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public int getCarry_days() {
        return carry_days;
    }

    public void setCarry_days(int carry_days) {
        this.carry_days = carry_days;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier_phone() {
        return carrier_phone;
    }

    public void setCarrier_phone(String carrier_phone) {
        this.carrier_phone = carrier_phone;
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

    /**
     * Accepts any int, including zero or negatives; nothing checks it against the qualified or
     * unqualified counts.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<StableAndQuantityBean> getFrom_stables() {
        return from_stables;
    }

    public void setFrom_stables(List<StableAndQuantityBean> from_stables) {
        this.from_stables = from_stables;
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

    /**
     * Stores the time as given; it is not compared with receive_at or date.
     */
    public void setDeliver_at(long deliver_at) {
        this.deliver_at = deliver_at;
    }

    public long getReceive_at() {
        return receive_at;
    }

    public void setReceive_at(long receive_at) {
        this.receive_at = receive_at;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getIs_to_local() {
        return is_to_local;
    }

    public void setIs_to_local(int is_to_local) {
        this.is_to_local = is_to_local;
    }

    public String getReceive_code() {
        return receive_code;
    }

    public void setReceive_code(String receive_code) {
        this.receive_code = receive_code;
    }

    /**
     * Returns the live map or null; reading a missing key from the map gives null, so callers must
     * handle both cases.
     */
    public Map<String, String> getReceive_address_map() {
        return receive_address_map;
    }

    /**
     * Stores the map reference, so a later change to the caller's map alters this bean's
     * destination.
     */
    public void setReceive_address_map(Map<String, String> receive_address_map) {
        this.receive_address_map = receive_address_map;
    }

    public long getButcher_farm_id() {
        return butcher_farm_id;
    }

    public void setButcher_farm_id(long butcher_farm_id) {
        this.butcher_farm_id = butcher_farm_id;
    }

    public String getButcher_farm_name() {
        return butcher_farm_name;
    }

    public void setButcher_farm_name(String butcher_farm_name) {
        this.butcher_farm_name = butcher_farm_name;
    }

    public String getTransport_number() {
        return transport_number;
    }

    public void setTransport_number(String transport_number) {
        this.transport_number = transport_number;
    }

    public int getTransportation() {
        return transportation;
    }

    public void setTransportation(int transportation) {
        this.transportation = transportation;
    }

    public String getDisinfection() {
        return disinfection;
    }

    public void setDisinfection(String disinfection) {
        this.disinfection = disinfection;
    }

    public String getWild_animal_breed_licence() {
        return wild_animal_breed_licence;
    }

    public void setWild_animal_breed_licence(String wild_animal_breed_licence) {
        this.wild_animal_breed_licence = wild_animal_breed_licence;
    }

    public String getWild_animal_capture_licence() {
        return wild_animal_capture_licence;
    }

    public void setWild_animal_capture_licence(String wild_animal_capture_licence) {
        this.wild_animal_capture_licence = wild_animal_capture_licence;
    }

    public long getApply_station_id() {
        return apply_station_id;
    }

    /**
     * Sets only the id; apply_station_name keeps its old value until its own setter is called.
     */
    public void setApply_station_id(long apply_station_id) {
        this.apply_station_id = apply_station_id;
    }

    public String getApply_station_name() {
        return apply_station_name;
    }

    public void setApply_station_name(String apply_station_name) {
        this.apply_station_name = apply_station_name;
    }

    public long getCertificate_station_id() {
        return certificate_station_id;
    }

    public void setCertificate_station_id(long certificate_station_id) {
        this.certificate_station_id = certificate_station_id;
    }

    public String getCertificate_station_name() {
        return certificate_station_name;
    }

    public void setCertificate_station_name(String certificate_station_name) {
        this.certificate_station_name = certificate_station_name;
    }

    public int getAnimal_type() {
        return animal_type;
    }

    /**
     * Updates only the code; animal_type_name must be set separately to match it.
     */
    public void setAnimal_type(int animal_type) {
        this.animal_type = animal_type;
    }

    public String getAnimal_type_name() {
        return animal_type_name;
    }

    public void setAnimal_type_name(String animal_type_name) {
        this.animal_type_name = animal_type_name;
    }

    public int getAnimal_second_type() {
        return animal_second_type;
    }

    public void setAnimal_second_type(int animal_second_type) {
        this.animal_second_type = animal_second_type;
    }

    public String getAnimal_second_type_name() {
        return animal_second_type_name;
    }

    public void setAnimal_second_type_name(String animal_second_type_name) {
        this.animal_second_type_name = animal_second_type_name;
    }

    public int getAnimal_third_type() {
        return animal_third_type;
    }

    public void setAnimal_third_type(int animal_third_type) {
        this.animal_third_type = animal_third_type;
    }

    public String getAnimal_third_type_name() {
        return animal_third_type_name;
    }

    public void setAnimal_third_type_name(String animal_third_type_name) {
        this.animal_third_type_name = animal_third_type_name;
    }

    public int getPurpose_type() {
        return purpose_type;
    }

    public void setPurpose_type(int purpose_type) {
        this.purpose_type = purpose_type;
    }

    public int getAnimal_source() {
        return animal_source;
    }

    public void setAnimal_source(int animal_source) {
        this.animal_source = animal_source;
    }

    /**
     * Returns the stored list; this class does not compare its size with quantity.
     */
    public List<String> getEar_tag_numbers() {
        return ear_tag_numbers;
    }

    public void setEar_tag_numbers(List<String> ear_tag_numbers) {
        this.ear_tag_numbers = ear_tag_numbers;
    }

    public String getHandle_opinion() {
        return handle_opinion;
    }

    public void setHandle_opinion(String handle_opinion) {
        this.handle_opinion = handle_opinion;
    }

    public long getSurvey_user_id() {
        return survey_user_id;
    }

    public void setSurvey_user_id(long survey_user_id) {
        this.survey_user_id = survey_user_id;
    }

    public String getSurvey_user_name() {
        return survey_user_name;
    }

    public void setSurvey_user_name(String survey_user_name) {
        this.survey_user_name = survey_user_name;
    }

    public String getSurvey_user_mobile() {
        return survey_user_mobile;
    }

    public void setSurvey_user_mobile(String survey_user_mobile) {
        this.survey_user_mobile = survey_user_mobile;
    }

    public String getSurvey_address() {
        return survey_address;
    }

    public void setSurvey_address(String survey_address) {
        this.survey_address = survey_address;
    }

    /**
     * Returns the raw string; callers must parse it and handle null or malformed text.
     */
    public String getSurvey_longitude() {
        return survey_longitude;
    }

    public void setSurvey_longitude(String survey_longitude) {
        this.survey_longitude = survey_longitude;
    }

    public String getSurvey_latitude() {
        return survey_latitude;
    }

    public void setSurvey_latitude(String survey_latitude) {
        this.survey_latitude = survey_latitude;
    }

    public List<String> getSite_survey_photo_list() {
        return site_survey_photo_list;
    }

    public void setSite_survey_photo_list(List<String> site_survey_photo_list) {
        this.site_survey_photo_list = site_survey_photo_list;
    }

    public int getIs_effective() {
        return is_effective;
    }

    public void setIs_effective(int is_effective) {
        this.is_effective = is_effective;
    }

    public int getIs_breeding_archive() {
        return is_breeding_archive;
    }

    public void setIs_breeding_archive(int is_breeding_archive) {
        this.is_breeding_archive = is_breeding_archive;
    }

    public int getHas_animal_identify() {
        return has_animal_identify;
    }

    public void setHas_animal_identify(int has_animal_identify) {
        this.has_animal_identify = has_animal_identify;
    }

    public int getIs_epidemic() {
        return is_epidemic;
    }

    public void setIs_epidemic(int is_epidemic) {
        this.is_epidemic = is_epidemic;
    }

    public int getIs_in_epidemic() {
        return is_in_epidemic;
    }

    public void setIs_in_epidemic(int is_in_epidemic) {
        this.is_in_epidemic = is_in_epidemic;
    }

    public int getExamination() {
        return examination;
    }

    public void setExamination(int examination) {
        this.examination = examination;
    }

    public int getLaboratory_test() {
        return laboratory_test;
    }

    public void setLaboratory_test(int laboratory_test) {
        this.laboratory_test = laboratory_test;
    }

    public int getTest_result() {
        return test_result;
    }

    public void setTest_result(int test_result) {
        this.test_result = test_result;
    }

    public int getQualified_quantity() {
        return qualified_quantity;
    }

    /**
     * Stored as given; with a quantity of 10 a caller may still store 12 here, since no bound is
     * checked.
     */
    public void setQualified_quantity(int qualified_quantity) {
        this.qualified_quantity = qualified_quantity;
    }

    public int getUnqualified_quantity() {
        return unqualified_quantity;
    }

    public void setUnqualified_quantity(int unqualified_quantity) {
        this.unqualified_quantity = unqualified_quantity;
    }

    public int getGeneral_treatment() {
        return general_treatment;
    }

    public void setGeneral_treatment(int general_treatment) {
        this.general_treatment = general_treatment;
    }

    public int getGeneral_treatment_quantity() {
        return general_treatment_quantity;
    }

    /**
     * Stores the count even when general_treatment is unset, as the flag and the count are
     * independent.
     */
    public void setGeneral_treatment_quantity(int general_treatment_quantity) {
        this.general_treatment_quantity = general_treatment_quantity;
    }

    public int getHarmless_treatment() {
        return harmless_treatment;
    }

    public void setHarmless_treatment(int harmless_treatment) {
        this.harmless_treatment = harmless_treatment;
    }

    public int getHarmless_treatment_quantity() {
        return harmless_treatment_quantity;
    }

    public void setHarmless_treatment_quantity(int harmless_treatment_quantity) {
        this.harmless_treatment_quantity = harmless_treatment_quantity;
    }

    public String getHarmless_number() {
        return harmless_number;
    }

    public void setHarmless_number(String harmless_number) {
        this.harmless_number = harmless_number;
    }

    public long getVet_user_id() {
        return vet_user_id;
    }

    public void setVet_user_id(long vet_user_id) {
        this.vet_user_id = vet_user_id;
    }

    public String getVet_user_name() {
        return vet_user_name;
    }

    public void setVet_user_name(String vet_user_name) {
        this.vet_user_name = vet_user_name;
    }

    public String getVet_user_mobile() {
        return vet_user_mobile;
    }

    public void setVet_user_mobile(String vet_user_mobile) {
        this.vet_user_mobile = vet_user_mobile;
    }

    public String getQuarantine_cert_number() {
        return quarantine_cert_number;
    }

    /**
     * Stores the number as given; an empty or null value is accepted.
     */
    public void setQuarantine_cert_number(String quarantine_cert_number) {
        this.quarantine_cert_number = quarantine_cert_number;
    }

    public List<String> getQuarantine_cert_photo_list() {
        return quarantine_cert_photo_list;
    }

    /**
     * Keeps the caller's list reference; edits the caller makes to that list afterwards appear in
     * this bean.
     */
    public void setQuarantine_cert_photo_list(List<String> quarantine_cert_photo_list) {
        this.quarantine_cert_photo_list = quarantine_cert_photo_list;
    }
}
