/*
 * Keeps a crop selection for an image shown in a view. cropBounds holds the selection in image
 * coordinates, and matrix maps it to cropRect in screen coordinates for drawing and hit tests.
 * setup must run first to supply the matrix, bounds, paints and handle drawables. A touch handler
 * calls getHit for a bitmask of the touched edges or the interior, then handleDrag with screen
 * deltas. handleDrag scales those deltas to image units and either moves the selection or resizes
 * it symmetrically, clamped inside imageBounds. draw shades everything outside the box and adds
 * the frame and handles, and getCropRect returns the selection in image pixels.
 */
package com.lanlatro.epark.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;

public class HighlightView {
	@SuppressWarnings("unused")
	private static final String TAG = "HighlightView";

	View view;// 选择框所在的视图
	boolean hidden;// 选择框是否隐藏

	// ///////////////////////////////////////////////////////////////////////////
	// 选择框顶点坐标及偏移值
    /** 选择框在手机屏幕中坐标 */
	public Rect cropRect;
    /** 选择框在原图中坐标 */
	public RectF cropBounds;
    /** 图片在手机屏幕中坐标 */
	public RectF imageBounds;
    /** 坐标转换函数 */
	public Matrix matrix;
    public boolean focused;
	// ///////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////
	// 按下部位控制变量
	public static final int HIT_CENTER = 0x01;
	/**
	 * These are single-bit flags so edges can combine; a corner touch sets two edge bits.
	 * HIT_CENTER also serves as the "nothing to do" result that handleDrag ignores.
	 */
	public static final int HIT_LEFT = 0x02;
	public static final int HIT_RIGHT = 0x04;
	public static final int HIT_TOP = 0x08;
	public static final int HIT_BOTTOM = 0x10;
	public static final int HIT_MOVE = 0x20;

    /**
     * Of these modes, only Grow changes what is drawn: it shows the circle's resize handle.
     */
    public enum ModifyMode {
		None, Move, Grow
	}

	public HighlightView(View image) {
		view = image;
	}

	// 是否保持比例
	private boolean fixedAspect = false;
	/**
	 * Width/height of the box passed to setup, used by fixed-aspect resizes.
	 */
	private float aspectRatio;
	// 是否圆形
	private boolean circleMode = false;

	private ModifyMode modifyMode = ModifyMode.None;

