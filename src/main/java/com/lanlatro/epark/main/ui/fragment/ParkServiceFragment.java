/*
 * Shows the car-life service screen: a header with a map icon on the right, and a list laid out
 * with two spans and loaded through a PtrListPresenter whose model is ProviderTypeApi. initViews
 * pads the header for the status bar, hides the back button and clears the title, then builds the
 * list helper. The model callback keeps the latest item list and the response hint in fields. The
 * item click handler reads them to decide whether item 1 opens its detail list or shows the hint
 * as an error. Header taps and items 0, 2 and 3 launch fixed screens.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.main.items.DividerItemDecoration;
import com.lanlatro.epark.main.adapter.recycle.delegate.LifeServiceAdapter;
import com.lanlatro.epark.main.model.ProviderTypeApi;
import com.lanlatro.epark.http.GsonHelper;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.ui.activity.zz.RefreshCarLifeOneListActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.serve.ui.activity.CarIllegalActivity;
import com.lanlatro.epark.serve.ui.activity.CarInsuranceActivity;
import com.lanlatro.epark.serve.ui.activity.CarWashActivity;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ParkServiceFragment extends BasisFragment<ListPresenter> implements View.OnClickListener {

    @BindView(R.id.head_right_search)
    View headSearch;
    @BindView(R.id.head_right_tv)
    TextView txHeadRigh;
    @BindView(R.id.ptr_mcoupon)
    PullToRefreshRecyclerView ptrCoupon;
    @BindView(R.id.coupon_no_data)
    ListNoDataView emptyView;

    /**
     * Owns the model, adapter and refresh view for the service list; it is created once in
     * initServiceList.
     */
    private PtrListPresenter<ResCarLifeListInfo> listHelper;
    /**
     * Hint text from the most recent response passed through the model filter. It is null until
     * the first response, and it is shown as the error when item 1 has parastate 0.
     */
    private String hint;
    /**
     * Latest items delivered to onDataChanged. It is null before the first delivery, which makes
     * taps on item 1 do nothing.
     */
    private List<ResCarLifeListInfo> itemList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(View view) {

        // Adds top inset padding to the title bar so the header clears the status bar area.
        StatusBarHelper.addTopInsetsPadding(getActivity(),new View[]{view.findViewById(R.id.ll_title)});

        view.findViewById(R.id.back_btn).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.head_title)).setText("");

        initHeadRight();

        initServiceList();

    }

    private void initHeadRight() {
        Drawable drawable = getResources().getDrawable(R.drawable.service_ic_map);
        //Drawable.mutate不影响其他地方Drawable的其他效果
        drawable.mutate().setColorFilter(getResources().getColor(R.color.text_02),
                PorterDuff.Mode.MULTIPLY);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size; otherwise the icon keeps empty bounds and does not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txHeadRigh.setCompoundDrawables(drawable,null,null,null);
        // Only the icon is meant to show, so the text is emptied and the view made visible.
        txHeadRigh.setText("");
        txHeadRigh.setVisibility(View.VISIBLE);
    }

    private void initServiceList() {

        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        PtrParamInfo param=new PtrParamInfo();

        // The presenter drives ptrCoupon and emptyView with layout type 2 and span count 2.
        // Refresh mode DISABLED means the user cannot pull to reload.
        builder
                .setView(this)
                .setActivity(activity)
                .setRefreshView(ptrCoupon)
                .setEmptyView(emptyView)
                .setLayoutType(2)
                .setSpanCount(2)
                .setRefreshMode(PullToRefreshBase.Mode.DISABLED);

        // The anonymous subclass supplies the three factories the presenter needs: the model that
        // fetches data, the adapter that renders ResCarLifeListInfo rows, and the divider
        // decoration.
        listHelper = new PtrListPresenter<ResCarLifeListInfo>(builder,param) {

            @Override
            public ListModel createModel() {
                return new ProviderTypeApi();
            }

            @Override
            public MultiItemTypeAdapter<ResCarLifeListInfo> createAdapter(Activity activity, List<ResCarLifeListInfo> items) {
                return new LifeServiceAdapter(activity, items);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                // Uses the fragment's activity field because createItemDecoration receives no
                // activity parameter.
                Drawable drawable = ParkServiceFragment.this.activity.getResources().getDrawable(R.drawable.rv_item_bg_2);
                 return new DividerItemDecoration(drawable);
            }

        };


        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(v, holder, position);

                // Item 1 is handled from the loaded data. When itemList is null or empty this
                // branch is skipped, and no later branch matches 1, so the tap does nothing. With
                // items loaded, position 1 reads itemList.get(1).
                if(itemList!=null   &&  !itemList.isEmpty() && position==1){

                       ResCarLifeListInfo resCarLifeListInfo=itemList.get(position);

                       // A parastate of 0 blocks navigation and shows the saved hint as an error.
                       // Any other value opens RefreshCarLifeOneListActivity with the item under
                       // the key entity.
                       if(resCarLifeListInfo.parastate == 0){
                           showError(hint);
                        }else {
                           Bundle bundle = new Bundle();
                           bundle.putSerializable("entity", resCarLifeListInfo);
                           NavigationHelper.launchActivityWithExtras(ParkServiceFragment.this.activity, RefreshCarLifeOneListActivity.class, bundle);
                       }

                }else if (position == 0) {
                    Intent intent = new Intent(getActivity(), CarWashActivity.class);
                    startActivity(intent);
                }else if (position== 2){
                    Intent intent = new Intent(getActivity(), CarIllegalActivity.class);
                    startActivity(intent);
                } else if (position== 3){
                    Intent intent = new Intent(getActivity(), CarInsuranceActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Each override calls super so the default list handling still runs while the fragment
        // captures the hint and the items.
        listHelper.setModelListener(new DefaultListCallback(true){
            @Override
            public ResBaseList filter(ResBaseList source){
                // The response is cast to ResCarLifeListInfo to read its hint, so the model must
                // deliver that type here or the cast throws ClassCastException.
                hint=((ResCarLifeListInfo)source).hint;
                return super.filter(source);
            }

            @Override
            public void onDataChanged(List list) {
                  super.onDataChanged(list);
                // Stores the same list the callback received, after super has handled it, so the
                // click handler indexes what was delivered.
                itemList=list;
            }

        });
    }



    /**
     * 获取数据
     */
    private  ResBaseList requestData(){
        String data = "";
        ResCarLifeListInfo bean = (ResCarLifeListInfo) GsonHelper.fromJson(data, ResCarLifeListInfo.class);
        return bean;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Both header views lead to the same car-life service navigation; the search view and the icon
     * text view are alternative tap targets.
     */
    @OnClick({R.id.head_right_search,R.id.head_right_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.head_right_search:
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_CAR_LIFE_SERVICE);
                break;
            case R.id.head_right_tv:
                NavigationHelper.navigateByMainItemType(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_CAR_LIFE_SERVICE);
                break;
        }
    }

}
