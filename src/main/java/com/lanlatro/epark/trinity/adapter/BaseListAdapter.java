/*
 * getView inflates the row layout only when no recycled view is given, asks onCreateViewHolder for
 * a holder and stores it in the tag, then binds through onBindViewHolder on every call.
 */
package com.lanlatro.epark.trinity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a data list: subclasses give the row layout, create a holder for a new
 * row and bind an item to it. Rows are reused through the holder kept in the view's tag.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected List dataList;

    public BaseListAdapter(List dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the row layout's parameters
            // without adding the view to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            // Every row uses the same layout, so a recycled view's holder fits any position.
            // getItemViewType is passed on, but the layout does not vary with it.
            holder = onCreateViewHolder(parent, convertView, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (BaseListViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so onBindViewHolder must set every field;
        // otherwise a reused row keeps the previous item's values.
        onBindViewHolder(holder, parent.getContext(), getItem(position), position);
        return convertView;
    }

    protected abstract int getItemLayoutId();

    protected abstract BaseListViewHolder onCreateViewHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract void onBindViewHolder(BaseListViewHolder holder, Context ctx, Object item, int pos);

    public static class BaseListViewHolder {
        public View itemView;

        public BaseListViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
