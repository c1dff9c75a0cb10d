/*
 * Carries one long id with a getter only; it stays 0 unless filled reflectively.
 */
package com.mz.djt.bean;

/**
 * 无害化处理中心用户信息
 */
public class LogisManagerBean {
    private long id;

    public long getId() {
        return id;
    }
}
