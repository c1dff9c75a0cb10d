/*
 * Carries one pollution-treatment entry for a farm as plain fields whose accessors store and
 * return values without checks. Extending LitePal's DataSupport lets it be saved to and loaded
 * from the local database, and Serializable lets it be serialized whole with its two string lists.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 治污记录（养殖档案·治污中心），可离线保存在本地库
 */
public class GoverBean extends DataSupport implements Serializable {
    private long id;
    private long farm_id;
    private String farm_name;
    private long date;
    /**
     * status, toCommitStatus and run_status are three independent int flags; none is derived from
     * another, and all read 0 until set.
     */
    private int status;
    private int toCommitStatus;
    private int run_status;
    /**
     * Both used quantities are doubles defaulting to 0.0, so an entry with nothing recorded reads
     * the same as a real zero.
     */
    private double dry_used_quantity;
    private double liquid_used_quantity;
    private String remark;
    /**
     * Both lists are returned by reference and stay null until set, so callers check for null
     * before iterating.
     */
    private List<String> pitfallList;
    private List<String> abnormalList;
    private int offLineState;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getToCommitStatus() {
        return toCommitStatus;
    }

    public void setToCommitStatus(int toCommitStatus) {
        this.toCommitStatus = toCommitStatus;
    }

    public int getRun_status() {
        return run_status;
    }

    public void setRun_status(int run_status) {
        this.run_status = run_status;
    }

    public double getDry_used_quantity() {
        return dry_used_quantity;
    }

    public void setDry_used_quantity(double dry_used_quantity) {
        this.dry_used_quantity = dry_used_quantity;
    }

    public double getLiquid_used_quantity() {
        return liquid_used_quantity;
    }

    public void setLiquid_used_quantity(double liquid_used_quantity) {
        this.liquid_used_quantity = liquid_used_quantity;
    }

    public List<String> getPitfallList() {
        return pitfallList;
    }

    public void setPitfallList(List<String> pitfallList) {
        this.pitfallList = pitfallList;
    }

    public List<String> getAbnormalList() {
        return abnormalList;
    }

    public void setAbnormalList(List<String> abnormalList) {
        this.abnormalList = abnormalList;
    }
}
