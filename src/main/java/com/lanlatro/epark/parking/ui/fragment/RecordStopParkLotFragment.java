/*
 * Shows parking-lot stop records in a pull-to-refresh list, following the same flow as the charge
 * record screen. initData builds a PtrRefreshHelper and a ListPresenter over a PloOrderRequest.
 * initListeners creates the adapter through the overridable createAdapter, registers the load
 * callback and requests the first page. A tap opens RecordParkLotDetailActivity with the tapped
 * record, and a long press deletes it through DeletePresenter when configuration allows. onDeleted
 * reloads the list, and the static needRefresh flag triggers one reload on the next onResume.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.lanlatro.epark.activity.adapter.ParkLotRecordAdapter;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.parking.api.PloOrderRequest;
import com.lanlatro.epark.parking.api.RoadOrderRequest;
import com.lanlatro.epark.parking.presenter.DeletePresenter;
import com.lanlatro.epark.parking.ui.activity.RecordParkLotDetailActivity;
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

public class RecordStopParkLotFragment extends BasisFragment<ListPresenter> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DeletePresenter.DeleteCallback, DataView {

    /** 置为 true 时, 下次 onResume 刷新列表 */
    public static boolean needRefresh = false;

    @BindView(R.id.stop_ptr_listview)
    PullToRefreshListView ptrListviewStop;

    @BindView(R.id.stopDetail_linear)
    ListNoDataView emptyView;
    private PtrRefreshHelper listLoader;

    private ActionDialog pageHelper;

    private List<StopRecodeInfoNew> records;
    private BaseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stoprecording_road;
    }

    @Override
    public void initData() {
        // Created before initListeners, which calls setPresenter and requestData on it.
        listLoader = new PtrRefreshHelper<StopRecodeInfoNew>(ptrListviewStop, this, emptyView);
        PloOrderRequest helper = new PloOrderRequest();
        presenter = new ListPresenter<>(getActivity(), listLoader, helper);

    }

    @Override
    protected void initListeners() {
        records = new ArrayList<>();
        // The adapter comes from createAdapter, so a subclass can supply its own rows while
        // keeping this load and click flow.
        adapter = createAdapter(getActivity(), records);

        ListView refreshableView = ptrListviewStop.getRefreshableView();
        refreshableView.setAdapter(adapter);
        refreshableView.setOnItemClickListener(this);
        // The long-press listener is attached only when deletion is enabled in configuration.
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            refreshableView.setOnItemLongClickListener(this);
        }

        listLoader.setListCallback(new PtrRefreshHelper.ListCallback<StopRecodeInfoNew>() {
            @Override
            public void onDataLoaded(List<StopRecodeInfoNew> resMsg1List) {
                // Replaces rows in place, because the adapter keeps a reference to this same list
                // object.
                records.clear();
                records.addAll(resMsg1List);
                adapter.notifyDataSetChanged();
            }
        });
        listLoader.setPresenter(presenter);
        listLoader.requestData(null, 1);
    }

    /**
     * Must return an adapter backed by data, since the load callback fills that list and then only
     * calls notifyDataSetChanged.
     */
    protected BaseAdapter createAdapter(Activity act, List<StopRecodeInfoNew> data) {
        return new ParkLotRecordAdapter(act, data);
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
        // Positions are one ahead of records: position 1 reads records.get(0).
        StopRecodeInfoNew stopOneBean = records.get(position - 1);
        Intent intent = new Intent(getActivity(), RecordParkLotDetailActivity.class);
        intent.putExtra("stopOneBean", stopOneBean);
        startActivity(intent);
    }

    private void deleteRecord(String orderId) {
        // Deletion goes through a RoadOrderRequest built with both arguments null, as on the
        // charge screen; the fragment serves as both view and callback.
        new DeletePresenter(activity, this, new RoadOrderRequest(null, null)).deleteItem(orderId, this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        StopRecodeInfoNew stopOneBean = records.get(position - 1);
        if (ConfigureLoader.getSupport().isDeleteStopRecord()) {
            deleteRecord(stopOneBean.orderid);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /** 删除回调，刷新列表 */
    @Override
    public void onDeleted() {
        // The null check covers a callback arriving before initData ran; the reload uses the same
        // arguments as the first load.
        if (listLoader != null) {
            listLoader.requestData(null, 1);
        }
    }
}
