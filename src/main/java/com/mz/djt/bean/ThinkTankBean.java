/*
 * Holds one immutable tab entry: a type string, an animal type code, a label and an address. All
 * fields are final and set only in the constructor.
 */
package com.mz.djt.bean;

/**
 * 养殖百科的一个栏目（智库或视频）
 */
public class ThinkTankBean {
    private final String type;
    private final int animalType;
    private final String tabName;
    private final String url;

    public ThinkTankBean(String type, int animalType, String tabName, String url) {
        this.type = type;
        this.animalType = animalType;
        this.tabName = tabName;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public int getAnimalType() {
        return animalType;
    }

    public String getTabName() {
        return tabName;
    }

    public String getUrl() {
        return url;
    }
}
