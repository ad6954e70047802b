/*
 * Lists month-grouped parking records for electronic invoicing, lets the user select records
 * singly or all at once, shows the selected count and total, and passes the selection to
 * ElectronicInvoiceInputActivity. initListeners must run before initViews, because the presenter's
 * params take cantonId from it. Every load goes through processList, which flattens the response
 * into month headers followed by their records, stores it in invoiceList and counts totalRecords.
 * Taps and select-all change isSelect on those same entities and call updateSelectionSummary to
 * recount selectedCount and selectedMoney. A RESULT_OK from the input screen reloads the list.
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
import com.lanlatro.epark.mine.model.PloInvoicingPlanApi;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ElectronicInvoiceParkFragment extends BasisFragment<ListPresenter> implements ElectronicInvoiceAdapter.InvoiceActionListener {


    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.rl_bottom_invoice)
    View rlBottom;
    @BindView(R.id.cb_invoice_all)
    CheckBox checkBox;
    @BindView(R.id.ll_invoice_all)
    View llInvoiceAll;
    @BindView(R.id.ll_root_invoice_tips)
    View llInvoiceTips;
    @BindView(R.id.rl_no_data_tips)
    View rlNoDataTips;
    @BindView(R.id.tx_check_info_count)
    TextView txCheckInfoCount;
    @BindView(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;

    private PtrListPresenter<ResElectronicInvoiceEntity> listController;
    private PtrParamInfo ptrParamInfo;
    private boolean allChecked = false;
    /**
     * selectedCount and selectedMoney are rebuilt from scratch by updateSelectionSummary;
     * totalRecords counts records only, never the month headers, and is reset by each non-empty
     * load.
     */
    private int selectedCount;
    private BigDecimal selectedMoney;
    private int totalRecords;
    private String cantonId;
    private String cantonName;
    /**
     * The flattened list, including header entries; toggleItemSelect looks entries up in it by
     * tapped position.
     */
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;
    /**
     * Taken from the latest response and shown by showApplyTips.
     */
    private String description;


    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListeners() {
        cantonId = getActivity().getIntent().getStringExtra("cantonid");
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        // Starts at zero so the amount is never null before the first summary.
        selectedMoney = new BigDecimal("0.00");
        dialogHelper = new DialogHelper(activity);
        registerRxBus();
    }

    @Override
    public void initViews(View contentView) {
        // The bottom bar stays hidden until processList receives a non-empty list.
        setBottomVisible(false);
        initListController();
        initSelectAllListener();
    }


    /**
     * Builds the presenter with cantonId in its params, a PloInvoicingPlanApi model, an adapter
     * that reports actions back to this fragment, and a divider decoration; item taps go to
     * toggleItemSelect.
     */
    private void initListController() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        ptrParamInfo = new PtrParamInfo();
        ptrParamInfo.cantonid = cantonId;
        builder.setView(this).setActivity(activity).setRefreshView(ptrInvoice).setEmptyView(emptyView).setLayoutType(1).setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listController = new PtrListPresenter<ResElectronicInvoiceEntity>(builder, ptrParamInfo) {
            @Override
            public ListModel createModel() {
                return new PloInvoicingPlanApi();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity act, List<ResElectronicInvoiceEntity> data) {
                return new ElectronicInvoiceAdapter(act, data).setActionListener(ElectronicInvoiceParkFragment.this);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(ElectronicInvoiceParkFragment.this.activity, 1);
            }
        };
        listController.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                toggleItemSelect(position);
            }
        });
        // filter routes every loaded response through processList before it reaches the list, and
        // a failed load hides the bottom bar.
        listController.setModelListener(new DefaultListCallback(true) {

            @Override
            public ResBaseList filter(ResBaseList data) {
                return processList(data);
            }

            @Override
            public void onError(ResBaseList data) {
                setBottomVisible(false);
            }
        });
    }

    private void initSelectAllListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is taken from the current counts, and the checkbox is set from it by
                // hand, so it stays in step whether the box itself or the surrounding row was tapped.
                ElectronicInvoiceParkFragment.this.allChecked = selectedCount != totalRecords;
                // Example: with 3 of 5 records selected the flag becomes true and all entries are
                // selected; with 5 of 5 it becomes false and all are cleared.
                checkBox.setChecked(allChecked);
                if (null != invoiceList && null != invoiceList.data && !invoiceList.data.isEmpty()) {
                    List<ResElectronicInvoiceEntity> datas = invoiceList.data;
                    for (ResElectronicInvoiceEntity data : datas) {
                        // Month header entries are marked too; updateSelectionSummary skips them
                        // when counting.
                        data.setIsSelect(allChecked);
                    }
                    listController.setItems(null);
                    updateSelectionSummary();
                }
            }
        };
        checkBox.setOnClickListener(listener);
        llInvoiceAll.setOnClickListener(listener);
    }

    private void toggleItemSelect(int position) {
        // The bounds check guards against positions past the flattened list, and taps on month
        // headers change nothing.
        if (null != invoiceList && null != invoiceList.data && invoiceList.data.size() > position) {
            ResElectronicInvoiceEntity item = invoiceList.data.get(position);
            if (!item.isMonthGroup()) {
                item.setIsSelect(!item.isSelect());
                listController.setItems(null);
                updateSelectionSummary();
            }
        }
    }

    private void setBottomVisible(boolean visible) {
        // The bottom bar and the two tip views are exclusive: showing the bar hides both tips, and
        // hiding it shows them.
        rlBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(visible ? View.GONE : View.VISIBLE);
        llInvoiceTips.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Casts the response to ResElectronicInvoiceList, so the model must return that type, then
     * replaces its data in place and returns the same object. Example: months with 2, 0 and 3
     * records give header, 2 records, header, 3 records, which is 7 entries with totalRecords 5;
     * the empty month gets no header.
     */
    private ResBaseList processList(ResBaseList data) {
        if (data != null) {
            ResElectronicInvoiceList parkingList = (ResElectronicInvoiceList) data;
            description = parkingList.description;
            if (data.data != null && !data.data.isEmpty()) {
                setBottomVisible(true);
                List<ResElectronicInvoiceEntity> resEntityParkingList = new ArrayList<>();
                List<ResElectronicInvoiceEntity> recordList = data.data;
                totalRecords = 0;
                for (int i = 0, size = recordList.size(); i < size; i++) {
                    ResElectronicInvoiceEntity entity = recordList.get(i);
                    if (null == entity.records || entity.records.isEmpty()) {
                        continue;
                    }
                    String monthdesc = entity.monthdesc;
                    ResElectronicInvoiceEntity parentEntity = new ResElectronicInvoiceEntity(true, monthdesc);
                    // Headers take the canton from the intent extras when one was passed,
                    // otherwise from the response.
                    if (!TextUtils.isEmpty(cantonId)) {
                        parentEntity.cantonid = cantonId;
                        parentEntity.cantonname = cantonName;
                    } else {
                        parentEntity.cantonid = parkingList.cantonid;
                        parentEntity.cantonname = parkingList.cantonname;
                    }
                    resEntityParkingList.add(parentEntity);
                    resEntityParkingList.addAll(entity.records);
                    if (entity.records != null) {
                        totalRecords += entity.records.size();
                    }
                }
                parkingList.data = resEntityParkingList;
                invoiceList = parkingList;
                updateSelectionSummary();
            } else {
                setBottomVisible(false);
            }
        }
        return data;
    }

    /**
     * Sums only selected non-header entries with BigDecimal, so amounts add without rounding.
     * Example: selected records paying 12.50 and 3.00 give count 2 and total 15.50. Does nothing
     * when invoiceList is empty.
     */
    private void updateSelectionSummary() {
        if (null != invoiceList && null != invoiceList.data && !invoiceList.data.isEmpty()) {
            List<ResElectronicInvoiceEntity> datas = invoiceList.data;
            selectedCount = 0;
            selectedMoney = new BigDecimal("0.00");
            for (ResElectronicInvoiceEntity data : datas) {
                if (data.isSelect() && !data.isMonthGroup()) {
                    selectedCount++;
                    selectedMoney = selectedMoney.add(new BigDecimal(data.actualpay));
                }
            }
            txCheckInfoCount.setText(String.valueOf(selectedCount));
            txCheckInfoMoney.setText(selectedMoney.toString());
            // The select-all box is checked only when every counted record is selected.
            checkBox.setChecked(selectedCount == totalRecords);
        }

    }

    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invoice_next:
                submitInvoice();
                break;
            case R.id.head_right_tv:
                NavigationHelper.launchActivity(activity, ElectronicInvoiceRecordActivity.class);
                break;
        }
    }

    private void submitInvoice() {
        // Any entry with isSelect set allows submitting, header entries included; the whole
        // invoiceList, not only the selected entries, is handed to the input screen.
        boolean hasSelect = false;
        if (null != invoiceList && null != invoiceList.data) {
            List<ResElectronicInvoiceEntity> data = invoiceList.data;
            for (ResElectronicInvoiceEntity item : data) {
                if (item.isSelect()) {
                    hasSelect = true;
                    break;
                }
            }
        }
        if (hasSelect) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", invoiceList);
            NavigationHelper.launchActivityForResultWithExtras(activity, ElectronicInvoiceInputActivity.class, bundle, 1);
        } else {
            onError("请选择开票所需记录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK reply reloads the list with the same
        // params, including cantonid.
        if (resultCode == Activity.RESULT_OK) {
            listController.refreshWithParams(ptrParamInfo);
        }
    }

    /**
     * Created in initListeners, used by showApplyTips and dismissed in onDestroy.
     */
    protected DialogHelper dialogHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogHelper != null)
            dialogHelper.dismissAll();
        // The presenter is released only if it was built, so destroying the fragment before
        // initViews does not fail here.
        if (null != listController) {
            listController.release();
        }
    }

    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tx_invoice_apply_tips:
                showApplyTips();
                break;
            case R.id.tx_invoice_histroy:
                openHistory();
                break;
        }
    }

    @Override
    public void showApplyTips() {
        // With no description from the latest load, an error message is shown instead of the
        // dialog.
        if (TextUtils.isEmpty(description)) {
            onError("暂无开票金额说明");
        } else {
            dialogHelper.buildDialog(description, null, null, true, activity.getString(R.string.warm_prompt_i_know), "", false, false, false);
            dialogHelper.getCommonDialog().setCancelVisible(false);
        }
    }

    /**
     * Opens the same record screen as the header's right button.
     */
    @Override
    public void openHistory() {
        NavigationHelper.launchActivity(activity, ElectronicInvoiceRecordActivity.class);
    }
}
