/*
 * Static helpers that the app's screens call to open other screens, gate actions behind login,
 * show prompt dialogs, format durations and distances, set up and use the Universal Image Loader,
 * read the media store and a binary cache, and post event-bus messages. Two pieces of shared state
 * live here: the openActivities list, which activities join with hold and leave with release, and
 * the ImageLoader singleton, which getImageLoader initialises on first use. The login gate works
 * by return value: requireLogin returns true after it has launched LoginActivity for a result, and
 * callers carry on only when it returns false. Menu and promotion taps flow from
 * navigateByPromotion into navigateByMainItemType, and some of them go on to handleParkClick.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.configure.ControlsHolder;
import com.lanlatro.epark.http.mode.PlateNumberSelectInfo;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.main.presenter.ParkingPresenter;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.mine.ui.activity.RefreshViolationInquiryActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.near.ui.activity.BenthListActivity;
import com.lanlatro.epark.near.ui.activity.MapLifeActivity;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.RechargeSubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshContributionRecordActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshNewsActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshPayForOtherRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedStopActivity;
import com.lanlatro.epark.parking.ui.activity.WalletSubActivity;
import com.lanlatro.epark.parking.ui.activity.zz.ParkRoadList;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.media.MediaQueryHelper;
import com.lanlatro.epark.view.PromptDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import storage.cache.disk.rx.BinaryCacheStore;

/**
 * DESC：页面跳转的帮助类
 */
public class NavigationHelper {
    /**
     * Passed to recordEvent by enterGuide on the first start of the app.
     */
    public static final String PARK_INSTALL_ID_KEY = "id_park_install";
    public static final String PARK_INSTALL_DESC_KEY = "park_install_desc";
    /**
     * Request code that handleParkClick and navigateByMainItemType give to the login screen, so
     * the caller's onActivityResult can recognise the return from login.
     */
    public static final int REQUEST_CODE_LOGIN = 10;
    public static final int REQUEST_CODE_ALT = 11;


    /**
     * Built once when the class loads and shared by every displayThumbnail call. The builder sets
     * imageScaleType twice, and the later IN_SAMPLE_INT value replaces the earlier EXACTLY because
     * each builder setter overwrites the same field.
     */
    private static final DisplayImageOptions DEFAULT_IMAGE_OPTIONS = createImageOptionsBuilder().build();

    /**
     * 当前打开的页面（BasisActivity 创建时加入，销毁时移除）
     */
    private static final List<Activity> openActivities = new ArrayList<>();

    /**
     * Adds with no duplicate check, so holding the same activity twice leaves two entries, and one
     * release call removes only one of them.
     */
    public static void hold(Activity activity) {
        openActivities.add(activity);
    }

    /**
     * List.remove(Object) drops the first matching entry and does nothing if the activity is not
     * in the list.
     */
    public static void release(Activity activity) {
        openActivities.remove(activity);
    }

