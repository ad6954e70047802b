/*
 * Stands in for Baidu's map SDK (MapView), which no registry serves: a plain ViewGroup that draws
 * no map. It owns a BaiduMap (the camera, overlays and listeners), places each child that has
 * MapViewLayoutParams with its bottom centre on the child's map position (moving with the camera),
 * and turns touches into the map's touch callbacks, drags of the camera and taps.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

    private final BaiduMap map;
    final BaiduMapOptions options;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        this.options = options;
        this.map = new BaiduMap(this);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing is drawn or downloaded, so there is nothing to pause. */
    public void onPause() {
    }

    /**
     * Empty, like onPause: this stub has no map drawing to resume, whereas Baidu's MapView
     * restarts its map rendering here.
     */
    public void onResume() {
    }

    public void onDestroy() {
        map.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int left = 0;
            int top = 0;
            LayoutParams params = child.getLayoutParams();
            // A child with no map position stays at the top-left corner. Baidu's MapView can also
            // place children by screen point in its absolute layout mode, which this stub lacks.
            if (params instanceof MapViewLayoutParams && ((MapViewLayoutParams) params).position != null) {
                float[] at = map.toScreen(((MapViewLayoutParams) params).position);
                left = Math.round(at[0] - width / 2f);
                top = Math.round(at[1] - height);
            }
            child.layout(left, top, left + width, top + height);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MapViewLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MapViewLayoutParams.Builder().build();
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new MapViewLayoutParams(params.width, params.height, MapViewLayoutParams.ELayoutMode.mapMode, null);
    }

    /**
     * Only one-finger drags and taps are handled. Extra pointers are never read, so there is no
     * pinch zoom or rotation, unlike Baidu's MapView, which supports both.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    map.dragStarted();
                }
                if (dragging) {
                    map.dragBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                } else {
                    map.tapped(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                }
                break;
        }
        return true;
    }
}
