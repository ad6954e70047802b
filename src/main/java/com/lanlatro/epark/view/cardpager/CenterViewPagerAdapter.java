/*
 * Feeds a ViewPager from a caller-owned list of views, where each page is the view itself and
 * takes 0.8 of the pager width. instantiateItem adds the list's view to the container and returns
 * it, isViewFromObject compares by identity, and destroyItem detaches it again. The add and remove
 * methods change the shared list, call notifyDataSetChanged, and then ask the given
 * CenterViewPager to move to a page.
 */
package com.lanlatro.epark.view.cardpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.util.ToastUtil;

import java.util.List;

/**
 * 类似画廊效果，ViewPager适配器。
 */
public class CenterViewPagerAdapter<T extends View> extends PagerAdapter {
    Context context;
    List<T> items;

    public CenterViewPagerAdapter(Context c, List<T> items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A non-empty list always reports POSITION_NONE, so every notifyDataSetChanged makes the
        // pager drop and re-instantiate all pages rather than keep stale views.
        return items.size() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(items.get(position));
        return items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        return 0.8f;
    }

    public void addItem(T t, CenterViewPager centerViewPager) {
        items.add(t);
        notifyDataSetChanged();
        // The target index equals the new count.
        centerViewPager.setCurrentPage(getCount(), true);
    }

    public void removeItemAt(int position, CenterViewPager centerViewPager) {
        items.remove(position);
        notifyDataSetChanged();
        int name = getCount();
        // With 4 items, removing position 1 leaves 3, and since 1 < 2 the pager moves to 1, the
        // item that slid into the gap; removing position 2 gives 2 >= 2, so the target is the
        // count, 3.
        if (position >= getCount() - 1) {
            name = getCount();
        } else {
            name = position;
        }
        centerViewPager.setCurrentPage(name, true);
    }

    public void removeLastItem() {
        // Does not call notifyDataSetChanged, so the caller must. On an empty list the index is
        // -1, which List.remove rejects.
        items.remove(items.size() - 1);
        ToastUtil.logException("fuka adapter 删除末尾view，剩余views个数:" + items.size());
    }

    public void removeItemView(T t, CenterViewPager centerViewPager) {
        // The index is taken before removal so that the new page can be chosen by the same rule as
        // removeItemAt.
        int position = items.indexOf(t);
        items.remove(t);
        notifyDataSetChanged();
        int name = getCount();
        if (position >= getCount() - 1) {
            name = getCount();
        } else {
            name = position;
        }
        centerViewPager.setCurrentPage(name, true);
    }

}
