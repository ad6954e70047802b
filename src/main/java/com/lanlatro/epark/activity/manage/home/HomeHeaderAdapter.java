/*
 * Pages a fixed list of prebuilt views, one per page, and a null list gives zero pages. Pages are
 * added to the container only when they are not already attached. Because getItemPosition always
 * returns POSITION_NONE, notifyDataSetChanged makes the pager destroy and re-create every page.
 */
package com.lanlatro.epark.activity.manage.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the home count pager, one view each.
 */
public class HomeHeaderAdapter extends PagerAdapter {
    private List<View> views;

    public HomeHeaderAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view that still has a parent is returned without being added again; adding it would
        // throw.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
