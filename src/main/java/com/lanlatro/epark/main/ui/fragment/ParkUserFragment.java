/*
 * Drives the user-centre screen. It binds click handlers to the menu rows, shows or hides
 * login-dependent widgets based on the stored user key, and hands data loading to a UserPresenter
 * created in initData. The presenter calls back through the UserContract view methods to fill in
 * nickname, balance and counts. RxBus events, and activity results with request codes 10 or 11,
 * route into onLoginChanged to switch between the logged-in and logged-out states. Avatar loading
 * shares one lazily built DisplayImageOptions field, and loadData runs on every resume and
 * whenever the fragment is shown again.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.main.presenter.UserPresenter;
import com.lanlatro.epark.main.view.UserContract;
import com.lanlatro.epark.mine.ui.activity.AboutUsActivity;
import com.lanlatro.epark.mine.ui.activity.AlarmSetActivity;
import com.lanlatro.epark.mine.ui.activity.ComplaintActivity;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.mine.ui.activity.DiscountActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalInfoActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.near.ui.activity.OfflineMapActivity;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.parking.ui.activity.RechargeSubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedRecordActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 *个人中心页面
 */
public class ParkUserFragment extends BasisFragment<UserPresenter> implements View.OnClickListener, UserContract.UserView {

    private CircleImageView headImage;
    private TextView moneyView, phoneView;
    /**
     * Built once by refreshHeadImage and kept for the fragment's lifetime; initViews uses its null
     * state to decide whether to start the first avatar load.
     */
    private DisplayImageOptions headOptions;
    private View loginLayout, settingButton;
    /**
     * These nine views are assigned by ParkUserFragment_ViewBinding and set back to null by its
     * unbind, so they must not be touched after unbinding.
     */
    @BindView(R.id.tx_coupon_count)
    TextView txCouponCount;
    @BindView(R.id.tx_discount_count)
    TextView txDiscountCount;
    @BindView(R.id.tx_intergral_count)
    TextView txIntegralCount;
    @BindView(R.id.coupon_item)
    View coupon_item;
    @BindView(R.id.integral_item)
    View integral_item;
    @BindView(R.id.discount_item)
    View discount_item;
    @BindView(R.id.line_coupon)
    View line_coupon;
    @BindView(R.id.line_discount)
    View line_discount;
    @BindView(R.id.line_integer)
    View line_integer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initData() {
        // loadData dereferences this presenter, so this assignment must happen before onResume or
        // onHiddenChanged calls loadData.
        presenter = new UserPresenter(getActivity(), this, null);
    }

