/*
 * Binds the fragment's view pager from the inflated layout and clears it again on unbind. The
 * constructor looks up the required view by id and stores it on the fragment. Unbind may run only
 * once, because a second call finds the stored fragment null and throws.
 */
package com.lanlatro.epark.near.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class MapLifeFragment_ViewBinding implements Unbinder {
    private MapLifeFragment fragment;

    @UiThread
    public MapLifeFragment_ViewBinding(MapLifeFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.frag_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapLifeFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;
        target.mViewPager = null;
    }
}
