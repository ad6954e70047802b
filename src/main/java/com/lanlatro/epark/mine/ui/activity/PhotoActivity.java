/*
 * Shows the current avatar full screen: it builds the same AppPrefs-timestamped URL used
 * elsewhere, asks the image loader for the bitmap without a target view, and places the result
 * itself. A progress bar is visible while loading, the default portrait replaces a failed load,
 * and tapping the container closes the screen.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.media.MediaQueryHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PhotoActivity extends BasisActivity implements View.OnClickListener {

    @BindView(R.id.iv_photo_show)
    ImageView mIvPhotShow;
    @BindView(R.id.pb_photo_show)
    ProgressBar mPbPhoto;
    @BindView(R.id.rl_photo_show)
    View mRlPhoto;
    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        TitleBarUtil.setTitle("头像",this,true,null);
        mRlPhoto.setOnClickListener(this);
        final String headImgTime = AppPrefs.getInstance().getHeadImgTime();
        String url = RequestParams.buildPngAppUrl() + "&nowtime=" + headImgTime;

        // loadImage gets no view, so every visual change happens in these callbacks; each checks
        // the bound fields for null before touching them.
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if(mPbPhoto !=null){
                    mPbPhoto.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(mPbPhoto !=null){
                    mPbPhoto.setVisibility(View.GONE);
                }
                if(mIvPhotShow !=null){
                    mIvPhotShow.setImageResource(R.drawable.login_ic_head_portrait);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(mPbPhoto !=null){
                    mPbPhoto.setVisibility(View.GONE);
                }
                if(mIvPhotShow !=null){
                    // If the conversion returns null, whatever the view already shows is left in
                    // place.
                    BitmapDrawable bitmapDrawable = MediaQueryHelper.toBitmapDrawable(loadedImage,PhotoActivity.this);
                    if(bitmapDrawable!=null){
                        mIvPhotShow.setImageDrawable(bitmapDrawable);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the container has this listener, so any click on it finishes the activity.
        this.finish();
    }
}
