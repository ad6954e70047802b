/*
 * Runs the roadside parking request screen hosted by FastParkActivity. The user types a plate,
 * picks a duration and may choose a car type, a pay way (prepay "1" or postpay "2") and a bound
 * plate, then submits. A complete plate starts a berth lookup through ParkPresenter, and its
 * callbacks (showBerthTips, showDiscountInfo, showCouponList, onSelectTypesLoaded,
 * onCarPlatesLoaded and others) fill the price, discount and coupon areas. The selection lists
 * keep their state in the checked and gone flags of shared SelectTypeInfo objects, which
 * getPayType and getCarTypeCode read back; most changes end in onTimeChanged, which re-evaluates
 * the apply button, requests a price and clears the coupon. A nonzero intent "type" forces prepay
 * and hides the choice lists.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.activity.adapter.BindCarAdapter;
import com.lanlatro.epark.activity.adapter.SelectTypeAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.resource.ResourceLookup;
import com.lanlatro.epark.http.mode.ResPark.SelectTypeInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.contract.CouponContract;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.presenter.CouponPresenter;
import com.lanlatro.epark.parking.api.ParkApi;
import com.lanlatro.epark.parking.api.PayApi;
import com.lanlatro.epark.parking.presenter.PayPresenter;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.view.FeeContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.publics.helper.mvp.presenter.PromotionPresenter;
import com.lanlatro.epark.trinity.home.contract.ParkContract;
import com.lanlatro.epark.trinity.home.presenter.ParkPresenter;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.flashlight.FlashlightHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher processes this annotation together with the camera permission annotations
 * on turnFlashlight and its callbacks below.
 */
@RuntimePermissions//权限框架
public class FastRoadFragment extends BasisFragment<ParkPresenter> implements AdapterView.OnItemClickListener, CouponContract.CouponView, FeeContract.View2, ParkContract.IView {
    /**
     * Used as plateLength whenever no berth code type is stored.
     */
    public static final int DEFAULT_PLATE_LENGTH = 6;
    public static final String PAY_TYPE_PREPAY = "1";
    public static final String PAY_TYPE_POSTPAY = "2";
    public static final String CAR_TYPE_SMALL = "1";
    public static final String CAR_TYPE_LARGE = "2";
    /**
     * Static, so every instance shares it. setupPlateInput rewrites it from the stored code type,
     * and each plate-completion check compares the input length against it.
     */
    public static int plateLength = DEFAULT_PLATE_LENGTH;
    @BindView(R.id.fast_road_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.view_edit_group)
    GroupEditTextViewNew mGroupEdit;

    @BindView(R.id.layout_picker)
    View mLayoutPicker;
    @BindView(R.id.view_time_picker)
    NumberPickerView mTimePicker;

    @BindView(R.id.tx_berth_tips)
    TextView mTextBerthTips;
    @BindView(R.id.tx_berth_time)
    TextView mTextBerthTime;
    @BindView(R.id.tx_berth_energy_tips)
    TextView mTextBerthEnergyTips;
    @BindView(R.id.layout_should_pay)
    View mLayoutShouldPay;
    @BindView(R.id.tx_should_pay)
    TextView mTextShouldPay;
    //    app所选数据的选择
    @BindView(R.id.checkbox_pay_type)
    CheckBox mCbPayWay;
    //    app所选数据的选择
    @BindView(R.id.checkbox_car_type)
    CheckBox mCbCarType;
    /**
     * Its text shows the selected bound plate, and its hint comes from the plate adapter when no
     * plate is chosen.
     */
    @BindView(R.id.checkbox_car_plate)
    CheckBox mCbCarPlate;
    /**
     * Its checked state decides in turnFlashlight whether the light is switched on or off.
     */
    @BindView(R.id.checkbox_light)
    CheckBox mCbLight;
    //    实际付款文字提示信息区域
    @BindView(R.id.layout_actual_pay)
    View mLayoutActualPay;
    @BindView(R.id.tx_actual_pay)
    TextView mTextActualPay;
    /**
     * Enabled only through setApplyEnabled, which adds the isSubmittable checks to every request.
     */
    @BindView(R.id.apply_btn)
    Button mBtnApply;
    /*
    app所选数据的listView区域
     */
    @BindView(R.id.layout_pay_way)
    View mLayoutPayWay;
    @BindView(R.id.list_view_pay_way)
    ListPayTypeView mLvPayWay;
    @BindView(R.id.layout_car_type)
    View mLayoutCarType;
    @BindView(R.id.list_view_car_type)
    ListPayTypeView mLvCarType;
    @BindView(R.id.layout_car_plate)
    View mLayoutCarPlate;
    @BindView(R.id.list_view_car_plate)
    ListPayTypeView mLvCarPlate;
    /**
     * Wraps the discount and coupon rows; updateDiscountCouponVisibility shows it while at least
     * one of them is visible.
     */
    @BindView(R.id.layout_events)
    View mLayoutEvents;
    @BindView(R.id.layout_coupon)
    View mLayoutCoupon;
    /**
     * Visible only while the discount row and the coupon row are both visible.
     */
    @BindView(R.id.layout_divider)
    View mLayoutDivider;
    //优惠券提示文字（*张可用）
    @BindView(R.id.tx_coupon_price)
    TextView mTextCouponPrice;
    /**
     * Shows the usable coupon count, and is hidden by setCouponCount when the count is zero or
     * below.
     */
    @BindView(R.id.tx_coupon_count)
    TextView mTextCouponCount;
    //活动提示文字（已优惠）
    @BindView(R.id.layout_discount)
    View mLayoutDiscount;
    @BindView(R.id.tx_discount_price)
    TextView mTextDiscountPrice;
    //优惠率
    @BindView(R.id.tx_discount_rate)
    TextView mTextDiscountRate;
    //车牌列表的适配器
    private BindCarAdapter carPlateAdapter;
    //当前输入车牌的信息
    private String plateNumber = "";
    //当前选择的停车时间
    private float selectedTime = 0.5f;
    //    缴费方式列表的适配器
    private SelectTypeAdapter payWayAdapter;
    //    支付类型的数据源
    private List<SelectTypeInfo> payWayList = new ArrayList<>();
    //    车型列表的适配器
    private SelectTypeAdapter carTypeAdapter;
    //    车型类型的数据源
    private List<SelectTypeInfo> carTypeList = new ArrayList<>();
    //    路边停车中，当前选择的车牌数据
    private BindCarInfo selectedCarPlate;

