/*
 * Keeps the app's and the signed-in user's state in one private SharedPreferences file, reached
 * through a singleton built on first use from the application context. Building the singleton runs
 * a schema check: if the stored schema number is not CURRENT_SP_VERSION, user data and the
 * ukey/vkey pair are reset before the current number is written. Most accessors read or write one
 * key with a fixed default. The user and key fields go through the generic getValueOfType/putValue
 * pair, which picks the typed SharedPreferences call for Integer, String, Boolean or Long. Every
 * write here ends in apply(), so later reads see the new value at once while the disk write
 * happens in the background.
 */
package com.lanlatro.epark.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;

/**
 * 记录应用及用户的各种状态
 */
public class AppPrefs {
    /**
     * Name of the preferences file that holds every key below; renaming it would start from an
     * empty store.
     */
    private final String prefsFileName = "parkbees_sp";
    private SharedPreferences prefs;

    public static final int ERROR_CODE = -200;
    // 版本更新key
    public static final String VERSION_KEY = "version";
    // 贡献值key
    public static final String CONTRIBUTE_KEY = "contribute";
    // 电子发票key
    public static final String ELECTRONIC_INVOICE_KEY = "electronic_invoice";
    // 发票划分区域key
    public static final String INVOICE_DIVIDE_AREA_KEY = "invoice_divide_area";

    // 图形验证码key
    public static final String GRAPHIC_VERIFICATION_CODE_KEY = "graphic_verification_code";


    // 预约停车
    public static final String RESERVED_STOP_KEY = "reserved_stop";
    // 积分
    public static final String INTEGRATION_KEY = "integration";
    // 减免
    public static final String DISCOUNT_KEY = "discount";
    // 优惠券
    public static final String COUPON_KEY = "coupon";
    /**
     * Stored key names; changing any string leaves values saved under the old name unreachable,
     * and getters fall back to their defaults.
     */
    private final String parkNoKey = "park_no";
    private final String autoLoginKey = "auto_login";
    private final String rememberPwKey = "remember_pw";
    private final String firstStartKey = "first_start";
    private final String hasGuideWindowKey = "has_guide_window";
    private final String parkEndTimeKey = "park_end_time";
    private final String invoicePhoneKey = "invoice_phone";
    private final String invoiceAddressKey = "invoice_address";
    private final String invoiceNameKey = "invoice_name";
    private final String invoiceIceKey = "invoice_ice";
    private final String parkNumberKey = "park_number";
    private final String isNewErrorLogKey = "is_new_error_log";
    private final String phoneTypeKey = "phone_type";
    private final String appVersionKey = "app_version";
    private final String errorInfoKey = "error_error_info";
    private final String systemKey = "system";
    private final String userSidKey = "user_sid";
    private final String headImgTimeKey = "head_Img_Time";
    private final String cacheComIdKey = "CACHE_COMID";
    /**
     * clearUserData(true) resets only the ukey and vkey entries; the tkey and ts entries are left
     * untouched.
     */
    private final String uKeyName = "ukey";
    private final String tsKey = "ts";
    private final String vKeyName = "vkey";
    private final String tKeyName = "tkey";
    /**
     * Set by getInstance on its first call and reused afterwards.
     */
    private static AppPrefs instance;

    private final String spVersionKey = "sp_version";
    /**
     * Raising this number makes the next checkSpVersion see a mismatch and reset user data once.
     */
    private final int CURRENT_SP_VERSION = 1;

    //用户个人信息
    private final String userPhoneNumberKey = "user_phone_number";
    private final String userNickNameKey = "user_nick_name";
    private final String userPasswordKey = "user_password";
    private final String userBalanceKey = "user_balance";
    private final String userPlateNumberKey = "user_plate_number";
    private final String userPayWayKey = "user_pay_way";

    private final String integralCountKey = "integralCount";
    private final String couponCountKey = "couponCount";
    private final String discountCountKey = "discountCount";

