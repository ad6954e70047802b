/*
 * Lists the providers of one car-life service type passed in the intent and opens a provider's
 * detail screen when one is tapped. presenter.loadLifeDetail requests them by the type's
 * paravalue. The answer arrives in showDetail, which refills the shared providers list and
 * refreshes the adapter built over it. initEvent and initData read lifeType, and initData also
 * uses the presenter, so initView and initListener must already have run when they are called.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.parking.adapter.rv.carlife.CarLifeDetailDelegate;
import com.lanlatro.epark.parking.adapter.rv.carlife.CarLifeDetailEmptyDelegate;
import com.lanlatro.epark.parking.api.CarLifeDetailApi;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.presenter.CarLifeDetailPresenter;
import com.lanlatro.epark.parking.view.CarLifeDetailContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车生活：某一服务类型的商家列表（getProviderList）。The type comes in the extra "entity"; a tapped
 * provider opens CarLifeDetailActivity.
 */
public class RefreshCarLifeOneListActivity extends BasisActivity<CarLifeDetailPresenter> implements View.OnClickListener,
        CarLifeDetailContract.View2 {

    /**
     * Backing list of the adapter. showDetail changes it in place so the adapter keeps holding the
     * same reference.
     */
    private final List<ResCarLifeDetailtInfo> providers = new ArrayList<>();
    private MultiItemTypeAdapter<ResCarLifeDetailtInfo> adapter;
    private ResCarLifeListInfo lifeType;
    private TextView txEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_life_list;
    }

    @Override
    public void initView() {
        presenter = new CarLifeDetailPresenter(activity, this, new CarLifeDetailApi());
    }

    @Override
    protected void initListener() {
        // Without this extra, lifeType stays null and both initEvent and initData throw a
        // NullPointerException when they read its fields.
        lifeType = (ResCarLifeListInfo) getIntent().getSerializableExtra("entity");
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        txEmpty = (TextView) findViewById(R.id.tx_car_life_empty);
    }

    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.head_title)).setText(lifeType.paraname);
        // The adapter wraps providers directly, so rows change only when that list is refilled and
        // notifyDataSetChanged is called.
        adapter = new MultiItemTypeAdapter<>(activity, providers);
        adapter.addItemViewDelegate(new CarLifeDetailDelegate());
        adapter.addItemViewDelegate(new CarLifeDetailEmptyDelegate());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(activity, CarLifeDetailActivity.class);
                // The provider at the tapped position goes to CarLifeDetailActivity under the same
                // "entity" key this screen reads its own input from.
                intent.putExtra("entity", providers.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_car_life);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The type's paravalue, as a string, selects which providers the presenter loads. Its
        // answer comes back through showDetail or showErrorToast.
        presenter.loadLifeDetail(String.valueOf(lifeType.paravalue));
    }

    @Override
    public void showErrorToast(String msg) {
        onError(msg);
    }

    @Override
    public void showDetail(ResCarLifeDetailtInfo detail) {
        // Replaces the whole list rather than appending. A null data leaves it empty, which shows
        // txEmpty. Either way txEmpty gets the answer's msg as its text.
        providers.clear();
        if (detail.data != null) {
            providers.addAll(detail.data);
        }
        txEmpty.setVisibility(providers.isEmpty() ? View.VISIBLE : View.GONE);
        txEmpty.setText(detail.msg);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only back_btn is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
