/*
 * A mutable production entry for one farm on one date, holding counts for birth, in, out, death
 * and elimination, plus a change count. Extending LitePal's DataSupport lets instances be saved to
 * and queried from the local SQLite table for this class. Implementing Serializable lets Java
 * serialization carry them. Every getter and setter reads or stores its field unchanged, with no
 * checks.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 生产记录（养殖档案·生产中心），可离线保存在本地库
 */
public class ProductionRecordBean extends DataSupport implements Serializable {
    private long id;
    private long farm_id;
    private String farm_name;
    private long date;
    private int status;
    /**
     * A separate field from status; both are plain ints, and this class defines no set of allowed
     * values for either.
     */
    private int toCommitStatus;
    private int breed_second_type;
    /**
     * Nothing computes change_quantity from the other counts, so a caller that edits the birth,
     * in, out, death or elimination counts must update it too if the two should agree.
     */
    private int change_quantity;
    private int birth_quantity;
    private int in_quantity;
    private int out_quantity;
    private int death_quantity;
    private int eliminate_quantity;
    private int offLineState;
    /**
     * If an instance is serialized while this list is set, the list must be a serializable
     * implementation such as ArrayList, or Java serialization fails.
     */
    private List<String> videoList;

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

    public int getChange_quantity() {
        return change_quantity;
    }

    public void setChange_quantity(int change_quantity) {
        this.change_quantity = change_quantity;
    }

    public int getBirth_quantity() {
        return birth_quantity;
    }

    public void setBirth_quantity(int birth_quantity) {
        this.birth_quantity = birth_quantity;
    }

    public int getIn_quantity() {
        return in_quantity;
    }

    public void setIn_quantity(int in_quantity) {
        this.in_quantity = in_quantity;
    }

    public int getOut_quantity() {
        return out_quantity;
    }

    public void setOut_quantity(int out_quantity) {
        this.out_quantity = out_quantity;
    }

    public int getDeath_quantity() {
        return death_quantity;
    }

    public void setDeath_quantity(int death_quantity) {
        this.death_quantity = death_quantity;
    }

    public int getEliminate_quantity() {
        return eliminate_quantity;
    }

    public void setEliminate_quantity(int eliminate_quantity) {
        this.eliminate_quantity = eliminate_quantity;
    }
}
