/*
 * Getter-only item row carrying one report's owner, applicant, source, animal, quantities, checks,
 * certificate and vet; there are no setters, so fields are filled only by direct field writes such
 * as reflection, and absent values read 0 or null.
 */
package com.mz.djt.bean;

/** One item of the slaughter-quarantine report; report_id is the slaughter report's id. */
public class QuarantineWorkFormItemDetailBean {
    private int report_id;
    private long report_date;
    private String owner;
    private String apply_user_name;
    private String source_name;
    private int animal_type;
    private int unit;
    private int quantity;
    /**
     * qualified_quantity is not compared with quantity, so it may exceed it if the incoming data
     * does.
     */
    private int qualified_quantity;
    /**
     * Both checks are int codes rather than booleans and are returned as stored.
     */
    private int clinical_examination;
    private int has_animal_identify;
    /**
     * Photo reference as text; nothing here loads it.
     */
    private String quarantine_cert_photo;
    private String slaughter_quarantine_cert_number;
    private int before_slaughter_qualified_quantity;
    private int before_slaughter_unqualified_quantity;
    private int sync_qualified_quantity;
    /**
     * A float, unlike sync_qualified_quantity, matching the same field in
     * QuarantineWorkFormAllBean.
     */
    private float sync_unqualified_quantity;
    private String vet_user_name;

    public int getReport_id() { return report_id; }
    public long getReport_date() { return report_date; }
    public String getOwner() { return owner; }
    public String getApply_user_name() { return apply_user_name; }
    public String getSource_name() { return source_name; }
    public int getAnimal_type() { return animal_type; }
    public int getUnit() { return unit; }
    public int getQuantity() { return quantity; }
    public int getQualified_quantity() { return qualified_quantity; }
    public int getClinical_examination() { return clinical_examination; }
    public int getHas_animal_identify() { return has_animal_identify; }
    public String getQuarantine_cert_photo() { return quarantine_cert_photo; }
    public String getSlaughter_quarantine_cert_number() { return slaughter_quarantine_cert_number; }
    public int getBefore_slaughter_qualified_quantity() { return before_slaughter_qualified_quantity; }
    public int getBefore_slaughter_unqualified_quantity() { return before_slaughter_unqualified_quantity; }
    public int getSync_qualified_quantity() { return sync_qualified_quantity; }
    public float getSync_unqualified_quantity() { return sync_unqualified_quantity; }
    public String getVet_user_name() { return vet_user_name; }
}
