/*
 * PagerAdapter with one page per ReservedDetailView in the list it holds. instantiateItem adds
 * that view's getView() to the container and returns the view itself as the page key.
 * isViewFromObject matches the key by identity, and destroyItem removes that view again.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.parking.ui.dialog.ReservedDetailView;

import java.util.List;

/**
 * 进行中的预约：每页一条预约记录
 */
public class ReservedVPRcordAdapter extends PagerAdapter {
    /**
     * The caller's list is kept as given; after it changes, notifyDataSetChanged is needed for the
     * pager to see it.
     */
    private final List<ReservedDetailView> views;

    public ReservedVPRcordAdapter(List<ReservedDetailView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position).getView();
        // getView must return a view with no parent here, or addView throws.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
