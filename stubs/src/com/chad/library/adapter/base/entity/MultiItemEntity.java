// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves: called members only.
package com.chad.library.adapter.base.entity;

/** A list item that names its own view type. */
public interface MultiItemEntity {
    int getItemType();
}
