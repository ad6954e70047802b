/*
 * Shows a pull-to-refresh list of wallet history entries with the recharge and consume totals in a
 * summary row above it. initEvent sets up the title bar, then builds a PtrListPresenter that uses
 * WalletWaterRequest as its model, RechargeRecordAdapter for rows and a vertical divider between
 * them. It then hides the totals row. The model callback fills the two totals from each response
 * and shows the row, and it hides the row again on error. Pressing back closes the screen, and
 * onDestroy releases the presenter.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.parking.adapter.rv.common.RechargeRecordAdapter;
import com.lanlatro.epark.parking.api.WalletWaterRequest;
import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.divider.ListItemDivider;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 明细列表页面
 */
public class RefreshRechargeActivity extends BasisActivity<ListPresenter> implements View.OnClickListener{
    @BindView(R.id.recharge_refresh_ptr_listview)
    PullToRefreshRecyclerView ptrListViewRecharge;
    @BindView(R.id.recharge_refresh_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.ll_recharge_total)
    View llChangeTotol;
    @BindView(R.id.tx_recharge)
    TextView txRechargeTotal;
    @BindView(R.id.tx_consume)
    TextView txConsumeTotal;

    /**
     * Created in initHelper, so it stays null until initEvent has run; onDestroy checks for that.
     */
    private PtrListPresenter<WalletHistoryEntity> listPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_recharge;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("明细", this,true,this);

        // Wires the presenter and the callback that later makes the totals row visible, so the
        // hide below has to come after it.
        initHelper();

        //放初始化Helper后面
        llChangeTotol.setVisibility(View.GONE);
    }

    private void initHelper() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        // Mode.BOTH allows pull gestures at both the start and the end of the list.
        builder.setView(this).setActivity(activity)
        .setRefreshView(ptrListViewRecharge)
        .setEmptyView(emptyView)
        .setLayoutType(1)
        .setRefreshMode(PullToRefreshBase.Mode.BOTH);

        // An anonymous subclass supplies the presenter's factory hooks: the request that loads
        // data, the adapter bound to the presenter's list, and the row divider.
        listPresenter = new PtrListPresenter<WalletHistoryEntity>(builder) {
            @Override
            public ListModel createModel() {
                return new WalletWaterRequest();
            }

            @Override
            public MultiItemTypeAdapter<WalletHistoryEntity> createAdapter(Activity activity, List<WalletHistoryEntity> lists) {
                return new RechargeRecordAdapter(activity, lists);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new ListItemDivider(RefreshRechargeActivity.this.activity, LinearLayoutManager.VERTICAL);
            }
        };

        // The override only calls the base implementation, so tapping a row does nothing beyond
        // ItemClickListener's default.
        listPresenter.setOnItemClickListener(new ItemClickListener(){
            @Override
            public void onItemClick(View mView, RecyclerView.ViewHolder mvh, int position) {
                super.onItemClick(mView, mvh, position);
            }
        });

        listPresenter.setModelListener(new DefaultListCallback(true){
            @Override
            public ResBaseList filter(ResBaseList mData) {
                // This cast assumes WalletWaterRequest answers with a ResRechargeRecord; any other
                // ResBaseList subtype throws ClassCastException here.
                ResRechargeRecord uData= (ResRechargeRecord) mData;
                // A null or empty total leaves the text view's previous value in place instead of
                // clearing it.
                if(!TextUtils.isEmpty(uData.rechargetotal)) {
                    txRechargeTotal.setText(MoneyUtils.formatMoney(uData.rechargetotal));
                }
                if(!TextUtils.isEmpty(uData.consumetotal)){
                    txConsumeTotal.setText(MoneyUtils.formatMoney(uData.consumetotal));
                }
                // The row is shown even when both totals were empty, so it can display only layout
                // defaults.
                llChangeTotol.setVisibility(View.VISIBLE);
                // The response is returned unchanged, so every entry reaches the list and nothing
                // is filtered out.
                return mData;
            }

            @Override
            public void onError(ResBaseList mData) {
                // On a failed load the row is hidden, so totals from an earlier successful load do
                // not stay on screen.
                llChangeTotol.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the title bar's back button is handled, and clicks on any other id are ignored.
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null guard covers a destroy that happens before initEvent has created the presenter.
        if (listPresenter != null) {
            listPresenter.release();
        }
    }
}
