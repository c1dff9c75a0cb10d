package com.mz.djt.bean;

/**
 * 安全监管检查项：编号、内容、是否合格（1 是，0 否）
 */
public class SupervisionCheckContentBean {
    private String code;
    private String name;
    private int is_ok;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }
}
