/*
 * Shows a list of text entries, each with an optional icon and check icon, in a PopupWindow
 * dropped below an anchor view. Entries are appended to three parallel lists that the inner
 * adapter reads by position, and the constructor binds that adapter to the ListView once. showAt
 * records the selected position before showing the popup, and getView compares each row against it
 * so that only that row's check icon is visible. Item clicks and dismissals go straight to
 * listeners the caller supplies.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

import java.util.ArrayList;

/**
 * Drop-down list menu in a PopupWindow. The labels, icons and checkIcons lists are read by the
 * same position in the adapter, so each entry must be added to all three lists. An item added
 * through addItem has no icon and no check icon.
 */
public class PopMenu {
    private ArrayList<String> labels;
    private ArrayList<Integer> icons;
    private ArrayList<Integer> checkIcons;
    private ListView listView;
    private PopupWindow popupWindow;
    private Context context;
    private int width;
    /**
     * Position whose check icon is shown. It starts at 0 until showAt is called, so the first row
     * is checked by default.
     */
    private int selected;

    public PopMenu(Context context, int width, int numVisibleItems) {
        this.context = context;
        this.width = width;

        // Capacity 5 is only an initial size, and the list grows as entries are added.
        this.labels    = new ArrayList<>(5);
        this.icons = new ArrayList<>();
        this.checkIcons = new ArrayList<>();

        // Inflated without a parent, so the root layout's own size parameters are not applied; the
        // PopupWindow size set below governs the popup's size.
        View v = LayoutInflater.from(context).inflate(R.layout.popmenu, null);

        this.listView = (ListView)v.findViewById(R.id.listView);
        listView.setAdapter(new MenuAdapter());
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);

        // Width is the caller's pixel value, and height wraps the list content.
        this.popupWindow = new PopupWindow(v, this.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.billpopwindow_anim_style);
        // Semi-transparent black background behind the list.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50000000")));
    }

    /**
     * 设置listView的点击监听器
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listView.setOnItemClickListener(listener);
    }

    /**
     * 批量添加对象
     */
    public void addItems(String[] labels, int[] icons,int[] checkIcons) {
        // The loop length comes from checkIcons, so labels and icons must each hold at least that
        // many entries or an ArrayIndexOutOfBoundsException is thrown; extra entries in them are
        // ignored.
        for (int i = 0; i < checkIcons.length; i++) {
            this.labels.add(labels[i]);
            this.icons.add(icons[i]);
            this.checkIcons.add(checkIcons[i]);
        }
    }

    /**
     * 添加对象
     */
    public void addItem(String label) {
        this.labels.add(label);
        // Zero as a resource id makes setBackgroundResource in getView clear the background, so no
        // image is drawn for this entry.
        this.icons.add(0);
        this.checkIcons.add(0);
    }

    /**
     * 设置关闭监听器
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * 显示下拉菜单
     */
    public void showAt(View target, int selected) {
        this.selected = selected;
        // Places the popup directly below the anchor, shifted 10 pixels right of its left edge.
        popupWindow.showAsDropDown(target, 10, 0);
        // Focus and outside touch are set after the popup is already showing, so update() is
        // needed to apply them to the window on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private final class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their holder in the view tag, so findViewById runs only when a
            // new row is inflated.
            ViewHolder2 holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pomenu, null);
                holder = new ViewHolder2();
                convertView.setTag(holder);

                holder.label = (TextView) convertView.findViewById(R.id.textView);
                holder.icon  = (ImageView)convertView.findViewById(R.id.img);
                holder.check = (ImageView)convertView.findViewById(R.id.img1);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            holder.label.setText((String)labels.get(position));
            // Icon and check resources are set on every bind, so a recycled row never keeps the
            // previous entry's images.
            holder.icon.setBackgroundResource(icons.get(position));
            holder.check.setBackgroundResource(checkIcons.get(position));

            // Visibility is set in both branches because convertView may come from a row that was
            // the selected one.
            if(position == selected)
                holder.check.setVisibility(View.VISIBLE);
            else
                holder.check.setVisibility(View.GONE);

            return convertView;
        }

        private final class ViewHolder2 {
            TextView  label;
            ImageView icon;
            ImageView check;
        }
    }
}
