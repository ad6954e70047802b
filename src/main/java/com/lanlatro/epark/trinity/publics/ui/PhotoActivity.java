/*
 * start packs the title, the image URL and a placeholder drawable id into the Intent, and
 * initEvent reads them back, sets the header text and hands the URL to Universal Image Loader. The
 * same placeholder is shown while loading, on failure and for an empty URL. The two-argument start
 * passes 0, which the loader treats as no image.
 */
package com.lanlatro.epark.trinity.publics.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen viewer of one image URL under a title; a tap anywhere closes it.
 */
public class PhotoActivity extends BasisActivity implements View.OnClickListener {

    public static void start(Context context, String title, String url) {
        start(context, title, url, 0);
    }

    public static void start(Context context, String title, String url, int placeholder) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("placeholder", placeholder);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_photo_show).setOnClickListener(this);
        // Both the image area and the back button simply finish the activity, since onClick
        // ignores which view was tapped.
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("title"));
        // The progress view is hidden at once; while the image loads, the placeholder is shown
        // instead.
        findViewById(R.id.pb_photo_show).setVisibility(View.GONE);
        // The placeholder defaults to 0 when the extra is absent, which matches what the
        // two-argument start passes.
        int placeholder = getIntent().getIntExtra("placeholder", 0);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageOnFail(placeholder)
                .showImageForEmptyUri(placeholder)
                .build();
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"),
                (ImageView) findViewById(R.id.iv_photo_show), options);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
