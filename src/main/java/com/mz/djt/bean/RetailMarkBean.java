/*
 * A LitePal model. Extending DataSupport maps each instance to a row in a local table whose
 * columns are the two fields, and save and query calls come from the base class.
 */
package com.mz.djt.bean;

import org.litepal.crud.DataSupport;

/**
 * 防疫员库存中的一枚耳标；离线时保存在本地表中（按 earmarkType 查询）
 */
public class RetailMarkBean extends DataSupport {
    private String earmarkNumber;
    private int earmarkType;

    public String getEarmarkNumber() {
        return earmarkNumber;
    }

    public void setEarmarkNumber(String earmarkNumber) {
        this.earmarkNumber = earmarkNumber;
    }

    public int getEarmarkType() {
        return earmarkType;
    }

    public void setEarmarkType(int earmarkType) {
        this.earmarkType = earmarkType;
    }
}
