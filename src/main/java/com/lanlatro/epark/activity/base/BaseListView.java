/*
 * Extends ListView with header and footer helpers, plus an adapter setter that keeps the adapter
 * for later data-change notifications. setMyAdapter attaches a placeholder view as header and
 * footer just before setAdapter, so that ListView wraps the adapter in a HeaderViewListAdapter,
 * and then detaches it. notifyDataChanged reaches only an adapter set through setMyAdapter.
 */
package com.lanlatro.epark.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lanlatro.epark.pub.shangrao.R;

public class BaseListView extends ListView {

    protected BaseAdapter adapter;

    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataChanged(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When any header exists, the given view is removed first, so a repeated call with the same
     * view does not add it twice. It is then added with no data and cannot be selected.
     */
    public void addHeaderItem(View headerView) {
        if (getHeaderViewsCount() > 0) {
            removeHeaderView(headerView);
        }
        addHeaderView(headerView, null, false);

    }

    /**
     * Same rule as addHeaderItem: a repeated call with the same view does not add it twice, and
     * the footer is added with no data and cannot be selected.
     */
    public void addFooterItem(View footerView) {
        if (getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }
        addFooterView(footerView, null, false);

    }

    public void removeHeaderItem(View headerView) {
        if (getHeaderViewsCount() > 0) {
            removeHeaderView(headerView);
        }

    }

    public void removeFooterItem(View footerView) {
        if (getFooterViewsCount() > 0) {
            removeFooterView(footerView);
        }

    }

    /**
     * 因为setAdapter时需要添加FootView或HeadView，所以需要在填充完后再注销
     */
    public void setMyAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // One inflated view serves as both footer and header. It is removed again right after
        // setAdapter, so it never shows.
        final View headView = LayoutInflater.from(getContext()).inflate(R.layout.include_list_footview, null);
        addFooterItem(headView);
        addHeaderItem(headView);
        super.setAdapter(adapter);
        removeFooterView(headView);
        removeHeaderView(headView);
    }
}
