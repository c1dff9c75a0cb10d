/*
 * Holds one check item with its result; every inspection holder in this package (sac, sadmb, sfmb
 * and the details bean) keeps a list of these as mapList.
 */
package com.mz.djt.bean;

/**
 * 监督检查项（监督检查与安全监管共用）：code 编号，name 内容，type 检查大类，is_ok 1 合格 0 不合格，
 * content 说明
 */
public class SupervisionCheckContentBean {
    private long id;
    private String code;
    private String name;
    /**
     * Category code as an int; an item whose category was never set reads 0.
     */
    private int type;
    /**
     * An int rather than a boolean; since an unset int is 0, a new item counts as not qualified
     * until is_ok is set to 1.
     */
    private int is_ok;
    private String content;
    private String area_code;
    private String area_name;
    /**
     * Integer flag that this class never reads or tests itself; unset reads 0.
     */
    private int delete_flag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

}
