/*
 * A read-only row of a price list; price and date are kept as strings, so any sorting or
 * arithmetic must parse them first.
 */
package com.mz.djt.bean;

/**
 * 全国报价列表的一行：某产品某天在一个省份的价格
 */
public class NationalQuotationItemBean {
    private int type;
    private String province;
    private String date;
    private String price;

    public int getType() {
        return type;
    }

    public String getProvince() {
        return province;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }
}
