/*
 * Shows the intro pages built by GuidePages in a ViewPager. A row of dots sits under them, with a
 * separate selected dot that slides as the user swipes. The dot spacing is measured once, on first
 * window focus after layout, which also starts the first page's animation. Storage and
 * coarse-location permissions are requested through PermissionsDispatcher at startup, and every
 * result is only logged.
 */
package com.lanlatro.epark.login.ui.activity;

import android.Manifest.permission;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlatro.epark.login.guide.GuidePages;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.ToastUtil;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GuideActivity extends BasisActivity implements ViewPager.OnPageChangeListener {
    boolean guideFlag;
    private ViewPager viewPager;
    private List<View> pages;
    private LinearLayout pointContainer;
    private View pointSelected;
    /**
     * Pixel distance between the left edges of the first two dots; zero until the first window
     * focus.
     */
    private int pointOffset;
    private View placeholderView;
    private GuidePages guideHelper;
    /**
     * Makes the measurement and first animation in onWindowFocusChanged happen only once.
     */
    private boolean firstFocus = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setStatusBarColorTheme() {
    }

    @Override
    public void initEvent() {
        guideHelper = new GuidePages(this);
        // Must be filled before bindViews and addPointViews, since the dots are counted from it.
        pages = guideHelper.getPageViews();
        bindViews();
        addPointViews();
        viewPager.setAdapter(new GuidePagerAdapter());
        // With limit 3, up to three pages on each side of the current one stay attached.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        // The generated dispatcher checks the three permissions and requests any that are missing,
        // calling onPermissionGranted once they are held.
        GuideActivityPermissionsDispatcher.onPermissionGrantedWithPermissionCheck(this);
    }

    private void bindViews() {
        viewPager = findViewById(R.id.guide_viewpager);
        pointContainer = findViewById(R.id.splash_point_container);
        pointSelected = findViewById(R.id.splash_point_selected);
    }

    private void addPointViews() {
        for (int i = 0; i < pages.size(); i++) {
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.shape_circle_alpha_black);
            // Each dot is 10dp square, and every dot after the first has a 5dp left margin, so
            // neighbouring dots start 15dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 10),
                    DensityUtil.dip2px(this, 10));
            if (i != 0)
                params.leftMargin = DensityUtil.dip2px(this, 5);
            pointContainer.addView(pointView, params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Nothing happens if the pages were never loaded. The measurement reads child 1, so it
        // needs at least two pages.
        if (pages == null || !firstFocus) return;
        firstFocus = false;
        pointOffset = pointContainer.getChildAt(1).getLeft()
                - pointContainer.getChildAt(0).getLeft();
        guideHelper.playFirstCarAnimation();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointSelected
                .getLayoutParams();
        // Moves the selected dot in proportion to the swipe, with +0.5 rounding before the int
        // cast. For example, with a 45 px offset at position 1 and positionOffset 0.5, the margin
        // is (int)(45 + 22.5 + 0.5) = 68.
        params.leftMargin = (int) (pointOffset * position + pointOffset
                * positionOffset + 0.5f);
        pointSelected.setLayoutParams(params);
        // This runs on every scroll callback while the last page is the position, so release may
        // be called many times.
        if (position == pages.size() - 1) {
            guideHelper.release();
        }
    }

    @Override
    public void onPageSelected(int position) {
        guideHelper.showGuidePage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @NeedsPermission({permission.WRITE_EXTERNAL_STORAGE,
            permission.READ_EXTERNAL_STORAGE,
            permission.ACCESS_COARSE_LOCATION})
    void onPermissionGranted() {
        ToastUtil.logError("permi---getPermission");
    }

    @OnShowRationale({permission.WRITE_EXTERNAL_STORAGE,
            permission.READ_EXTERNAL_STORAGE,
            permission.ACCESS_COARSE_LOCATION})
    void onShowRationale(final PermissionRequest request) {
        ToastUtil.logError("permi---showRationaleForCallPhone");
        request.proceed();
    }

    @OnPermissionDenied({permission.WRITE_EXTERNAL_STORAGE,
            permission.READ_EXTERNAL_STORAGE,
            permission.ACCESS_COARSE_LOCATION})
    void onPermissionDenied() {
        ToastUtil.logError("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain({permission.WRITE_EXTERNAL_STORAGE,
            permission.READ_EXTERNAL_STORAGE,
            permission.ACCESS_COARSE_LOCATION})
    void onNeverAskAgain() {
        ToastUtil.logError("permi---showNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls the annotated granted, denied or
        // never-ask method.
        GuideActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Adapts the fixed list of page views. Each page's own View is its key, so isViewFromObject
     * compares by identity, and destroyItem removes that same view.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            // The page view itself is returned as the key that isViewFromObject later matches.
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object arg1) {
            return v == arg1;
        }

        @Override
        public void restoreState(Parcelable savedState, ClassLoader classLoader) {
        }

        @Override
        public Parcelable saveState() {
            // Returns null, so the adapter saves no state.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }
}
