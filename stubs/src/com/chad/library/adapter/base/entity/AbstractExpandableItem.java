// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves: called members only.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** A list item with sub items that the adapter shows under it once expanded. */
public abstract class AbstractExpandableItem<T> {
    List<T> subItems = new ArrayList<>();
    boolean expanded;

    public void addSubItem(T subItem) {
        subItems.add(subItem);
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
