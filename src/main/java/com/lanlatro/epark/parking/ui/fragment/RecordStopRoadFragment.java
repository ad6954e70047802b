/*
 * Shows the user's road parking orders in a pull-to-refresh list, opens a detail screen on tap
 * and, when configuration allows, deletes an order on long press. initData builds the refresh
 * helper and a list presenter over an order-list request; initListeners then relies on both,
 * wiring the adapter, the load callback and the first request. Loaded pages replace the shared
 * records list, which the adapter renders. A static flag lets other screens ask for a reload on
 * the next resume, and a successful delete reloads the list.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lanlatro.epark.activity.adapter.RoadRecordAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.parking.api.OrderListRequest;
import com.lanlatro.epark.parking.api.RoadOrderRequest;
import com.lanlatro.epark.parking.presenter.DeletePresenter;
import com.lanlatro.epark.parking.ui.activity.RecordRoadDetailActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.popup.ActionDialog;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrRefreshHelper;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RecordStopRoadFragment extends BasisFragment<ListPresenter> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DeletePresenter.DeleteCallback, DataView {
    @BindView(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;
    @BindView(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    private RoadRecordAdapter adapter;
    private PtrRefreshHelper listHelper;
    private List<StopRecodeInfoNew> records;
    private ActionDialog presenter3;
    /**
     * Static, so it is shared by every instance; it is cleared before the reload so that one
     * request is made per setting.
     */
    public static boolean needRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stoprecording_road;
    }

    @Override
    public void initData() {
        listHelper = new PtrRefreshHelper(ptrListviewStop, this, emptyView);
        OrderListRequest api = new OrderListRequest();
        presenter = new ListPresenter(getActivity(), listHelper, api);
    }

    @Override
    protected void initListeners() {
        records = new ArrayList<>();
        adapter = new RoadRecordAdapter(getActivity(), records);
        ListView listView = ptrListviewStop.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The long-press handler is attached only when record deletion is enabled.
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            listView.setOnItemLongClickListener(this);
        }
        // The list is refilled in place because the adapter holds this same list object; assigning
        // a new list would leave the adapter showing stale rows.
        listHelper.setListCallback(new PtrRefreshHelper.ListCallback<StopRecodeInfoNew>() {
            @Override
            public void onDataLoaded(List<StopRecodeInfoNew> list) {
                records.clear();
                records.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
        // The presenter must be attached before the first request.
        listHelper.setPresenter(presenter);
        listHelper.requestData(null, 1);
    }

    @Override
    public void initViews(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            listHelper.requestData(null, 2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh list counts its header as position 0
        StopRecodeInfoNew info = records.get(position - 1);
        Intent intent = new Intent(getActivity(), RecordRoadDetailActivity.class);
        intent.putExtra("stopOneBean", info);
        startActivity(intent);
    }

    private void deleteRecord(String orderId) {
        // A new delete presenter is made per deletion, with this fragment as the callback that
        // receives onDeleted.
        new DeletePresenter(activity, this, new RoadOrderRequest(null, null)).deleteItem(orderId, this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same header offset as a tap: a long press at position 3 maps to records index 2.
        StopRecodeInfoNew info = records.get(position - 1);
        // Returning true consumes the long press, so no regular item click follows it, even when
        // deletion is disabled.
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            deleteRecord(info.orderid);
        }
        return true;
    }

    @Override
    public void onDeleted() {
        // Reloads the list so that the deleted order disappears.
        if (listHelper != null) listHelper.requestData(null, 1);
    }
}
