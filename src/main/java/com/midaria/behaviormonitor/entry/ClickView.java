package com.midaria.behaviormonitor.entry;

import android.view.View;

/**
 * The state of one search for the touched view (ViewUtil.searchClickView): the view being looked
 * at, its depth, how many levels are kept out of the path, the path so far and a collection tag.
 */
public class ClickView {
    private View view;
    private int level;
    private int filterLevelCount;
    private String viewTree;
    private String specifyTag;

    /** Starts at the given view with the path root, e.g. "com.mz.djt.MainActivity". */
    public ClickView(View view, String root) {
        this.view = view;
        this.viewTree = root;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFilterLevelCount() {
        return filterLevelCount;
    }

    public void setFilterLevelCount(int filterLevelCount) {
        this.filterLevelCount = filterLevelCount;
    }

    public String getViewTree() {
        return viewTree;
    }

    public void setViewTree(String viewTree) {
        this.viewTree = viewTree;
    }

    public String getSpecifyTag() {
        return specifyTag;
    }

    public void setSpecifyTag(String specifyTag) {
        this.specifyTag = specifyTag;
    }
}
