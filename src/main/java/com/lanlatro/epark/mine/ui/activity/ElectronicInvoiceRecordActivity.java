/*
 * Shows the user's past invoices in a pull-to-refresh list. A PtrListPresenter configured in
 * initHelper drives the loading and the empty state. Each response passes through groupByMonth,
 * which flattens month entries into one list with a header item before each month's records and
 * keeps it in invoiceData. Item clicks look up the same position in invoiceData and open the
 * detail screen only for real records. This relies on the adapter's positions matching that
 * flattened list.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.mine.adapter.InvoiceRecordAdapter;
import com.lanlatro.epark.mine.model.InvoiceRecordApi;
import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 开票记录 历史开票记录
 */
public class ElectronicInvoiceRecordActivity extends BasisActivity<ListPresenter>
    implements View.OnClickListener {
  @BindView(R.id.ptr_electronic_invoice)
  PullToRefreshRecyclerView ptrInvoice;
  @BindView(R.id.electronic_invoice_no_data)
  ListNoDataView emptyView;
  //列表帮助类
  private PtrListPresenter<ResEleInvoiceRecordEntity> listHelper;

  //按月分组后的开票记录
  private ResBaseList<ResEleInvoiceRecordEntity> invoiceData;

  @Override
  public int getLayoutId() {
    return R.layout.activity_refresh_electronic_invoice_record;
  }

  @Override public void initView() {
  }

  @Override
  protected void initListener() {
  }

  @Override
  public void initEvent() {
    // Passes this activity as the listener, so the back button reaches onClick below.
    TitleBarUtil.initTitle("开票记录", this, true, this);
    //开票记录
    AnalyticsHelper.logEvent(activity, "invoice_rec");
    initHelper();
  }

  private void initHelper() {
    PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
    PtrParamInfo params = new PtrParamInfo();
    builder.setView((DataView) this)
        .setActivity(activity)
        .setRefreshView(ptrInvoice)
        .setEmptyView(emptyView)
        .setLayoutType(1)
        .setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);

    //默认分隔线
    listHelper = new PtrListPresenter<ResEleInvoiceRecordEntity>(builder, params) {
      @Override
      public ListModel createModel() {
        return new InvoiceRecordApi();
      }

      @Override
      public MultiItemTypeAdapter<ResEleInvoiceRecordEntity> createAdapter(Activity activity,
          List<ResEleInvoiceRecordEntity> datas) {
        return new InvoiceRecordAdapter(activity, datas);
      }

      @Override
      protected RecyclerView.ItemDecoration createItemDecoration() {
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(ElectronicInvoiceRecordActivity.this.activity, 1);
        return itemDecoration;
      }
    };
    listHelper.setOnItemClickListener(new ItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        //开票详情
        AnalyticsHelper.logEvent(activity, "invoice_detail");
        // The position is resolved against invoiceData, the grouped list, not the raw response.
        openInvoiceDetail(position);
      }
    });
    listHelper.setModelListener(new DefaultListCallback(true) {
      @Override
      public ResBaseList filter(ResBaseList response) {
        //将月数据组合到一起
        return groupByMonth(response);
      }

      @Override
      public void onError(ResBaseList response) {

      }
    });
  }

  /**
   * Does nothing when the position is past the grouped list, when the item is a month header, or
   * when it has no invoiceid.
   */
  private void openInvoiceDetail(int position) {
    if (invoiceData != null && invoiceData.data != null && invoiceData.data.size() > position) {
      ResEleInvoiceRecordEntity entity = invoiceData.data.get(position);
      if (!entity.isGroupItem() && !TextUtils.isEmpty(entity.invoiceid)) {
        Bundle bundle = new Bundle();
        // The detail screen receives the id under the key "invoiceid".
        bundle.putString("invoiceid", entity.invoiceid);
        NavigationHelper.launchActivityWithExtras(activity,ElectronicInvoiceDetailActivity.class, bundle);
      }
    }
  }

  /**
   * 按月份展开记录，每月前插入一条分组标题项
   */
  private ResBaseList groupByMonth(ResBaseList response) {
    // An empty or missing list is returned as it is.
    if (response.data==null||response.data.isEmpty())return response;

    //重新组合数据
    List<ResEleInvoiceRecordEntity> newArray=new ArrayList<>();
    // Only month entries with records contribute. For example, March with two records, February
    // with none and January with one give: March header, r1, r2, January header, r3.
    for (ResEleInvoiceRecordEntity item : (List<ResEleInvoiceRecordEntity>) response.data) {
      if (item.records==null||item.records.isEmpty()) continue;
      ResEleInvoiceRecordEntity group = new ResEleInvoiceRecordEntity();
      group.setIsGroupItem(true);
      group.month = item.month;
      newArray.add(group);
      newArray.addAll(item.records);
    }
    // Replaces the data on the same response object, which is also what gets returned.
    response.data=newArray;
    // Kept so openInvoiceDetail can map a clicked position back to an entry.
    invoiceData = response;
    return response;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_btn:
        finish();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (listHelper != null) {
      // Releases the list helper's resources; it may be null if initHelper never ran.
      listHelper.release();
    }
  }
}
