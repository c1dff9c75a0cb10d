package com.mz.djt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One tile of a photo or video grid: item type 1 is a picture or video at {@code url}, type 2
 * the "add" tile.
 */
public class PhotoItem implements MultiItemEntity {
    private String url;
    private int itemType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
