/*
 * Drives one page of the home header pager: it inflates the page layout, inflates the view stub
 * that fits its type only when first needed, and fills it from parking order updates. setRoadIndex
 * subscribes a TimeInfoDispatcher under an action name ending in the page index. The dispatcher's
 * messages reach the handler, which passes each ParkingOrderInfo to onCountResult; that retypes
 * the page, updates the fee, lock and renew controls, and restarts the countdown. Clicks act on
 * the last order received, through FastParkActivity or a ParkingOrderPresenter created on first
 * use. The page also listens on RxBus for city selection, and release drops both subscriptions.
 */
package com.lanlatro.epark.activity.manage.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.presenter.ParkingOrderPresenter;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.service.TimeInfoDispatcher;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.time.ECountTimeView;
import com.lanlatro.epark.view.tx.AutoTextView2;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public class HomeItemViewManager extends AbstractHomeItemManager implements View.OnClickListener {
    /**
     * Page kinds: TYPE_EMPTY shows the prompt to start parking, while the other two show the
     * timing panel.
     */
    static int TYPE_EMPTY = 0x000;
    static int TYPE_PARK_LOT = 0x001;
    static int TYPE_ROAD_SIDE = 0x002;

    private View roadSideView;
    //无停车计时or未开通停车
    private View noParkParent;
    //推广
    private View toParkLayout;
    //暂无计时
    private View noParkRecordLayout;
    //停车计时
    private View timeRootLayout;

    private TextView parkNumText;
    private TextView parkPlaceText;
    private TextView parkTypeText;
    private AutoTextView2 moneyText;
    private TextView renewText;
    private TextView lockText;
    private TextView detailText;
    private ECountTimeView countTimeView;
    private View moneyLayout;
    private TextView monthCardText;
    private String countActionName;
    private TimeInfoDispatcher roadSideService;
    private ParkingOrderPresenter orderOperator;
    /**
     * The last order received. Click handlers read it, and the lock and detail clicks do nothing
     * while it is null.
     */
    private ParkingOrderInfo currentOrder;
    /**
     * Starts as the constructor's type and is overwritten by each order according to its parktype.
     */
    private int viewType;

    @Override
    protected void initHandler() {
        // Created only once, so a repeated setRoadIndex keeps the handler the dispatcher already
        // holds.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // arg1 3 updates the countdown normally, arg1 4 asks for an immediate refresh,
                    // and other values are ignored.
                    if (msg.arg1 == 3) {
                        onCountResult(msg.obj, false);
                    } else if (msg.arg1 == 4) {
                        onCountResult(msg.obj, true);
                    }
                }
            };
        }
    }

    private void onCountResult(Object obj, boolean immediately) {
        // obj must be a ParkingOrderInfo. It becomes currentOrder so that clicks act on the newest
        // order.
        ParkingOrderInfo info = (ParkingOrderInfo) obj;
        currentOrder = info;
        boolean ispostpaid = info.isPostPaid();
        // parktype "1" means roadside and anything else means parking lot, so once an order
        // arrives the page never returns to TYPE_EMPTY here.
        if ("1".equals(info.parktype)) {
            viewType = TYPE_ROAD_SIDE;
        } else {
            viewType = TYPE_PARK_LOT;
        }

        // Runs before the countdown block because the bindViews call inside it inflates the timing
        // stub that sets countTimeView and the text views.
        updateOrderState(ispostpaid, info);
        if (countTimeView != null) {
            countTimeView.updateCountdown(info.time, immediately, ispostpaid);
            // The section name is shown only when it is non-empty and differs from the number
            // line's current text; otherwise the place line is blanked.
            if (!TextUtils.isEmpty(info.sectionname) && !parkNumText.getText().equals(info.sectionname)) {
                parkPlaceText.setText(info.sectionname);
            } else {
                parkPlaceText.setText("");
            }
            // Example: berthcode "012" and carnumber "A123" give the number line "泊位012 A123".
            // With no berth code the line is just the car number.
            String placenum = "";
            if (!TextUtils.isEmpty(info.berthcode)) {
                placenum = "泊位" + info.berthcode + " ";
            }
            appendCarNumber(placenum, info);
        }

    }

    /**
     * Both types bind against roadSideView and return early while the timing stub is not yet
     * inflated. Any other viewType goes straight to updateContribute.
     */
    public void updateOrderState(boolean ispostpaid, ParkingOrderInfo info) {
        if (TYPE_ROAD_SIDE == viewType) {
            bindViews(roadSideView);
            if (parkTypeText == null)//如果直接未返回首页，此时的parkTypeText可能是未初始化的，会出现NPE
                return;
            parkTypeText.setText("路边停车");
            // Postpaid roadside orders show the running fee; prepaid ones show the renew control
            // instead.
            if (ispostpaid) {
                moneyLayout.setVisibility(View.VISIBLE);
                renewText.setVisibility(View.GONE);
                if (!moneyText.getText().equals(info.payprice))
                    moneyText.setText(MoneyUtils.formatMoney(String.valueOf(info.payprice)));
            } else {
                moneyLayout.setVisibility(View.GONE);
                renewText.setVisibility(View.VISIBLE);
                detailText.setVisibility(View.GONE);
            }
            monthCardText.setVisibility(View.GONE);
            lockText.setVisibility(View.GONE);

        } else if (TYPE_PARK_LOT == viewType) {
            bindViews(roadSideView);
            if (parkTypeText == null)//如果直接未返回首页，此时的parkTypeText可能是未初始化的，会出现NPE
                return;
            parkTypeText.setText("路外停车场");
            // Orders with iscard "1" show the month-card label in place of the fee.
            if ("1".equals(info.iscard)) {
                moneyLayout.setVisibility(View.GONE);
                monthCardText.setVisibility(View.VISIBLE);
            } else {
                moneyLayout.setVisibility(View.VISIBLE);
                monthCardText.setVisibility(View.GONE);
                if (!moneyText.getText().equals(info.payprice))
                    moneyText.setText(MoneyUtils.formatMoney(String.valueOf(info.payprice)));
            }

            renewText.setVisibility(View.GONE);
            lockText.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.GONE);

            // Parking-lot orders always show the lock control, selected when orderlock is "1".
            updateLock(true, info.orderlock);
        }
        updateContribute(info.isForward());
    }

    /**
     * For forwarded orders, and only when the configuration asks for it, the whole timing panel
     * becomes clickable and opens the order page. Non-forwarded orders drop that listener and hide
     * the detail text. A forwarded order without that configuration leaves the listener as it was.
     */
    private void updateContribute(boolean isForward) {
        if (isForward) {
            if (ConfigureLoader.getSupport().isNeedContribute()) {
                if (timeRootLayout != null) {
                    timeRootLayout.setOnClickListener(this);
                    if ("hefei".equals("shangrao") || "深圳".equals("上饶市")) {
                        detailText.setVisibility(View.VISIBLE);
                    } else {
                        detailText.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (timeRootLayout != null) {
                timeRootLayout.setOnClickListener(null);
                detailText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Appends the car number to the berth prefix and writes the line only when its text changed.
     * An empty vehicletype is set to "1" on the order object itself. onCountResult does not use
     * the returned string.
     */
    private String appendCarNumber(String s, ParkingOrderInfo info) {
        if (!TextUtils.isEmpty(info.carnumber)) {
            if (TextUtils.isEmpty(String.valueOf(info.vehicletype))) {
                info.vehicletype = "1";
            }
            if ("1" == info.vehicletype) {
            } else {
            }
            s = s.concat(info.carnumber);
        }
        if (!parkNumText.getText().equals(s)) {
            parkNumText.setText(s);
        }
        return s;
    }

    /**
     * viewType decides which stub bindViews inflates first; index is passed on to the base class.
     */
    public HomeItemViewManager(Activity activity, int index, int viewType) {
        super(activity, index);
        this.viewType = viewType;
    }

    @Override
    public View getRoadSideView() {
        // Inflated once with no parent and then reused; this view is the root for every later
        // bindViews call.
        if (roadSideView == null) {
            roadSideView = activity.getLayoutInflater().inflate(R.layout.view_count_home_road_side, null);
            bindViews(roadSideView);
        }
        return roadSideView;
    }

    /**
     * Rebinding ends with updateVisibility(false), so a city change resets which panel shows. This
     * arrives only after setRoadIndex has registered the page with RxBus.
     */
    @RxBusReact(clazz = Boolean.class, tag = "CONSTANT_CITY_SELECT")
    public void onCitySelected(boolean isSelected) {
        bindViews(roadSideView);
    }

    /**
     * An inflated ViewStub leaves the hierarchy and its id stops resolving, so each stub inflation
     * is guarded by a field that the inflation itself sets. TYPE_EMPTY pages get the prompt stub,
     * and other pages get the timing stub with renew and lock wired to onClick. Synchronized
     * because both onCitySelected and updateOrderState call it.
     */
    private synchronized void bindViews(final View root) {
        if (noParkParent == null) {
            noParkParent = root.findViewById(R.id.rl_no_park_parent);
        }

        if (viewType == TYPE_EMPTY) {
            if (toParkLayout == null) {
                CitySelectManager.getInstance().isCityChanged();
                inflateStub(root, R.id.stub_to_parking);
                toParkLayout = root.findViewById(R.id.rl_to_park);
                toParkLayout.setOnClickListener(this);
                if (noParkRecordLayout != null)
                    noParkRecordLayout.setVisibility(View.GONE);
                toParkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (parkTypeText == null) {
                inflateStub(root, R.id.stub_piece_parking);
                timeRootLayout = root.findViewById(R.id.ll_time_root);
                parkTypeText = (TextView) root.findViewById(R.id.tx_stub_park_type);
                moneyLayout = root.findViewById(R.id.rl_road_money);
                moneyText = (AutoTextView2) root.findViewById(R.id.tx_stub_money);
                monthCardText = (TextView) root.findViewById(R.id.tx_stub_mon_card);
                renewText = (TextView) root.findViewById(R.id.tx_stub_renew);
                lockText = (TextView) root.findViewById(R.id.tx_stub_park_lock);
                detailText = (TextView) root.findViewById(R.id.tx_stub_park_detail);
                renewText.setOnClickListener(this);
                lockText.setOnClickListener(this);
                parkNumText = (TextView) root.findViewById(R.id.tx_stub_park_num);
                parkPlaceText = (TextView) root.findViewById(R.id.tx_stub_park_place);
                countTimeView = (ECountTimeView) root.findViewById(R.id.ect_stub_time);
            }
        }
        updateVisibility(false);
    }

    /**
     * @param noPark true：暂无停车计时  false:当前城市暂未开通停车服务
     */
    private void showNoPark(View root, boolean noPark) {
        inflateStub(root, R.id.stub_no_geni);
        noParkRecordLayout = root.findViewById(R.id.rl_head_no_park_record);
        final ImageView noParkImage = (ImageView) root.findViewById(R.id.img_home_no_park);
        final TextView noParkText = (TextView) root.findViewById(R.id.tx_home_no_park);
        noParkRecordLayout.setOnClickListener(this);
        String noParkInfo = noPark ? "暂无停车计时" : "当前城市暂未开通停车服务";
        noParkImage.setImageResource(noPark ? R.drawable.parking_home_ic_not_record : R.drawable.parking_home_ic_not_openparking);
        noParkText.setText(noParkInfo);
        if (toParkLayout != null)
            toParkLayout.setVisibility(View.GONE);
        noParkRecordLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateVisibility(boolean pageChanged) {
        // pageChanged true hides the timing panel and shows the no-parking area; false does the
        // reverse. Each visibility is set only when it actually changes.
        final int countVisib = pageChanged ? View.GONE : View.VISIBLE;
        final int noParkVisib = pageChanged ? View.VISIBLE : View.GONE;
        if (timeRootLayout != null && countVisib != timeRootLayout.getVisibility()) {
            timeRootLayout.setVisibility(countVisib);
        }
        // Page 0 of type TYPE_EMPTY keeps the no-parking area visible whatever pageChanged says.
        if (noParkParent != null) {
            // 首页 没有 计时时
            if (roadIndex == 0 && viewType == TYPE_EMPTY) {
                noParkParent.setVisibility(View.VISIBLE);
            } else {
                if (noParkVisib != noParkParent.getVisibility())
                    noParkParent.setVisibility(noParkVisib);
            }
        }
    }

    /**
     * Casts to ViewStub, so res must still name a stub under root that has not been inflated.
     */
    private void inflateStub(View root, int res) {
        ((ViewStub) root.findViewById(res)).inflate();
    }

    @Override
    public void postSetIndex(final int index) {
        // roadSideView must already exist. Posting delays the subscription until the view's
        // message queue reaches it.
        roadSideView.post(new Runnable() {
            @Override
            public void run() {
                setRoadIndex(index);
            }
        });
    }

    public void setRoadIndex(int roadIndex) {
        this.roadIndex = roadIndex;
        initHandler();
        // Example: index 2 gives an action name ending in "roadshangrao2", so each page listens on
        // its own channel.
        countActionName = "com.lanlatro.epark.pub.times.acition.one.all.roadshangrao" + roadIndex;
        ToastUtil.logInfo(countActionName);
        // A second call releases the old subscription and reuses the dispatcher and handler
        // instead of creating new ones.
        if (roadSideService != null) {
            roadSideService.release();
        } else {
            roadSideService = new TimeInfoDispatcher(handler);
        }
        roadSideService.subscribeTimeInfo(activity, countActionName);
        RxBus.getDefault().register(this);

    }

    @Override
    public void release() {
        // Drops the dispatcher subscription and the RxBus registration made in setRoadIndex.
        if (roadSideService != null)
            roadSideService.release();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_to_park) {
            NavigationHelper.handleParkClick(activity, "");
        } else if (v.getId() == R.id.tx_stub_renew) {
            // With no current order, the berth code and order id are passed as null.
            String berthCode = currentOrder != null ? currentOrder.berthcode : null;
            String parkingid = currentOrder == null ? null : currentOrder.orderid;
            FastParkActivity.initHelper().
                    berthCode(berthCode).
                    mode(1).
                    orderId(parkingid).
                    start(activity);
        } else if (v.getId() == R.id.tx_stub_park_lock) {
            if (currentOrder != null) {
                // Sends the order id together with the order's current lock state.
                getOrderOperator().lockOrder(currentOrder.orderid, currentOrder.orderlock);
            }
        } else if (v.getId() == R.id.ll_time_root) {
            if (currentOrder != null) {
                getOrderOperator().openOrderPage(currentOrder);
            }
        } else if (v.getId() == R.id.rl_head_no_park_record) {
            getOrderOperator().showTip("暂无停车计时");
        }
    }

    private ParkingOrderPresenter getOrderOperator() {
        // Created on first use. The activity must be a MainActivity, or the cast throws
        // ClassCastException.
        if (orderOperator == null) {
            orderOperator = new ParkingOrderPresenter((MainActivity) activity, this);
        }
        return orderOperator;
    }

    /**
     * fromApi true only mirrors orderlock onto the lock control. Otherwise the change applies only
     * when there is a current order whose lock differs, and it is also stored on that order so the
     * next lock click sends the new state; currentOrder.orderlock must be non-null. Example:
     * stored "0" and incoming "1" store "1" and select the control.
     */
    public void updateLock(boolean fromApi, String orderlock) {
        boolean islock = "1".equals(orderlock);
        if (fromApi) {
            lockText.setSelected(islock);
        } else {
            if (currentOrder != null) {
                if (!currentOrder.orderlock.equals(orderlock)) {
                    currentOrder.orderlock = orderlock;
                    lockText.setSelected(islock);
                }
            }
        }

    }
}
