/*
 * Shows one promotion either as a single remote image or as a panel with a title, text and a
 * button, taken from the entity given at construction. Views are bound and the content reloaded in
 * onStart, so each show re-renders from the same entity. Tapping the image or the button navigates
 * through NavigationHelper and then dismisses, while the cancel view only dismisses.
 */
package com.lanlatro.epark.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <pre>
 *     @desc   : 推广提示dialog
 *     @note   ：
 *      图片内容时只显示图片，否则显示标题、内容和按钮（为空时使用默认文字）
 *
 * </pre>
 */
public class PromotionDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    private ResPromotionEntity promotion;

    private View firstStopLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView buttonView;
    private ImageView imageView;

    public PromotionDialog(@NonNull Activity activity, ResPromotionEntity promotion) {
        super(activity, R.style.CustomProgressDialog);
        this.activity = activity;
        this.promotion = promotion;
    }

    public static PromotionDialog show(Activity activity, ResPromotionEntity promotion) {

        PromotionDialog dialog = new PromotionDialog(activity, promotion);
        // Touching outside the dialog or pressing back cancels it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_stop);
    }

    @Override
    protected void onStart() {

        super.onStart();

        bindViews();
        loadContent();
    }

    private void bindViews() {

        firstStopLayout = findViewById(R.id.first_stop_layout);
        titleView = (TextView) findViewById(R.id.first_stop_title);
        contentView = (TextView) findViewById(R.id.first_stop_content);
        buttonView = (TextView) findViewById(R.id.first_stop_button);
        imageView = (ImageView) findViewById(R.id.first_stop_image);

        imageView.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        findViewById(R.id.first_stop_cancel).setOnClickListener(this);
        imageView.setVisibility(View.GONE);
        // The text panel is made INVISIBLE rather than GONE, so it keeps its space in the layout
        // while hidden.
        firstStopLayout.setVisibility(View.INVISIBLE);

    }

    private void loadContent() {

        // Both views are reset first so that exactly one of them is visible after the branch.
        imageView.setVisibility(View.GONE);
        firstStopLayout.setVisibility(View.INVISIBLE);

        if (promotion.isPicContent()) {
            NavigationHelper.initImageLoader(EparkApplication.getInstance());
            // Memory and disk caches are cleared before loading, so the image is fetched again
            // rather than served from a cached copy.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            DisplayImageOptions options = NavigationHelper.defaultDisplayOptions();
            ImageLoader.getInstance().displayImage(promotion.picurl, imageView, options);
            firstStopLayout.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // A missing title or content shows as empty text, and a missing button label falls
            // back to the default "确认".
            titleView.setText(promotion.title != null ? promotion.title : "");
            contentView.setText(promotion.content != null ? promotion.content : "");
            buttonView.setText(promotion.buttonvalue != null ? promotion.buttonvalue : "确认");
            imageView.setVisibility(View.GONE);
            firstStopLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.first_stop_button:
            case R.id.first_stop_image:
                // There is no break here: after navigating, control falls through to dismiss the
                // dialog.
                NavigationHelper.navigateByPromotion(activity, promotion);
            case R.id.first_stop_cancel:
                dismiss();
                break;
        }
    }

    public void dismissIfShowing() {
        // Dismisses only when showing, so calling it on a closed dialog does nothing.
        if (isShowing()) dismiss();
    }
}
