/*
 * Shows the user's charge-order records in a pull-to-refresh list. initData builds a
 * PtrRefreshHelper around the list and empty view, plus a ListPresenter over a ChargeOrderRequest.
 * initListeners then attaches the adapter, registers the callback that copies each loaded page
 * into records, and issues the first request. Tapping a row opens RecordChargeDetailActivity with
 * that record. A long press deletes it through DeletePresenter when configuration allows,
 * onDeleted reloads the list, and the static needRefresh flag forces a reload on the next
 * onResume.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lanlatro.epark.activity.adapter.ChargeRecordAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.parking.api.ChargeOrderRequest;
import com.lanlatro.epark.parking.api.RoadOrderRequest;
import com.lanlatro.epark.parking.presenter.DeletePresenter;
import com.lanlatro.epark.parking.ui.activity.RecordChargeDetailActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.popup.ActionDialog;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrRefreshHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecordChargeFragment extends BasisFragment<ListPresenter> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DeletePresenter.DeleteCallback, DataView {

    /** 置为 true 时, 下次 onResume 刷新列表 */
    public static boolean needRefresh = false;

    @BindView(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;

    @BindView(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    private PtrRefreshHelper listLoader;

    private ActionDialog pageHelper;

    private List<ChargeRecodeInfoNew> records;
    private ChargeRecordAdapter recordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stoprecording_road;
    }

    @Override
    public void initData() {
        // Built here rather than in initListeners because initListeners calls setPresenter and
        // requestData on it, so initData must have run first.
        listLoader = new PtrRefreshHelper<ChargeRecodeInfoNew>(ptrListviewStop, this, emptyView);
        ChargeOrderRequest helper = new ChargeOrderRequest();
        presenter = new ListPresenter<>(getActivity(), listLoader, helper);
    }

    @Override
    protected void initListeners() {
        records = new ArrayList<>();
        // The adapter holds this same records list, so the load callback mutates it in place
        // instead of replacing the reference.
        recordAdapter = new ChargeRecordAdapter(getActivity(), records);

        ListView refreshableView = ptrListviewStop.getRefreshableView();
        refreshableView.setAdapter(recordAdapter);
        refreshableView.setOnItemClickListener(this);
        // The long-press listener is attached only when record deletion is enabled in
        // configuration.
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            refreshableView.setOnItemLongClickListener(this);
        }

        listLoader.setListCallback(new PtrRefreshHelper.ListCallback<ChargeRecodeInfoNew>() {
            @Override
            public void onDataLoaded(List<ChargeRecodeInfoNew> resMsg1List) {
                // Clearing before adding makes each load replace the shown rows rather than append
                // to them.
                records.clear();
                records.addAll(resMsg1List);
                recordAdapter.notifyDataSetChanged();

            }
        });
        listLoader.setPresenter(presenter);
        listLoader.requestData(null, 1);
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            listLoader.requestData(null, 2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of records: position 1 reads records.get(0).
        ChargeRecodeInfoNew stopOneBean = records.get(position - 1);
        Intent intent = new Intent(getActivity(), RecordChargeDetailActivity.class);
        intent.putExtra("stopOneBean", stopOneBean);
        startActivity(intent);
    }

    private void deleteRecord(String orderId) {
        // The fragment is passed both as the presenter's view and as the delete callback, which is
        // how onDeleted below gets called after a deletion.
        new DeletePresenter(activity, this, new RoadOrderRequest(null, null)).deleteItem(orderId, this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChargeRecodeInfoNew stopOneBean = records.get(position - 1);
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            deleteRecord(stopOneBean.orderid);
        }
        // Returning true consumes the long press, so the row's click handler does not also fire.
        return true;
    }

    @Override
    public void onDeleted() {
        // The null check covers a callback arriving before initData created the loader; the reload
        // uses the same arguments as the first load.
        if (listLoader != null)
            listLoader.requestData(null, 1);
    }
}
