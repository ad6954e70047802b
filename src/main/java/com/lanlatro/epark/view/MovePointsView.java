/*
 * Page indicator: setPoints fills a container with evenly spaced normal dots, and a separate
 * selected dot moves over them through its left margin. A global layout listener measures the
 * spacing from the laid-out dots into pointDistance, which moveToPage and moveToOffset multiply by
 * a page position. Until a layout pass with at least two dots has run, pointDistance is 0 and the
 * selected dot stays at the left edge.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * @Dec 引导页用的指示点
 */
public class MovePointsView extends RelativeLayout {
    private LinearLayout pointContainer;
    private View selectedPoint;

    private RelativeLayout.LayoutParams pointParams;
    private int pointSize;
    private int pointDistance;

    public MovePointsView(Context context) {
        this(context, null);
    }

    public MovePointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovePointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes();
        initViews();
    }

    private void initAttributes() {

    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_move_points, this);
        pointContainer = (LinearLayout) findViewById(R.id.point_container);
        selectedPoint = findViewById(R.id.splash_point_selected);
        addLayoutListener();
    }

    /**
     * 通过布局监听来获得每个点的间距
     */
    private void addLayoutListener() {
        // The listener stays registered, so the spacing is measured again on every layout pass.
        // With fewer than two dots, getChildAt(1) returns null; the exception is caught and
        // printed, and pointDistance keeps its previous value.
        selectedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    pointDistance = pointContainer.getChildAt(1).getLeft() - pointContainer.getChildAt(0).getLeft();
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * 点的数量
     *
     * @param amount
     */
    public void setPoints(int amount) {
        // Replaces any earlier dots. Each dot is 10dp square, and every dot after the first gets a
        // 10dp left margin, which gives a 20dp step between left edges.
        pointContainer.removeAllViews();
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        for (int i = 0; i < amount; i++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(R.drawable.splash_point_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp, dp);
            if (i != 0) params.leftMargin = dp;
            pointContainer.addView(point, params);
        }
    }

    public void moveToPage(int position) {
        setPointPoint(pointDistance * position);
    }

    public void moveToOffset(int position, float offset) {
        // Adds the fraction of the next step and rounds to the nearest pixel: position 2, offset
        // 0.5 and a 60 px distance give 120 + 30 + 0.5, truncated to 150.
        setPointPoint((int) (pointDistance * position + offset * pointDistance + .5));
    }

    /**
     * 设置选中的点和左边的距离
     *
     * @param distance
     */
    private void setPointPoint(int distance) {
        // The selected dot's params are fetched and sized to 10dp only on the first call; later
        // calls reuse them and change only the margin.
        if (pointParams == null) {
            pointSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            pointParams = (RelativeLayout.LayoutParams) selectedPoint.getLayoutParams();
            pointParams.width = pointSize;
            pointParams.height = pointSize;
        }
        pointParams.leftMargin = distance;
        selectedPoint.setLayoutParams(pointParams);
    }

}
