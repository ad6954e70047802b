/*
 * Renders the header row of the about list: a version line, an optional icon and a divider space.
 * The grid adapter calls isForViewType to pick this delegate for items flagged ITEM_ABOUT_HEAD. It
 * then calls convert and getSpanSize, which forward to the public helpers below.
 */
package com.lanlatro.epark.mine.adapter;

import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.configure.resource.ResourceLookup;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AboutHeadDelegate extends ItemViewGridDelegate<ItemConfigure> {

  @Override
  public void convert(ViewHolder holder, ItemConfigure entity, int position) {
    bindHead(holder, entity, position);
  }

  @Override
  public int getSpanSize(int position, ItemConfigure entity, int spanCount, int defSpan) {
    return resolveSpanSize(position, entity, spanCount, defSpan);
  }

  @Override
  public boolean isForViewType(ItemConfigure entity, int position) {
    return isHeaderItem(entity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.trinity_item_about_head;
  }

  public boolean isHeaderItem(ItemConfigure entity, int position) {
    return "ITEM_ABOUT_HEAD".equals(entity.getFlag());
  }

  public void bindHead(ViewHolder holder, ItemConfigure entity, int position) {
    holder.setVisible(R.id.item_divider_space, entity.isSeparateDown() ? View.VISIBLE : View.GONE);
    // The version text is the app name followed by a fixed suffix, so an app name of Park would
    // give Parkv1.0.0.
    holder.setText(R.id.item_about_version,
            holder.getContext().getString(com.wang.avi.R.string.app_name)
                    .concat("v").concat("1.0.0"));
    // A result of 0 means no drawable was found, so the image in the layout is left as it is.
    int icon = ResourceLookup.getDrawable(holder.getContext(), "ic_about_head");
    if (icon != 0) {
      holder.setImageResource(R.id.item_about_head, icon);
    }
  }

  public int resolveSpanSize(int position, ItemConfigure entity, int spanCount, int defSpan) {
    // A configured span above 0 wins, and 0 or a negative value falls back to defSpan; spanCount
    // is not used. For example, span 2 gives 2 and span 0 gives defSpan.
    return entity.getSpanSize() > 0 ? entity.getSpanSize() : defSpan;
  }
}
