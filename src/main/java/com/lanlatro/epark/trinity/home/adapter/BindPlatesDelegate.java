/*
 * Draws the ordinary bound-plate rows. It matches every position except the last index of the car
 * list it was given. When it is built with the same list as the button delegate, the two tests are
 * exact opposites, so each position gets one layout. Each row shows the formatted plate, a
 * verified badge, and a new-energy badge with its own background.
 */
package com.lanlatro.epark.trinity.home.adapter;


import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description：绑定车牌页面主体代理.
 * com.lanlatro.epark.trinity.home.adapter
 */
public class BindPlatesDelegate implements ItemViewDelegate<Object> {

    private List<BindCarInfo> cars;

    public BindPlatesDelegate(List<BindCarInfo> list) {
        cars = list;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_bind_plates;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The item is cast to BindCarInfo, so the adapter's data must hold only that type.
        return isNotLastPosition((BindCarInfo) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        bindHolder(holder, (BindCarInfo) object, position);
    }

    public boolean isNotLastPosition(BindCarInfo data, int position) {
        int index = cars.size() - 1;
        // With 3 cars, positions 0 and 1 match here and position 2 falls to the button delegate.
        return index != position;
    }

    public void bindHolder(ViewHolder holder, BindCarInfo data, int position) {
        // A null formatted plate is shown as "--".
        String carnumber = data.getCarnumberFormat();
        if (carnumber == null) carnumber = "--";
        holder.setText(R.id.page_bind_plates_number, carnumber);

        /* 是否已认证 */
        holder.setVisible(R.id.page_bind_plates_verified, data.isVerified());

        /* 是否是新能源 */
        holder.setVisible(R.id.page_bind_plates_energy, data.isEnergyCar());
        // The background is chosen by the same isEnergyCar flag that shows the badge, so the two
        // always agree.
        holder.setBackgroundRes(R.id.page_bind_plates_layout, data.isEnergyCar() ? R.drawable.bg_bind_plates_energy : R.drawable.bg_bind_plates_normal);
    }
}