    @Override
    protected void initListeners() {
        // Registers this instance so that Boolean events tagged LOGIN_EXIT_FLAG and
        // HEAD_UPDATE_FLAG reach onLoginChanged and onHeadUpdated.
        RxBus.getDefault().register(this, true);
    }

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.about_item).setOnClickListener(this);
        view.findViewById(R.id.conplain_item).setOnClickListener(this);
        view.findViewById(R.id.invoice_item).setOnClickListener(this);
        view.findViewById(R.id.bank_item).setOnClickListener(this);
        view.findViewById(R.id.bind_car_plate_item).setOnClickListener(this);
        view.findViewById(R.id.coupon_item).setOnClickListener(this);
        view.findViewById(R.id.discount_item).setOnClickListener(this);
        view.findViewById(R.id.integral_item).setOnClickListener(this);
        view.findViewById(R.id.electronic_invoice_item).setOnClickListener(this);
        view.findViewById(R.id.reserved_item).setOnClickListener(this);
        view.findViewById(R.id.bind_car_item).setOnClickListener(this);

        view.findViewById(R.id.rl_head).setOnClickListener(this);
        settingButton = view.findViewById(R.id.img_setting);
        settingButton.setOnClickListener(this);
        loginLayout = view.findViewById(R.id.ll_login);
        loginLayout.setOnClickListener(this);
        view.findViewById(R.id.tx_register).setOnClickListener(this);
        moneyView = (TextView) view.findViewById(R.id.user_money);
        phoneView = (TextView) view.findViewById(R.id.user_phone);
        // Shows the stored phone number before the presenter answers; showNickname later
        // overwrites this same text.
        phoneView.setText(DensityUtil.formatPhone(AppPrefs.getInstance().getMaskedPhoneNumber()));
        view.findViewById(R.id.img_head_arr).setOnClickListener(this);
        headImage = (CircleImageView) view.findViewById(R.id.circle_img);
        headImage.setOnClickListener(this);
        headImage.setBorderColor(getActivity().getResources().getColor(R.color.light));// 边框颜色
        //加载头像
        if (headOptions == null) {
            // headOptions outlives the view, so when the view is rebuilt no avatar load starts
            // here, and the placeholder set below stays until onLoginChanged or onHeadUpdated
            // refreshes it.
            refreshHeadImage();
        }
        // The placeholder set here is replaced by the network avatar when refreshHeadImage above has
        // already started a load for a logged-in user.
        if (AppPrefs.getInstance().hasUKey()) {
            headImage.setImageResource(com.lanlatro.epark.pub.shangrao.R.drawable.login_ic_head_portrait);
            headImage.setLogin(true);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            headImage.setImageResource(R.drawable.mine_home_ic_car);
            settingButton.setVisibility(View.GONE);
        }

        // Runs after the avatar branch so that phone, balance and login layout follow the same key
        // check; the optional rows are then filtered by the prefs.
        setUserLoggedIn(AppPrefs.getInstance().hasUKey());
        updateOptionalItems(view);
    }
    private void updateOptionalItems(View rootView) {
        // Both rows here are only ever made visible; when a check returns false, that row's
        // current visibility is left unchanged.
        if(AppPrefs.getInstance().isUnsupportedKey("electronic_invoice")){//显示电子发票按钮
            rootView.findViewById(R.id.electronic_invoice_item).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.line_electronic_invoice).setVisibility(View.VISIBLE);
        }
        if(AppPrefs.getInstance().isUnsupportedKey("reserved_stop")) {//显示预约停车按钮
            rootView.findViewById(R.id.reserved_item).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.line_reserved).setVisibility(View.VISIBLE);
        }
        updateItemVisibility();
    }
    /**
     * Unlike updateOptionalItems, this sets each row and its divider both ways, so calling it
     * again after the prefs change can also hide them.
     */
    public void updateItemVisibility() {
        int visibility = AppPrefs.getInstance().isUnsupportedKey("coupon") ? View.VISIBLE : View.GONE;
        coupon_item.setVisibility(visibility);
        line_coupon.setVisibility(visibility);

        visibility = AppPrefs.getInstance().isUnsupportedKey("discount") ? View.VISIBLE : View.GONE;
        discount_item.setVisibility(visibility);
        line_discount.setVisibility(visibility);

        visibility = AppPrefs.getInstance().isUnsupportedKey("integration") ? View.VISIBLE : View.GONE;
        integral_item.setVisibility(visibility);
        line_integer.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        boolean isLoggedIn;
        switch (v.getId()) {
            case R.id.rl_head:
            case R.id.circle_img://头像
            case R.id.img_head_arr://头像箭头
                // All three head views fall through to here; PersonalInfoActivity opens only when
                // requireLogin returns false, and its result comes back with code 10 to
                // onActivityResult.
                isLoggedIn = NavigationHelper.requireLogin(getActivity(), 10);
                if(!isLoggedIn) {
                    startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), 10);
                }
                break;
            case R.id.tx_register://注册
                // Request code 11 is one of the two codes that onActivityResult treats as a login
                // change; the launch goes through the host activity.
                NavigationHelper.launchActivityForResultWithExtras(getActivity(), RegisterActivity.class, new Bundle(), 11);
                break;
            case R.id.img_setting://跳转到设置页面
                isLoggedIn = NavigationHelper.requireLogin(getActivity(), 10);
                if(!isLoggedIn) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
            case R.id.ll_login://未登入的时候点击登入
                // Only the requireLogin call matters here; its return value is ignored.
                NavigationHelper.requireLogin(getActivity(), 10);
                break;
            case R.id.bank_item:
                // This row and the login-gated rows below share one pattern: the screen opens only
                // when requireLogin returns false.
                if(!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), RechargeSubActivity.class));
                }
                break;
            case R.id.conplain_item:
                if(!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), ComplaintActivity.class));
                }
                break;
            case R.id.about_item:
                // The about row and the invoice row open without any login check.
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.invoice_item:
                startActivity(new Intent(getActivity(), OfflineMapActivity.class));
                break;
            case R.id.bind_car_plate_item:
                if(!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), AlarmSetActivity.class));
                }
                break;
            case R.id.bind_car_item:
                if(!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), BindCarPlateActivityNew.class));
                }
                break;
            case R.id.coupon_item:
                if(!NavigationHelper.requireLogin(getActivity(), 10)){
                    CouponSubActivity.start(getActivity());
                }
                break;
            case R.id.integral_item:
                // The integral row opens the same CouponSubActivity screen as the coupon row.
                if(!NavigationHelper.requireLogin(getActivity(), 10)){
                    CouponSubActivity.start(getActivity());
                }
                break;
            case R.id.discount_item:
                if(!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), DiscountActivity.class));
                }
                break;
            case R.id.reserved_item:
                if(!NavigationHelper.requireLogin(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), RefreshReservedRecordActivity.class));

                }
                break;
            case R.id.electronic_invoice_item:
                if (!NavigationHelper.requireLogin(getActivity(), 10)) {
                    // When the invoice_divide_area check returns true the plain invoice screen
                    // opens; otherwise the area-based one opens.
                    if (AppPrefs.getInstance().isUnsupportedKey("invoice_divide_area")) {
                        startActivity(new Intent(getActivity(), ElectronicInvoiceActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), ElectronicInvoiceAreaActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK with code 10 also arrives from PersonalInfoActivity, which shares that code,
        // so returning from it refreshes the head, data and layout just as a login does.
        if ((requestCode == 11 || requestCode == 10) && resultCode == Activity.RESULT_OK) {
            onLoginChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes shown; hiding it triggers nothing.
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onHiddenChanged, this runs loadData on every return to the screen, so the
        // presenter may be asked to load several times.
        loadData();
    }

    public void refreshHeadImage() {
        // Runs on every refresh, before loadHeadImage uses the ImageLoader singleton.
        NavigationHelper.initImageLoader(EparkApplication.getInstance());
        // The options are built once. With memory and disk caching off, each display fetches the
        // avatar again, and an empty URI or a failed download shows the default portrait.
        if (headOptions == null) headOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.login_ic_head_portrait)
                // 当给imageview设置空Uri时显示的图片
                .showImageOnFail(R.drawable.login_ic_head_portrait)
                // 设置图片下载失败的显示
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        loadHeadImage();
    }

    /**
     * true登入了  flase 未登入
     *
     * @param flag
     */
    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginChanged(boolean flag) {
        // 检索用户信息
        if (flag) {
            // The head and data refresh only on login; the calls below handle both states. For
            // example, flag false shows the car drawable, hides phone, balance and setting button,
            // shows the login layout and blanks all three counts.
            refreshHeadImage();
            loadData();//请求数据
        }
        resetHeadIfLoggedOut(flag);
        setUserLoggedIn(flag);
        // The setting button tracks the flag here, just as initViews sets it from the stored key.
        settingButton.setVisibility(flag ? View.VISIBLE : View.GONE);// 设置按钮
        clearCounts(flag);
    }

    /**
     * Any HEAD_UPDATE_FLAG event reloads the avatar; the Boolean value it carries is ignored.
     */
    @RxBusReact(clazz = Boolean.class, tag = "HEAD_UPDATE_FLAG")
    public void onHeadUpdated(boolean flag) {
        // 刷新头像
        refreshHeadImage();
    }

    //未登入的时候显示默认头像
    private void resetHeadIfLoggedOut(boolean flag) {
        // The logged-in case is left alone here; the avatar for that state comes from
        // loadHeadImage.
        if (!flag) {
            headImage.setImageResource(R.drawable.mine_home_ic_car);
            headImage.setLogin(false);
        }
    }

    //加载头像
    private void loadHeadImage() {
        // Nothing loads without a user key, so the placeholder or car drawable already on the view
        // stays.
        if (AppPrefs.getInstance().hasUKey()) {
            String nowtime = AppPrefs.getInstance().getHeadImgTime();
            // The nowtime value stored in prefs is appended to the URL, so the request URL changes
            // whenever that stored value changes.
            ImageLoader.getInstance().displayImage(RequestParams.buildPngAppUrl() + "&nowtime=" + nowtime, headImage, headOptions);
            headImage.setLogin(true);
        }
    }

    /**
     * 数据加载
     */
    public void loadData() {
        // Delegates to the presenter, whose results arrive through the show callbacks below.
        presenter.loadUser();
    }

    @Override
    public void showUserInfo(UserModel model) {
    }

    @Override
    public void showDiscountInfo(UserModel model) {

    }

    //余额
    @Override
    public void showBalance(String info) {
        // Visibility follows the stored key at the moment the balance arrives, not the flag last
        // passed to setUserLoggedIn.
        moneyView.setVisibility(AppPrefs.getInstance().hasUKey()?View.VISIBLE:View.GONE);
        moneyView.setText(info);
    }

    //设置是否登入了，true登入了（电话号码、会员金额可见，登入布局隐藏；否则电话号码、会员金额隐藏，登入布局可见）
    @Override
    public void setUserLoggedIn(boolean flag) {
        phoneView.setVisibility(flag ? View.VISIBLE : View.GONE);
        loginLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
        moneyView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNickname(String info) {
        // Replaces the masked phone number set in initViews with whatever text the presenter
        // supplies.
        phoneView.setText(info);
    }

    @Override
    public void showIntegral(String info) {//积分
        // Only the exact string "0" is blanked; for example, "5" shows as 5, while "0" and "" both
        // show empty.
        txIntegralCount.setText("0".equals(info) ? "" : info);
    }

    @Override
    public void showCouponCount(String info) {//优惠卷
        txCouponCount.setText("0".equals(info) ? "" : info);
    }

    @Override
    public void showDiscountNum(int num) {//优惠数量
        // Zero or negative counts show nothing; for example, 3 shows "3" and 0 shows blank.
        txDiscountCount.setText(num > 0 ? String.valueOf(num) : "");
    }

    /**
     * 未登入的话，相应的数据都清除
     *
     * @param flag
     */
    private void clearCounts(boolean flag) {
        // Clears only on logout; "" and 0 both land in the blank branches of the show methods.
        if (!flag) {
            //清空
            showCouponCount("");
            showIntegral("");
            showDiscountNum(0);
        }
    }

}
