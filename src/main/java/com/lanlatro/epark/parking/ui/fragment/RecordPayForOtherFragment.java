/*
 * Lets the user look up unpaid orders by plate number and pay them on someone else's behalf.
 * initData builds a PtrRefreshHelper and a ListPresenter over an UnpayOrderRequest. initListeners
 * sets up the RecyclerView and its adapter over orders, and initViews wires the plate field, the
 * clear button and the load callback. A search submitted with Enter stores the upper-cased plate
 * in paramInfo and requests data; the list stays hidden until that first search. Later resumes
 * repeat the last query after a short delay, and tapping an order opens ScanParkDetailActivity for
 * it.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.parking.adapter.rv.payment.ResOrderAdapter;
import com.lanlatro.epark.parking.api.UnpayOrderRequest;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrRefreshHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.trinity.ui.GridSpacingItemDecoration;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 代人缴费
 */
public class RecordPayForOtherFragment extends BasisFragment<ListPresenter>
        implements DataView {

    @BindView(R.id.pay_other_ptr_listview)
    PullToRefreshRecyclerView ptrListViewPayOther;
    @BindView(R.id.pay_other_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.et_pay_other_plate_search)
    EditText etPlate;
    @BindView(R.id.btn_clear_search_text)
    View btnClear;
    @BindView(R.id.tx_pay_other_search_tips)
    TextView txSearchTips;

    private PtrRefreshHelper listLoader;

    private UnpayOrderRequest queryModel;

    private Bundle arguments;

    private MultiItemTypeAdapter adapter;
    private List<ResOrderInfo> orders;
    //分页请求参数
    private PtrParamInfo paramInfo;

    /**
     * Trimmed text of the last accepted search; paramInfo.carPlate holds its upper-cased form and
     * is what reloads use.
     */
    private String plateNo;
    /**
     * Distinguishes the first onResume, which follows creation, from later returns to this screen.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payother_record;
    }

    @Override
    public void initData() {

        // The empty view and the list both start hidden, leaving txSearchTips as the visible
        // prompt until searchByPlate runs.
        emptyView.setVisibility(View.GONE);
        ptrListViewPayOther.setVisibility(View.GONE);
        // initViews sets the load callback on this loader, so initData must run before it.
        listLoader = new PtrRefreshHelper(ptrListViewPayOther, this, emptyView);

        queryModel = new UnpayOrderRequest();
        presenter = new ListPresenter<>(getActivity(), listLoader, queryModel);

        listLoader.setPresenter(presenter);

    }

    @Override
    protected void initListeners() {
        paramInfo = new PtrParamInfo();

        orders = new ArrayList<>();
        adapter = new ResOrderAdapter(getActivity(), orders);

        RecyclerView refreshableView = ptrListViewPayOther.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        refreshableView.setItemAnimator(new DefaultItemAnimator());
        refreshableView.addItemDecoration(new GridSpacingItemDecoration(9, 2, false,true));

        // Must come after the adapter is created above, because it registers the click listener on
        // that adapter.
        initItemClick();
        refreshableView.setAdapter(adapter);
    }

    @Override
    public void initViews(View view) {
        AnalyticsHelper.logEvent(activity, "onbehalf_page");
        btnClear.setVisibility(View.INVISIBLE);
        // Pulling stays off until the field holds at least 7 characters; see afterTextChanged.
        ptrListViewPayOther.setMode(PullToRefreshBase.Mode.DISABLED);
        listLoader.setListCallback(new PtrRefreshHelper.ListCallback<ResOrderInfo>() {
            @Override
            public void onDataLoaded(List<ResOrderInfo> resMsg1List) {
                // Each load replaces the shown orders; the onbehalf_list event is logged only when
                // the result is non-empty.
                orders.clear();
                orders.addAll(resMsg1List);
                if (!orders.isEmpty()){
                    AnalyticsHelper.logEvent(activity, "onbehalf_list");
                }
                adapter.notifyDataSetChanged();
            }
        });

        etPlate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The clear button shows whenever the field has any text; INVISIBLE rather than
                // GONE keeps its space in the layout.
                btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // With 7 or more characters pull-from-start refresh is enabled; deleting back to 6
                // characters disables it again.
                if (etPlate.getText().toString().length() < 7) {
                    ptrListViewPayOther.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    ptrListViewPayOther.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

        });
        etPlate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only Enter's ACTION_DOWN is handled, so one key press searches once rather than
                // again on key up.
                if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Requires at least 7 characters before searching, which is stricter than the
                    // 4 checked inside searchByPlate.
                    if (etPlate.getText().toString().length() < 7) {
                        showError("请输入正确的车牌号");
                    } else {
                        //点击搜索,隐藏键盘
                        TitleBarUtil.hideKeyboard(activity);
                        searchByPlate();
                    }
                    // Enter is reported as consumed whether or not the plate passed; other keys
                    // return false and reach the field normally.
                    result = true;
                }
                return result;
            }
        });

        etPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent(activity, "onbehalf_input");
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this button and disables
                // pulling.
                etPlate.setText("");
            }
        });
    }

    private void searchByPlate(){
        // Trimmed before checking, so surrounding spaces do not count toward the length.
        plateNo = etPlate.getText().toString().trim();
        if (TextUtils.isEmpty(plateNo) || plateNo.length() < 4){
            showError("请输入正确的车牌号");
            return;
        }
        // Upper-casing means input such as abc1234 is sent as ABC1234.
        paramInfo.carPlate = plateNo.toUpperCase();
        listLoader.requestData(paramInfo, 1);

        // The prompt is swapped for the list right after the request is made, before any result
        // arrives.
        txSearchTips.setVisibility(View.GONE);
        ptrListViewPayOther.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume){
            firstResume = false;
        }else {
            // The re-query runs 500 ms later and rechecks that the activity is alive, because it
            // may have started finishing in the meantime; it only fires if a plate of at least 7
            // characters was searched.
            ptrListViewPayOther.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //重新请求一次数据
                    if (activity != null && !activity.isFinishing() &&
                            !TextUtils.isEmpty(paramInfo.carPlate) && paramInfo.carPlate.length() > 6){
                        // Uses the stored paramInfo, so it repeats the last accepted search even
                        // if the field text has changed since.
                        listLoader.requestData(paramInfo, 2);
                    }
                }
            }, 500);
        }
    }

    private void initItemClick() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // Guards a tap arriving while the list is empty; adapter positions index orders
                // directly, with no offset.
                if (orders == null || orders.isEmpty()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("orderid", orders.get(position).orderid);
                // The detail screen receives the order id, an origin flag of 5 and the title 代人缴费
                // (pay for others).
                bundle.putInt("INTENT_FROM_FLAG", 5);
                bundle.putString("INTENT_TITLE", "代人缴费");
                NavigationHelper.launchActivityWithExtras(activity, ScanParkDetailActivity.class, bundle);
            }
        });
    }

}
