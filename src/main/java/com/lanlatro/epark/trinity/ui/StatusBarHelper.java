package com.lanlatro.epark.trinity.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>
 * Helper for status, navigation bar and customize the status bar immersion
 * effect.
 * </p>
 */
public class StatusBarHelper {

    /**
     * Deprecated Transparent status bar for lower versions translucent
     *
     * @param activity Activity will be transparent status bar
     */
    @Deprecated
    public static void setTranslucent(Activity activity) {
        applyTranslucentFlags(activity, true);
    }

    /**
     * Deprecated Clear translucent status bar for lower versions
     *
     * @param activity Activity will be transparent status bar
     */
    @Deprecated
    public static void clearTranslucent(Activity activity) {
        applyTranslucentFlags(activity, false);
    }

    /**
     * Sets or clears the translucent bits both on the attributes object and through
     * addFlags/clearFlags. Only the status bit is mirrored into winParams; the navigation bit goes
     * through the window calls alone. Below KitKat nothing is changed.
     */
    @Deprecated
    private static void applyTranslucentFlags(Activity activity, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                winParams.flags &= ~bits;
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // Pushes the edited attributes back to the window after the flag calls above.
            win.setAttributes(winParams);
        }
    }

    /**
     * Transparent status bar supports version
     *
     * @param activity Activity will be transparent status bar
     */
    public static void setTransparentStatusBar(Activity activity) {
        // On 23+ the bar becomes fully transparent with content drawn beneath it. On 19–22 only
        // the translucent, system-tinted flag is applied. Below 19 the call does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            // android 6.0 used
            Window window = activity.getWindow();
            // The translucent flag makes the system draw its own tint, so it is cleared before a
            // colour is set. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Existing visibility bits are ORed in, so bits set elsewhere, such as the light
            // status bar bit, are kept. The content then extends under the transparent bar, and
            // the text colour is chosen from the pixel drawn there.
            View decor = window.getDecorView();
            // use .SYSTEM_UI_FLAG_LAYOUT_STABLE and .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ensure that
            // across the interface layout position status bar is stable when hidding and displaying not move
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // transparent status bar mode in the automatic adjustment text black (Note: only the android M or above)
            autoSetStatusBarDarkMode(activity);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // android 4.4 and above
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Transparent status bar supports version
     *
     * @param activity Activity to cancel transparent status bar
     */
    public static void clearTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // android 6.0 used
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // Only the two layout bits are removed. Other visibility bits, including the light
            // status bar bit, and the status bar colour set earlier are left as they are.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_STABLE) & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     *
     * Deprecated Transparent navigation bar for lower versions translucent
     *
     * @param activity Activity will be transparent navigation bar
     */
    @Deprecated
    public static void setTranslucentNavigation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Deprecated Clear translucent navigation bar for lower versions
     *
     * @param activity Activity will not be transparent navigation bar
     */
    @Deprecated
    public static void clearTranslucentNavigation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Set dark status bar mode(Note the compatibility)<p> Mode means colour of status bar will be
     * black at as.<p> 1 Since Android6.0 javaDoc has specification.<p> 2 Meizu, Xiaomi someone do some packaging<p>
     *
     * @param activity Activity will be dark status bar mode
     * @param isDarkMode true means set DarkMode else not<p>
     * @return Whether successfully set DarkMode, true means success, at the time is note compatibility problem
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        boolean result = false;
        // Below API 19 nothing is attempted and false is returned. On 23+ the standard flag is
        // used. On 19–22 the MIUI path is tried first, and the Meizu path only if it returns
        // false.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 23) {
                //标凖
                try {
                    View decor = activity.getWindow().getDecorView();
                    int ui = decor.getSystemUiVisibility();
                    // isDarkMode true sets the light-status-bar flag, which asks for dark icons
                    // and text on a light bar.
                    if (isDarkMode) {
                        ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decor.setSystemUiVisibility(ui);
                    result = true;
                } catch (Exception e) {
                    // The exception is passed to a_2.b and the method reports false.
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                if (setMiuiDarkMode(activity, isDarkMode)) {
                    result = true;
                } else if (setMeizuDarkMode(activity, isDarkMode)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * You dynamically adjust the status bar text black[Use only in the transparent case to use]
     *
     * @param activity Activity dynamically adjust the status bar text black
     */
    public static void autoSetStatusBarDarkMode(Activity activity) {
        // The colour is sampled at (1, 1) of the decor view, inside the status bar area when
        // content is laid out beneath it. A bright sample turns dark mode on; a dark sample turns
        // it off.
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView = activity.getWindow().getDecorView();
            try {
                int statusBarColor = getViewPixel(decorView, 1, 1);
                setStatusBarDarkMode(activity, !isLightColor(statusBarColor));
            } catch (final Exception e) {
                // The pixel read throws while the view has nothing drawn. In that case the check
                // is retried once after the next layout pass.
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed before the retry, so it runs only once even if
                        // the retry fails.
                        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            int statusBarColor = getViewPixel(decorView, 1, 1);
                            setStatusBarDarkMode(activity, !isLightColor(statusBarColor));
                        } catch (Exception ex) {
                            // DO NOTHING!!!
                        }
                    }
                });
            }
        }
    }

    /**
     * set xiaomi with dark state of the status bar (the new version of the two way)<br>
     * Uses the MIUI extra window flag through reflection<p>
     *
     * @param activity Activity dynamically adjust the status bar text black
     * @param isDarkMode true means set DarkMode else not<p>
     * @return Whether successfully set DarkMode, true means success, at the time is note compatibility problem
     */
    private static boolean setMiuiDarkMode(Activity activity, boolean isDarkMode) {
        // Any missing class, field or method makes this return false, which lets the caller fall
        // through to the Meizu path.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object argument plays no part in the read.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is passed as the second argument in both cases. The first argument is the
            // flag to set it or 0 to clear it, so other extra flags are untouched.
            extraFlagField.invoke(activity.getWindow(), isDarkMode ? darkModeFlag : 0, darkModeFlag);
            // On 23+ the standard flag is set as well, so both mechanisms agree.
            if (Build.VERSION.SDK_INT >= 23) {
                View decor = activity.getWindow().getDecorView();
                int ui = decor.getSystemUiVisibility();
                if (isDarkMode) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(ui);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Meizu settings you modify state bar font dark[Consumer's recommendation uses uncertainty to see the platform when you] <br>
     *
     * @param activity Activity dynamically adjust the status bar text black
     * @param isDarkMode true means set DarkMode else not<p>
     * @return Whether successfully set DarkMode, true means success, at the time is note compatibility problem
     */
    private static boolean setMeizuDarkMode(Activity activity, boolean isDarkMode) {
        // A null activity returns false before any reflection is attempted.
        if (activity == null) {
            return false;
        }
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The bit comes from a private static field and the current value from the private
            // per-window meizuFlags field; both need setAccessible. Only that one bit is toggled.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (isDarkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Editing the attributes object alone does not change the window; setAttributes
            // applies it.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
        }
        // Any reflection failure above is swallowed, leaving false.
        return result;
    }

    /**
     * Determines whether the color is dark (its inverted gray value is at least 0.5)
     *
     * @param color Color of detection
     * @return True represents a dark color else a bright color<p>
     */
    public static boolean isLightColor(@ColorInt int color) {
        // Weighted luminance (0.299 R + 0.587 G + 0.114 B) is scaled to 0..1 and inverted, so true
        // means a dark colour. White gives gray 0 (false) and black gives 1 (true). Gray
        // 128,128,128 gives about 0.498 (false).
        double gray = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return gray >= 0.5;
    }

    /**
     * Gets the bitmap corresponding to the view pixel information<p>
     *
     * @param view The presence of a drawing view
     * @param pointX Point x coordinates of
     * @param pointY Point y coordinates of
     * @return pixels
     * @throws Exception Supposed to catch this anomaly when retrieving, the code doesn't do<p>
     */
    public static int getViewPixel(View view, int pointX, int pointY) throws Exception {
        // The cached bitmap is copied so the cache can be disabled and destroyed at once, and the
        // copy is recycled after the single pixel is read. If nothing has been drawn, createBitmap
        // throws. getPixel also throws when the point lies outside the bitmap.
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        int color = bitmap.getPixel(pointX, pointY);
        bitmap.recycle();
        return color;
    }

    /*========================<br>
    *|          application margin          |<br>
    ========================*/

    /**
     * To change the view to set the margin in view of the layout, thank you should belong to the parent layout:<br>
     * LinearLayout、RelativeLayout、FrameLayout xxxLayout.LayoutParams.{@link ViewGroup.MarginLayoutParams}<br>
     * Margin - set the edge space based on existing values<br>
     * The default unit px<br>
     *
     * @param view the view to adjust
     * @param left Left margin
     * @param top top margin
     * @param right right margin
     * @param bottom Bottom margin
     * @param isReset true, reset the original value, otherwise, based on the original addition
     */
    public static void applyMargins(View view, int left, int top, int right, int bottom, boolean isReset) {
        // A null view, or params that are not MarginLayoutParams, leaves the view unchanged.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (isReset) {
                layoutParams.setMargins(left, top, right, bottom);
            } else {
                // Adding mode accumulates across calls. With a 72 px status bar and a top margin
                // of 16, one call gives 88 and a second call gives 160.
                layoutParams.setMargins(layoutParams.leftMargin + left,
                        layoutParams.topMargin + top,
                        layoutParams.rightMargin + right,
                        layoutParams.bottomMargin + bottom);
            }
            // The margins were edited in place on the existing params, so a layout pass has to be
            // requested explicitly.
            view.requestLayout();
        }
    }

    /**
     * Change the margin set the padding of view，view all thank you above the Android 4.4 view<br>
     * Padding - set the interior edge space based on existing values<br>
     * The default unit px<br>
     *
     * @param view the view to adjust
     * @param left Left padding
     * @param top top padding
     * @param right right padding
     * @param bottom Bottom padding
     * @param isReset true, reset the original value, otherwise, based on the original addition
     */
    public static void applyPadding(View view, int left, int top, int right, int bottom, boolean isReset) {
        // A null view is ignored. Reset replaces all four paddings; otherwise the values are added
        // to the current ones. setPadding requests layout itself.
        if (view != null) {
            if (isReset) {
                view.setPadding(left, top, right, bottom);
            } else {
                view.setPadding(view.getPaddingLeft() + left,
                        view.getPaddingTop() + top,
                        view.getPaddingRight() + right,
                        view.getPaddingBottom() + bottom);
            }
        }
    }

    /**
     * With isReset true all four margins are replaced, so left and right become 0 and top and
     * bottom become the bar height or 0. Null entries, an empty array and API levels below 19 are
     * skipped. Bar heights are looked up again for each target.
     */
    private static void applyInsetsMargin(Activity activity, boolean isTopPadding, boolean isBottomPadding, boolean isReset, View... targetViews) {
        if (targetViews != null && targetViews.length >= 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (View target : targetViews) {
                if (target != null) {
                    applyMargins(target, 0, isTopPadding ? getStatusBarHeight(activity) : 0,
                            0, isBottomPadding ? getNavigationBarHeight(activity) : 0, isReset);
                }
            }
        }
    }

    /**
     * Add margin value to the view, will add a top margin for the status bar + // navigation bar height bottom margin
     *
     * @param activity Activity
     * @param targetViews There is a need to change the view to margin
     */
    public static void addInsetsMargin(Activity activity, View... targetViews) {
        // This never resets, so each call adds the bar heights again on top of the current
        // margins.
        applyInsetsMargin(activity, true, true, false, targetViews);
    }

    /**
     * Add margin value to the view, will add a top margin for the status bar + // navigation bar height bottom margin
     *
     * @param activity Activity
     * @param resetByOriginal Determines whether the set margin based on the original value
     * @param targetViews There is a need to change the view to margin
     */
    public static void addInsetsMarginAccumulated(Activity activity, boolean resetByOriginal, View... targetViews) {
        // resetByOriginal is passed as isReset: true replaces the margins, false adds to them.
        applyInsetsMargin(activity, true, true, resetByOriginal, targetViews);
    }

    /**
     * Add margin value to the view, will add a top margin in status bar<br>
     *
     * @param activity Activity
     * @param targetViews There is a need to change the view to margin
     */
    public static void addTopInsetsMargin(Activity activity, View... targetViews) {
        applyInsetsMargin(activity, true, false, false, targetViews);
    }

    /**
     * Add margin value to the view, will add a top margin in status bar (set based on the value of the view itself)<br>
     *
     * @param activity Activity
     * @param resetByOriginal Determines whether the set margin based on the original value
     * @param targetViews There is a need to change the view to margin
     */
    public static void addTopInsetsMarginAccumulated(Activity activity, boolean resetByOriginal, View... targetViews) {
        applyInsetsMargin(activity, true, false, resetByOriginal, targetViews);
    }

    /**
     * Add margin value to the view, will add a bottom margin in navigation bar<br>
     *
     * @param activity Activity
     * @param targetViews There is a need to change the view to margin
     */
    public static void addBottomInsetsMargin(Activity activity, View... targetViews) {
        applyInsetsMargin(activity, false, true, false, targetViews);
    }


    /**
     * Add margin value to the view, will add a bottom margin in navigation bar (set based on the value of the view itself)<br>
     *
     * @param activity Activity
     * @param resetByOriginal Determines whether the set margin based on the original value
     * @param targetViews There is a need to change the view to margin
     */
    public static void addBottomInsetsMarginAccumulated(Activity activity, boolean resetByOriginal, View... targetViews) {
        applyInsetsMargin(activity, false, true, resetByOriginal, targetViews);
    }

    /*========================<br>
    *|          application ends margin          |<br>
    ========================*/

    /*========================<br>
    *|          application filling          |<br>
    ========================*/

    private static void applyInsetsPadding(Activity activity, boolean isTopPadding, boolean isBottomPadding, boolean isReset, View... targetViews) {
        if (targetViews != null && targetViews.length >= 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Heights are read once before the loop, and only for the edges requested.
            int statusBarHeight = isTopPadding ? getStatusBarHeight(activity) : 0;
            int navigationBarHeight = isBottomPadding ? getNavigationBarHeight(activity) : 0;
            for (View target : targetViews) {
                if (target != null) {
                    applyPadding(target, 0, statusBarHeight, 0, navigationBarHeight, isReset);
                }
            }
        }
    }

    /**
     * To add a padding value to the view, will add a top padding in status bar + // navigation bar height bottom padding.<br>
     *
     * @param activity Activity
     * @param targetViews There is a need to change the view to the padding
     */
    public static void addInsetsPadding(Activity activity, View... targetViews) {
        applyInsetsPadding(activity, true, true, false, targetViews);
    }

    /**
     * To add a padding value to the view, will add a top padding in status bar + // navigation bar height bottom padding (set based on the value of the view itself)<br>
     *
     * @param activity Activity
     * @param resetByOriginal Determines whether the set margin based on the original value
     * @param targetViews There is a need to change the view to the padding
     */
    public static void addInsetsPaddingAccumulated(Activity activity, boolean resetByOriginal, View... targetViews) {
        applyInsetsPadding(activity, true, true, resetByOriginal, targetViews);
    }

    /**
     * To add a padding value to the view, will add a top padding in status bar.<br>
     *
     * @param activity Activity
     * @param targetViews There is a need to change the view to the padding
     */
    public static void addTopInsetsPadding(Activity activity, View... targetViews) {
        applyInsetsPadding(activity, true, false, false, targetViews);
    }

    /**
     * To add a padding value to the view, will add a top padding in status bar (set based on the value of the view itself)<br>
     *
     * @param activity Activity
     * @param resetByOriginal Determines whether the set margin based on the original value
     * @param targetViews There is a need to change the view to the padding
     */
    public static void addTopInsetsPaddingAccumulated(Activity activity, boolean resetByOriginal, View... targetViews) {
        applyInsetsPadding(activity, true, false, resetByOriginal, targetViews);
    }

    /**
     * To add a padding value to the view, will add a bottom padding in navigation bar.<br>
     *
     * @param activity Activity
     * @param targetViews There is a need to change the view to the padding
     */
    public static void addBottomInsetsPadding(Activity activity, View... targetViews) {
        applyInsetsPadding(activity, false, true, false, targetViews);
    }

    /**
     * To add a padding value to the view, will add a bottom padding in navigation bar (set based on the value of the view itself)<br>
     *
     * @param activity Activity
     * @param resetByOriginal Determines whether the set margin based on the original value
     * @param targetViews There is a need to change the view to the padding
     */
    public static void addBottomInsetsPaddingAccumulated(Activity activity, boolean resetByOriginal, View... targetViews) {
        applyInsetsPadding(activity, false, true, resetByOriginal, targetViews);
    }

    /*========================<br>
    *|          application ends padding         |<br>
    ========================*/

    /**
     * Gets the status bar height<br>
     *
     * @param activity Activity
     * @return Status bar height (unit: px)<br>
     */
    public static int getStatusBarHeight(Activity activity) {
        // Stays 0 below KitKat, or when both the frame and the resource lookup yield nothing.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The visible frame's top equals the status bar height when the window sits below the
            // bar. It is 0 before layout or when the window covers the bar, hence the fallback.
            result = rect.top;
            if (0 == result) {
                try {
                    // Reads the internal status_bar_height resource id by reflection. The field
                    // value is the id, turned into an int through its string form and then
                    // resolved to pixels.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    String h = c.getField("status_bar_height").get(obj).toString();
                    int i = Integer.parseInt(h);
                    result = activity.getResources().getDimensionPixelSize(i);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return result;
    }

    /**
     * Gets the navigation bar height
     *
     * @param activity Activity
     * @return Navigation bar height (unit: px)<br>
     */
    private static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int result = 0;
        // config_showNavigationBar gives the default. qemu.hw.mainkeys overrides it when set: "1"
        // means hardware keys and no bar, "0" forces a bar, and any other value keeps the default.
        int resId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (resId > 0) {
            hasNav = res.getBoolean(resId);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        int rid = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when no bar is expected or the navigation_bar_height dimen is not found.
        if (rid > 0 && hasNav)
            result = res.getDimensionPixelSize(rid);
        return result;
    }

}
