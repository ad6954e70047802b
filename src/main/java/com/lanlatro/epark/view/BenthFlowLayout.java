/*
 * Lays children out left to right and wraps them into rows, each as tall as its tallest child
 * including margins, with a 3dp gap between rows. onMeasure and onLayout each work out row breaks
 * from the measured child sizes. onMeasure sums them into the view's own size, while onLayout
 * rebuilds rowViews and rowHeights on every pass and then places the children. addTextTags and
 * addDiscountTags replace all children with styled TextViews.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.pub.shangrao.R;

import java.util.ArrayList;
import java.util.List;

public class BenthFlowLayout extends ViewGroup {
    private List<List<View>> rowViews;// 保存行中所有的views结合，一行代表一个List<view>
    private List<Integer> rowHeights;

    private DisplayMetrics metrics;

    public BenthFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        rowViews = new ArrayList<>();
        rowHeights = new ArrayList<>();
        metrics = getResources().getDisplayMetrics();

    }

    public BenthFlowLayout(Context context) {
        this(context, null);
    }

    public BenthFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 测量child,求出合适的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Under EXACTLY the given size is reported; otherwise the content size is reported, and it
        // is not capped at an AT_MOST limit.
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0; // 自己测量合适的高度值
        int width = 0;

        int cCount = getChildCount(); // 总共view的数量
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // Every child, GONE ones included, is measured and counted with its margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Here a row wraps once its width would reach the available width. If the first child
            // alone does not fit, an empty row of height 0 is closed, which adds only the 3dp gap.
            if (lineWidth + childWidth < sizeWidth) {
                lineWidth += childWidth;
                lineHeight = Math.max(childHeight, lineHeight);
            } else {
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                height += lineHeight + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
                lineHeight = childHeight;
            }
            // The last child closes the final row; with no children, width and height stay 0.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        // The measured height includes the 3dp row gaps that onLayout adds.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);

    }

    /**
     * 按行排列子view，每行高度取该行最高的子view，行间留3dp间距
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        rowViews.clear();
        rowHeights.clear();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 如果已经需要换行
            if (lineWidth + childWidth > width) {
                // onLayout wraps only when the row would exceed the actual width, so a row that
                // fills it exactly stays as it is. A first child wider than the view still records
                // an empty row of height 0 before it.
                rowHeights.add(lineHeight);
                rowViews.add(lineViews);// 记录当前行的views
                lineWidth = 0;// 重置行宽
                lineViews = new ArrayList<>();
                lineHeight = childHeight;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }

        // 处理最后一行
        rowHeights.add(lineHeight);
        // The last row is always added, even when there are no children.
        rowViews.add(lineViews);

        // 设置子view的位置, 计算行左位移
        int left = 0;
        int top = 0;

        int lineNum = rowViews.size();// 获得总行数
        for (int i = 0; i < lineNum; i++) {
            lineViews = rowViews.get(i);
            lineHeight = rowHeights.get(i);
            int len = lineViews.size();
            for (int j = 0; j < len; j++) {
                View child = lineViews.get(j);
                // GONE children are skipped only here, after they have counted toward row breaks,
                // and they do not advance left.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = 0;

            // At density 2 the gap is 6px, so rows of heights 20 and 30 start at top 0 and 26.
            int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
            top += lineHeight + space;
        }
    }

    /**
     * Measurement and layout cast every child's params to MarginLayoutParams. Children from XML
     * get them here, and children added in code must be given them, as the tag methods do.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Each call removes all children, then adds one 12sp TextView per tag with 5dp side padding
     * and 3dp vertical padding. All tags share one layoutParams object with a 3dp right margin,
     * and an empty array leaves the layout empty.
     */
    public void addTextTags(Context context, String[] tags) {
        // 布局参数所有条目的参数
        MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics);
        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);

        // paddings
        int leftR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
        int rightR = leftR;
        int topB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        int bottomB = topB;

        removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            TextView textView = new TextView(context);
            textView.setText(tags[i]);
            textView.setTextSize(12);
            textView.setPadding(leftR, topB, rightR, bottomB);
            textView.setTextColor(context.getResources().getColor(R.color.gray3));
            textView.setBackgroundResource(R.drawable.shape_gray_corners);
            addView(textView, layoutParams);
        }

    }

    // 折扣标签
    public void addDiscountTags(Context context, List<RoadDataModel.DataEntity.DiscountInfo> reasonList) {
        // 布局参数所有条目的参数
        MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        // Builds one TextView per entry, showing its discountdesc after an icon placed 6dp away,
        // with 10dp between tags; an empty list just clears the layout.
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics);
        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);

        // paddings
        int leftR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics);
        int rightR = leftR;
        int topB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metrics);
        int bottomB = topB;

        removeAllViews();

        int size = reasonList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(context);
            textView.setText(reasonList.get(i).discountdesc);
            textView.setTextSize(12);
            textView.setPadding(leftR, topB, rightR, bottomB);

            Drawable drawableStart = getResources().getDrawable(R.drawable.discount_ico);
            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // minimum size first; without them the icon would not show.
            drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
            textView.setCompoundDrawables(drawableStart, null, null, null);

            int dp6 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
            textView.setCompoundDrawablePadding(dp6);

            textView.setTextColor(context.getResources().getColor(R.color.gray_smaller));
            addView(textView, layoutParams);
        }

    }

}
