/*
 * Renders each about-list row that is not the header, which is the complement of
 * AboutHeadDelegate's flag check. bindItem first resets the dividers, the arrow and the name.
 * bindDirectionView then restyles the right-hand status text and, for some flags, overrides the
 * name or hides the arrow. Each bind restores these defaults before applying changes for the flag.
 */
package com.lanlatro.epark.mine.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AboutItemDelegate extends ItemViewGridDelegate<ItemConfigure> {

  @Override
  public void convert(ViewHolder holder, ItemConfigure entity, int position) {
    bindItem(holder, entity, position);
  }

  @Override
  public int getSpanSize(int position, ItemConfigure entity, int spanCount, int defSpan) {
    return resolveSpanSize(position, entity, spanCount, defSpan);
  }

  @Override
  public boolean isForViewType(ItemConfigure entity, int position) {
    return isNonHeaderItem(entity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.trinity_item_about_common;
  }

  public boolean isNonHeaderItem(ItemConfigure entity, int position) {
    return !"ITEM_ABOUT_HEAD".equals(entity.getFlag());
  }

  public void bindItem(ViewHolder holder, ItemConfigure entity, int position) {
    // The divider space and the divider line exclude each other: separateDown true shows the space
    // and hides the line, and false does the opposite.
    holder.setVisible(R.id.item_divider_space, entity.isSeparateDown() ? View.VISIBLE : View.GONE);
    holder.setVisible(R.id.item_divider_line, entity.isSeparateDown() ? View.GONE : View.VISIBLE);
    // The arrow is shown here so that a reused row whose arrow was hidden for a phone or website
    // entry starts from the default.
    holder.setVisible(R.id.item_about_arrow, View.VISIBLE);
    holder.setText(R.id.item_about_name, entity.getName() != null ? entity.getName() : "");
    bindDirectionView(holder, entity, position);
  }

  public int resolveSpanSize(int position, ItemConfigure entity, int spanCount, int defSpan) {
    return entity.getSpanSize() > 0 ? entity.getSpanSize() : defSpan;
  }

  private void bindDirectionView(ViewHolder holder, ItemConfigure entity, int position) {
    String flag = entity.getFlag();
    TextView tvStatus = holder.getView(R.id.item_about_direction);
    // Size, color and text are reset on every bind, so flags that leave them alone show a blank
    // status in the default style.
    tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getContext().getResources().getDimension(R.dimen.text_14));
    tvStatus.setTextColor(holder.getContext().getResources().getColor(R.color.text_04));
    tvStatus.setText("");
    switch (flag) {
      case "ITEM_ABOUT_APPLICATION":
        // The application entry replaces the configured name with the about_application string,
        // formatted with the app name.
        holder.setText(R.id.item_about_name,
                holder.getContext().getString(R.string.about_application,
                        holder.getContext().getString(com.wang.avi.R.string.app_name)));
        break;
      case "ITEM_ABOUT_VERSION":
      case "ITEM_ABOUT_MANUAL":
      case "ITEM_ABOUT_BUSINESS":
      case "ITEM_ABOUT_WECHAT":
        break;
      case "ITEM_ABOUT_PHONE":
        // With a remark, the phone number is shown in the theme color in place of the arrow. A
        // null or empty remark keeps the arrow and a blank status.
        if (!TextUtils.isEmpty(entity.getRemark())) {
          holder.setVisible(R.id.item_about_arrow, View.GONE);
          tvStatus.setTextColor(holder.getContext().getResources().getColor(R.color.text_theme_01));
          tvStatus.setText(entity.getRemark());
        }
        break;
      case "ITEM_ABOUT_WEBSITE":
        if (!TextUtils.isEmpty(entity.getRemark())) {
          holder.setVisible(R.id.item_about_arrow, View.GONE);
          tvStatus.setTextColor(holder.getContext().getResources().getColor(R.color.text_theme_01));
          // The emptiness check uses the raw remark, but the text shown is the value from
          // getRemarksByUrlType.
          tvStatus.setText(entity.getRemarksByUrlType());
        }
        break;
    }
  }
}
