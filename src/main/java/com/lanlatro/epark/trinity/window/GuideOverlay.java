/*
 * Shows a sequence of guide images in a popup anchored at the bottom of a target view, advancing
 * one image per tap and closing after the last. The layout is inflated once in the constructor.
 * The popup is created on the first show and then reused. Each show restarts from the first image,
 * and dismiss reports whether the overlay was actually open.
 */
package com.lanlatro.epark.trinity.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.PopupHelper;

/**
 * 引导浮层
 */
public class GuideOverlay implements View.OnClickListener {

    private Activity activity;
    private View guideView;
    private ImageView guideImage;
    @DrawableRes
    private int[] imageResIds;
    private int imageIndex;
    private PopupHelper dialog;

    /**
     * @param activity Activity
     */
    public GuideOverlay(Activity activity) {
        this.activity = activity;
        this.guideView = LayoutInflater.from(activity).inflate(R.layout.trinity_window_guide, null);
        this.guideImage = (ImageView) guideView.findViewById(R.id.window_guide_image);
        guideImage.setOnClickListener(this);
    }

    /**
     * 显示引导浮层
     */
    public void show(View targetView, @DrawableRes int... imageResIds) {
        this.imageResIds = imageResIds;
        this.imageIndex = 0;
        // Null or empty ids show nothing, though the stored ids and the index are still reset.
        if (imageResIds == null || imageResIds.length <= 0) {
            return;
        }
        guideImage.setBackgroundResource(imageResIds[imageIndex]);
        if (dialog == null) {
            dialog = new PopupHelper(activity);
            dialog.setFocusableAndOutside(false, false);
            dialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setAnimationStyleRes(R.style.AnimFade);
        }
        // Calling show while the popup is already open only swaps the image set and restarts at
        // the first image.
        if (!dialog.isShowing()) {
            dialog.showAtBottom(guideView, targetView, 1.0f);
        }
    }

    /**
     * 关闭引导浮层
     *
     * @return true:显示并关闭操作，false:早已关闭
     */
    public boolean dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissIfShowing();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        //还有下一页引导图
        if (imageResIds.length > imageIndex + 1) {
            imageIndex++;
            guideImage.setBackgroundResource(imageResIds[imageIndex]);
        } else {
            dismiss();
        }
    }
}
