/*
 * Holds a list adapter's row view along with a cache of its child views, so an adapter's getView
 * can reuse both. get() inflates a new row when there is no recycled view and stores the holder in
 * its tag, or takes the holder back out of a recycled view's tag. findView looks up each child
 * once and caches it by id. The setters all go through findView and return the holder, so calls
 * can be chained.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用的 ViewHolder.
 */
public class ViewHolder2 {

	/**
	 * Updated on every get() so it matches the row the view now shows.
	 */
	public int position;
	private SparseArray<View> views;
	private View convertView;

	private ViewHolder2(Context context, ViewGroup parent, int layoutId,
                        int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		// The parent supplies layout params, but the view is not added to it; the caller returns
		// it to the list instead.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		convertView.setTag(this);
	}

	public static ViewHolder2 get(Context context, View convertView,
                                  ViewGroup parent, int layoutId, int position) {
		ViewHolder2 holder;
		if (convertView == null) {
			holder = new ViewHolder2(context, parent, layoutId, position);
		} else {
			// The recycled view must have been made by this class, or the cast fails. layoutId is
			// not checked on this path.
			holder = (ViewHolder2) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	/**
	 * 通过viewId获取控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		// An id with no match caches null, and SparseArray returns null for it, so the lookup
		// repeats on each call. The cast is unchecked: a wrong type fails where the caller uses
		// the result.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return convertView;
	}

	public ViewHolder2 setText(int viewId, String text) {
		TextView view = (TextView) findView(viewId);
		// Null and empty text both show as an empty string.
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		view.setText(text);
		return this;
	}

	public ViewHolder2 setTextFormatted(int viewId, String text) {
		TextView view = (TextView) findView(viewId);
		TitleBarUtil.setText(view, text);
		return this;
	}

	public ViewHolder2 setStyledText(int viewId, String replace,
                                    String text, int size) {
		TextView view = (TextView) findView(viewId);
		DurationFormatter.highlightText(view, replace, text, size);
		return this;
	}

	public ViewHolder2 setTextAndColor(int viewId, String text, int color) {
		TextView view = (TextView) findView(viewId);
		view.setText(text);
		view.setTextColor(color);
		return this;
	}

	public ViewHolder2 setTextColor(int viewId, int color) {
		TextView view = (TextView) findView(viewId);
		view.setTextColor(color);
		return this;
	}

	public ViewHolder2 setTextAndClickListener(int viewId, String text,
                                              View.OnClickListener listener) {
		TextView view = (TextView) findView(viewId);
		view.setText(text);
		view.setOnClickListener(listener);
		return this;
	}

	public ViewHolder2 setChecked(int viewId, boolean isChecked) {
		CheckBox view = (CheckBox) findView(viewId);
		view.setChecked(isChecked);
		return this;
	}


	public ViewHolder2 setOnClickListener(int viewId, View.OnClickListener listener) {
		// The inferred type adds a cast, so the view must be a LinearLayout.
		LinearLayout view = findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	public ViewHolder2 setTextVisible(int viewId, boolean visible) {
		TextView view = findView(viewId);
		// INVISIBLE keeps the view's space in the layout.
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public ViewHolder2 setImageResource(int resId, int drawbleId) {
		ImageView view = findView(resId);
		view.setImageResource(drawbleId);
		return this;
	}

	public ViewHolder2 setImageBitmap(int resId, Bitmap bmp) {
		ImageView view = (ImageView) findView(resId);
		view.setImageBitmap(bmp);
		return this;
	}

	public ViewHolder2 setImageVisible(int viewId, boolean visible) {
		ImageView view = findView(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public ViewHolder2 setViewsVisibleOrInvisible(int[] ids, boolean visible) {
		int visibic = visible ? View.VISIBLE : View.INVISIBLE;
		for (int id : ids) {
			findView(id).setVisibility(visibic);
		}
		return this;
	}

	public ViewHolder2 setViewsVisibleOrGone(int[] ids, boolean visible) {
		// GONE, unlike setViewsVisibleOrInvisible, also removes the views' space from the layout.
		int visibic = visible ? View.VISIBLE : View.GONE;
		for (int id : ids) {
			findView(id).setVisibility(visibic);
		}
		return this;
	}
}
