/*
 * Lists the user's arrears orders in a pull-to-refresh list, with a summary line giving their
 * count and total. initData builds a RefreshListHelper and a ListPresenter over ArrearsStatusApi,
 * and its filter updates the summary from each response before the list sees it. initListeners
 * then links the adapter, row clicks and the presenter, so it relies on initData having run first.
 * onResume loads at once on the first visit and after a one-second delay on later ones. A row tap
 * opens BackPayDetailsActivityNew with that order's fields.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.parking.adapter.BackRefreshAdapter;
import com.lanlatro.epark.parking.api.ArrearsStatusApi;
import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.mvp.view.RefreshListHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecordBackRoadFragment extends BasisFragment<ListPresenter> implements AdapterView.OnItemClickListener,DataView {
    @BindView(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;
    @BindView(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    @BindView(R.id.tx_back_total)
    TextView txBackTotal;
    /**
     * Passed to ArrearsStatusApi; this class never changes it from "1".
     */
    private String listType = "1";
    /**
     * Lets onResume tell the first visit from later returns, such as coming back from the detail
     * screen.
     */
    private boolean firstLoad = true;

    private List<ResBackDetail> details;
    private RefreshListHelper listPresenter;
    private BackRefreshAdapter adapter;
    private Bundle arguments;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_back_record;
    }

    @Override
    public void initData() {
        listPresenter = new RefreshListHelper(ptrListviewStop, this, emptyView);
        ArrearsStatusApi listApi = new ArrearsStatusApi(listType);
        // The presenter is created here, so it exists only after initData; initListeners hands it
        // to listPresenter.
        presenter = new ListPresenter<>(getActivity(), listPresenter, listApi);
        presenter.setCallback(new DefaultListCallback(false) {
            @Override
            public ResBaseList filter(ResBaseList data) {
                // Returns the data unchanged; it only reads the totals for the summary line.
                onRecordLoaded(data);
                return data;
            }
        });
    }

    @Override
    protected void initListeners() {
        details = new ArrayList<>();
        adapter = new BackRefreshAdapter(getActivity(), details);
        ptrListviewStop.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView listView = ptrListviewStop.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listPresenter.setListCallback(new RefreshListHelper.ListCallback<ResBackDetail>() {
            @Override
            public void onDataLoaded(List<ResBackDetail> details) {
                // The adapter holds this same details list, so it is cleared and refilled in place
                // rather than replaced.
                RecordBackRoadFragment.this.details.clear();
                RecordBackRoadFragment.this.details.addAll(details);
                adapter.notifyDataSetChanged();
            }
        });
        listPresenter.setPresenter(presenter);
    }

    @Override
    public void initViews(View view) {
        txBackTotal.setVisibility(View.GONE);
        AnalyticsHelper.logEvent(activity, "Overdue_list");//页面埋点
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            // The first visit requests with 1. Later resumes wait one second and request with 2,
            // skipping the request if the activity is gone or finishing.
            listPresenter.requestData(null, 1);
            firstLoad = false;
        }else{
            ptrListviewStop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(activity == null || activity.isFinishing()){
                        return;
                    }
                    listPresenter.requestData(null, 2);
                }
            },1*1000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list's first row is the pull-to-refresh header
        ResBackDetail detail = details.get(position - 1);
        Intent it = new Intent(getActivity(), BackPayDetailsActivityNew.class);
        // shouldpay is parsed here; non-numeric text throws NumberFormatException.
        it.putExtra("payMoney", Double.parseDouble(detail.shouldpay));//应收
        it.putExtra("arrears_order_id", detail.orderid);
        it.putExtra("arrears_address", detail.secname);
        it.putExtra("arrears_bookrecord_id", detail.bookrecordid);
        it.putExtra("arrears_arrear_id", detail.arrearid);
        startActivityForResult(it, 3);
    }

    public void onRecordLoaded(ResBaseList data) {
        ResBackRecord record = (ResBackRecord) data;
        // The cast assumes ArrearsStatusApi yields a ResBackRecord. The summary shows only for a
        // positive totalcount and is hidden for zero.
        if (record.totalcount > 0) {
            // Example: totalcount 3 gives "共3笔欠费单，合计欠费金额：￥" followed by the formatted totalpay.
            String countStr = "共" + record.totalcount + "笔欠费单，合计欠费金额：￥" + MoneyUtils.formatMoney(record.totalpay);
            setTotalText(countStr);
            txBackTotal.setVisibility(View.VISIBLE);
        } else {
            txBackTotal.setVisibility(View.GONE);
        }
    }

    public void setTotalText(String countStr) {
        SpannableString ss = new SpannableString(countStr);
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.text_theme_02));
        // Colors the count from index 1, just after 共, up to the first 笔. For "共3笔…", indexOf
        // gives 2, so the span covers only "3".
        ss.setSpan(fcs, 1, countStr.indexOf("笔"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan fcs2 = new ForegroundColorSpan(getResources().getColor(R.color.text_theme_02));
        // Colors everything after the last full-width colon, which is the ￥ sign and the amount.
        ss.setSpan(fcs2, countStr.lastIndexOf("：") + 1, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txBackTotal.setText(ss);
    }
}
