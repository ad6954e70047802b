/*
 * Lists the user's bound cars by plate number and remembers which one is chosen. setCars copies
 * the given cars into BaseListAdapter's dataList, drops any previous choice and redraws.
 * selectPosition picks the car at an index or clears the choice, and getSelectedCar reports it.
 * Rows use the shared card-section layout and show only getCarnumber.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通月卡车牌适配器
 */
public class MonthCardPlateAdapter extends BaseListAdapter {
    /**
     * This holds the chosen car object itself, which is reset whenever the list is replaced.
     */
    private BindCarInfo selectedCar;

    public MonthCardPlateAdapter() {
        super(new ArrayList<BindCarInfo>());
    }

    /**
     * 设置绑定车辆
     *
     * @param cars 绑定车辆
     */
    public void setCars(List<BindCarInfo> cars) {
        // Any earlier choice is dropped because it may refer to a car that is absent from the new
        // list. A null list leaves the adapter empty.
        selectedCar = null;

        dataList.clear();
        if (cars != null) {
            dataList.addAll(cars);
        }

        notifyDataSetChanged();
    }

    /**
     * 选中指定位置的绑定车辆
     */
    public void selectPosition(int pos) {
        // For example, with three cars, positions 0 to 2 select a car, while 3 or -1 clear the
        // choice. Nothing is redrawn, because rows do not show the selection.
        if (pos >= 0 && pos < getCount()) {
            selectedCar = (BindCarInfo) getItem(pos);
        } else {
            selectedCar = null;
        }
    }

    /**
     * 获取当前选中的车辆
     *
     * @return 车辆对象
     */
    public BindCarInfo getSelectedCar() {
        return selectedCar;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.trinity_item_card_section_common;
    }

    @Override
    protected BaseListViewHolder onCreateViewHolder(ViewGroup parent, View itemView, int viewType) {
        return createViewHolder(parent, itemView, viewType);
    }

    /**
     * This hook lets a subclass supply its own holder, but onBindViewHolder casts to this
     * ViewHolder, so the holder must stay of that type.
     */
    protected ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(BaseListViewHolder holder, Context ctx, Object item, int pos) {
        bindCar((ViewHolder) holder, ctx, (BindCarInfo) item, pos);
    }

    protected void bindCar(ViewHolder holder, Context ctx, BindCarInfo car, int pos) {
        holder.text.setText(car.getCarnumber() != null ? car.getCarnumber() : "");
    }

    public class ViewHolder extends BaseListViewHolder {
        @BindView(R.id.item_card_section_text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
