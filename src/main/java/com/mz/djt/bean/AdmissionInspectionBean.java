package com.mz.djt.bean;

import java.util.List;

/**
 * 入场查验单（此处只有无害化处理取耳标所用的字段）
 */
public class AdmissionInspectionBean {
    private List<String> earMarkNumberList;

    public List<String> getEarMarkNumberList() {
        return earMarkNumberList;
    }
}
