// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base, not served by any registry): the members the app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
