/*
 * Switches one container between fragments keyed by tag. showFragment looks the tag up in the
 * activity's support FragmentManager, hides the fragment it showed last, then either adds a new
 * instance or shows the existing one, all in one transaction. The fragment shown last is kept in
 * current, so that state belongs to this switcher object.
 */
package com.lanlatro.epark.trinity.ui;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment at a time in a container. Each fragment is created once under its tag and
 * later only hidden and shown again.
 */
public class FragmentSwitcher {
    private FragmentActivity activity;
    private int containerId;
    /**
     * Fragment shown by the last showFragment call; null until the first call.
     */
    private Fragment current;

    public FragmentSwitcher(FragmentActivity activity, @IdRes int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public Fragment showFragment(Class<? extends Fragment> clazz, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Lookup is by tag alone, and clazz is used only when no fragment has that tag, so a tag
        // reused with another class returns the earlier fragment.
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        // Skipped when the tag resolves to the fragment already showing, so showing it twice does
        // not hide and then show it.
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        if (fragment == null) {
            // First request for this tag: the class is built by name and added under the tag, so
            // the next call with the same tag finds it instead of creating another.
            fragment = Fragment.instantiate(activity, clazz.getName());
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // Allows the commit after the activity has saved its state, in which case the switch can
        // be lost when that state is restored.
        transaction.commitAllowingStateLoss();
        current = fragment;
        return fragment;
    }
}
