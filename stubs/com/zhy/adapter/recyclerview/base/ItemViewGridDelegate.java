// Stand-in for the multi-type RecyclerView adapter library (com.zhy.adapter.recyclerview):
// a row type that also tells a grid how many spans its rows take, written from this project's callers.
package com.zhy.adapter.recyclerview.base;

public abstract class ItemViewGridDelegate<T> implements ItemViewDelegate<T> {

    /**
     * Spans taken by the row of {@code item}; {@code defaultSpanSize} is what the grid gives when
     * the row sets nothing.
     */
    public abstract int getSpanSize(int position, T item, int spanCount, int defaultSpanSize);
}
