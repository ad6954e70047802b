package com.lanlatro.epark.view;

import android.view.View;

/**
 * One page of a map screen's card pager: the view the pager adds for an item.
 */
public interface PageContent {
    /**
     * The returned view must not already have a parent, or adding it fails.
     */
    View getContentView();
}
