/*
 * Holds one check-item result as three int fields and one String, with no validation.
 */
package com.mz.djt.bean;

import java.io.Serializable;

/**
 * 安全监管记录的一条检查结果：检查项编号、内容、监管对象类型、结果
 */
public class DruSecuritySuperviseTypeDetils implements Serializable {
    private int superviseType;
    private String content;
    /**
     * type has a setter but no getter, so within this class it is written but never read back.
     */
    private int type;
    /**
     * value is an int result code with no range check; unset it reads 0.
     */
    private int value;

    public int getSuperviseType() {
        return superviseType;
    }

    public void setSuperviseType(int superviseType) {
        this.superviseType = superviseType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
