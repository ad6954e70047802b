/*
 * Shows a fullscreen launch screen and starts UpdateService. It then moves to the app entry from a
 * background thread, waiting half a second first on every start except the first.
 */
package com.lanlatro.epark.login.ui.activity;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.NavigationHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class StartActivity extends BasisActivity {

    @BindView(R.id.iv_start_bg)
    ImageView iv_start_bg;
    @BindView(R.id.view_root)
    FrameLayout view_root;

    @Override
    public int getLayoutId() {
        // The fullscreen flag is set here, before the layout ID is returned.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_start;
    }

    @Override
    protected void setStatusBarColorTheme() {
        // 重写不设置状态栏样式
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
        startService(new Intent(this, UpdateService.class));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //判断是否是第一次启动应用
                    if(!AppPrefs.getInstance().isFirstStart()) {
                        Thread.sleep(500);
                    }
                    // startAppEntry and finish() are called on this worker thread, not the UI
                    // thread.
                    initHelper();

                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }).start();
    }
    @Override
    public void initEvent() {
    }

    private void initHelper() {
        NavigationHelper.startAppEntry(this);
        finish();
    }
}
