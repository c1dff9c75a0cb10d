package com.mz.djt.bean;

import java.util.List;

/**
 * 屠宰检疫申报单（此处只有无害化处理取耳标所用的字段）
 */
public class ButcherBean {
    private List<String> earMarkNumberList;

    public List<String> getEarMarkNumberList() {
        return earMarkNumberList;
    }
}
