package com.mz.djt.bean;

/**
 * 收集点用户所属收集点
 */
public class CollectManagerBean {
    private long collectId;

    public long getCollectId() {
        return collectId;
    }
}
