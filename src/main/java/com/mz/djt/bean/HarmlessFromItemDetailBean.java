/*
 * Describes one line of the slaughter harmless report. It holds the report's number and date,
 * owner and source, the animal, unit and quantity, the quarantine certificate and vet. It also
 * holds the ids of up to three harmless records raised at admission, before slaughter and during
 * synchronous checks. Every field has one plain getter and setter, and no method checks or derives
 * a value.
 */
package com.mz.djt.bean;

/** One item of the slaughter harmless report, with the ids of its linked harmless records (0: none). */
public class HarmlessFromItemDetailBean {
    private int id;
    private long report_date;
    private String owner;
    private String source_name;
    private String report_number;
    private int animal_type;
    private int unit;
    /**
     * quantity is read together with unit and animal_type, and as a float it keeps about seven
     * significant digits.
     */
    private float quantity;
    private String quarantine_cert_number;
    private String vet_user_name;
    /**
     * These three ids are ints and read 0 until set, which the class comment takes as no linked
     * record. Check for 0 before following any of them to a harmless record.
     */
    private int admission_harmless_id;
    private int before_slaughter_harmless_id;
    private int sync_slaughter_harmless_id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public long getReport_date() { return report_date; }
    public void setReport_date(long report_date) { this.report_date = report_date; }

    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }

    public String getSource_name() { return source_name; }
    public void setSource_name(String source_name) { this.source_name = source_name; }

    public String getReport_number() { return report_number; }
    public void setReport_number(String report_number) { this.report_number = report_number; }

    public int getAnimal_type() { return animal_type; }
    public void setAnimal_type(int animal_type) { this.animal_type = animal_type; }

    public int getUnit() { return unit; }
    public void setUnit(int unit) { this.unit = unit; }

    public float getQuantity() { return quantity; }
    public void setQuantity(float quantity) { this.quantity = quantity; }

    public String getQuarantine_cert_number() { return quarantine_cert_number; }
    public void setQuarantine_cert_number(String quarantine_cert_number) { this.quarantine_cert_number = quarantine_cert_number; }

    public String getVet_user_name() { return vet_user_name; }
    public void setVet_user_name(String vet_user_name) { this.vet_user_name = vet_user_name; }

    public int getAdmission_harmless_id() { return admission_harmless_id; }
    public void setAdmission_harmless_id(int admission_harmless_id) { this.admission_harmless_id = admission_harmless_id; }

    public int getBefore_slaughter_harmless_id() { return before_slaughter_harmless_id; }
    public void setBefore_slaughter_harmless_id(int before_slaughter_harmless_id) { this.before_slaughter_harmless_id = before_slaughter_harmless_id; }

    public int getSync_slaughter_harmless_id() { return sync_slaughter_harmless_id; }
    public void setSync_slaughter_harmless_id(int sync_slaughter_harmless_id) { this.sync_slaughter_harmless_id = sync_slaughter_harmless_id; }
}
