// Stand-in for the multi-type RecyclerView adapter library (com.zhy.adapter.recyclerview):
// one row type of a MultiItemTypeAdapter, written from this project's callers.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
