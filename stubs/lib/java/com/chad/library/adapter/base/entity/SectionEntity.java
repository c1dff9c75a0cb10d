// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served: a list item that
// is either a section header (its title) or an item of the section (t). The app's
// ThinkTankSectionBean is built with exactly these two constructors.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
