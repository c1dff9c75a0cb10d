/*
 * A list row is either a header (isHeader true, header text set) or an entry (isHeader false, t
 * set); the field the chosen constructor leaves out stays null.
 */
package com.mz.djt.bean;

/**
 * 分组列表的一项：分组标题，或一个栏目
 */
public class ThinkTankSectionBean {
    public boolean isHeader;
    public String header;
    public ThinkTankBean t;

    public ThinkTankSectionBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public ThinkTankSectionBean(ThinkTankBean t) {
        this.isHeader = false;
        this.t = t;
    }
}