    /**
     * 关闭所有打开的页面
     */
    public static void finishAllActivities() {
        // Iterates over a copy so that a release call made while activities are finishing cannot
        // modify the list being walked and throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(openActivities)) {
            activity.finish();
        }
        // Emptied at once rather than waiting for each activity's own release; any later release
        // for these activities then finds nothing and is a no-op.
        openActivities.clear();
    }


    /**
     * 启动一个新的activity
     *
     * @param context
     * @param activity
     */
    public static void launchActivity(Context context, Class activity) {
        // Explicit intent with no extras or flags; the target is resolved by class against the
        // caller's package.
        Intent intent = new Intent();
        intent.setClass(context, activity);
        context.startActivity(intent);
    }

    /**
     * 启动一个新的activity，并传递参数
     *
     * @param context
     * @param activity
     * @param extras
     */
    public static void launchActivityWithExtras(Context context, Class activity, Bundle extras) {
        Intent intent = new Intent();
        // A null bundle is allowed and simply adds no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(context, activity);
        context.startActivity(intent);
    }

    /**
     * Same as launchActivityWithExtras, except the result comes back to context.onActivityResult
     * under requestCode; the login helpers below route through this.
     */
    public static void launchActivityForResultWithExtras(Activity context, Class activity, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(context, activity);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动一个activity，等待返回值
     *
     * @param context
     * @param activity
     * @param requestCode
     */
    public static void launchActivityForResult(Activity context, Class activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * fragment 发出 启动一个activity，等待返回值
     *
     * @param fragment
     * @param activity
     * @param requestCode
     */
    public static void launchFragmentActivityForResult(Fragment fragment, Class activity, int requestCode) {
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult rather than only to its host activity.
        Intent intent = new Intent(fragment.getContext(), activity);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动应用的入口页面
     *
     * @param context
     */
    public static void startAppEntry(Activity context) {
        AppPrefs appPrefs = AppPrefs.getInstance();
        // Parsed from a constant, so the code compared and stored as the app version is always 1.
        int local_versionCode = Integer.parseInt("1");
        // The first start goes to the guide; enterGuide clears the first-start flag, so every
        // later start takes the else branch.
        if (appPrefs.isFirstStart()) {
            enterGuide(context, appPrefs, local_versionCode);
        } else {
            // Whatever isVersionChanged returns, control falls through and MainActivity is
            // started.
            if (isVersionChanged(context, local_versionCode)) {
                //版本变更时暂不处理
            }
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    public static void enterGuide(Activity context, AppPrefs appPrefs, int local_versionCode) {
        // Steps run in this order: store the version that isVersionChanged will compare against,
        // record the install event, clear the first-start flag, then open GuideActivity.
        appPrefs.putValue("version", local_versionCode);
        recordEvent(context, PARK_INSTALL_DESC_KEY, PARK_INSTALL_ID_KEY, 1);
        appPrefs.setFirstStart(false);
        context.startActivity(new Intent(context, GuideActivity.class));

    }

    /**
     * 组装统计事件参数，当前未上报
     *
     * @param context
     * @param id
     * @param evenDesc
     * @param value
     */
    public static void recordEvent(Context context, String id, String evenDesc, int value) {
        // Builds one map entry whose key joins the "__ct__" prefix with id and whose value is the
        // decimal text of value, e.g. 1 becomes "1".
        Map map = new HashMap<String, String>();
        map.put(DensityUtil.appendAll(new StringBuilder(), "__ct__", id), String.valueOf(value));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        }
    }


    /**
     * Returns a JSON string with "mac" and "device_id", or null if anything throws, for example a
     * missing permission or a null system service. Callers must handle the null.
     */
    public static String getDeviceInfoJson(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceID = phoneMgr.getDeviceId();//手机的唯一标识物理地址
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            jsonObject.put("mac", mac);
            // The fallback chain is the telephony device ID if it is non-empty, else the MAC if it
            // is non-empty, else Settings.Secure.ANDROID_ID. With an empty device ID and a MAC
            // present, device_id equals the mac field.
            jsonObject.put("device_id", TextUtils.isEmpty(deviceID) ? TextUtils.isEmpty(mac) ?
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                    : mac : deviceID);
            return jsonObject.toString();
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return null;
    }


    /**
     * The default of -200 makes a missing "version" entry count as changed for any real version
     * code. For example, stored 1 against local 1 returns false.
     */
    public static boolean isVersionChanged(Context context, int local_versionCode) {
        AppPrefs appPrefs = AppPrefs.getInstance();
        if (appPrefs.getValue("version", -200) != local_versionCode) {
            return true;
        }
        return false;
    }


    /**
     * Turns a second count into "HH时  MM分", with a "DD天  " prefix once there is at least one day.
     * Despite its name, textDay holds the minutes text. The boxed Long must not be null, because
     * the first comparison unboxes it. A value of zero or below returns the preset "00时  00分".
     */
    public static String formatDurationDayHourMinute(final Long seconds) {
        String textDay = "";
        String textHour = "00时  00分";
        String textMin;
        if (seconds > 0) {
            // Worked example for 90061: days = 1, hours = (90061 - 86400) / 3600 = 1, minutes =
            // (3661 - 3600) / 60 = 1, which gives "01天  01时  01分".
            Long days = seconds / 86400;                                                //转换天数
            Long hours = (seconds - days * 3600 * 24) / (60 * 60);            //转换小时
            Long minutes = (seconds - days * 3600 * 24 - hours * 3600) / 60;    //转换分钟
            Long second = seconds - hours * 3600 - minutes * 60;
            // Hours and minutes are padded to two digits only below 10; for example, 36000 seconds
            // gives "10时  00分".
            if (hours > 9)
                textHour = hours + "时";
            else {
                textHour = "0" + hours + "时";
            }

            if (minutes > 9)
                textDay = minutes + "分";
            else {
                textDay = "0" + minutes + "分";
            }
            if (second > 9) {
                textMin = second + "";
            } else {
                textMin = "0" + second;
            }
            textHour += "  " + textDay;
            // Days are left out entirely when zero, padded below 10, and unpadded from 10 up, so
            // 12 days gives "12天  " followed by the hours and minutes.
            if (days > 9) {
                textHour = days + "天  " + textHour;
            } else if (days >= 1) {
                textHour = "0" + days + "天  " + textHour;
            }
        }
        return textHour;
    }

    /**
     * Shrinks only the first occurrence of each unit character 天, 时 and 分 to 0.44 of the normal
     * size, while the digits keep full size. A unit that is absent returns -1 and is skipped. For
     * "01天  02时  03分" the spans cover [2,3), [7,8) and [12,13).
     */
    public static SpannableStringBuilder highlightTimeUnits(String searchText) {
        SpannableStringBuilder style = new SpannableStringBuilder(searchText);
        int greenEnd = searchText.indexOf("天");
        int blueEnd = searchText.indexOf("时");
        int redEnd = searchText.indexOf("分");

        //设置字体大小 （相对值,默认字体大小的多少倍数）
        if (greenEnd != -1)
            style.setSpan(new RelativeSizeSpan(0.44f), greenEnd, greenEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (blueEnd != -1)
            style.setSpan(new RelativeSizeSpan(0.44f), blueEnd, blueEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (redEnd != -1)
            style.setSpan(new RelativeSizeSpan(0.44f), redEnd, redEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }


    /**
     * Formats a second count as "HH : MM : SS" with two-digit padding. Hours are not capped, so
     * 360000 gives "100 : 00 : 00". Zero or a negative count returns "00 : 00 : 00". Worked
     * example for 3725: hours 1, minutes (3725 - 3600) / 60 = 2, seconds 5, giving "01 : 02 : 05".
     */
    public static String formatSecondsHms(int seconds) {
        int textHour = 0;
        int textMin = 0;
        int second = 0;
        String time = "00 : 00 : 00";
        if (seconds > 0) {
            textHour = seconds / (60 * 60);
            textMin = (seconds - textHour * 3600) / 60;
            second = seconds - textHour * 3600 - textMin * 60;

            String str_textHour;
            if (textHour > 9) {
                str_textHour = textHour + "";

            } else {
                str_textHour = "0" + textHour;
            }
            String str_textMin;
            if (textMin > 9)
                str_textMin = textMin + "";
            else {
                str_textMin = "0" + textMin;
            }
            String str_second;
            if (second > 9)
                str_second = second + "";
            else {
                str_second = "0" + second;
            }

            time = str_textHour + " : " + str_textMin + " : " + str_second;
        }
        return time;
    }


    public static void initImageLoader(Context context) {
        // The disk cache lives in a fixed folder under external storage, which is created here if
        // it does not exist yet.
        String rootPath = Environment.getExternalStorageDirectory().getPath() + "/yitingche/rule/";

        File cacheDir = new File(rootPath);
        if (!cacheDir.exists())
            cacheDir.mkdirs();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        // This gives loader threads priority 3, two below normal, so image decoding yields to UI
        // work.
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image URI in the memory cache.
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO means the most recently requested image is loaded first, which suits fast-scrolling
        // lists.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.writeDebugLogs();
        try {
            // If LruDiskCache cannot be created, the IOException is only printed, and the
            // configuration is still built and init still runs, just without this 50 MiB disk
            // cache.
            builder.diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024));
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }

        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * Returns a new options object on each call: exact scaling, caching in memory and on disk, and
     * full ARGB_8888 colour. The result is the same as defaultDisplayOptions.
     */
    public static DisplayImageOptions createDisplayOptions(int onLoading, int onEmpty, int onFail) {
        return new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    public static DisplayImageOptions defaultDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * Lazy initialisation: whichever caller comes first triggers initImageLoader, and later calls
     * reuse the already configured singleton.
     */
    private static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            initImageLoader(context);
        }
        return imageLoader;
    }


    /**
     * Goes through getImageLoader so the loader is initialised before its memory cache is cleared.
     */
    public static void clearImageMemoryCache(Context context) {
        getImageLoader(context).clearMemoryCache();
    }


    /**
     * RGB_565 uses 2 bytes per pixel instead of 4, which halves the bitmap memory for thumbnails.
     * EXIF rotation is honoured, and resetViewBeforeLoading(false) keeps the old image visible
     * until the new one arrives.
     */
    private static DisplayImageOptions.Builder createImageOptionsBuilder() {
        return new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                .considerExifParams(true).cacheOnDisk(true).resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT);

    }

    public static void displayThumbnail(Context context, ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            ImageLoader imageLoader = getImageLoader(context);
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                url = "file://" + url;
            }
            // The 100x100 target size tells the loader how far to downsample when decoding. The
            // two trailing nulls are the loading listener and the progress listener.
            ImageSize targetSize = new ImageSize(100, 100);
            imageLoader.displayImage(url, new ImageViewAware(imageView), DEFAULT_IMAGE_OPTIONS, targetSize, null,
                    null);
        }
    }


    /**
     * Returns images from external storage, newest modified first, each with its _ID as a string
     * and its DATA path. It returns null, not an empty list, when the cursor is null, has no rows,
     * or the query throws.
     */
    public static List<MediaQueryHelper.LocalImage> loadGalleryImages(Context context) {
        Cursor mCursor = null;
        List<MediaQueryHelper.LocalImage> imageList = null;
        try {
            String[] STORE_IMAGES = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            mCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");

            if (mCursor != null && mCursor.getCount() > 0) {
                imageList = new ArrayList<MediaQueryHelper.LocalImage>();
                int iId = mCursor.getColumnIndex(MediaStore.Images.Media._ID);
                int iDP = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // The row count was checked to be above zero, so the first row exists and the
                // do-while reads it before advancing.
                mCursor.moveToFirst();
                do {
                    MediaQueryHelper.LocalImage image = new MediaQueryHelper.LocalImage();
                    image.setId(mCursor.getString(iId));
                    String path = mCursor.getString(iDP);
                    image.setPath(path);
                    imageList.add(image);
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The cursor is closed in finally, so it is released even when reading a row throws.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
                mCursor = null;
            }
        }
        return imageList;
    }


    /**
     * 是否有 app后付费订单
     *
     * @return
     */
    public static boolean hasPostPaidAppOrder(List<ParkingOrderInfo> data) {
        // True if any order has parktype "1" and is post-paid and was applied for through the app.
        // The loop does not stop at the first match, but the result is the same. Null or empty
        // data gives false.
        boolean needInstallPlugin = false;
        if (data != null && !data.isEmpty()) {
            for (ParkingOrderInfo parkingOrderInfo : data) {
                if ("1".equals(parkingOrderInfo.parktype)
                        && parkingOrderInfo.isPostPaid()
                        && parkingOrderInfo.isApplyWayForApp()) {
                    needInstallPlugin = true;
                }
            }
        }
        return needInstallPlugin;
    }


    /**
     * Appends a space after every UTF-16 char, including the last one, so "AB1" becomes "A B 1 ".
     * Null or empty input gives "".
     */
    public static String addSpacesBetweenChars(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            int len = str.length();
            for (int i = 0; i < len; i++) {
                String eachChar = str.substring(i, i + 1);
                result += eachChar.concat(" ");
            }
        }
        return result;
    }


    public static void showPromptDialog(final Context context, final String msg, final DialogCallback dialogCallback, boolean cancel) {
        // Shows nothing when the context is null or is an Activity that is already finishing, so
        // no dialog is attached to a closing window.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            final PromptDialog dialog = new PromptDialog(context);
            dialog.setCanceledOnTouchOutside(cancel);
            // The cancel flag controls both outside touches and the back key here, unlike the two
            // helpers below, which set only the outside-touch behaviour.
            dialog.setCancelable(cancel);
            dialog.show();
            // Views are looked up only after show(), the same order as in the other dialog
            // helpers.
            Button btnSure = dialog.findViewById(R.id.prompt_cal);
            Button btnOri = dialog.findViewById(R.id.prompt_sub);
            btnSure.setVisibility(View.GONE);
            btnOri.setText(context.getString(R.string.warm_prompt_i_know));
            TextView content = dialog.findViewById(R.id.prompt_text);
            content.setText(msg);
            // The dialog is dismissed before the callback runs, so the callback may open another
            // dialog or screen.
            dialog.setButtonsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                }
            });
        }
    }

    /**
     * Two buttons: prompt_sub dismisses the dialog and then calls dialogCallback, while prompt_cal
     * only dismisses. Only setCanceledOnTouchOutside is applied, so the back-key behaviour is left
     * at the dialog's default.
     */
    public static void showPromptWithCallback(Context context, final String msg, final DialogCallback dialogCallback, boolean cancel) {
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            final PromptDialog dialog = new PromptDialog(context);
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.show();
            dialog.setMessage(msg);
            Button btnSure = dialog.findViewById(R.id.prompt_cal);
            Button btnOri = dialog.findViewById(R.id.prompt_sub);
            btnOri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * prompt_sub is wired to cancelDialog and prompt_cal to confirmDialog, and each button
     * dismisses the dialog before its callback runs. Both callbacks may be null.
     */
    public static void showConfirmDialog(Context context, final String msg, final DialogCallback cancelDialog, final DialogCallback confirmDialog, boolean cancel, String msgCancel, String msgConfirm) {
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            final PromptDialog dialog = new PromptDialog(context);
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.show();
            dialog.setMessage(msg);
            Button btnSure = dialog.findViewById(R.id.prompt_cal);
            Button btnOri = dialog.findViewById(R.id.prompt_sub);
            // An empty or null label keeps the button text from the layout.
            if (!TextUtils.isEmpty(msgCancel))
                btnOri.setText(msgCancel);
            if (!TextUtils.isEmpty(msgConfirm))
                btnSure.setText(msgConfirm);

            btnOri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelDialog != null) {
                        cancelDialog.onConfirm();
                    }
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmDialog != null) {
                        confirmDialog.onConfirm();
                    }
                }
            });
        }
    }

    public static PlateNumberSelectInfo toPlateNumberSelectInfo(ResCarPlate plate) {
        // Always returns a new, non-null info object, even for a null plate.
        PlateNumberSelectInfo info = new PlateNumberSelectInfo();
        // A null plate gives flag "0" and an empty number. A plate gives flag "1" only when its
        // carnumtype is "1" (new energy).
        if (plate == null) {
            info.ifnewenergycar = "0";//非新能源车
            info.plateNumber = "";
        } else {
            info.ifnewenergycar = "1".equals(plate.carnumtype) ? "1" : "0";//1新能源车
            info.plateNumber = DensityUtil.formatPlateNumber(plate.carnumber);
        }
        return info;
    }

    /**
     * Runs delayCallback on the activity's UI thread about 5000 ms later, using a single-thread
     * executor created for this call. A null callback makes the scheduled task do nothing.
     */
    public static void runDelayed(final Activity activity, final DelayCallback delayCallback) {
        new ScheduledThreadPoolExecutor(1)
                .schedule(new TimerTask() {
                              @Override
                              public void run() {
                                  // Hops from the executor thread to the UI thread so the callback
                                  // may touch views.
                                  activity.runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          if (delayCallback != null) {
                                              delayCallback.execute();
                                          }
                                      }
                                  });
                              }
                          }
                        , 5000, TimeUnit.MILLISECONDS);
    }


    /**
     * Deserialises whatever object was stored under key with Java serialization. It returns null
     * when the key has no bytes or when reading throws, and the caller must cast the result.
     */
    public static Object readObjectFromStore(BinaryCacheStore cacheStore, String key) {
        Object serializedObject = null;
        byte[] data = cacheStore.getBytes(key);
        if (data != null) {
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(data);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                serializedObject = objectInputStream.readObject();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                // Both streams are closed in finally, each in its own try, so a failure closing
                // one does not skip closing the other.
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                if (objectInputStream != null) {
                    try {
                        objectInputStream.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        return serializedObject;
    }


    /**
     * 判断没有登录，跳转到登陆界面 （用于启动activity的请求）
     *
     * @param context     上下文
     * @param requestCode 请求码
     * @return 返回true表示没有登陆，false表示已登录
     */
    public static boolean requireLogin(Activity context, int requestCode) {
        // Passes null extras, so LoginActivity is started without extras.
        return NavigationHelper.requireLoginWithExtras(context, (Bundle) null, requestCode);
    }

    /**
     * 判断没有登录，跳转到登陆界面 （用于启动activity的请求）
     *
     * @param context     上下文
     * @param extras      启动activity的Url
     * @param requestCode 请求码
     * @return boolean 返回true表示没有登陆，false表示已登录
     */
    public static boolean requireLoginWithExtras(Activity context, Bundle extras, int requestCode) {
        // Holding a user key counts as logged in. Without one, LoginActivity is started for a
        // result under requestCode, and the method returns true so the caller stops there.
        boolean hasLogin = AppPrefs.getInstance().hasUKey();
        if (!hasLogin) {
            startLoginForResultWithExtras(context, extras, requestCode);
        }
        return !hasLogin;
    }


    /**
     * 跳转到登陆界面
     */
    public static void startLoginActivity(Context context) {
        // Starts login as a plain activity, so no result comes back to the caller.
        launchActivity(context, LoginActivity.class);
    }

    /**
     * 跳转到登陆界面，登陆后返回
     *
     * @param activity    上下文
     * @param requestCode 请求码
     */
    public static void startLoginForResult(Activity activity, int requestCode) {
        startLoginForResultWithExtras(activity, null, requestCode);
    }

    /**
     * 跳转到登陆界面，登陆后返回
     *
     * @param activity    上下文
     * @param extras      启动activity的Url
     * @param requestCode 请求码
     */
    public static void startLoginForResultWithExtras(Activity activity, Bundle extras, int requestCode) {
        launchActivityForResultWithExtras(activity, LoginActivity.class, extras, requestCode);
    }


    /**
     * 启动一个新的页面，并且结束其他所有page
     *
     * @param context
     */
    public static void startMainActivityClearTop(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing
            // MainActivity in the task instead of adding another copy on top. A null context does
            // nothing.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 转到充值页面
     *
     * @param context
     * @param rechargeid 对应充值类型
     */
    public static void startWalletWithRechargeId(Context context, String rechargeid) {
        if (null != context) {
            Intent intent = new Intent(context, WalletSubActivity.class);
            // The "rechargeid" extra is added only when non-null, so the wallet screen sees the
            // key as absent otherwise.
            if (rechargeid != null)
                intent.putExtra("rechargeid", rechargeid);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static void startBindPlateForViolation(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, BindCarPlateActivityNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This flag extra tells the bind-plate screen that it was opened for a violation
            // inquiry.
            intent.putExtra("isViolationInquiry", true);
            context.startActivity(intent);
        }
    }

    //查询违章
    public static void startViolationInquiry(Context context, String carNum) {
        if (null != context) {
            Intent intent = new Intent(context, RefreshViolationInquiryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // carNum is passed through unchanged, including null.
            intent.putExtra("carNum", carNum);
            context.startActivity(intent);
        }
    }

    /**
     * 转到 停车详情
     *
     * @param context 上下文
     */
    public static void startParkingActivity(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, ParkingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 处理停车点击
     *
     * @param context 上下文
     * @param error   提示
     */
    public static void handleParkClick(Activity context, String error) {
        // Logged-out users are sent to login and nothing else happens. Once logged in, the checks
        // run in order: a true ParkingPresenter.isParking shows the outstanding-order prompt,
        // closed road parking opens FastParkActivity, and otherwise error is toasted if non-empty.
        // With error "" and road parking open, the tap does nothing.
        if (context != null && !requireLogin(context, REQUEST_CODE_LOGIN)) {
            if (ParkingPresenter.isParking) {
                NavigationHelper.showPromptDialog(context, "您有一条欠费补缴订单未完成!", null, true);
            } else if (!HomePresenter.isRoadParkingOpen()) {
                FastParkActivity.getLauncher().start(context, 0);
            } else if (!TextUtils.isEmpty(error)) {
                ToastUtil.show(error);
            }
        }
    }


    /**
     * 启动后台更新服务
     *
     * @param context
     */
    public static void startUpdateService(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        // The "service" extra is set to 3 before UpdateService is started with startService.
        intent.putExtra("service", 3);
        context.startService(intent);
    }


    /**
     * 发送一条消息 告诉首页的订单触发更新订单操作
     */
    public static void postParkSuccessEvent() {
        // All three post methods use the same tag and differ only in the action string sent as the
        // payload, so subscribers on that tag tell them apart by the payload.
        RxBus.getDefault().post("com.lanlatro.epark.pub.park.success.acition", "CONSTANT_FLAG_PARK_ACTION");
    }

    public static void postParkRefreshEvent() {
        RxBus.getDefault().post("com.lanlatro.epark.pub.park.park.refresh.acition", "CONSTANT_FLAG_PARK_ACTION");
    }

    public static void postParkClockShowEvent() {
        RxBus.getDefault().post("com.lanlatro.epark.pub.park.clock.show.acition", "CONSTANT_FLAG_PARK_ACTION");
    }


    /**
     * 通过 首页类型跳转
     *
     * @param context
     */
    public static void navigateByMainItemType(final Activity context, int type) {
        // Types that need an account call requireLogin first and stop if it sent the user to log
        // in. News, register, logo, parking guidance, off-road parking and car-life services open
        // without that check. TO_PARK goes to handleParkClick with an empty error. Any type not
        // matched here is ignored.
        if (type == MainItemInfo.MAIN_ITEM_TYPE_NEWS) {
            context.startActivity(new Intent(context, RefreshNewsActivity.class));
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_RECHARGE || type == MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE) {
            //充值
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                context.startActivity(new Intent(context, RechargeSubActivity.class));
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE) {
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                context.startActivity(new Intent(context, BindPlatesActivity.class));
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_BACK) {
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                context.startActivity(new Intent(context, RefreshBackRecordingActivity.class));
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD) {   //停车记录
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                // The parking-record screen is opened through ControlsHolder's intent controls by
                // item key rather than by an Activity class.
                ControlsHolder.getIntentControls().openItemActivity(context, "ITEM_MINE_PARK_RECORD");
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER) {
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                context.startActivity(new Intent(context, RefreshPayForOtherRecordingActivity.class));
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_REGISTER) {//注册
            context.startActivity(new Intent(context, RegisterActivity.class));
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_COUPONNO) {//优惠券
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                CouponSubActivity.start(context);
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY) {
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                Intent intent = new Intent(context, SettingActivity.class);
                intent.putExtra("set_auto_pay", true);
                context.startActivity(intent);
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_TO_PARK) {
            handleParkClick(context, "");
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_CONTRIBUTION_RECORD) {
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                context.startActivity(new Intent(context, RefreshContributionRecordActivity.class));
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP) {
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                launchActivity(context, ReservedStopActivity.class);
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_LOGO) {
            // Opens the in-app web view with a fixed title and a fixed URL, passed as extras.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "示例科技");
            intent.putExtra("url", "http://www.parking-company.example/about/aboutus.html");
            context.startActivity(intent);
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_PARKING_GUIDANCE) {//停车引导
            context.startActivity(new Intent(context, ParkingNearActivity.class));
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_ROAD_PARKING) {//路内停车
            if (!requireLogin(context, REQUEST_CODE_LOGIN)) {
                context.startActivity(new Intent(context, ParkRoadList.class));
            }
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_OFF_ROAD_PARKING) {//路外停车
            context.startActivity(new Intent(context, BenthListActivity.class));
        } else if (type == MainItemInfo.MAIN_ITEM_TYPE_CAR_LIFE_SERVICE) {//汽车生活
            context.startActivity(new Intent(context, MapLifeActivity.class));
        }
    }

    /**
     * 点击活动跳转
     *
     * @param context
     */
    public static void navigateByPromotion(final Activity context, final ResPromotionEntity resPromotionEntity) {
        // A nexttype from "1" to "9" is mapped to a main item type and handled by
        // navigateByMainItemType, and so gets the same login gating. "99" opens acturl in the web
        // view with no title. An empty nexttype with a non-empty acturl opens that URL titled
        // "活动". Any other nexttype, or a null entity, does nothing. For example, "2" leads through
        // the login check to RechargeSubActivity.
        boolean h5Action = false;
        String url = "";
        String actName = "";
        if (resPromotionEntity != null) {
            if (!TextUtils.isEmpty(resPromotionEntity.nexttype)) {
                if ("1".equals(resPromotionEntity.nexttype)) {//注册
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_REGISTER);
                } else if ("2".equals(resPromotionEntity.nexttype)) {//充值
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE);
                } else if ("3".equals(resPromotionEntity.nexttype)) {//到停车详情
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_TO_PARK);
                } else if ("4".equals(resPromotionEntity.nexttype)) {//到消息界面
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_NEWS);
                } else if ("5".equals(resPromotionEntity.nexttype)) {//用户退款
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_BACK);
                } else if ("6".equals(resPromotionEntity.nexttype)) {//绑定车牌
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE);
                } else if ("7".equals(resPromotionEntity.nexttype)) {//停车记录
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD);
                } else if ("8".equals(resPromotionEntity.nexttype)) {//用户代缴
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER);
                } else if ("9".equals(resPromotionEntity.nexttype)) {//优惠券
                    navigateByMainItemType(context, MainItemInfo.MAIN_ITEM_TYPE_COUPONNO);
                } else if ("99".equals(resPromotionEntity.nexttype)) {
                    url = resPromotionEntity.acturl;
                    h5Action = true;
                }
            } else if (!TextUtils.isEmpty(resPromotionEntity.acturl)) {
                url = resPromotionEntity.acturl;
                h5Action = true;
                actName = "活动";
            }
            // h5Action is set only by the "99" branch and the acturl-only branch; the numbered
            // branches have already navigated by this point.
            if (h5Action) {//跳转到H5界面
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                if (!TextUtils.isEmpty(actName))
                    intent.putExtra("title", actName);
                context.startActivity(intent);
            }
        }

    }

    public static void dialPhone(final Context context, final String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    /**
     * Returns distance text between the point (latitude, longitude) and the point (lat, lng), or
     * "" when any argument is empty. MoneyUtils.getDistance takes longitude before latitude for
     * each point. Only lat and lng go through the dot check.
     */
    public static String formatDistance(String latitude, String longitude, String lat, String lng) {
        String time = "";
        if (!(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))) {
            //防止 68.400.900.900
            String[] strings = lat.replace(".", " ").split(" ");
            String[] strings2 = lng.replace(".", " ").split(" ");
            if (strings.length <= 2 && strings2.length <= 2) {
                double distance = MoneyUtils.getDistance(Double.parseDouble(longitude), Double.parseDouble(latitude), Double.parseDouble(lng), Double.parseDouble(lat));
                // The distance is treated as metres: above 1000 it is divided by 1000 and suffixed
                // "km", so 1500 becomes 1.5 before formatting. Exactly 1000 stays in the "m"
                // branch.
                if (distance > 1000) {
                    String km = MoneyUtils.formatDecimal(distance / 1000.0 + "");
                    time = km + "km";
                } else {
                    String km = MoneyUtils.formatDecimal(distance + "");
                    time = km + "m";
                }
            }
        }
        return time;
    }

    /**
     * Formats a numeric distance string in metres the same way as formatDistance. Empty or
     * unparsable text returns "", and "2300" becomes 2.3 before formatting and gets the "km"
     * suffix.
     */
    public static String formatDistanceText(String distanceText) {
        String time = "";
        if (TextUtils.isEmpty(distanceText))
            return time;
        double distance = 0;
        try {
            distance = Double.parseDouble(distanceText);
        } catch (Exception ex) {
            // Blanking distanceText marks a parse failure so the check below returns "" instead of
            // formatting a distance of 0.
            distanceText = "";
        }

        if (TextUtils.isEmpty(distanceText)) {
            return time;
        }
        if (distance > 1000) {
            String km = MoneyUtils.formatDecimal(distance / 1000.0 + "");
            time = km + "km";
        } else {
            String km = MoneyUtils.formatDecimal(distance + "");
            time = km + "m";
        }
        return time;
    }


    /**
     * 检测指定的包是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否安装，是true，反之false
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        // Collects every installed package name and then tests membership; a null package list
        // leaves the names empty and gives false.
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有true，没有false
        return packageNames.contains(packageName);
    }

    /**
     * 获取包名对应的启动Intent
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 启动所需要的Intent或者null
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // PackageManager returns null when the package is not installed or has no launcher
        // activity.
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    /**
     * 打开指定包名的app，否则打开应用商店中该app的下载页面
     *
     * @param act         上下文
     * @param packageName 包名
     */
    public static void openAppOrMarket(Activity act, String packageName) {
        Intent appintent = getLaunchIntent(act, packageName);
        if (appintent != null) {
            act.startActivity(appintent);
        } else {
            //去应用商店下载
            String url = "market://details?id=" + packageName;
            Uri uri = Uri.parse(url);
            act.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    /**
     * A single no-argument callback, used for the confirm button in the prompt helpers and for
     * both buttons in showConfirmDialog.
     */
    public interface DialogCallback {
        void onConfirm();
    }

    /**
     * The callback that runDelayed invokes on the UI thread once its delay has passed.
     */
    public interface DelayCallback {
        void execute();
    }
}