    //    缴费停车的类型
    private int parkType;

    //    当前选中的城市
    private String lastSelectedDate;

    /**
     * Created lazily on the first permitted light toggle and switched off in onDestroy.
     */
    private FlashlightHelper torchHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_road;
    }

    /**
     * Creates ParkPresenter first, then registers the pay, coupon and promotion presenters with
     * addPresenter and attaches each one to ParkPresenter as a helper. Nearly every other method
     * calls presenter, so it must exist before they run. Promotions are fetched at once and do not
     * depend on any plate.
     */
    @Override
    public void initData() {
        presenter = new ParkPresenter(getParkActivity(), this, new ParkApi());

        PayPresenter payPresenter = new PayPresenter(activity,this, new PayApi());
        addPresenter(payPresenter);
        presenter.setPayHelper(payPresenter);

        CouponPresenter couponHelper = new CouponPresenter(activity, this, null);
        addPresenter(couponHelper);
        presenter.setCouponHelper(couponHelper);

        PromotionPresenter promotionPresenter = new PromotionPresenter(activity,this, new ParkingApi());
        addPresenter(promotionPresenter);
        presenter.setPlateHelper(promotionPresenter);

        promotionPresenter.fetchPromotions();
    }
    //初始化页面状态

    @Override
    public void initListeners() {
        // Hiding the pay section also calls presenter.clearPrice, so this relies on initData
        // having created the presenter.
        setPaySectionHidden(true);
        setupPlateInput();

        FastParkActivity parkActivity = getParkActivity();
        // The extra "data" carries a prefilled plate, and "enable" (default true) becomes
        // fillPlateNumber's edit flag. A missing plate is turned into the empty string so the
        // later length checks never see null.
        plateNumber = parkActivity.getIntent().getStringExtra("data");//输入的车牌号
        boolean foldable = parkActivity.getIntent().getBooleanExtra("enable", true);
        plateNumber = TextUtils.isEmpty(plateNumber) ? "" : plateNumber;
        parkType = parkActivity.getIntent().getIntExtra("type", 0);
        // Type 1 is the renewal flow: the title and pay way text are fixed, parking is allowed
        // outright, and the plate is filled without edit mode. The car type and pay way lists are
        // not built on this path.
        if (parkType == 1) {//续费
            parkActivity.setTitleText("续费");
            setPayWayText("预付费");
            presenter.setCanPark(true);
            fillPlateNumber(plateNumber, false);
            TitleBarUtil.initTitleBar(getActivity());
        } else {
            //获取当前定位城市
            lastSelectedDate = CitySelectManager.getInstance().getCityId();
            parkActivity.setTitleText(getParkActivity().getIntent().getBooleanExtra("isReserve", false) ? "次日预约" : "我要停车");
            int roadParkColor = ResourceLookup.getColor(getActivity(), "fast_park_text_color");
            // A zero result is treated as no color, and the title keeps its default color.
            if (roadParkColor != 0) {
                parkActivity.setTitleColor(getResources().getColor(roadParkColor));
            }
            // Any type other than 1 comes here, including the regular 0. The lists are built from
            // whatever data is loaded so far (empty at first) and the button is disabled, all
            // before the plate is filled. A complete prefilled plate then starts the fee query
            // with this list state already in place.
            showBerthTips(null);
            setupCarTypeList();
            setupPayWayList();
            refreshPayWayItems();
            setApplyEnabled(false);
            fillPlateNumber(plateNumber, foldable);
        }
    }

    @Override
    public void initViews(View view) {
        // Logs the page event, then wires the plate input, the time picker, the three expandable
        // selectors and the light toggle.
        AnalyticsHelper.logEvent(activity, "Park_page");
        mGroupEdit.setOnInputFinishListener(new GroupEditTextViewNew.OnInputFinishListener() {

            @Override
            public void onInputFinish(String plateNumber) {
                onPlateInputFinish(plateNumber);
            }
        });//车牌输入框的逻辑处理
        // The listener stores the picked duration in selectedTime before onTimeChanged reads it.
        mTimePicker = (NumberPickerView) view.findViewById(R.id.view_time_picker);//NumberPicker的初始化
        mTimePicker.setPickerSelector(new NumberPickerView.OnTimeChangeListener() {
            @Override
            public void onTimeChanged(float timeValue) {
                selectedTime = timeValue;
                // Qualified with FastRoadFragment.this, because inside the anonymous listener the
                // bare name would resolve to the listener's own onTimeChanged.
                FastRoadFragment.this.onTimeChanged();//时间框选择事件的监听
            }
        });
        mCbCarType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores isChecked and toggles from the list's visibility: a hidden list is
                // expanded and a visible one is collapsed.
                setCheckBoxExpanded(mCbCarType, mLvCarType.getVisibility() == View.GONE);
            }
        });//单选框的状态
        mCbPayWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckBoxExpanded(mCbPayWay, mLvPayWay.getVisibility() == View.GONE);
            }
        });
        mCbCarPlate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckBoxExpanded(mCbCarPlate, mLvCarPlate.getVisibility() == View.GONE);
            }
        });//单选框的状态
        mCbLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//是否已选中状态
                // Every toggle, on or off, goes through the camera permission request;
                // turnFlashlight then reads mCbLight to pick the light state.
                CameraPermissions.requestCameraPermission(FastRoadFragment.this);
            }
        });
    }

    /**
     * 输入车牌逻辑处理
     */
    private void setupPlateInput() {
        // Each character of the stored code type stands for one plate position, and positions
        // holding "1" are collected as character locations. For example "1000000" gives
        // plateLength 7 and locations [0], while an empty code type falls back to 6 with no
        // locations.
        String codeType = AppPrefs.getInstance().getBerthCodeType();
        List<Integer> charLocs = new ArrayList<>();
        if (!TextUtils.isEmpty(codeType)) {
            plateLength = codeType.length();
            for (int i = 0; i < plateLength; i++) {//必要循环：用来得知哪一位是汉字，哪一位是其他的东西的
                String charAt = codeType.substring(i, i + 1);
                if ("1".equals(charAt)) {//当前code是汉字，则“1”--》汉字，
                    charLocs.add(i);
                }
            }
        } else {
            plateLength = DEFAULT_PLATE_LENGTH;
        }
        // The positions go to the input group as an array, next to the plate length.
        Integer[] chars = charLocs.toArray(new Integer[charLocs.size()]);
        mGroupEdit.setGroParkNumType(plateLength)//设置属性
                .setGroCharLoc(chars);
    }

    /**
     * 填充车牌
     */
    private void fillPlateNumber(String plate, boolean edit) {
        // Fills the input and then runs the same completion logic as typing, so a full prefilled
        // plate fetches the fee at once. In edit mode focus is cleared after filling.
        if (plate != null) {
            mGroupEdit.setTextStr(plate, edit);
            if (edit) {
                mGroupEdit.clearFocus();
            }
            // The soft keyboard stays visible while the length differs from plateLength (for
            // example 5 of 7 characters) and is hidden once they match.
            onPlateInputFinish(plate);
            //未输完时显示键盘，输完则隐藏
            getActivity().getWindow().setSoftInputMode(plate.length() != plateLength
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * 车牌输入完成
     */
    private void onPlateInputFinish(String plate) {
        // Any length other than plateLength clears the tips and hides the pay section. A complete
        // plate starts the berth lookup with the current duration, and the button stays disabled
        // until later callbacks or the picker enable it.
        plateNumber = plate;
        if (plateNumber.length() != plateLength) {
            setApplyEnabled(false);
            showBerthTips(null);
            setPaySectionHidden(true);
        } else {
            setApplyEnabled(false);
            queryFee();
        }
    }

    /**
     * 隐藏选择区域
     */
    private void setPaySectionHidden(boolean hidden) {
        // Shows or hides every selection and amount area together and always clears the car type
        // text. Only hiding also resets both amounts to "0.00", clears the presenter's price and
        // hides the discount and coupon rows; showing leaves those to the fee callbacks.
        int visibility = hidden ? View.GONE : View.VISIBLE;
        mLayoutCarType.setVisibility(visibility);
        mLvCarType.setVisibility(visibility);
        mLayoutCarPlate.setVisibility(visibility);
        mLvCarPlate.setVisibility(visibility);

        mLayoutPayWay.setVisibility(visibility);
        mLvPayWay.setVisibility(visibility);
        mLayoutPicker.setVisibility(visibility);
        mTextBerthTime.setVisibility(visibility);
        mTextBerthEnergyTips.setVisibility(visibility);
        mLayoutShouldPay.setVisibility(visibility);
        mLayoutActualPay.setVisibility(visibility);
        setCarTypeText(null);
        if (hidden) {
            mTextShouldPay.setText("0.00");
            mTextActualPay.setText("0.00");
            presenter.clearPrice();
            updateDiscountCouponVisibility(visibility, visibility);
        }
    }

    /**
     * 更新优惠券状态
     */
    private void updateDiscountCouponVisibility(Integer disVisibility,
                                                Integer couVisibility) {
        // A null argument keeps that row's current visibility, so a caller can change one row and
        // still have the shared areas recomputed from both rows.
        if (disVisibility != null ) {
            mLayoutDiscount.setVisibility(disVisibility);
        }
        if (couVisibility != null ) {
            mLayoutCoupon.setVisibility(couVisibility);
        }
        Integer disVisibilityFin = mLayoutDiscount.getVisibility();
        Integer couVisibilityFin = mLayoutCoupon.getVisibility();
        // Example: discount VISIBLE and coupon GONE show the events area and the actual pay but
        // hide the divider. Inside this branch equal values can only mean that both rows are
        // VISIBLE.
        if (disVisibilityFin == View.VISIBLE || couVisibilityFin == View.VISIBLE) {
            if (isCouponUnavailable()) {
                mLayoutActualPay.setVisibility(View.GONE);
            } else {
                mLayoutActualPay.setVisibility(View.VISIBLE);
            }
            // The values are boxed Integers, so equals compares their values instead of their
            // references.
            if (disVisibilityFin.equals(couVisibilityFin)) {
                mLayoutDivider.setVisibility(View.VISIBLE);
            } else {
                mLayoutDivider.setVisibility(View.GONE);
            }
            mLayoutEvents.setVisibility(View.VISIBLE);
        } else {
            mLayoutEvents.setVisibility(View.GONE);
            mLayoutActualPay.setVisibility(View.GONE);
            mLayoutDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBerthTips(String tips) {
        // A null or empty tip becomes "", which clears the text.
        mTextBerthTips.setText(TextUtils.isEmpty(tips) ? "" : tips);
    }

    @Override
    public void showBerthNotice(String tip) {
        mTextBerthTips.setText(TextUtils.isEmpty(tip) ? "" : tip);
    }


    @Override
    public void showBerthTime(String result, boolean isPostpay) {
        // Shown only when there is text and either the effective pay type is prepay or the flow is
        // nonzero with the postpay flag set. Every slash in the text is replaced by a dash before
        // display.
        if (!TextUtils.isEmpty(result)
                && (PAY_TYPE_PREPAY.equals(getPayType())
                || (parkType != 0
                && isPostpay))) {
            mTextBerthTime.setText(result.replaceAll("/", "-"));
            mTextBerthTime.setVisibility(View.VISIBLE);
        } else {
            mTextBerthTime.setText("");
            mTextBerthTime.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void showCouponOrder(ParkingOrderInfoModel order, ResCouponEntity coupon) {
    }

    @Override
    public void showCouponList(boolean available, ResCouponList countInfo) {
        // The nonzero flow always hides the coupon row. The regular flow hides it for postpay,
        // when the city has no coupons, or when the count info is null or negative. Otherwise it
        // refreshes the amounts and shows the row. A usable count of 0 still shows the row, but
        // setCouponCount hides the count label.
        if (parkType != 0) {
            updateDiscountCouponVisibility(null, View.GONE);
        } else if (isCouponUnavailable()) {
            if (countInfo == null || countInfo.usablecount < 0) {
                updateDiscountCouponVisibility(null, View.GONE);
            } else {
                mTextCouponCount.setVisibility(View.GONE);
                // getDimension returns pixels, so the size unit is set to COMPLEX_UNIT_PX to avoid
                // scaling it a second time.
                mTextCouponPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_14));
                mTextCouponPrice.setText(String.format("%s张可用", countInfo.usablecount));
                updateDiscountCouponVisibility(null, View.VISIBLE);
            }
        } else {
            boolean cityHasCoupon = AppPrefs.getInstance().isCityHasCoupon();
            if (PAY_TYPE_POSTPAY.equals(getPayType()) || !cityHasCoupon) {
                updateDiscountCouponVisibility(null, View.GONE);
            } else if (countInfo == null || countInfo.usablecount < 0) {
                updateDiscountCouponVisibility(null, View.GONE);
            } else {
                refreshPayAmounts();
                setCouponCount(countInfo.usablecount);
                updateDiscountCouponVisibility(null, View.VISIBLE);
            }
        }
    }

    /**
     * 刷新实付金额
     */
    private void refreshPayAmounts() {
        // The price label is empty when the presenter reports no coupon available, shows the
        // not-used text when none is chosen, and otherwise shows the presenter's coupon text
        // marked as selected. The actual pay is then read from the presenter and formatted.
        String couponText = presenter.getCouponText();
        if (!presenter.isCouponAvailable()) {
            setCouponPriceText(null, false);
        } else if (TextUtils.isEmpty(couponText)) {
            setCouponPriceText("未使用", false);
        } else {
            setCouponPriceText(couponText, true);
        }
        String actualPay = presenter.getPayMoney();
        mTextActualPay.setText(MoneyUtils.formatMoney(actualPay));
    }

    /**
     * 设置优惠券价格
     */
    private void setCouponPriceText(String couponStr, boolean selected) {
        // Writes nothing when coupons are flagged unavailable or the view is not bound.
        if (!isCouponUnavailable() && mTextCouponPrice != null) {
            mTextCouponPrice.setText(couponStr == null ? "" : couponStr);
            mTextCouponPrice.setSelected(selected);
        }
    }

    /**
     * 设置优惠券数量
     */
    private void setCouponCount(int count) {
        if (mTextCouponCount != null) {
            // For example 3 shows the label with the count 3, while 0 or a negative count hides
            // it.
            mTextCouponCount.setText(String.format("%s张可用", count));
            mTextCouponCount.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 优惠券不可用
     */
    private boolean isCouponUnavailable() {
        // Returns the constant false, so every caller takes its coupon-available branch.
        return false;
    }

    @Override
    public void showEnergyTips(String energy) {
        // Shown only for prepay. The text is cleared when hidden, so setPayDetailVisible sees it
        // as empty and keeps it hidden.
        if (!TextUtils.isEmpty(energy) && PAY_TYPE_PREPAY.equals(getPayType())) {
            mTextBerthEnergyTips.setText(energy);
            mTextBerthEnergyTips.setVisibility(View.VISIBLE);
        } else {
            mTextBerthEnergyTips.setVisibility(View.GONE);
            mTextBerthEnergyTips.setText("");
        }
    }

    @Override
    public void showShouldPay(String payMoney) {
        // Sets the text exactly as given, without the MoneyUtils formatting used elsewhere.
        mTextShouldPay.setText(payMoney);
    }

    @Override
    public void showDiscountInfo(boolean preferentialPrice, String shouldPayPrice,
                                 String actualPayPrice, String discountPrice, String discount,
                                 boolean isPostpay) {
        // The discount row appears only for a preferential postpay result, and only while the
        // berth time is visible or the flow is nonzero. When no discount text is given it is built
        // from should-pay minus actual-pay; for example 10.00 and 7.50 give 2.50 inside the
        // discount_rmb_zh string.
        if (preferentialPrice && isPostpay
                && (mTextBerthTime.getVisibility() == View.VISIBLE
                || parkType != 0)) {
            if (TextUtils.isEmpty(discountPrice)) {
                discountPrice = getString(
                        R.string.discount_rmb_zh, computeDifference(shouldPayPrice, actualPayPrice));
            }
            mTextDiscountPrice.setText(discountPrice);
            mTextShouldPay.setText(MoneyUtils.formatMoney(shouldPayPrice));//应付额
            mTextActualPay.setText(MoneyUtils.formatMoney(actualPayPrice));//实付额
            mTextDiscountRate.setText(getString
                    (R.string.discount_rare, MoneyUtils.formatDiscount(discount)));//优惠率
            updateDiscountCouponVisibility(View.VISIBLE, null);
            // Runs last, so the actual pay text ends up as the presenter's pay money and not the
            // actualPayPrice argument set above.
            refreshPayAmounts();
        } else {
            updateDiscountCouponVisibility(View.GONE, null);
        }
    }

    /**
     * Returns decrease minus subtract only when the difference is strictly positive. Empty input,
     * zero or a negative difference gives "0.00". The text keeps BigDecimal's scale: "10" minus
     * "7.5" gives "2.5" and "10.00" minus "7.5" gives "2.50", while "5" minus "8" gives "0.00".
     * Text that is not a number makes the BigDecimal constructor throw NumberFormatException.
     */
    public String computeDifference(String decrease, String subtract) {
        if (!TextUtils.isEmpty(decrease) && !TextUtils.isEmpty(subtract)) {
            BigDecimal difference = new BigDecimal(decrease).subtract(new BigDecimal(subtract));//两个金额相减的值
            // BigDecimal.compareTo returns -1, 0 or 1, so testing for 1 means strictly greater
            // than zero, whatever the scale.
            if (difference.compareTo(new BigDecimal("0.00")) == 1) {//返回0（this==val）,返回1（this>val）,返回-1（this<val）
                return difference.toString();
            }
        }
        return "0.00";
    }

    @Override
    public void onSelectTypesLoaded(List<SelectTypeInfo> payWayList, List<SelectTypeInfo> carTypeList) {
        // Refills the same list objects the adapters were built with, instead of replacing them. A
        // null or empty input leaves that list empty.
        this.carTypeList.clear();
        if (carTypeList != null && !carTypeList.isEmpty()) {
            this.carTypeList.addAll(carTypeList);
        }
        this.payWayList.clear();
        if (payWayList != null && !payWayList.isEmpty()) {
            this.payWayList.addAll(payWayList);
        }
        setCarTypeText(null);
        // The car type list is rebuilt before refreshPayWayItems reads its checked entry.
        setupCarTypeList();//路边停车中车型区域的列表数据（大型车、小型车）
        setupPayWayList();//设置“我要停车”界面的“缴费方式”的字段数据和显示状态（预付费、后付费）
        refreshPayWayItems();
    }

    @Override
    public void setApplyEnabled(boolean enabled) {
        // The caller's request is combined with isSubmittable, so passing true never enables the
        // button while those checks fail.
        mBtnApply.setEnabled(enabled && isSubmittable());//快速停车界面“申请”按钮的状态
    }

    public boolean isSubmittable() {
        // All three checks must hold. The presenter must allow parking, and prepay needs a
        // positive duration. When plate selection is supported in the regular flow, the plate
        // adapter must also be loaded and must not be in self-park mode without a chosen plate.
        // Example: regular flow, support on, adapter not yet loaded gives false. getPayType also
        // rereads parkType from the intent.
        boolean canPark = presenter != null && presenter.isCanPark();//快速停车界面“申请”按钮的状态
        boolean bindCarPermit = !(PAY_TYPE_PREPAY.equals(getPayType())) ||//预付费时须选择了停车时长

                selectedTime > 0;

        boolean plateNumberPermit = !ConfigureLoader.getSupport().isSupportRoadParkingPlate()//是否需要选择车牌号
                || parkType != 0//非常规停车
                || (carPlateAdapter != null//车牌列表已加载
                && !(carPlateAdapter.isSelfParkEnabled() && selectedCarPlate == null));
        return canPark && bindCarPermit && plateNumberPermit;
    }

    // 选车位的时间下方的处理逻辑
    private void onTimeChanged() {
        // A full plate and a duration above 0.1 enable the button and request a price that
        // includes the car type. Otherwise the prices, tips and both rows are reset, and the
        // button is enabled only for postpay, still subject to isSubmittable. In both cases the
        // presenter's coupon is cleared after every change that reaches here.
        if (plateNumber.length() == plateLength && selectedTime > 0.1) {
            //选择停车时间后：申请按钮可点击
            setApplyEnabled(true);
            queryFeeWithCarType();
        } else {
            setApplyEnabled(!PAY_TYPE_PREPAY.equals(getPayType()));
            presenter.clearPrice();
            mTextShouldPay.setText("0.00");
            mTextActualPay.setText("0.00");
            showBerthTime(null, false);
            showEnergyTips(null);
            updateDiscountCouponVisibility(View.GONE, View.GONE);
        }
        presenter.setCoupon(null);
    }

    private void setPayWayText(String text) {
        mCbPayWay.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * 设置车类型
     */
    private void setCarTypeText(String text) {
        mCbCarType.setText(TextUtils.isEmpty(text) ? "" : text);
    }
    //常规停车中“缴费方式”的字段数据和显示状态（预付费、后付费）

    private void setupPayWayList() {
        // With one pay way or none the selector is hidden. In the regular flow with two or more,
        // the stored default (postpay when none is stored) is checked and the list collapsed; if
        // no entry matches, the list opens instead. The prepay entry's couponTip takes the
        // presenter's input plate when it is not empty.
        boolean needPayWay = payWayList != null && payWayList.size() > 1;
        if (parkType == 0) {//当前界面是：常规停车界面
            if (needPayWay) {
                mLayoutPayWay.setVisibility(View.VISIBLE);
                String currentPayType = AppPrefs.getInstance().getDefaultPayType();
                if (TextUtils.isEmpty(currentPayType)) {
                    currentPayType = PAY_TYPE_POSTPAY;
                }
                int currentCheckedPosition = -1;
                int count = payWayList.size();
                for (int i = 0; i < count; i++) {
                    SelectTypeInfo typeInfo = payWayList.get(i);
                    if (currentPayType.equals(typeInfo.type)) {
                        // If several entries share the type, the last one wins.
                        currentCheckedPosition = i;
                    }
                    if (PAY_TYPE_PREPAY.equals(typeInfo.type)) {
                        String inputPlate = presenter.getInputPlate();
                        if (!TextUtils.isEmpty(inputPlate)) {
                            typeInfo.couponTip = inputPlate;
                        }
                    }
                }
                if (currentCheckedPosition != -1) {//有之前存储的缴费方式的选择
                    payWayList.get(currentCheckedPosition).checked = true;

                    setCheckBoxExpanded(mCbPayWay, false);//收起列表，显示为：选择的缴费方式
                    setPayWayText(payWayList.get(currentCheckedPosition).name);
                } else {
                    setCheckBoxExpanded(mCbPayWay, true);
                }
                // Detail visibility follows the stored or default pay type, not whichever entry
                // the user checked.
                if (PAY_TYPE_PREPAY.equals(currentPayType)) {
                    setPayDetailVisible(true);
                } else {
                    setPayDetailVisible(false);
                }
                ListView lv = mLvPayWay.getListView();
                // The adapter is built once and reused; later calls only notify it of changes.
                if (payWayAdapter == null) {
                    payWayAdapter = new SelectTypeAdapter(getActivity(), payWayList);
                    lv.setAdapter(payWayAdapter);
                    lv.setOnItemClickListener(this);
                } else {
                    payWayAdapter.notifyDataSetChanged();
                }
                TitleBarUtil.setListViewHeight(lv, 0);//缴费方式列表view，高度处理
            } else {
                mLayoutPayWay.setVisibility(View.GONE);
                mLvPayWay.setVisibility(View.GONE);
                // With a single way getPayType returns that entry's type; with none it returns
                // postpay, and the empty-list check keeps details hidden.
                if (PAY_TYPE_PREPAY.equals(getPayType()) && !payWayList.isEmpty()) {
                    setPayDetailVisible(true);
                } else {
                    setPayDetailVisible(false);
                }
            }
        } else {
            // The nonzero flow hides the selector but always shows the duration and amounts, since
            // it is treated as prepay.
            mLayoutPayWay.setVisibility(View.GONE);
            mLvPayWay.setVisibility(View.GONE);
            setPayDetailVisible(true);
        }
    }

    //我要停车中车型区域的列表数据（大型车、小型车）
    public void setupCarTypeList() {
        // Mirrors setupPayWayList: with two or more car types the stored default (small when none
        // is stored) is checked and collapsed, or the list opens when nothing matches. A single
        // type or none hides the selector, as does any nonzero flow.
        boolean needCarType = carTypeList != null && carTypeList.size() > 1;
        if (parkType == 0) {//当前界面是：常规停车界面
            if (needCarType) {
                mLayoutCarType.setVisibility(View.VISIBLE);
                String currentPayType = AppPrefs.getInstance().getDefaultCarType();
                if (TextUtils.isEmpty(currentPayType)) {
                    currentPayType = CAR_TYPE_SMALL;
                }
                if (!TextUtils.isEmpty(currentPayType)) {
                    int currentCheckedPosition = -1;
                    int count = carTypeList.size();
                    for (int i = 0; i < count; i++) {
                        if (currentPayType.equals(carTypeList.get(i).type)) {
                            currentCheckedPosition = i;
                        }
                    }
                    if (currentCheckedPosition != -1) {//有存储“车型的选择”数据
                        carTypeList.get(currentCheckedPosition).checked = true;
                        setCheckBoxExpanded(mCbCarType, false);
                        setCarTypeText(carTypeList.get(currentCheckedPosition).name);
                    } else {
                        setCheckBoxExpanded(mCbCarType, true);
                    }
                } else {
                    setCheckBoxExpanded(mCbCarType, true);
                }
                ListView lv = mLvCarType.getListView();
                // The adapter is built once; on later calls the changed flags are only notified.
                if (carTypeAdapter == null) {
                    carTypeAdapter = new SelectTypeAdapter(getActivity(), carTypeList);
                    lv.setAdapter(carTypeAdapter);
                    lv.setOnItemClickListener(this);
                } else {
                    carTypeAdapter.notifyDataSetChanged();
                }
                TitleBarUtil.setListViewHeight(lv, 0);//车型列表view，高度处理
            } else {
                mLayoutCarType.setVisibility(View.GONE);
                mLvCarType.setVisibility(View.GONE);
            }
        } else {
            mLayoutCarType.setVisibility(View.GONE);
            mLvCarType.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the first checked car type and does nothing when none is checked. Type "4" unchecks
     * and hides every pay way, then restores and checks only the first postpay entry and hides the
     * duration and amounts; without a postpay entry the whole pay way selector is hidden. Any
     * other car type makes every pay way visible again but keeps their checked flags.
     */
    public void refreshPayWayItems() {
        if (carTypeList == null || payWayList == null) {
            return;
        }
        SelectTypeInfo selected = null;
        for (SelectTypeInfo info : carTypeList) {
            if (info.checked) {
                selected = info;
                break;
            }
        }
        if (selected != null) {
            if ("4".equals(selected.type)) {//该车型只能后付费
                SelectTypeInfo postpayItem = null;

                for (SelectTypeInfo info : payWayList) {
                    info.checked = false;
                    info.gone = true;
                    if (postpayItem == null && PAY_TYPE_POSTPAY.equals(info.type)) {
                        postpayItem = info;
                    }
                }
                if (postpayItem != null) {
                    postpayItem.checked = true;
                    postpayItem.gone = false;
                    setPayWayText(postpayItem.name);
                    setPayDetailVisible(false);//隐藏选择时间、应付额等区域

                    // A null count sends showCouponList down a path that hides the coupon row,
                    // because the pay type is now postpay or the flow is nonzero.
                    showCouponList(true, null);


                } else {
                    mLayoutPayWay.setVisibility(View.GONE);
                    mLvPayWay.setVisibility(View.GONE);
                }
            } else {
                for (SelectTypeInfo info : payWayList) {
                    info.gone = false;
                }
            }
            if (payWayAdapter != null) {
                TitleBarUtil.setListViewHeightByCount(mLvPayWay.getListView(), payWayAdapter.getCount(), 0);
                payWayAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pay way clicks are single-select: flags are cleared, the tapped entry is checked and
        // logged, and the list collapses. Prepay then shows the details; postpay hides them and
        // the coupon row.
        if (parent == mLvPayWay.getListView()) {
            int count = payWayList.size();
            for (int i = 0; i < count; i++) {
                payWayList.get(i).checked = false;
            }
            SelectTypeInfo typeInfo = payWayList.get(position);
            typeInfo.checked = true;
            trackSelection(parent, typeInfo);
            setPayWayText(typeInfo.name);

            payWayAdapter.notifyDataSetChanged();//点击后Adapter的状态（收起缴费方式的列表，显示为：选择的缴费方式）

            setCheckBoxExpanded(mCbPayWay, false);
            if (PAY_TYPE_PREPAY.equals(typeInfo.type)) {
                setPayDetailVisible(true);
            } else {
                setPayDetailVisible(false);
                showCouponList(true, null);
            }
        } else if (parent == mLvCarType.getListView()) {//选择fragment页面的内容时触发的事件：路边停车中车型区域的列表数据（大型车、小型车）
            int typesCount = carTypeList.size();
            for (int i = 0; i < typesCount; i++) {
                carTypeList.get(i).checked = false;
            }
            SelectTypeInfo typeInfo = carTypeList.get(position);
            typeInfo.checked = true;
            trackSelection(parent, typeInfo);
            setCarTypeText(typeInfo.name);
            carTypeAdapter.notifyDataSetChanged();
            setCheckBoxExpanded(mCbCarType, false);
            refreshPayWayItems();
        } else if (parent == mLvCarPlate.getListView()) {//路边停车中车牌区域的列表数据
            if (carPlateAdapter != null) {
                // The add row opens BindPlatesActivity with request code 8 and returns at once,
                // skipping onTimeChanged; onActivityResult reloads the plates afterwards.
                if (carPlateAdapter.isAddItemPosition(position)) {
                    //绑定车辆
                    startActivityForResult(new Intent(getContext(), BindPlatesActivity.class)
                            .putExtra(BindPlatesActivity.BIND_GO_EXTRA, true), 8);
                    return;
                } else {
                    carPlateAdapter.selectCarAt(position);
                    refreshCarPlateText();//刷新显示的车牌号
                    setCheckBoxExpanded(mCbCarPlate, false);//将展开的列表收起来，显示被选择项的名称
                }
            } else {
                setCheckBoxExpanded(mCbCarPlate, false);
            }
        }
        // Every other click re-evaluates the button and price, which also clears the coupon.
        onTimeChanged();
    }

    private void trackSelection(View list, SelectTypeInfo typeInfo) {
        // Only the two known pay types and two known car types are logged; any other type logs
        // nothing.
        if (list == mLvPayWay.getListView()) {
            if (PAY_TYPE_PREPAY.equals(typeInfo.type)) {
                AnalyticsHelper.logEvent(activity, "Park_prepay");
            } else if (PAY_TYPE_POSTPAY.equals(typeInfo.type)) {
                AnalyticsHelper.logEvent(activity, "Park_postpay");
            }
        } else if (list == mLvCarType.getListView()) {
            if (CAR_TYPE_SMALL.equals(typeInfo.type)) {
                AnalyticsHelper.logEvent(activity, "Park_small");
            } else if (CAR_TYPE_LARGE.equals(typeInfo.type)) {
                AnalyticsHelper.logEvent(activity, "Park_large");
            }
        }
    }

    /**
     * 显示/隐藏区域
     */
    private void setPayDetailVisible(boolean visible) {
        // The berth time and energy tips follow the requested visibility only when they hold text;
        // an empty one stays hidden even while the details are shown.
        int visibility = visible ? View.VISIBLE : View.GONE;
        mLayoutPicker.setVisibility(visibility);
        mLayoutShouldPay.setVisibility(visibility);//金额：应付额

        if (TextUtils.isEmpty(mTextBerthTime.getText())) {
            mTextBerthTime.setVisibility(View.GONE);//停车时间文字
        } else {
            mTextBerthTime.setVisibility(visibility);//停车时间文字
        }
        if (TextUtils.isEmpty(mTextBerthEnergyTips.getText())) {
            mTextBerthEnergyTips.setVisibility(View.GONE);//新能源提示文字
        } else {
            mTextBerthEnergyTips.setVisibility(visibility);//新能源提示文字
        }
    }

    /**
     * The checked state mirrors the expansion of the matching list; any other checkbox is ignored.
     */
    private void setCheckBoxExpanded(CheckBox checkBox, boolean isExpanded) {
        if (checkBox == mCbCarType) {//路边停车车型选择
            mCbCarType.setChecked(isExpanded);
            mLvCarType.setVisibility(isExpanded ? View.VISIBLE : View.GONE);//快速停车界面车类型选择的list
        } else if (checkBox == mCbPayWay) {//常规停车缴费方式选择
            mCbPayWay.setChecked(isExpanded);
            mLvPayWay.setVisibility(isExpanded ? View.VISIBLE : View.GONE);//快速停车界面缴费方式选择的list
        } else if (checkBox == mCbCarPlate) {//车牌选择
            mCbCarPlate.setChecked(isExpanded);
            mLvCarPlate.setVisibility(isExpanded ? View.VISIBLE : View.GONE);//车牌展开的列表view
        }
    }

    @OnClick({R.id.apply_btn, R.id.layout_coupon})
    public void onClickEvent(View v) {
        // When the intent has "isReserve" set, the apply button only reports an error and nothing
        // is submitted. The coupon row opens the coupon page with the current duration, because
        // isCouponUnavailable is false.
        switch (v.getId()) {
            case R.id.apply_btn://快速停车界面“申请”按钮的状态
                if (getParkActivity().getIntent().getBooleanExtra("isReserve", false)) {
                    onError("暂未开放");
                } else {
                    AnalyticsHelper.logEvent(activity, "Park_submit");
                    submitOrder();
                }
                break;
            case R.id.layout_coupon:
                AnalyticsHelper.logEvent(activity, "Park_coupon ");
                if (isCouponUnavailable()) {
                    presenter.openCouponList(this);
                } else {
                    presenter.openCouponPage(this, selectedTime);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 returns a coupon under "result_coupon", which is stored on the presenter before
        // the amounts are refreshed. Code 8 comes from BindPlatesActivity and reloads bound cars
        // only when it reports that plates changed.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            ResCouponEntity coupon = (ResCouponEntity) data.getSerializableExtra("result_coupon");
            presenter.setCoupon(coupon);
            refreshPayAmounts();
        }else if(requestCode == 8 && resultCode == Activity.RESULT_OK){
            if(data.getBooleanExtra(BindPlatesActivity.PLATE_CHANGE_EXTRA,false)){
                if(presenter!=null){
                    presenter.loadBindCars();
                }
            }
        }
    }

    /**
     * 恢复/切换城市，恢复默认时间
     */
    @Override
    public void onResume() {
        super.onResume();
        // In the regular flow, a city change since the last visit resets the picker to its
        // default, reruns plate completion (a new fee query for a full plate) and hides the
        // details. The current city id is stored in every case, so the reset happens once per
        // change.
        if (!CitySelectManager.getInstance().getCityId().equals(lastSelectedDate) && parkType == 0) {
            mTimePicker.resetToDefault();
            selectedTime = mTimePicker.getTimeValue();
            onPlateInputFinish(plateNumber);
            setPayDetailVisible(false);
        }
        lastSelectedDate = CitySelectManager.getInstance().getCityId();
    }

    @Override
    public String getCarTypeCode() {
        // The last checked entry wins. A single entry is used whether or not it is checked, and an
        // empty list uses the stored default or small. A nonzero intent type overrides all of this
        // with the stored default or small, and parkType is rewritten from the intent as a side
        // effect.
        String typeCode = null;
        int count = carTypeList.size();
        for (int i = 0; i < count; i++) {
            if (carTypeList.get(i).checked) {
                typeCode = carTypeList.get(i).type;
            }
        }
        if (count == 1) {
            typeCode = carTypeList.get(0).type;
        } else if (count == 0) {
            typeCode = AppPrefs.getInstance().getDefaultCarType();
            if (TextUtils.isEmpty(typeCode)) {
                typeCode = CAR_TYPE_SMALL;
            }
        }
        parkType = getParkActivity().getIntent().getIntExtra("type", 0);
        if (parkType != 0) {
            typeCode = AppPrefs.getInstance().getDefaultCarType();
            if (TextUtils.isEmpty(typeCode)) {
                typeCode = CAR_TYPE_SMALL;
            }
        }
        return typeCode;
    }

    @Override
    public void onCarPlatesLoaded(List<BindCarInfo> cars, boolean selfParkEnabled) {
        ListView lvCarPlates = mLvCarPlate.getListView();
        if (carPlateAdapter == null) {
            carPlateAdapter = new BindCarAdapter(getActivity(), cars, new BindCarAdapter.OnCarSelectedListener() {

                @Override
                public void onCarSelected(BindCarInfo carInfo) {
                    selectedCarPlate = carInfo;
                    refreshCarPlateText();
                    onTimeChanged();
                }
            });
            carPlateAdapter.selectDefaultCar();
            lvCarPlates.setAdapter(carPlateAdapter);
            lvCarPlates.setOnItemClickListener(this);
        } else {
            carPlateAdapter.setItems(cars);
        }
        //是否显示添加车辆项
        carPlateAdapter.setShowAddItem(selfParkEnabled);
        //车牌展开的列表view，高度处理
        TitleBarUtil.setListViewHeight(lvCarPlates, 0);
        //刷新显示的车牌
        refreshCarPlateText();

        //显示车牌选择区域
        mLayoutCarPlate.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新显示的车牌号
     */
    private void refreshCarPlateText() {
        // An energy car gets a suffix when no adapter exists or self-park is off. Without a
        // selected plate the hint is read from carPlateAdapter, so that branch needs the adapter
        // already built.
        if (selectedCarPlate != null) {
            String plateText = selectedCarPlate.getCarnumber();//车牌号

            if (selectedCarPlate.isEnergyCar() && (carPlateAdapter == null || !carPlateAdapter.isSelfParkEnabled())) {
                plateText = plateText.concat("(新能源)");
                SpannableString ss = new SpannableString(plateText);
                // Both spans run from the start of the suffix to the end; for a 7-character plate
                // the 5-character suffix covers indices 7 to 12. It is drawn in the theme color at
                // 0.75 size.
                ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_theme_03)), plateText.indexOf("(新能源)"), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.75f), plateText.indexOf("(新能源)"), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mCbCarPlate.setText(ss);
            } else {
                mCbCarPlate.setText(plateText);
            }
        } else {
            mCbCarPlate.setText("");
            mCbCarPlate.setHint(carPlateAdapter.getAddHint());
        }
    }

    @Override
    public BindCarInfo getBindCarInfo() {
        return selectedCarPlate;
    }

    //获取当前缴费的类型（预付费/后付费）
    private String getPayType() {
        // The last checked entry wins, and a single entry is used whether or not it is checked. An
        // empty list gives postpay, and any nonzero intent type forces prepay. parkType is
        // rewritten from the intent on every call, so callers of this method keep that field in
        // sync.
        String payType = null;
        int count = payWayList.size();
        for (int i = 0; i < count; i++) {
            if (payWayList.get(i).checked) {
                payType = payWayList.get(i).type;
            }
        }
        if (count == 1) {
            payType = payWayList.get(0).type;
        } else if (count == 0) {
            payType = PAY_TYPE_POSTPAY;
        }
        parkType = getParkActivity().getIntent().getIntExtra("type", 0);
        if (parkType != 0) {
            payType = PAY_TYPE_PREPAY;
        }
        return payType;
    }

    public FastParkActivity getParkActivity() {
        // The cast assumes the fragment is hosted by FastParkActivity; any other host throws
        // ClassCastException here.
        return (FastParkActivity) getActivity();
    }


    public void queryFee() {
        // The berth lookup sends only the plate and duration; the car type and bound plate are
        // added later by queryFeeWithCarType.
        presenter.loadBerth(plateNumber, selectedTime);
    }

    public void queryFeeWithCarType() {
        // The price request adds the selected bound plate, which may be null, and the resolved car
        // type code.
        presenter.requestPrice(plateNumber, selectedTime, selectedCarPlate, getCarTypeCode());
    }

    // 提交停车申请
    private void submitOrder() {
        // Prepay confirms payment for the chosen duration; any other pay type submits only the
        // plate and car type.
        if (PAY_TYPE_PREPAY.equals(getPayType())) {
            presenter.confirmPay(plateNumber, selectedTime, true, getCarTypeCode());//预付费订单

        } else {
            presenter.onBerthInput(plateNumber, getCarTypeCode());
        }
    }



    /*===============================权限系列==============================*/
    /**
     * 关闭灯光
     */
    @Override
    public void onDestroy() {
        // Switches the light off when a helper was ever created, so leaving the screen does not
        // leave the light on.
        super.onDestroy();
        if (torchHelper != null) {
            torchHelper.setFlashlight(getContext(), false);
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void turnFlashlight() {
        // Runs once the camera permission is granted. The helper is created once and reused, and
        // the light follows the checkbox. Any exception unchecks the box and shows an error about
        // the camera permission or the camera being in use.
        ToastUtil.showDebug("permi---getPermission");
        try {
            if (torchHelper == null) {
                torchHelper = new FlashlightHelper();
            }
            if (mCbLight.isChecked()) {
                torchHelper.setFlashlight(getContext(), true);
            } else {
                torchHelper.setFlashlight(getContext(), false);
            }
        } catch (Exception e) {
            mCbLight.setChecked(false);
            onError("请检查相机权限或是否被占用");
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(final PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForCallPhone");
        // Proceeds with the request at once, with only a debug toast and no dialog.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
        //当用户点击拒绝调用该方法
    protected void onCameraPermissionDenied() {
        // Shows only a debug toast; the light checkbox keeps its state.
        ToastUtil.showDebug("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
        //当用户点击不再询问并点击拒绝就会调用
    void onCameraNeverAskAgain() {
        // Shows only a debug toast, like the denied case.
        ToastUtil.showDebug("permi---showNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the superclass handling, the same request code and grant results are passed to
        // CameraPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //交给权限框架处理
        CameraPermissions.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Has an empty body, so fee values passed in are not shown on this screen.
     */
    @Override
    public void showFee(Double fee) {

    }
}
