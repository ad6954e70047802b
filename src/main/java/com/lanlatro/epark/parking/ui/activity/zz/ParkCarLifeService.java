/*
 * Lists the car-life service types. initView creates CarLifeListPresenter, initEvent binds a
 * RecyclerView adapter to the types list, and initData asks the presenter to load. The presenter
 * answers through showList, which refills the list in place, or through showErrorToast. Tapping a
 * type that is not open shows its hint as an error. Tapping any other type passes it as "entity"
 * to RefreshCarLifeOneListActivity.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.parking.adapter.rv.carlife.CarLifeDelegate;
import com.lanlatro.epark.parking.adapter.rv.carlife.CarLifeEmptyDelegate;
import com.lanlatro.epark.parking.api.CarLifeListApi;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.presenter.CarLifeListPresenter;
import com.lanlatro.epark.parking.view.CarLifeListContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车生活：服务类型列表（getProviderTypeList）。An open type opens its provider list.
 */
public class ParkCarLifeService extends BasisActivity<CarLifeListPresenter> implements View.OnClickListener,
        CarLifeListContract.View2 {

    /**
     * Final and shared with the adapter. showList changes it in place, so the adapter always sees
     * the same instance.
     */
    private final List<ResCarLifeListInfo> types = new ArrayList<>();
    private MultiItemTypeAdapter<ResCarLifeListInfo> adapter;
    private TextView txEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_life_list;
    }

    @Override
    public void initView() {
        presenter = new CarLifeListPresenter(activity, this, new CarLifeListApi());
    }

    @Override
    protected void initListener() {
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        txEmpty = (TextView) findViewById(R.id.tx_car_life_empty);
    }

    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.head_title)).setText("汽车生活");
        adapter = new MultiItemTypeAdapter<>(activity, types);
        adapter.addItemViewDelegate(new CarLifeDelegate());
        // Two delegates are registered; the adapter picks one for each row by asking the
        // delegates, so rows can render differently.
        adapter.addItemViewDelegate(new CarLifeEmptyDelegate());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ResCarLifeListInfo info = types.get(position);
                // Only parastate 0 blocks the tap. Any other value, including values other than 1,
                // opens the provider list.
                if (info.parastate == 0) {
                    showErrorToast(info.hint);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", info);
                    NavigationHelper.launchActivityWithExtras(activity, RefreshCarLifeOneListActivity.class, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_car_life);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // super.initData runs before the load request is made.
        super.initData();
        presenter.loadLifeList();
    }

    @Override
    public void showErrorToast(String msg) {
        // Presenter errors and closed-type hints both go through onError.
        onError(msg);
    }

    @Override
    public void showList(ResCarLifeListInfo list) {
        // Clearing first makes each load replace the rows instead of appending to them.
        types.clear();
        // A null data yields an empty list, so the empty text is shown.
        if (list.data != null) {
            types.addAll(list.data);
        }
        txEmpty.setVisibility(types.isEmpty() ? View.VISIBLE : View.GONE);
        // The reply message is set even when the empty view is hidden; it is seen only when there
        // are no types.
        txEmpty.setText(list.msg);
        // A full notifyDataSetChanged is used because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
