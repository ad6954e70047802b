/*
 * Shows one parking-space image full screen. It reads an image path and a domain from the Intent,
 * builds a sized URL, and loads it with Universal Image Loader using memory and disk caching and a
 * fixed placeholder drawable. Tapping the image or the back icon closes the screen.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.view.ZoomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 描述: 全屏展示泊位图.
 */
public class ParkShowBenthActivity extends BasisActivity {

    /**
     * Intent key for the image path, which is combined with the domain below into the request URL.
     */
    public static final String EXTRA_BENTH_IMG = "benthimg";
    public static final String EXTRA_DOMAIN_NAME = "BENTH_IMG_DOMAIN_NAME";

    @Override
    public int getLayoutId() {
        return R.layout.activity_showbenth;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        Intent intent = getIntent();
        String imgUrl = intent.getStringExtra(EXTRA_BENTH_IMG);
        String domainName = intent.getStringExtra(EXTRA_DOMAIN_NAME);
        ZoomImageView imageView = (ZoomImageView) findViewById(R.id.iv_benth_pic);
        ImageView iv_backLeft = (ImageView) findViewById(R.id.iv_back_left);
        // Without an image extra, nothing is loaded, but both close listeners are still set.
        if (imgUrl != null) {
            // Passes screenHeight and screenWidth scaled by 361/640 with integer division; for
            // example, a width of 1080 gives 1080*361/640 = 609.
            String realUrl = RequestParams.buildImageUrl(domainName,imgUrl, String.valueOf(screenHeight), String.valueOf((screenWidth * 361 / 640)));
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY) //设置图片以如何的编码方式显示
                    .showImageOnLoading(R.drawable.home_parking_lot_details_image)//设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.home_parking_lot_details_image)//设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.home_parking_lot_details_image)  //设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.ARGB_8888) //通过这个我们设置了一个ARGB8888的模式
                    .build();
            ImageLoader.getInstance().displayImage(realUrl, imageView, options);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_backLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