    /**
     * prefs must be assigned before checkSpVersion runs, because clearUserData writes through the
     * field rather than through the parameter.
     */
    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        checkSpVersion(prefs);
    }

    // 记录一个整型变量标明SharedPreference的版本，版本不一致时清除用户数据
    private void checkSpVersion(SharedPreferences prefs) {
        // A fresh install has no stored number and reads 0, so the very first start also takes the
        // reset path, which only writes empty and zero defaults.
        int version = prefs.getInt(spVersionKey, 0);
        if (version != CURRENT_SP_VERSION) {
            // Runs inside the constructor, before the singleton is stored, so the reset goes
            // straight through this instance.
            clearUserData(true);
        }
        // The current number is written on every start, even when it already matches, so only the
        // first start after a change resets data.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(spVersionKey, CURRENT_SP_VERSION);
        editor.apply();
    }

    /**
     * Returns the shared instance, creating it on the first call; that first call is also where
     * the schema check runs.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                instance = new AppPrefs(EparkApplication.getInstance());
            }
        }
        return instance;
    }

    public int getSpVersion() {
        // The fallback only applies if the key is missing; the constructor always writes it, so in
        // practice this returns the stored number.
        return prefs.getInt(spVersionKey, CURRENT_SP_VERSION);
    }

    public boolean hasUKey() {
        // True only when the stored ukey is non-empty; after clearUserData(true) it is "" and this
        // returns false.
        return !TextUtils.isEmpty(getUKey());
    }


    private static final String PAY_TYPE_KEY = "DEFAULT_PAY_TYPE";

    /**
     * 设置默认的支付方式
     *
     * @param defaultPayType
     */
    public void setDefaultPayType(String defaultPayType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PAY_TYPE_KEY, defaultPayType);
        editor.apply();

    }

    /**
     * 获取默认的支付方式
     *
     * @return defaultPayType
     */

    public String getDefaultPayType() {
        // Returns "" when no default pay type has been saved.
        String defaultPayType = prefs.getString(PAY_TYPE_KEY, "");

        return defaultPayType;
    }

    private static final String CAR_TYPE_KEY = "DEFAULT_CAR_TYPE";

    /**
     * 设置默认的车辆类型
     *
     * @param defaultCarType
     */
    public void setDefaultCarType(String defaultCarType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CAR_TYPE_KEY, defaultCarType);
        editor.apply();

    }

    /**
     * 获取默认的车辆类型
     */
    public String getDefaultCarType() {
        // Returns "" when no default car type has been saved.
        String defaultCarType = prefs.getString(CAR_TYPE_KEY, "");

        return defaultCarType;
    }

    private static final String CAR_PLATE_KEY = "DEFAULT_CAR_PLATE";

    /**
     * 设置默认的车牌
     *
     * @param firstTime
     */
    public void setDefaultCarPlate(String firstTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CAR_PLATE_KEY, firstTime);
        editor.apply();

    }

    /**
     * 获取默认的车牌
     */
    public String getDefaultCarPlate() {
        // Returns "" when no default plate has been saved.
        String firstTime = prefs.getString(CAR_PLATE_KEY, "");

        return firstTime;
    }


    /**
     * 设置存放comid缓存数据的key值
     *
     * @param comId
     */
    public void setCacheComId(String comId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(cacheComIdKey, comId);
        editor.apply();

    }

    /**
     * 获取存放comid缓存数据的key值
     */
    public String getCacheComId() {
        // Returns "" when no com id has been cached.
        String firstTime = prefs.getString(cacheComIdKey, "");

        return firstTime;
    }


    /**
     * Returns a two-element array with latitude at index 0 and longitude at index 1, both as
     * strings. When the "latitude"/"longitude" keys are absent, the built-in default coordinates
     * are returned. No dedicated setter for these keys appears in this class.
     */
    public String[] getLatLng() {
        String str[] = new String[2];

        String db_lat = prefs.getString("latitude", String.valueOf("" + "28.457017"));
        String db_lng = prefs.getString("longitude", String.valueOf("" + "117.98092"));
        str[0] = db_lat;
        str[1] = db_lng;
        return str;
    }

    public boolean isRememberPw() {
        // Defaults to true when the key has never been written; the first-start, guide-window,
        // popup and auto-login flags below also default to true.
        return prefs.getBoolean(rememberPwKey, true);
    }


    public void setRememberPw(boolean rememberPw) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(rememberPwKey, rememberPw);
        editor.apply();

    }

    public boolean isFirstStart() {
        return prefs.getBoolean(firstStartKey, true);
    }

    public void setFirstStart(boolean firstStart) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(firstStartKey, firstStart);
        editor.apply();

    }

    public boolean isHasGuideWindow() {
        return prefs.getBoolean(hasGuideWindowKey, true);
    }

    public void setHasGuideWindow(boolean hasGuide) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(hasGuideWindowKey, hasGuide);
        editor.apply();

    }


    /*申请代办欠费弹窗记录*/
    private final String IS_SHOW_ROAD_AUTO_PAY = "IS_SHOW_ROAD_AUTO_PAY";

    public void setShowRoadAutoPay(boolean is_show) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_SHOW_ROAD_AUTO_PAY, is_show);
        editor.apply();

    }

    public boolean isShowRoadAutoPay() {
        // True until setShowRoadAutoPay(false) is stored.
        return prefs.getBoolean(IS_SHOW_ROAD_AUTO_PAY, true);
    }


    /*余额欠费弹窗记录*/

    /**
     * 是否弹窗提示
     */
    private final String IS_SHOW_ROAD_TO_RECHARGE = "IS_SHOW_ROAD_TO_RECHARGE";

    public void setShowRoadToRecharge(boolean is_show) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_SHOW_ROAD_TO_RECHARGE, is_show);
        editor.apply();

    }

    public boolean isShowRoadToRecharge() {
        // True until setShowRoadToRecharge(false) is stored.
        return prefs.getBoolean(IS_SHOW_ROAD_TO_RECHARGE, true);
    }


    /**
     * 是否第一次停车
     */
    private static final String FIRST_PARK_KEY = "firstpark";

    public boolean isFirstPark() {
        // True until the flag has been stored.
        return prefs.getBoolean(FIRST_PARK_KEY, true);
    }

    public void setFirstPark(boolean firstpark) {
        prefs.edit().putBoolean(FIRST_PARK_KEY, false).apply();
    }

    /**
     * 是否第一次打开停车
     */
    private static final String FIRST_PARK_OPEN_KEY = "firstparkopen";

    public boolean isFirstParkOpen() {
        // True until the flag has been stored.
        return prefs.getBoolean(FIRST_PARK_OPEN_KEY, true);
    }

    public void setFirstParkOpen(boolean firstpark) {
        prefs.edit().putBoolean(FIRST_PARK_OPEN_KEY, false).apply();
    }


    public boolean isAutoLogin() {
        return prefs.getBoolean(autoLoginKey, true);
    }

    public void setAutoLogin(boolean autoLogin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(autoLoginKey, autoLogin);
        editor.apply();

    }


    public String getParkNo() {
        return prefs.getString(parkNoKey, "");
    }

    public void setParkNo(String no) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(parkNoKey, no);
        editor.apply();

    }


    public String getParkEndTime() {
        // Returns "" when no end time has been saved.
        return prefs.getString(parkEndTimeKey, "");
    }

    public void setParkEndTime(String time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(parkEndTimeKey, time);
        editor.apply();

    }

    public void setUserSid(String sid) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(userSidKey, sid);
        editor.apply();
    }

    public String getUserSid() {
        // Returns "" when no sid has been saved.
        return prefs.getString(userSidKey, "");
    }

    public void setParkNumber(String number) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(parkNumberKey, number);
        editor.apply();
    }

    public void setActivityUrl(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ActivityUrl", url);
        editor.apply();
    }

    public void setFirstNewsCreateTime(String time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FirstNewsCreateTime", time);
        editor.apply();
    }

    public void setFirstQuestionCreateTime(String time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FirstQuestionCreateTime", time);
        editor.apply();
    }

    public String getParkNumber() {
        return prefs.getString(parkNumberKey, "");
    }


    /**
     * 保存发票信息
     */
    public void saveInvoiceInfo(String phone, String address, String name, String ice) {
        // The four invoice fields are written in one edit, so they are stored together.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(invoicePhoneKey, phone);
        editor.putString(invoiceAddressKey, address);
        editor.putString(invoiceNameKey, name);
        editor.putString(invoiceIceKey, ice);
        editor.apply();
    }

    /**
     * 获取发票电话
     */
    public String getInvoicePhone() {
        return prefs.getString(invoicePhoneKey, "");
    }

    /**
     * 获取发票地址
     */
    public String getInvoiceAddress() {
        return prefs.getString(invoiceAddressKey, "");
    }

    public String getActivityUrl() {
        // The activity URL and the news and question times use inline key strings, so the setter
        // and getter literals must match exactly.
        return prefs.getString("ActivityUrl", "");
    }

    public String getFirstNewsCreateTime() {
        return prefs.getString("FirstNewsCreateTime", "");
    }

    public String getFirstQuestionCreateTime() {
        return prefs.getString("FirstQuestionCreateTime", "");
    }

    /**
     * 获取发票姓名
     */
    public String getInvoiceName() {
        return prefs.getString(invoiceNameKey, "");
    }

    /**
     * 获取发票单位code
     */
    public String getInvoiceIce() {
        return prefs.getString(invoiceIceKey, "");
    }

    /**
     * 保存登录成功的账号密码
     *
     * @param phone
     * @param psw
     * @param nkName
     */
    public void saveAccount(String phone, String psw, String nkName) {
        // Saves nothing unless both phone and password are non-empty, so a failed or blank login
        // leaves the stored account unchanged. nkName does not reach storage here.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw)) {
            setUserPhoneNumber(phone);
            setUserPassword(psw);
        }
    }

    /**
     * 清除用户数据(clearUkey为true时同时清除ukey和vkey)
     */
    public void clearUserData(boolean clearUkey) {
        // This editor carries only the park number reset. Every other reset goes through putValue,
        // which applies its own separate edit, so the reset is several independent writes rather
        // than one atomic one.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(parkNoKey, "");//要进场的停车场编号
        if (clearUkey) {
            setUKey("");
            setVKey("");
        }
        // These defaults match the getters' fallbacks ("0.00" and "0"), so the UI looks the same
        // as on a fresh install.
        setUserBalance("0.00");
        setDiscountCount("0");
        setIntegralCount("0");
        setCouponCount("0");
        editor.apply();
        // Nickname and password are blanked, but the phone number, invoice data and app flags are
        // kept.
        setUserNickName("");
        setUserPassword("");

    }


    public void saveErrorLog(boolean isNewErrorLog, String phoneType, String system, String appVersion, String errorInfo) {
        // All five error-log fields go into one edit, so a reader never sees a mix of old and new
        // entries.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(isNewErrorLogKey, isNewErrorLog);
        editor.putString(phoneTypeKey, phoneType);
        editor.putString(systemKey, system);
        editor.putString(appVersionKey, appVersion);
        editor.putString(errorInfoKey, errorInfo);
        editor.apply();
    }

    public boolean isUnsupported() {
        return false;
    }

    public boolean isUnsupportedKey(String key) {
        return false;
    }

    // 移除指定key
    public void removeKey(String key) {
        // Removing a key makes its getter return the default again.
        prefs.edit().remove(key).apply();
    }

    public <T> T getValue(String key, T defaultValue) {
        // The storage type is taken from the default's runtime class. For example, getValue("k",
        // 5) reads an int, and getValue("k", "") reads a string. A null default returns null
        // without any read, because the type cannot be known.
        return defaultValue == null ? null : (T) getValueOfType(key, defaultValue.getClass(), defaultValue);
    }

    /**
     * Picks the typed getter by class, and any other class (such as Float) yields null.
     * SharedPreferences throws ClassCastException if the key holds a different type than the one
     * requested.
     */
    public Object getValueOfType(String key, Class type, Object def) {
        if (type == Integer.class) {
            return prefs.getInt(key, (Integer) def);
        } else if (type == String.class) {
            return prefs.getString(key, (String) def);
        } else if (type == Boolean.class) {
            return prefs.getBoolean(key, (Boolean) def);
        } else if (type == Long.class) {
            return prefs.getLong(key, (Long) def);
        }
        return null;
    }

    /**
     * Writes only Integer, String, Boolean or Long. A null value or any other type fails every
     * instanceof test, so nothing is written and the old value stays.
     */
    public void putValue(String key, Object value) {
        SharedPreferences.Editor edit = prefs.edit();
        if (value instanceof Integer) {
            edit.putInt(key, (Integer) value).apply();
        } else if (value instanceof String) {
            edit.putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value).apply();
        }
    }

    public boolean isNewErrorLog() {
        // Defaults to false, so no error log is reported until saveErrorLog stores true.
        return prefs.getBoolean(isNewErrorLogKey, false);
    }

    public String getPhoneType() {
        return prefs.getString(phoneTypeKey, "");
    }

    public String getSystem() {
        return prefs.getString(systemKey, "");
    }

    public String getAppVersion() {
        return prefs.getString(appVersionKey, "");
    }

    public String getErrorInfo() {
        return prefs.getString(errorInfoKey, "");
    }

    /**
     * 保存ukey值
     *
     * @param ukey
     */
    public void setUKey(String ukey) {
        putValue(uKeyName, ukey);
    }

    public void setTs(String ts) {
        putValue(tsKey, ts);
    }

    /**
     * 保存vkey值
     *
     * @param vkey
     */
    public void setVKey(String vkey) {
        putValue(vKeyName, vkey);
    }

    /**
     * 保存tkey值
     *
     * @param tkey
     */
    public void setTKey(String tkey) {
        putValue(tKeyName, tkey);
    }

    /**
     * 获取保存的ukey值
     */
    public String getUKey() {
        // Returns "" when no ukey is stored; hasUKey relies on this.
        String ukey = (String) getValueOfType(uKeyName, String.class, "");
        return ukey;
    }

    /**
     * 获取保存的vkey值
     */
    public String getVKey() {
        String vkey = (String) getValueOfType(vKeyName, String.class, "");
        return vkey;
    }

    /**
     * 获取保存的tkey值
     */
    public String getTKey() {
        String tkey = (String) getValueOfType(tKeyName, String.class, "");
        return tkey;
    }

    public String getTs() {
        return (String) getValueOfType(tsKey, String.class, "");
    }

    /*获取个人信息*/
    public String getUserPhoneNumber() {
        // Returns "" when no phone number is stored; getMaskedPhoneNumber relies on that to avoid
        // a null.
        return (String) getValueOfType(userPhoneNumberKey, String.class, "");
    }


    public String getUserNickName() {
        String nickName = (String) getValueOfType(userNickNameKey, String.class, "");

        return nickName;

    }

    /**
     * 获取存在本地存储密码
     */
    public String getUserPassword() {
        return (String) getValueOfType(userPasswordKey, String.class, "");
    }

    public String getMaskedPhoneNumber() {
        String phone = getUserPhoneNumber();
        // Masks only strings of length 11, keeping the first 3 and last 4 characters. For example,
        // "13812345678" becomes "138****5678". Any other length, including "", is returned
        // unchanged.
        return phone.length() == 11
                ? phone.substring(0, 3) + "****" + phone.substring(7, phone.length())
                : phone;
    }


    public String getUserBalance() {
        // Defaults to "0.00". Commas are stripped, so "1,234.50" is returned as "1234.50" before
        // any formatting.
        String balance = (String) getValueOfType(userBalanceKey, String.class, "0.00");
        return balance.replaceAll(",", "");
    }

    public String getFormattedBalance() {
        return MoneyUtils.formatMoney(getUserBalance());
    }


    public String[] getUserPlateNumbers(String key) {
        String plateNumberStr = (String) getValueOfType(userPlateNumberKey, String.class, "");
        // String.split drops trailing empty strings, so a stored "A#B#" gives ["A","B"]. An empty
        // stored value gives a one-element array holding "".
        String[] plateNumbers = plateNumberStr.split("#");
        return plateNumbers;

    }


    public void setUserPlateNumbers(String[] plateNumbers) {
        String plateNumberStr = "";
        // Each plate is followed by '#', so {"A","B"} is stored as "A#B#", and a null or empty
        // array stores "". A plate containing '#' would be split into two entries when read back.
        if (null != plateNumbers && plateNumbers.length > 0) {
            for (String plateNumber : plateNumbers) {
                plateNumberStr += plateNumber + "#";
            }
        }
        putValue(userPlateNumberKey, plateNumberStr);
    }


    public void setUserPayWay(String userPayWay) {
        putValue(userPayWayKey, userPayWay);
    }

    public String getUserPayWay() {
        String s = (String) getValueOfType(userPayWayKey, String.class, "");
        return s;
    }

    public void setUserPassword(String psw) {
        putValue(userPasswordKey, psw);
    }

    public void setUserPhoneNumber(String phoneNumber) {
        putValue(userPhoneNumberKey, phoneNumber);
    }

    public void setUserNickName(String nickName) {
        putValue(userNickNameKey, nickName);
    }

    public void setUserBalance(String balance) {
        // Balance is kept as a string; getUserBalance strips commas on the way out.
        putValue(userBalanceKey, balance);
    }

    /*设置积分*/
    public void setIntegralCount(String integralCount) {
        putValue(integralCountKey, integralCount);
    }

    /*设置优惠券*/
    public void setCouponCount(String couponCount) {
        putValue(couponCountKey, couponCount);
    }

    /*设置减免*/
    public void setDiscountCount(String discountCount) {
        putValue(discountCountKey, discountCount);
    }

    /*获取积分*/
    public String getIntegralCount() {
        // Counts are stored as strings and default to "0", the same value clearUserData writes.
        String s = (String) getValueOfType(integralCountKey, String.class, "0");
        return s;
    }

    /*获取优惠券*/
    public String getCouponCount() {
        String s = (String) getValueOfType(couponCountKey, String.class, "0");
        return s;
    }

    /*获取减免*/
    public String getDiscountCount() {
        String s = (String) getValueOfType(discountCountKey, String.class, "0");
        return s;
    }

    public String getProvince() {
        // Read-only here: returns "" unless some caller wrote "province" through putValue.
        String string = (String) getValueOfType("province", String.class, "");
        return string;
    }


    public void setHeadImgTime() {

        // Stores whatever DateDeserializer.now() returns at the moment of the call.
        putValue(headImgTimeKey, DateDeserializer.now());

    }

    public String getHeadImgTime() {
        // When nothing is stored, the fallback is computed fresh on each call rather than saved.
        return (String) getValueOfType(headImgTimeKey, String.class, DateDeserializer.now());

    }

    /**
     * 设置车位编码类型
     */
    private static final String BERTH_CODE_TYPE_KEY = "BERTH_CODE_TYPE";

    public void setBerthCodeType(String berthCodeType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(BERTH_CODE_TYPE_KEY, berthCodeType);
        editor.apply();
    }

    public String getBerthCodeType() {
        String berthCodeType = prefs.getString(BERTH_CODE_TYPE_KEY, "");
        // Both a missing value and a stored "" give "000000", so a blank code can never be
        // returned.
        if (TextUtils.isEmpty(berthCodeType)) {
            berthCodeType = "000000";
        }
        return berthCodeType;
    }

    /**
     * 城市是否有优惠券
     */
    private static final String CITY_HAS_COUPON_KEY = "CITY_HAS_COUPON";

    public void setCityHasCoupon(String hasCoupon) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(CITY_HAS_COUPON_KEY, hasCoupon);
        editor.apply();

    }

    /**
     * 当前城市能否使用优惠券
     */
    public boolean isCityHasCoupon() {
        // Only the exact string "1" counts as true; "0", "true" or a missing value all give false.
        boolean cityHasCoupon = "1".equals(prefs.getString(CITY_HAS_COUPON_KEY, ""));
        return cityHasCoupon;
    }

    /**
     * 保存上次取消预约记录
     */
    private static final String LAST_RESERVED_CANCEL_LIST_KEY = "LAST_RESERVED_CANCEL_LIST";

    public String getLastReservedCancelList() {
        // Returns "" when no cancel list has been saved.
        String address = prefs.getString(LAST_RESERVED_CANCEL_LIST_KEY, "");
        return address;
    }

    public void setLastReservedCancelList(String reCanList) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LAST_RESERVED_CANCEL_LIST_KEY, reCanList);
        editor.apply();
    }

    /**
     * 保存发票公司code
     */
    private static final String INVOICE_COMPANY_CODE_KEY = "INVOICE_COMPANY_CODE";

    public void setInvoiceCompanyCode(String reCanList) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(INVOICE_COMPANY_CODE_KEY, reCanList);
        editor.apply();
    }

    /**
     * 获取发票公司code
     */
    public String getInvoiceCompanyCode() {
        // Returns "" when no company code has been saved.
        String address = prefs.getString(INVOICE_COMPANY_CODE_KEY, "");
        return address;
    }


}
