package com.midaria.behaviormonitor.entry;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * One lifecycle step of an activity or fragment, stored through LitePal. type is a LifeCircle
 * value, component a Component value.
 */
public class CollectScene extends DataSupport {
    private String fileTree;
    private Date date;
    private int type;
    private int component;

    public String getFileTree() {
        return fileTree;
    }

    public void setFileTree(String fileTree) {
        this.fileTree = fileTree;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setComponent(int component) {
        this.component = component;
    }
}
