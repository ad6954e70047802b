/*
 * Adapts a list of items of type T to a ListView-style widget, leaving the choice of layout and
 * the binding of each row to subclasses. getView asks ViewHolder2 for a holder built on the row's
 * layout id, passing convertView along, then hands the holder and the item to bindItemView and
 * returns the holder's view. The list is held by reference, and a null list is replaced by an
 * empty one, so getCount and getItem always have a list to read.
 */
package com.lanlatro.epark.activity.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlatro.epark.util.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;

        if (this.items != null) {
            this.items.clear();
        }
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            // Keeps the caller's own list, so later changes to it show up after
            // notifyDataSetChanged.
            this.items = items;
        }
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Clears the old list before replacing it, unless the caller passes the same list back.
        if (this.items != null && this.items != items) {
            this.items.clear();
        }
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    public abstract void bindItemView(ViewHolder2 holder, T item, int position);

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        // Valid only for 0 to getCount()-1; any other index makes the list throw.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids follow positions rather than items when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout id is looked up per position, so a subclass with several row layouts
        // overrides getLayoutIdAt rather than getView.
        ViewHolder2 holder = ViewHolder2.get(parent.getContext(), convertView, parent, getLayoutIdAt(position), position);
        bindItemView(holder, getItem(position), position);

        return holder.getConvertView();
    }

    //单布局无需重写
    public int getLayoutIdAt(int pos){
        return getLayoutId();
    }

    public abstract int getLayoutId();
}
