/*
 * Builds the parking home screen: a city header, a quick-entry area handed to HomeViewManager, and
 * a pull-to-refresh two-column grid of home items. The grid is backed by the single mainItems
 * list. setupRecycler fills it once during initViews. After that, RxBus handlers registered in
 * initListeners insert banner items at index 0 or remove them by type, notifying the adapter after
 * each change. stateFlags collects red-dot bits through setFlag and is mirrored onto
 * MainActivity's first tab. Pull-to-refresh and login changes ask MainActivity to reload, and a
 * refresh-complete bus event stops the spinner.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.activity.manage.home.HomeViewManager;
import com.lanlatro.epark.http.mode.HomeControllSizeInfo;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.main.items.DividerItemDecoration;
import com.lanlatro.epark.main.items.MainItemAdapter;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.parking.ui.activity.SelectCityActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.CitySelectManager;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.view.LoadingDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog2;
import com.szchmtech.erefreshlib.library.PtrLinerRecycler;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public class ParkingFragment extends BasisFragment implements View.OnClickListener {
    /**
     * Bit values combined into stateFlags; any nonzero total shows the first-tab red dot.
     * FLAG_AUTH and FLAG_BACK hold the same bit, so setting either one sets both.
     */
    public final static int FLAG_NONE = 0x0;
    public static int FLAG_AUTH = 0x100;
    public static int FLAG_BACK = 0x100;
    public static int FLAG_ALARM = 0x10;
    /**基础标记*/
    public static int FLAG_BASE = 0x1;
    /**
     * Assigned by ParkingFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.head_left_tv)TextView txHeadLeft;
    @BindView(R.id.head_right_tv) TextView txHeadRight;
    @BindView(R.id.head_title) TextView txTitle;
    @BindView(R.id.parkandrecharge)
    //包含快速入口View布局
            ViewGroup fastView;


    /**
     * Created on the first call of showCitySwitchDialog and reused on later calls.
     */
    LoadingDialog cityChangeDialog;


    @BindView(R.id.pull_refresh_scrollview) PtrLinerRecycler ptrLl;
    private HomeViewManager homeViewManager;
    /**
     * Static, so every instance shares it; onClick reads it before refreshing from the park clock
     * view.
     */
    public static boolean isParkClockShown;
    private MainItemAdapter mainAdapter;
    private PromotionDialog2 promotionDialog;

    /**
     * Starts at FLAG_NONE, so no red dot shows until setFlag turns a bit on.
     */
    public int stateFlags=FLAG_NONE;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_park;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initListeners() {
        // Registration is what lets the @RxBusReact methods below receive their tagged events.
        RxBus.getDefault().register(this, true);
    }

    @Override
    public void initViews(View view) {
        txTitle.setText("");
        initNoop();

        // Pull-to-refresh reloads nothing here. It asks MainActivity.initHelper to reload, and the
        // spinner stops only when TAG_REFRESH_COMPLETE reaches onRefreshCompleted.
        ptrLl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LinearLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<LinearLayout> refreshView) {
                // getActivity is null once the fragment is detached, hence the check; the cast
                // requires MainActivity as host.
                MainActivity activity= (MainActivity) getActivity();
                if (activity!=null)
                activity.initHelper();
            }
        });
        setupRecycler();

        fastView.setOnClickListener(this);
        initHomeView();
    }

    protected void initHomeView(){
        // The manager takes over fastView; onHiddenChanged toggles it and onDestroy releases it.
        homeViewManager = new HomeViewManager(fastView,getActivity(),new HomeControllSizeInfo(1,0));
    }


    private void initNoop() {
    }
    private void setupRecycler() {
        RecyclerView recyclerView = ptrLl.getPtrRecyclerView();
        // Must run before the adapter is built so the adapter starts with the items; it appends,
        // so calling it again would duplicate every entry.
        buildMainItems();
        mainAdapter = new MainItemAdapter(getActivity(), mainItems);
        // Two columns: ordinary items take one cell each, wide items take the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity,2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks items up by adapter position, so mainItems must match what the adapter was
                // last told. Every item needs a non-null layoutType or equals throws. Example:
                // news (2 spans) fills row one, then recharge and bind plate (1 span each) share
                // row two.
                MainItemInfo info = mainItems.get(position);
                return (info.mainItemType == MainItemInfo.MAIN_ITEM_TYPE_NEWS ||
                        // 自动缴费
                        info.mainItemType == MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY ||
                        //去停车 or charge
                        info.mainItemType == MainItemInfo.MAIN_ITEM_TYPE_TO_PARK ||
                        info.mainItemType == MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE ||
                        info.layoutType.equals(MainItemInfo.LayoutZZ)
                )? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mainAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setupItemClick();
    }

    private void setupItemClick() {
        mainAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, final int position) {
                super.onItemClick(view, vh, position);
                // Null entries are ignored; where the click leads depends only on the item type.
                if (mainItems == null || mainItems.get(position) == null) {
                    return;
                }
                MainItemInfo info = mainItems.get(position);
                NavigationHelper.navigateByMainItemType(activity, info.mainItemType);
            }
        });
    }
    @RxBusReact(clazz = Boolean.class, tag = RxBusTags.TAG_REFRESH_COMPLETE)
    public void onRefreshCompleted(boolean success) {
        ptrLl.onRefreshComplete(success);
    }

    /**
     * 刷新
     */
    @RxBusReact(clazz = Boolean.class,tag = "LOGIN_EXIT_FLAG")
    public void onLoginExit(boolean islogin){
        // false means the user logged out and only local state is reset; true asks MainActivity to
        // reload.
        if (!islogin){
            onLogoutRefresh();
        }else {
            MainActivity activity= (MainActivity) getActivity();
            if (activity!=null)
            activity.initHelper();
        }
    }

    @RxBusReact(clazz = Boolean.class, tag = RxBusTags.TAG_OPEN_AUTO_PAY)
    public void onAutoPayOpened(boolean autoPay) {
        // The auto-pay banner is kept only when the preference is on, auto-pay status is not 1 and
        // the user has parking data. Otherwise it is removed. Example: show true, status 0,
        // hasParkData true and no banner yet, so a suggestion banner goes in at index 0.
        boolean show = AppPrefs.getInstance().isShowRoadAutoPay();
        int position =  indexOfItemType(MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY);
        if (show) {
            int autoPayStatus = AppSettings.getAutoPayStatus(getContext());
            MainActivity mainActivity = (MainActivity) getActivity();
            boolean userHasData = false;
            if (mainActivity != null) {
                userHasData = mainActivity.hasParkData();
            }
            if (autoPayStatus != 1 && userHasData) {
                // The -1 check prevents a second banner; an existing one is left unchanged.
                if (position == -1) {
                    String content = getResources().getString(R.string.park_suggest_open_auto_pay);
                    mainItems.add(0,new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY,MainItemInfo.LayoutAboutAutoPayType,content));
                    mainAdapter.notifyDataSetChanged();
                }
            } else {
                // removeItem does nothing when position is -1, so removing an absent banner is
                // harmless.
                removeItem(position);
            }
        } else {
            removeItem(position);
        }
    }

    /**
     * Guarded by the fragment's monitor; notifies the whole data set because every later position
     * shifts.
     */
    private synchronized void removeItem(int position){
        if (position!=-1) {
            mainItems.remove(position);
            mainAdapter.notifyDataSetChanged();
        }
    }

    @RxBusReact(clazz = Boolean.class, tag = RxBusTags.TAG_IS_MONEY_ENOUGH)
    public void onMoneyEnough(boolean enough) {
        // Re-evaluates the auto-pay banner first. Once status becomes 1 it is removed before the
        // recharge banner is decided.
        onAutoPayOpened(false);

        boolean show = AppPrefs.getInstance().isShowRoadToRecharge();
        int autoPayStatus = AppSettings.getAutoPayStatus(getContext());
        int index =  indexOfItemType(MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE);
        // The recharge banner appears only when auto-pay status is 1, the preference is on and the
        // balance is not enough. Every other combination removes it.
        if (autoPayStatus == 1) {
            if (show) {
                if (!enough) {
                    if (index == -1) {
                        // The text embeds the current formatted balance, so it is rebuilt on each
                        // event.
                        String content = "当前余额".concat(AppPrefs.getInstance().getFormattedBalance()).concat("元，不足以支付停车费用，立即充值");
                        mainItems.add(0,new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE,MainItemInfo.LayoutToRechargeType,content));
                        mainAdapter.notifyDataSetChanged();
                    } else {
                        String content = "当前余额".concat(AppPrefs.getInstance().getFormattedBalance()).concat("元，不足以支付停车费用，立即充值");
                        // Updates the text only when the recharge item already has content
                        // longer than 10 characters that differs from the new text.
                        if (!TextUtils.isEmpty(mainItems.get(index).content) && mainItems.get(index).content.length() > 10 && !content.equals(mainItems.get(index).content)) {
                            mainItems.get(index).content = content;
                            // Only this row is redrawn because no positions shift.
                            mainAdapter.notifyItemChanged(index);
                        }
                    }
                } else {
                    removeItem(index);
                }
            } else {
                removeItem(index);
            }
        } else {
            removeItem(index);
        }
    }

    @RxBusReact(clazz = Boolean.class, tag = RxBusTags.TAG_RV_MAIN_ITEM_TO_PARK)
    public void onToParkChanged(boolean show) {

        // A repeated true event adds nothing while a to-park item exists; false removes it.
        int position =  indexOfItemType(MainItemInfo.MAIN_ITEM_TYPE_TO_PARK);
        if (show) {
            if (position == -1) {
                // Uses the constructor without text; the row's look comes from LayoutToParkType.
                mainItems.add(0,new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_TO_PARK,MainItemInfo.LayoutToParkType));
                mainAdapter.notifyDataSetChanged();
            }
        } else {
            removeItem(position);
        }
    }

    @RxBusReact(clazz = ResPromotionEntity.class, tag = RxBusTags.TAG_RX_MAIN_PROMO_DATA)
    public void onPromotionData(ResPromotionEntity entity) {
        // Null entities are dropped without showing anything.
        if (entity != null)
            showPromotion(entity);
    }

    @RxBusReact(clazz = String.class, tag = RxBusTags.TAG_RX_MAIN_RESERVED_COUNTING)
    public void onReservedCounting(String timerCount) {
        // The red marker follows whether the countdown text is non-empty. The row is notified only
        // when that state flips, so repeated ticks in the same state do not redraw it.
        int position =  indexOfItemType(MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP);
        if (position!=-1) {
            MainItemInfo mainItemInfo = mainItems.get(position);
            if (!TextUtils.isEmpty(timerCount) && !mainItemInfo.isShowRed) {
                mainItemInfo.isShowRed = true;
                mainAdapter.notifyItemChanged(position);
            } else if (TextUtils.isEmpty(timerCount) && mainItemInfo.isShowRed) {
                mainItemInfo.isShowRed = false;
                mainAdapter.notifyItemChanged(position);
            }
        }
    }
    public void showPromotion(ResPromotionEntity entity) {
        // The dialog is built once from the first entity; later calls show the same dialog again
        // and do not apply the entity passed in.
        if (promotionDialog == null)
            promotionDialog = PromotionDialog2.show(activity,entity,"2");
        else
            promotionDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running spinner when leaving; ptrLl is null after unbind, hence the check.
        if (ptrLl!=null)
        ptrLl.onRefreshComplete();
    }

    /**
     * 登出状态刷新
     * */
    private void onLogoutRefresh() {
        showRetry2();
        resetBackState();
    }
    /**
     * Back 不会为新
     * */
    private void resetBackState() {
        // Only when hasUKey is false is the back flag cleared; the tab dot is then hidden
        // directly, whatever other bits remain.
        MainActivity mainActivity= (MainActivity) getActivity();
        if (!AppPrefs.getInstance().hasUKey()){
            setFlag(FLAG_BACK,false);
            if (mainActivity!=null){
                mainActivity.setFirstTabRedDotVisible(false);
            }
        }
    }

    //更新红点标记位
    public void setFlag(int flagHome,boolean show){
        // Example: stateFlags 0x11 and setFlag(FLAG_BASE,false) gives 0x10, so the tab dot stays
        // visible.
        if (show)
            stateFlags|=flagHome;
        else
            stateFlags&=~flagHome;
        // With the declared values this passes only for the FLAG_BACK bit (FLAG_AUTH shares it).
        // Only that bit changes the back item's marker.
        if (flagHome!=FLAG_BASE&&flagHome!=FLAG_ALARM&&flagHome==FLAG_BACK){
            //back
            int position =indexOfItemType(MainItemInfo.MAIN_ITEM_TYPE_BACK);
            // Notifies only when showing or when the marker is currently on, so clearing an
            // already clear marker does nothing.
            if (position!=-1&&(mainItems.get(position).isShowRed||show)){
                mainItems.get(position).isShowRed=show;
                mainAdapter.notifyItemChanged(position);
            }
        }

        MainActivity mainActivity= (MainActivity) getActivity();
        if (mainActivity!=null)
            mainActivity.setFirstTabRedDotVisible(this.stateFlags>0);

    }

    /**
     * Linear scan that returns the first index of the type, or -1; callers rely on -1 to mean
     * absent.
     */
    private int indexOfItemType(int type){
        int size = mainItems.size();
        int position=-1;
        for (int i=0;i<size;i++){
            int newType=mainItems.get(i).mainItemType;
            if (type==newType){
                position=i;
                break;
            }
        }
        return position;
    }



    public void showRetry2(){

    }
    //资讯刷新
    public void setNewsList(ResBaseList<ParkConsuInfo> newsList) {
        // Updates the news row in place. The adapter is null before initViews, so the list still
        // changes but nothing redraws.
        int position =  indexOfItemType( MainItemInfo.MAIN_ITEM_TYPE_NEWS);
        if (position !=-1
                && mainItems != null  && mainItems.get(position)!=null) {
            mainItems.get(position).listNews = newsList;
            if (mainAdapter!=null)
            mainAdapter.notifyItemChanged(position);
        }
    }

    //顶部城市标题
    private void updateCityHeader() {
        // Shows the current city's name without its suffix, or a placeholder when no city or city
        // id is set.
        txHeadLeft.setOnClickListener(this);
        txHeadLeft.setVisibility(View.VISIBLE);
        SelectCityEntity cityModel = CitySelectManager.getInstance().currentCity;
        if (cityModel != null && !TextUtils.isEmpty(cityModel.cityid)) {
            String cityName = cityModel.getCitynameClearSuffix();
            txHeadLeft.setText(cityName);
        } else {
            txHeadLeft.setText("未选择");
        }
        Drawable drawableLeft = AppCompatResources.getDrawable(activity, R.drawable.vct_selector_parking_home_ic_loc);
        // Bounds are set to the drawable's minimum size; the multiplier by one leaves that size
        // unchanged.
        drawableLeft.setBounds(0, 0, (int) (drawableLeft.getMinimumWidth() * 1.0), (int) (drawableLeft.getMinimumHeight() * 1.0));
        txHeadLeft.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
    }

    private void showCitySwitchDialog() {
        // Acts only when CitySelectManager reports a located city match. The dialog is built and
        // shown on the first call, and later calls re-show it only if hidden.
        if (CitySelectManager.getInstance().matchLocatedCity()) {
            if (cityChangeDialog == null) {
                cityChangeDialog = new LoadingDialog(getActivity());
                cityChangeDialog.setCanceledOnTouchOutside(true);
                cityChangeDialog.show();
                cityChangeDialog.setCalListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cityChangeDialog.dismiss();
                    }
                });
                cityChangeDialog.setSubListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming switches the current city to the one found for the located
                        // name, then refreshes the header label.
                        CitySelectManager.getInstance().setCurrentCity(CitySelectManager.getInstance()
                                .findCity(BasisActivity.locatedCityName));
                        updateCityHeader();
                        cityChangeDialog.dismiss();
                    }
                });
                cityChangeDialog.setCalText("不切换");
                cityChangeDialog.setSubText("切换");
                cityChangeDialog.setPromptText("检测到您目前所在的城市是".concat(BasisActivity.locatedCityName).concat(",是否要切换?"));
            } else {
                if (!cityChangeDialog.isShowing()) {
                    cityChangeDialog.show();
                }
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden flag unchanged to the manager.
        if (homeViewManager!=null)
         homeViewManager.setVisible(hidden);
        showRetry2();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeViewManager!=null)
        homeViewManager.release();
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) getActivity();
        int id = v.getId();
        // The header left label opens the city picker and the no-network view opens system
        // settings. The scanner opens only when requireLogin returns false. The park clock view
        // refreshes only while isParkClockShown is true.
        switch (id) {
            case R.id.head_left_tv:
                openSelectCity();
                break;
            case R.id.rl_main_no_net:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.head_right_tv:
                if (!NavigationHelper.requireLogin(getActivity(), 10))
                    startActivity(new Intent(getActivity(), ScanActivity.class));
                break;
            case R.id.park_clock_Linear_count:
                if (isParkClockShown){
                    activity.refreshOnNetChange(null);
                }

                break;
            default:
                break;
        }
    }
    private void openSelectCity() {
        Intent i = new Intent(getContext(), SelectCityActivity.class);
        i.putExtra("click",true);
        // Started with request code 6; onActivityResult below acts on code 0 only.
        startActivityForResult(i, 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 0 with RESULT_OK, asks MainActivity to refresh; the cast assumes that
        // host.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.refreshOnNetChange(getActivity());
        }
    }


    /** 刷新主页信息 */
    public void refreshHomeView() {
        if (homeViewManager!=null){
            // Delegates to the manager; nothing happens before initHomeView has run.
            homeViewManager.updateFirstView();
        }
    }
    public void setViewVisible(View view,boolean visible){
        if (view!=null) {
            // GONE also removes the view from layout, unlike INVISIBLE.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public interface RxBusTags {
        String TAG_REFRESH_COMPLETE = "REFRESH_COMPLITE";
        String TAG_OPEN_AUTO_PAY = "OPEN_AUTO_PAY";
        String TAG_IS_MONEY_ENOUGH = "IS_MONEY_ENOUGH";
        String TAG_RV_MAIN_ITEM_TO_PARK = "RV_MAIN_ITEM_TO_PARK";
        String TAG_RX_MAIN_PROMO_DATA = "RX_MAIN_PROMO_DATA";
        String TAG_RX_MAIN_RESERVED_COUNTING = "RX_MAIN_RESERVED_COUNTING";
    }

    /**
     * One list shared by the adapter, the span lookup, the click handler and every bus handler.
     */
    List<MainItemInfo> mainItems = new ArrayList<>();

    public List<MainItemInfo> buildMainItems() {

        // News goes first, so it sits at index 0 and takes the full first row.
        addNewsItem();
        mainItems.add(new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_RECHARGE, R.drawable.parking_home_ic_recharge, "快速充值", "",false,MainItemInfo.LayoutDefaultType));
        mainItems.add(new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE, R.drawable.parking_home_ic_bind_plate, "绑定车牌", "",false,MainItemInfo.LayoutDefaultType));
        mainItems.add(new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD, R.drawable.parking_home_ic_stop_recording, "停车记录", "",false,MainItemInfo.LayoutDefaultType));
            // Optional entries are added only when isUnsupportedKey returns true for their key.
            if (AppPrefs.getInstance().isUnsupportedKey("contribute")) {
                mainItems.add(new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_CONTRIBUTION_RECORD, R.drawable.parking_home_ic_payment_record, "缴费记录", "",false,MainItemInfo.LayoutDefaultType));
            }
        if (AppPrefs.getInstance().isUnsupportedKey("reserved_stop")){
            mainItems.add(new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP, R.drawable.parking_home_ic_booked, "车位预定", "",false,MainItemInfo.LayoutReservd));
        }

        // Items after the full-width news row fill two-column rows, so an odd count gets an empty
        // filler cell. Example: news plus 3 defaults gives 4, (4-1)%2 is 1, so a filler is added.
        // Adding the payment-record item gives 5, (5-1)%2 is 0, so no filler.
        if ((mainItems.size() - 1) % 2 != 0) {
            mainItems.add(new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_EMPTY,MainItemInfo.LayoutEmptyType,""));
        }
        return mainItems;
    }

    protected void addNewsItem() {
        // Placeholder text shown until setNewsList supplies real news.
        String content = getResources().getString(R.string.news_info_none);
        mainItems.add(new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_NEWS, MainItemInfo.LayoutNewType, content));
    }
}
