/*
 * Shows a pull-to-refresh grid of coupons and, when opened with a price, returns the tapped coupon
 * to the calling activity. initViews reads "extra_price" from the host activity's intent into a
 * PtrParamInfo and lets subclasses adjust it through configParams. It then builds a
 * PtrListPresenter whose model is CouponListApi and whose adapter comes from createAdapter. The
 * adapter's use callback reaches onCouponSelected, which either finishes the activity with a
 * result or, when no price was passed, calls NavigationHelper.handleParkClick. The presenter is
 * kept in listController from initViews until onDestroy releases it.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.mine.adapter.CouponAdapter;
import com.lanlatro.epark.mine.model.CouponListApi;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.trinity.ui.GridSpacingItemDecoration;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CouponFragment extends BasisFragment<ListPresenter> {

    @BindView(R.id.ptr_mcoupon)
    PullToRefreshRecyclerView ptrCoupon;
    @BindView(R.id.coupon_no_data)
    ListNoDataView emptyView;
    /**
     * Built in initViews and released in onDestroy without a null check, so onDestroy relies on
     * initViews having run first.
     */
    private PtrListPresenter<ResCouponEntity> listController;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_coupon;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(android.view.View contentView) {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        PtrParamInfo ptrParamInfo = new PtrParamInfo();

        // The price extra is copied only when present; without it couponParamPrice keeps whatever
        // value PtrParamInfo starts with.
        String price = getActivity().getIntent().getStringExtra("extra_price");
        if (price != null) {
            ptrParamInfo.couponParamPrice = price;
        }
        // Called after the price is set and before the presenter takes the params, so a subclass
        // override can change or add fields that reach the first load.
        configParams(ptrParamInfo);

        builder.setView(this).setActivity(activity)
                .setRefreshView(ptrCoupon)
                .setEmptyView(emptyView)
                .setLayoutType(1).setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listController = new PtrListPresenter<ResCouponEntity>(builder, ptrParamInfo) {
            @Override
            public ListModel createModel() {
                return new CouponListApi();
            }

            @Override
            public MultiItemTypeAdapter<ResCouponEntity> createAdapter(Activity act, List<ResCouponEntity> data) {
                return CouponFragment.this.createAdapter(act, data);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new GridSpacingItemDecoration(9, 2);
            }
        };

        listController.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // Subclasses receive item taps through onCouponClick; the base class does nothing
                // with them.
                onCouponClick(view, holder, position);
            }
        });
    }

    @Override
    public void onDestroy() {
        listController.release();
        super.onDestroy();
    }

    /**
     * Empty hook; subclasses add extra request parameters here.
     */
    protected void configParams(PtrParamInfo paramInfo) {
    }

    protected void onCouponClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The caller's current choice comes from "extra_select_coupon_id" and may be null; the adapter
     * gets it along with a callback that forwards each use tap to onCouponSelected.
     */
    protected MultiItemTypeAdapter<ResCouponEntity> createAdapter(Activity act, List<ResCouponEntity> data) {
        String selectId = getActivity().getIntent().getStringExtra("extra_select_coupon_id");
        return new CouponAdapter(act, data, selectId, new CouponAdapter.CouponClickListener() {
            @Override
            public void onCouponUse(ResCouponEntity coupon) {
                onCouponSelected(coupon);
            }
        });
    }

    protected void onCouponSelected(ResCouponEntity coupon) {
        String price = getActivity().getIntent().getStringExtra("extra_price");
        String selectId = getActivity().getIntent().getStringExtra("extra_select_coupon_id");
        // The event is logged on every use tap, before either branch runs.
        AnalyticsHelper.logEvent(activity, "Me_usecoupon");
        // 当price为空时,则只是查看优惠券
        if (!TextUtils.isEmpty(price)) {
            Intent intent = new Intent();
            // Example: with selectId "A", tapping coupon "A" returns RESULT_OK with no
            // "result_coupon" extra, while tapping coupon "B" puts it in the intent; with no
            // selectId the coupon is always put in.
            if (TextUtils.isEmpty(selectId) || !selectId.equals(coupon.couponno)) {
                intent.putExtra("result_coupon", coupon);
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (TextUtils.isEmpty(price)) {
            NavigationHelper.handleParkClick(activity, "您当前正在停车");
        }
    }
}
