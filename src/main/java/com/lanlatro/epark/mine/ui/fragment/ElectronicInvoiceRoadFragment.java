/*
 * Lists records fetched through InvoicingPlanApi, grouped by month, lets the user select them, and
 * sends the selection on to ElectronicInvoiceInputActivity. A paged pull-to-refresh loader passes
 * each response through handleInvoiceList. That method flattens the month groups into header rows,
 * each followed by its records, and keeps the result in the invoiceList field. Row taps and the
 * select-all controls flip isSelect flags on those same entities, and updateSummary then recounts
 * them into the bottom bar's count, money total and checkbox. A RESULT_OK return from the input
 * screen reloads the list.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.mine.adapter.ElectronicInvoiceAdapter;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.model.InvoicingPlanApi;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ElectronicInvoiceRoadFragment extends BasisFragment<ListPresenter> implements ElectronicInvoiceAdapter.InvoiceActionListener {

    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.rl_bottom_invoice)
    View rlBottom;
    @BindView(R.id.cb_invoice_all)
    CheckBox checkBox;
    private boolean allSelected =false;
    @BindView(R.id.ll_invoice_all)
    View llInvoiceAll;
    @BindView(R.id.ll_root_invoice_tips)
    View llInvoiceTips;
    @BindView(R.id.rl_no_data_tips)
    View rlNoDataTips;

    @BindView(R.id.tx_check_info_count)
    TextView txCheckInfoCount;//已选择条数
    @BindView(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;//总开票金额

    //定义请求参数
    private PtrParamInfo paramInfo;
    /**
     * The flattened response last kept by handleInvoiceList, with month header entities
     * interleaved with record entities, so a list position indexes straight into data.
     */
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;
    private PtrListPresenter<ResElectronicInvoiceEntity> pageLoader;
    protected DialogHelper dialogHelper;
    /**
     * Explanation text from the latest response, shown by showApplyTips.
     */
    private String description;
    private int checkedCount;
    private BigDecimal totalMoney;
    /**
     * Number of non-header records in the current list; the select-all checkbox is checked only
     * when checkedCount equals it.
     */
    private int totalRecords;

    private String cantonId;
    private String cantonName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initListeners() {
        // The canton extras come from the host activity's intent and initPageLoader copies
        // cantonId into the request params, so they must be read before it runs; an empty cantonId
        // lets the response's own canton fill the month headers.
        cantonId = getActivity().getIntent().getStringExtra("cantonid");
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        totalMoney = new BigDecimal("0.00");
        dialogHelper = new DialogHelper(activity);
        registerRxBus();
    }

    @Override
    public void initViews(View view) {
        // Hidden until a response with data arrives; handleInvoiceList shows it.
        showBottomBar(false);
        initPageLoader();
        initSelectAllListener();
    }


    /**
     * 初始化分页列表
     */
    private void initPageLoader() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        paramInfo = new PtrParamInfo();
        paramInfo.cantonid = cantonId;
        builder.setView(this)
                .setActivity(activity)
                .setRefreshView(ptrInvoice)
                .setEmptyView(emptyView)
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The anonymous presenter supplies the model, the adapter and the divider; the adapter
        // reports tips and history requests back to this fragment through InvoiceActionListener.
        pageLoader = new PtrListPresenter<ResElectronicInvoiceEntity>(builder, paramInfo) {
            @Override
            public ListModel createModel() {
                return new InvoicingPlanApi();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity act, List<ResElectronicInvoiceEntity> items) {
                return new ElectronicInvoiceAdapter(act, items)
                        .setActionListener(ElectronicInvoiceRoadFragment.this);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(ElectronicInvoiceRoadFragment.this.activity, 1);
            }
        };
        pageLoader.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // The position counts header rows too, which matches invoiceList.data because
                // filter returned that flattened list.
                toggleItemSelect(position);
            }
        });
        pageLoader.setModelListener(new DefaultListCallback(true) {

            @Override
            public ResBaseList filter(ResBaseList listResBaseList) {
                // Every response goes through handleInvoiceList before display, which is where
                // headers are inserted and totalRecords is reset.
                return handleInvoiceList(listResBaseList);
            }

            @Override
            public void onError(ResBaseList listResBaseList) {
                // A failed load hides the bottom bar and shows both tip views.
                showBottomBar(false);
            }


        });


    }

    private void initSelectAllListener() {
        // 全选/取消全选
        View.OnClickListener clickLitener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is taken from the current counts, so it always matches the checkbox,
                // which updateSummary sets from the same counts.
                allSelected = checkedCount != totalRecords;
                checkBox.setChecked(allSelected);
                if (invoiceList != null && invoiceList.data != null && !invoiceList.data.isEmpty()) {
                    for (ResElectronicInvoiceEntity items : invoiceList.data) {
                        // Header entities get the flag too; updateSummary skips them when
                        // counting. Example: with 3 of 5 records checked, allSelected becomes
                        // true, all rows are set, and the checkbox ends checked since 5 equals
                        // totalRecords.
                        items.setIsSelect(allSelected);
                    }
                    // Selection lives on the entities themselves, so no new list is passed; this
                    // null call follows every in-place change.
                    pageLoader.setItems(null);
                    updateSummary();
                }

            }
        };

        checkBox.setOnClickListener(clickLitener);
        llInvoiceAll.setOnClickListener(clickLitener);
    }


    private void toggleItemSelect(int position) {
        // An empty cache or a position past its end is ignored.
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.size() <= position) {
            return;
        }
        ResElectronicInvoiceEntity item = invoiceList.data.get(position);
        // Month header rows are not selectable; tapping one changes nothing.
        if (!item.isMonthGroup()) {
            item.setIsSelect(!item.isSelect());
            pageLoader.setItems(null);
            updateSummary();
        }
    }

    private void showBottomBar(boolean show) {
        // The bottom bar and the two tip views are always in opposite states: when the bar is
        // visible, both tips are hidden.
        rlBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(show ? View.GONE : View.VISIBLE);
        llInvoiceTips.setVisibility(!show ? View.VISIBLE : View.GONE);
    }


    // 把按月分组的记录展开为带月份标题的平铺列表
    private ResBaseList handleInvoiceList(ResBaseList items) {
        if (items == null) {
            return null;
        }
        // The cast expects the model to return ResElectronicInvoiceList, which carries the
        // description and canton fields.
        ResElectronicInvoiceList invoiceList = ((ResElectronicInvoiceList) items);
        // Taken before the empty check, so the tips dialog has text even when no records came
        // back.
        description = invoiceList.description;
      if(items.data!=null && !items.data.isEmpty()) {
          showBottomBar(true);
          List<ResElectronicInvoiceEntity> merged = new ArrayList<>();
          List<ResElectronicInvoiceEntity> groupList = items.data;
          // Reset for each response so the count covers only the list being built. Example: groups
          // holding 3 and 2 records give 7 rows (2 headers plus 5 records) and totalRecords 5; a
          // group with null or empty records adds no header and nothing to the count.
          totalRecords = 0;
          for (int i = 0, size = groupList.size(); i < size; i++) {
              ResElectronicInvoiceEntity groupItem = groupList.get(i);
              if (groupItem.records != null && !groupItem.records.isEmpty()) {
                  ResElectronicInvoiceEntity monthEntity = new ResElectronicInvoiceEntity(true, groupItem.monthdesc);
                  // For the header's canton, the extra from the launching intent wins; otherwise
                  // the response's own canton is used.
                  if (!TextUtils.isEmpty(cantonId)) {
                      monthEntity.cantonid = cantonId;
                      monthEntity.cantonname = cantonName;
                  } else {
                      monthEntity.cantonid = invoiceList.cantonid;
                      monthEntity.cantonname = invoiceList.cantonname;
                  }
                  merged.add(monthEntity);
                  merged.addAll(groupItem.records);
                  if (groupItem.records != null) {
                      totalRecords += groupItem.records.size();
                  }
              }
          }
          // The response's data is replaced by the flat list, and the same object is both cached
          // here and returned to the loader, so the displayed rows and the ones this fragment
          // edits are the same entities.
          invoiceList.data = merged;
          this.invoiceList = invoiceList;
          // Recomputed at once so the bar reflects any flags the fetched entities already carry.
          updateSummary();
      }else{
          showBottomBar(false);
      }
        return items;
    }

    private void updateSummary() {
        // With no cached list, the previous counts and texts stay on screen.
        if(invoiceList==null||invoiceList.data==null||invoiceList.data.isEmpty()){
            return;
        }
        checkedCount = 0;
        // Starting from 0.00 keeps at least two decimal places in the text. Example: records with
        // actualpay 12.50 and 3 give 15.50; actualpay must parse as a decimal string, since the
        // BigDecimal constructor throws on null or malformed text.
        totalMoney = new BigDecimal("0.00");
        for (ResElectronicInvoiceEntity entity : invoiceList.data) {
            if (entity.isSelect() && !entity.isMonthGroup()) {
                checkedCount += 1;
                totalMoney = totalMoney.add(new BigDecimal(entity.actualpay));
            }
        }
        txCheckInfoCount.setText(String.valueOf(checkedCount));
        txCheckInfoMoney.setText(totalMoney.toString());
        checkBox.setChecked(checkedCount == totalRecords);
    }

    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invoice_next:
                //跳转到填写开票信息
                AnalyticsHelper.logEvent(activity, "invoice_submit");
                submitSelected();
                break;
            case R.id.head_right_tv:
                openHistory();
                break;
        }
    }

    /**
     * 跳转下一步
     */
    private void submitSelected() {
        boolean hasSub = false;
        // Any selected entity counts, header rows included, since select-all also flags headers.
        if (!(invoiceList == null || invoiceList.data == null)) {
            for (ResElectronicInvoiceEntity item : invoiceList.data) {
                if (item.isSelect()) {
                    hasSub = true;
                    break;
                }
            }
        }
        if (hasSub) {
            Bundle bundle = new Bundle();
            // The whole flattened list is passed, unselected rows and headers included; the next
            // screen sees the choice through each entity's flag.
            bundle.putSerializable("data", invoiceList);
            // Request code 1; onActivityResult does not check it and reloads on any RESULT_OK.
            NavigationHelper.launchActivityForResultWithExtras(
                    activity, ElectronicInvoiceInputActivity.class, bundle,1);
        } else {
            //提示至少选择一项
            onError("\u8bf7\u9009\u62e9\u5f00\u7968\u6240\u9700\u8bb0\u5f55");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //重新加载数据
            pageLoader.refreshWithParams(paramInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before the init callbacks created these
        // helpers.
        if (dialogHelper != null) {
            dialogHelper.dismissAll();
        }
        if (pageLoader != null) {
            pageLoader.release();
        }
    }

    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tx_invoice_apply_tips:
                AnalyticsHelper.logEvent(activity, "invoice_intro");
                showApplyTips();
                break;
            case R.id.tx_invoice_histroy:
                openHistory();
                break;
        }
    }

    @Override
    public void showApplyTips() {
        // The text comes from the last response; before any response, or when it has none, an
        // error message replaces the dialog.
        if (TextUtils.isEmpty(description)) {
            onError("\u6682\u65e0\u5f00\u7968\u91d1\u989d\u8bf4\u660e");
        } else {
            dialogHelper.buildDialog(description, null, null, true, activity.getString(R.string.warm_prompt_i_know), "", false, false, false);
            // Only the confirm button is left on the dialog.
            dialogHelper.getCommonDialog().setCancelVisible(false);
        }
    }

    @Override
    public void openHistory() {
        // A plain launch with no result, so returning from history does not reload the list.
        NavigationHelper.launchActivity(activity, ElectronicInvoiceRecordActivity.class);
    }


}
