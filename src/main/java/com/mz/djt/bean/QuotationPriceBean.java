/*
 * Read-only quote row; date and price stay strings, so callers must parse them before sorting by
 * date or doing price arithmetic.
 */
package com.mz.djt.bean;

/**
 * 一种产品在一个省份（或全国）一天的报价；type 为产品代码（1 外三元、2 内三元、3 土杂猪、4 玉米、5 豆粨、6 生猪）
 */
public class QuotationPriceBean {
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
