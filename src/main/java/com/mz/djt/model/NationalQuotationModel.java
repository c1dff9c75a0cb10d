package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 行情报价：产品代码 type 为 1 外三元、2 内三元、3 土杂猪、4 玉米、5 豆粨、6 生猪
 */
public interface NationalQuotationModel {
    /** 某产品某天（yyyy-MM-dd）各省份的报价 */
    void getNationalQuotationTypeDate(int type, String date, SuccessListener listener, FailureListener failureListener);

    /** 一个省份（或"全国"）今天各产品的报价 */
    void getNationalQuotationProvince(String province, SuccessListener listener, FailureListener failureListener);

    /** 某产品在一个省份（或"全国"）近两周每天的报价，从早到今天 */
    void getNationalQuotationTypeProvince(int type, String province, SuccessListener listener, FailureListener failureListener);
}
