/*
 * Binds PhotoActivity's image view, progress bar and container by id, searching the window's decor
 * view unless another root is passed. The container is bound as a plain View without a type check.
 * unbind clears all three fields and rejects a second call.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class PhotoActivity_ViewBinding implements Unbinder {

    private PhotoActivity target;

    @UiThread
    public PhotoActivity_ViewBinding(PhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
        this.target = target;

        target.mIvPhotShow  = Utils.findRequiredViewAsType(source, R.id.iv_photo_show, "field 'mIvPhotShow'", ImageView.class);
        target.mPbPhoto  = Utils.findRequiredViewAsType(source, R.id.pb_photo_show, "field 'mPbPhoto'", ProgressBar.class);
        target.mRlPhoto  = Utils.findRequiredView(source, R.id.rl_photo_show, "field 'mRlPhoto'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoActivity target = this.target;
        // target is nulled on the first unbind, so calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPhotShow = null;
        target.mPbPhoto  = null;
        target.mRlPhoto = null;
    }
}
