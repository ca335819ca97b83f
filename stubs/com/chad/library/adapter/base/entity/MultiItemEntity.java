// Stands in for BaseRecyclerViewAdapterHelper 2.9's
// com.chad.library.adapter.base.entity.MultiItemEntity (no registry serves that API): an item
// that names its own view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
