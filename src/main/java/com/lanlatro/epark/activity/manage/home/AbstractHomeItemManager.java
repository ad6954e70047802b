package com.lanlatro.epark.activity.manage.home;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * One page of the home count pager.
 */
public abstract class AbstractHomeItemManager {
    protected Activity activity;
    protected Handler handler;
    /**
     * Index given at construction; postSetIndex hands the page a new index later.
     */
    protected int roadIndex;

    public AbstractHomeItemManager(Activity activity, int index) {
        this.activity = activity;
        this.roadIndex = index;
    }

    protected abstract void initHandler();

    public abstract View getRoadSideView();

    /**
     * The page's view, as it goes into the pager.
     */
    public View getItemView() {
        // Defaults to the roadside view; a subclass overrides this when its page is a different
        // view.
        return getRoadSideView();
    }

    public abstract void updateVisibility(boolean pageChanged);

    public abstract void postSetIndex(int index);

    public abstract void release();
}
