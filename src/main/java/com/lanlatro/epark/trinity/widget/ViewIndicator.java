/*
 * Draws page dots by rebuilding its child views. Each setter that changes the count, selection,
 * colors or selected size calls refresh, which removes all children and adds one plain View per
 * page with a rounded GradientDrawable background. Sizes are stored in dp and multiplied by screen
 * density only inside refresh. setSize does not refresh, so a new size shows only after the next
 * call that does.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.IntegerRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page, with the selected one drawn in its own color and size. Sizes are
 * in dp.
 */
public class ViewIndicator extends LinearLayout {
    private int count;
    private int selected;
    /**
     * Dot width and height in dp for unselected dots; also used as the full gap between
     * neighbouring dots.
     */
    private int size = 6;
    /**
     * Selected dot size in dp; zero or less makes the selected dot use size instead.
     */
    private int selectWidth;
    private int selectHeight;
    private int normalColor = Color.LTGRAY;
    private int selectColor = Color.DKGRAY;

    public ViewIndicator(Context context) {
        super(context);
        setup();
    }

    public ViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSizeSelectResources(@IntegerRes int widthRes, @IntegerRes int heightRes) {
        selectWidth = getResources().getInteger(widthRes);
        selectHeight = getResources().getInteger(heightRes);
        refresh();
    }

    public void setDrawableColorResources(@ColorRes int normalRes, @ColorRes int selectRes) {
        normalColor = getResources().getColor(normalRes);
        selectColor = getResources().getColor(selectRes);
        refresh();
    }

    /**
     * The selected dot takes the color, the others the same color at half alpha.
     */
    public void setColorResourcesForAlpha(@ColorRes int colorRes) {
        selectColor = getResources().getColor(colorRes);
        // Keeps the RGB of the selected color and sets alpha to 0x80, so 0xFF3366CC becomes
        // 0x803366CC.
        normalColor = (selectColor & 0x00FFFFFF) | 0x80000000;
        refresh();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // Keeps the selection in range when pages shrink: selected 4 with a new count of 3 resets
        // to 0.
        if (selected >= count) selected = 0;
        refresh();
    }

    public void to(int position) {
        // No range check here, so a position outside 0 to count-1 leaves no dot drawn as selected.
        selected = position;
        refresh();
    }

    protected void refresh() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            boolean isSelected = i == selected;
            // With size 6, selectWidth 12 and selectHeight 0, the selected dot is 12 by 6 dp and
            // the others are 6 by 6.
            int width = isSelected && selectWidth > 0 ? selectWidth : size;
            int height = isSelected && selectHeight > 0 ? selectHeight : size;
            GradientDrawable dot = new GradientDrawable();
            // Half the shorter side in px, so square dots become circles and wide ones pills; 12
            // by 6 dp at density 2 gives a radius of 6 px.
            dot.setCornerRadius(Math.min(width, height) * density / 2);
            dot.setColor(isSelected ? selectColor : normalColor);
            View view = new View(getContext());
            view.setBackgroundDrawable(dot);
            LayoutParams params = new LayoutParams((int) (width * density), (int) (height * density));
            // Each side gets half of size, so dots sit size dp apart: at size 6 and density 2 that
            // is 6 px per side and 12 px between dots.
            params.leftMargin = params.rightMargin = (int) (size * density / 2);
            addView(view, params);
        }
    }
}
