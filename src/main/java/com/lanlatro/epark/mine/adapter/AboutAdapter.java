/*
 * Builds the about-screen list adapter from two delegates whose type checks split items on the
 * ITEM_ABOUT_HEAD flag, so each item matches exactly one of them.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.trinity.adapter.ItemConfigureAdapter;

import java.util.List;

public class AboutAdapter extends ItemConfigureAdapter {

  public AboutAdapter(Context context, List<ItemConfigure> data) {
    super(context, data);
    addItemViewDelegate(new AboutHeadDelegate());
    addItemViewDelegate(new AboutItemDelegate());
  }
}
