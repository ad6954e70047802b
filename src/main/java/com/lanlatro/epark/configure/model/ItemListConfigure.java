/*
 * Pairs a grid column count with a list of item settings, and passes every flag lookup to
 * ItemConfigure.getItemConfigure.
 */
package com.lanlatro.epark.configure.model;

import android.support.annotation.Nullable;

import java.util.List;

public class ItemListConfigure {
    private int itemSpanCount;
    private List<ItemConfigure> list;

    public int getItemSpanCount() {
        return itemSpanCount;
    }

    public void setItemSpanCount(int itemSpanCount) {
        this.itemSpanCount = itemSpanCount;
    }

    public List<ItemConfigure> getList() {
        return list;
    }

    public void setList(List<ItemConfigure> list) {
        this.list = list;
    }

    /**
     * Searches this object's own list; it returns null while the list is unset or empty.
     */
    @Nullable
    public ItemConfigure getItemConfigure(String flag) {
        return ItemConfigure.getItemConfigure(getList(), flag);
    }

    /**
     * Ignores this object's list and searches only the list passed in.
     */
    @Nullable
    public ItemConfigure getItemConfigure(List<ItemConfigure> list, String flag) {
        return ItemConfigure.getItemConfigure(list, flag);
    }
}
