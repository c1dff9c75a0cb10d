/*
 * A mutable purchase entry for one farm: a category in type, a product as an int code, a free-text
 * other_name, a decimal quantity and a list of approval strings. As a LitePal DataSupport subclass
 * it can be stored in the local database, and because it is Serializable, Java serialization can
 * carry it.
 */
package com.mz.djt.bean;

import java.io.Serializable;
import java.util.List;
import org.litepal.crud.DataSupport;

/**
 * 采购记录（养殖档案·采购中心：1 原料、2 药物、3 疫苗、4 其它），可离线保存在本地库
 */
public class PurchasingBean extends DataSupport implements Serializable {
    private long id;
    private long farm_id;
    private String farm_name;
    private long date;
    private int status;
    private int toCommitStatus;
    private int type;
    /**
     * Holds an int code, not text; free text goes in the separate other_name string.
     */
    private int product_name;
    private String other_name;
    /**
     * A double, so fractional amounts are allowed, but exact equality comparisons on sums such as
     * 0.1 + 0.2 can fail.
     */
    private double quantity;
    private List<String> approval;
    private int offLineState;
    private long effective_date;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProduct_name() {
        return product_name;
    }

    public void setProduct_name(int product_name) {
        this.product_name = product_name;
    }

    public String getOther_name() {
        return other_name;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public List<String> getApproval() {
        return approval;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through this
     * bean; it must also be a serializable list for Java serialization to succeed.
     */
    public void setApproval(List<String> approval) {
        this.approval = approval;
    }
}