	private Drawable cornerHandleDrawable;
	private Drawable handleDrawable;
	private void initDrawables() {

		Resources resources = view.getResources();
		handleDrawable = resources.getDrawable(R.drawable.picture_cut_button_normal);
		cornerHandleDrawable = resources.getDrawable(R.drawable.picture_cut_button_normal);
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean f) {
		focused = f;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/**
	 * When focused, the shade covers the view's drawing rectangle minus cropRect. RegionIterator
	 * splits that region into rectangles, which are filled one by one. The frame path is a circle
	 * inscribed in cropRect in circle mode and the rectangle itself otherwise.
	 */
	public void draw(Canvas canvas) {
		if (hidden)
			return;

		canvas.save();
		Path path = new Path();
		if (!isFocused()) {
			framePaint.setColor(0xFF000000);
			canvas.drawRect(cropRect, framePaint);
		} else {
			Rect viewDrawingRect = new Rect();
			view.getDrawingRect(viewDrawingRect);
			if (circleMode) {

				float width = cropRect.width();
				float height = cropRect.height();

				path.addCircle(cropRect.left + width / 2, cropRect.top + height
						/ 2, width / 2, Path.Direction.CW);
				framePaint.setColor(0xFFEF04D6);
			} else {
				path.addRect(new RectF(cropRect), Path.Direction.CW);
				framePaint.setColor(Color.WHITE);
			}
			Region region = new Region();
			region.set(viewDrawingRect);
			region.op(cropRect, Region.Op.DIFFERENCE);
			RegionIterator iter = new RegionIterator(region);
			Rect r = new Rect();
			while (iter.next(r)) {
				canvas.drawRect(r, isFocused() ? outsideFocusPaint
						: outsidePaint);
			}
			canvas.restore();
			canvas.drawPath(path, framePaint);

			if (modifyMode == ModifyMode.Grow && circleMode) {

				int left, top;
				int width = handleDrawable.getIntrinsicWidth();
				int height = handleDrawable.getIntrinsicHeight();
				// The handle sits on the circle at 45° up-right, offset by radius × cos 45° from
				// the centre on both axes. E.g. width 200 gives diff = round(100 × 0.7071) = 71,
				// and the drawable is then centred on that point.
				int diff = (int) Math.round((cropRect.width() / 2.0)
						* Math.cos(Math.PI / 4));

				left = cropRect.left + (cropRect.width() / 2) + diff - width
						/ 2;
				top = cropRect.top + (cropRect.height() / 2) - diff - height
						/ 2;

				handleDrawable.setBounds(left, top, left
						+ handleDrawable.getIntrinsicWidth(), top
						+ handleDrawable.getIntrinsicHeight());
				handleDrawable.draw(canvas);
			}

			if (!circleMode) {
				int left = cropRect.left + 1;
				int right = cropRect.right + 1;
				int top = cropRect.top + 4;
				int bottom = cropRect.bottom + 3;

				// Each of the four corner handles is centred on a corner and spans the handle
				// drawable's intrinsic size.
				int widthWidth = handleDrawable.getIntrinsicWidth() / 2;
				int widthHeight = handleDrawable.getIntrinsicHeight() / 2;

				// 左上角
				cornerHandleDrawable.setBounds(left - widthWidth, top
						- widthHeight, left + widthWidth, top + widthHeight);
				cornerHandleDrawable.draw(canvas);
				// 右上角
				handleDrawable.setBounds(right - widthWidth, top
						- widthHeight, right + widthWidth, top + widthHeight);
				handleDrawable.draw(canvas);
				// 左下角
				handleDrawable.setBounds(left - widthWidth, bottom
						- widthHeight, left + widthWidth, bottom + widthHeight);
				handleDrawable.draw(canvas);
				// 右下角
				cornerHandleDrawable.setBounds(right - widthWidth, bottom
						- widthHeight, right + widthWidth, bottom + widthHeight);
				cornerHandleDrawable.draw(canvas);
			}

		}
	}

	/**
	 * Redraws only when the mode actually changes.
	 */
	public void setMode(ModifyMode mode) {
		if (mode != modifyMode) {
			modifyMode = mode;
			view.invalidate();
		}
	}

	// 计算按下部位
	public int getHit(float x, float y) {
		Rect r = computeDisplayRect();

		if (circleMode) {

			float cx = x - r.centerX();
			float cy = y - r.centerY();
			int length = (int) Math.sqrt(cx * cx + cy * cy);

			int radius = cropRect.width() / 2;

			if (Math.abs(length - radius) <= 20) {
				int edge = 0;

				if (Math.abs(cy) > Math.abs(cx)) {
					edge |= cy < 0 ? HIT_TOP : HIT_BOTTOM;
				} else {
					edge |= cx < 0 ? HIT_LEFT : HIT_RIGHT;
				}

				return edge;
			}

			if (length >= radius) {
				return HIT_CENTER;
			}
			return HIT_MOVE;
		}

		// 按下部位检查
		int hit = HIT_CENTER;
		final float hysteresis = 20F;
		boolean verticalCheck = y >= r.top - hysteresis && y < r.bottom + hysteresis;
        // 在选择框左右20个范围之内
		boolean horizontalCheck = x >= r.left - hysteresis && x < r.right + hysteresis;
        // 左边
		if ((Math.abs(r.left - x) < hysteresis) && verticalCheck) {
			hit |= HIT_LEFT;
		}
        // 右边
		if ((Math.abs(r.right - x) < hysteresis) && verticalCheck) {
			hit |= HIT_RIGHT;
		}
        // 顶边
		if ((Math.abs(r.top - y) < hysteresis) && horizontalCheck) {
			hit |= HIT_TOP;
		}
        // 底边
		if ((Math.abs(r.bottom - y) < hysteresis) && horizontalCheck) {
			hit |= HIT_BOTTOM;
		}
        // 如果不是左右上下的边界且在选择框内（手机屏幕坐标）
		if (hit == HIT_CENTER && r.contains((int) x, (int) y)) {
			hit = HIT_MOVE;
		}

		return hit;
	}

	// 处理滑动
	public void handleDrag(int edge, float dx, float dy) {
		Rect r = computeDisplayRect();
		if (edge == HIT_CENTER)
			return;
		if (edge == HIT_MOVE) {
			// 计算要移动的距离
			float scale_w = cropBounds.width() / r.width();
			float scale_h = cropBounds.height() / r.height();
			moveCropBy(dx * scale_w, dy * scale_h);
		} else {
            // 计算要移动的距离
            float dx2 = (edge & HIT_TOP + HIT_BOTTOM) == 0 ? 0 : dy;
            float dy2 = (edge & HIT_LEFT + HIT_RIGHT) == 0 ? 0 : dx;
			float cx = dy2 * (cropBounds.width() / r.width());
			float cy = dx2 * (cropBounds.height() / r.height());

			// The sign is flipped for the left and top edges so that dragging outward grows the
			// box. E.g. HIT_LEFT, dx = -10 and scale 2 give cx = 20; resizeCropBy grows both
			// sides, so the width rises by 40.
			cx *= (edge & HIT_LEFT) != 0 ? -1 : 1;
			cy *= (edge & HIT_TOP) != 0 ? -1 : 1;
			resizeCropBy(cx, cy);
		}
	}

	// 移动该选择区域
	void moveCropBy(float dx, float dy) {
		Rect invalRect = new Rect(cropRect);
		cropBounds.offset(dx, dy);
		// 保证选择框不会移出图片
		cropBounds.offset(Math.max(0, imageBounds.left - cropBounds.left),
				Math.max(0, imageBounds.top - cropBounds.top));
		cropBounds.offset(
				Math.min(0, imageBounds.right - cropBounds.right),
				Math.min(0, imageBounds.bottom - cropBounds.bottom));
		cropRect = computeDisplayRect();
		invalRect.union(cropRect);
		invalRect.inset(-10, -10);
        view.invalidate();
	}

	// 调整大小函数
	void resizeCropBy(float dx, float dy) {
		if (fixedAspect) {
			if (dx != 0) {
				dy = dx / aspectRatio;
			} else if (dy != 0) {
				dx = dy * aspectRatio;
			}
		}

		RectF r = new RectF(cropBounds);
        /** 选择框宽高 */
		if (dx > 0F && r.width() + 2 * dx > imageBounds.width()) {
            dx = (imageBounds.width() - r.width()) / 2;
			if (fixedAspect) {
                dy = dx / aspectRatio;
			}
		}
		if (dy > 0F && r.height() + 2 * dy > imageBounds.height()) {
            dy = (imageBounds.height() - r.height()) / 2;
			if (fixedAspect) {
                dx = dy * aspectRatio;
			}
		}
        r.inset(-dx, -dy);
		final float widthCap = 25F;
		if (r.width() < widthCap) {
            return;
		}
		float heightCap = fixedAspect ? (widthCap / aspectRatio) : widthCap;
		if (r.height() < heightCap) {
			return;
		}
		if (r.left < imageBounds.left) {
			r.offset(imageBounds.left - r.left, 0F);
		} else if (r.right > imageBounds.right) {
			r.offset(-(r.right - imageBounds.right), 0F);
		}
		if (r.top < imageBounds.top) {
			r.offset(0F, imageBounds.top - r.top);
		} else if (r.bottom > imageBounds.bottom) {
			r.offset(0F, -(r.bottom - imageBounds.bottom));
		}
		cropBounds.set(r);
		cropRect = computeDisplayRect();
        view.invalidate();
	}

	// 获取裁剪坐标
	public Rect getCropRect() {
		// Each image-coordinate edge is truncated toward zero.
		return new Rect((int) cropBounds.left, (int) cropBounds.top,
				(int) cropBounds.right, (int) cropBounds.bottom);
	}

	// 计算当前手机屏幕中的选择框坐标
	private Rect computeDisplayRect() {
		// Maps a copy so cropBounds itself stays in image coordinates, then rounds each edge to
		// the nearest pixel.
		RectF r = new RectF(cropBounds.left, cropBounds.top, cropBounds.right,
				cropBounds.bottom);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top),
						Math.round(r.right), Math.round(r.bottom));
	}

	// 更新当前手机屏幕中的选择框坐标
	public void updateDisplayRect() {
		// Needed after matrix or cropBounds change from outside, since only setup, moves and
		// resizes refresh cropRect.
		cropRect = computeDisplayRect();
	}

	// 初始化选择框
	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle,
			boolean fixed) {
		if (circle)
			fixed = true;
		matrix = new Matrix(m);
        cropBounds = cropRect;
        imageBounds = new RectF(imageRect);
        fixedAspect = fixed;
        circleMode = circle;
        aspectRatio = cropBounds.width() / cropBounds.height();
        this.cropRect = computeDisplayRect();

        outsideFocusPaint.setARGB(125, 50, 50, 50);
        outsidePaint.setARGB(125, 50, 50, 50);// 阴影
		framePaint.setStrokeWidth(3F);// 边框宽度
		framePaint.setStyle(Paint.Style.STROKE);// 边框只描边
		framePaint.setAntiAlias(true);// 抗锯齿

        modifyMode = ModifyMode.None;
        initDrawables();
	}

	/**
	 * Created once and configured in setup.
	 */
	private final Paint outsideFocusPaint = new Paint();// 焦点外区域
	private final Paint outsidePaint = new Paint();
	private final Paint framePaint = new Paint();// 选择框
}
