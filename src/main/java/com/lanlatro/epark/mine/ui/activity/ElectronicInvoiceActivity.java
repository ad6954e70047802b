/*
 * Lists invoicing groups with pull-to-refresh through a PtrListPresenter built in initHelper, with
 * InvoicingPlanGroupApi as its model and ElectronicInvoiceAdapter as its adapter. The model
 * callback keeps each loaded result in resultList, and item taps use that result to open
 * ElectronicInvoiceAreaActivity for the tapped group's area. The header's right text opens the
 * invoice record screen. Returning to this screen reloads the list, and onDestroy releases the
 * presenter.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.mine.adapter.ElectronicInvoiceAdapter;
import com.lanlatro.epark.mine.model.InvoicingPlanGroupApi;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 电子发票
 */
public class ElectronicInvoiceActivity extends BasisActivity<ListPresenter> implements View.OnClickListener {

    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @BindView(R.id.head_right_tv)
    TextView txHeadRight;

    //是否存在于栈顶过
    private boolean hasResumed = false;
    /**
     * This holds the latest result seen by the model callback, and tapped positions index into its
     * data.
     */
    private ResBaseList<ResElectronicInvoiceEntity> resultList;
    private PtrParamInfo paramInfo;
    /**
     * Built in initHelper, called from initEvent, and used again by onResume and onDestroy.
     */
    private PtrListPresenter<ResElectronicInvoiceEntity> listPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_group;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("开具发票",this,true,this);
        txHeadRight.setText("开票记录");
        txHeadRight.setVisibility(View.VISIBLE);
        txHeadRight.setCompoundDrawables(null,null,null,null);
        txHeadRight.setOnClickListener(this);
        initHelper();
    }

    private void initHelper() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        paramInfo = new PtrParamInfo();
        // Only pull-down from the start of the list is enabled as a refresh gesture.
        builder.setView((this))
                .setActivity(activity)
                .setRefreshView(ptrInvoice)
                .setEmptyView(emptyView)
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listPresenter = new PtrListPresenter<ResElectronicInvoiceEntity>(builder, paramInfo) {
            @Override
            public ListModel createModel() {
                return new InvoicingPlanGroupApi();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity activity, List<ResElectronicInvoiceEntity> datas) {
                return new ElectronicInvoiceAdapter(activity, datas);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(ElectronicInvoiceActivity.this.activity, 1);
            }
        };
        // The base handler runs first, then the tapped position is looked up in resultList.
        listPresenter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                openInvoiceArea(position);
            }
        });
        listPresenter.setModelListener(new DefaultListCallback(true) {
            @Override
            public ResBaseList filter(ResBaseList result) {
                resultList = result;
                return super.filter(result);
            }

            // The empty body replaces the inherited error handling on this screen.
            @Override
            public void onError(ResBaseList result) {

            }

        });
    }

    private void openInvoiceArea(int position) {
        // Positions past the end of the stored data are ignored; for example, a tap at 5 with 5
        // items does nothing.
        if (position < resultList.data.size()) {
            ResElectronicInvoiceEntity obj = resultList.data.get(position);
            Bundle bundle = new Bundle();
            // The area screen receives the group's canton id and name under "cantonid" and
            // "cantonName".
            bundle.putSerializable("cantonid", obj.cantonid);
            bundle.putSerializable("cantonName", obj.cantonname);
            NavigationHelper.launchActivityWithExtras(this.activity, ElectronicInvoiceAreaActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.head_right_tv:
                //发票记录
                NavigationHelper.launchActivity(activity, ElectronicInvoiceRecordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume only sets the flag. Every later resume, such as returning from the
        // area or record screen, reloads the list with paramInfo.
        if (hasResumed) {
            listPresenter.refreshWithParams(paramInfo);
        }
        hasResumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initHelper has run.
        if (listPresenter != null)
            listPresenter.release();
    }
}
