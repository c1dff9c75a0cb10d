package com.midaria.behaviormonitor.entry;

import org.litepal.crud.DataSupport;

import java.util.Date;

/**
 * One tap on a view, stored through LitePal: the view's path, its text, the tag given by a
 * collection tag, its id (also as hex) and the time.
 */
public class CollectEvent extends DataSupport {
    private String fileTree;
    private String text;
    private String specifyTag;
    private int viewId;
    private String viewHexId;
    private Date date;

    public String getFileTree() {
        return fileTree;
    }

    public void setFileTree(String fileTree) {
        this.fileTree = fileTree;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSpecifyTag(String specifyTag) {
        this.specifyTag = specifyTag;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setViewHexId(String viewHexId) {
        this.viewHexId = viewHexId;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
