/*
 * An immutable record built by one constructor call; all five values are fixed at creation and
 * only read back through getters.
 */
package com.mz.djt.bean;

/**
 * 一条待提交的离线记录：本地 id、表（类名）、参数名、记录 json、提交的 pampasCall
 */
public class OffLineBean {
    /**
     * Because the fields are final, changing a pending record means building a new instance; the
     * constructor stores null strings without checking.
     */
    private final long id;
    private final String className;
    private final String keyStr;
    private final String classStr;
    private final String apiStr;

    public OffLineBean(long id, String className, String keyStr, String classStr, String apiStr) {
        this.id = id;
        this.className = className;
        this.keyStr = keyStr;
        this.classStr = classStr;
        this.apiStr = apiStr;
    }

    public long getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getKeyStr() {
        return keyStr;
    }

    /** 记录 json */
    public String getClassStr() {
        return classStr;
    }

    public String getApiStr() {
        return apiStr;
    }
}
