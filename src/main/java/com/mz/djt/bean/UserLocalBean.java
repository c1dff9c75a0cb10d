/*
 * Holds one area id with a getter only; unset reads 0.
 */
package com.mz.djt.bean;

/**
 * 乡镇/县市监管员所属区域
 */
public class UserLocalBean {
    private long localId;

    public long getLocalId() {
        return localId;
    }
}
