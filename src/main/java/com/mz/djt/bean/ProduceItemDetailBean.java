/*
 * A getter-only detail record; each field is filled reflectively or keeps its default, 0 for
 * numbers and null for strings. The underscore names must stay equal to the source keys for that
 * filling to reach them.
 */
package com.mz.djt.bean;

/** One item of the origin-quarantine report; report_id is the declaration's id, receive_address a JSON object {province, city, region, butcher}. */
public class ProduceItemDetailBean {
    private int report_id;
    private long report_date;
    private String owner;
    private String report_number;
    private int animal_type;
    private int unit;
    private int quantity;
    private String apply_station_name;
    /**
     * Independent of quantity; no check here ties the qualified and unqualified counts to the
     * total.
     */
    private int qualified_quantity;
    private String quarantine_cert_number;
    private int unqualified_quantity;
    private String harmless_number;
    /**
     * Kept as raw text, so the address parts must be parsed out before use; it is null if the key
     * is missing or null in the source.
     */
    private String receive_address;
    /**
     * An int flag rather than a boolean, so the meaning of each value is decided by the code that
     * reads it.
     */
    private int is_to_local;
    private String transport_number;
    private String vet_user_name;

    public int getReport_id() { return report_id; }
    public long getReport_date() { return report_date; }
    public String getOwner() { return owner; }
    public String getReport_number() { return report_number; }
    public int getAnimal_type() { return animal_type; }
    public int getUnit() { return unit; }
    public int getQuantity() { return quantity; }
    public String getApply_station_name() { return apply_station_name; }
    public int getQualified_quantity() { return qualified_quantity; }
    public String getQuarantine_cert_number() { return quarantine_cert_number; }
    public int getUnqualified_quantity() { return unqualified_quantity; }
    public String getHarmless_number() { return harmless_number; }
    public String getReceive_address() { return receive_address; }
    public int getIs_to_local() { return is_to_local; }
    public String getTransport_number() { return transport_number; }
    public String getVet_user_name() { return vet_user_name; }
}
