/*
 * Shows each plate number as a text row and picks the plate background from the plate type code.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class CarPlateAdapter extends BaseListAdapter<ResCarPlate> {

    public CarPlateAdapter(Context context, List<ResCarPlate> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_car_plate_new;
    }

    @Override
    public void bindItemView(ViewHolder2 holder, ResCarPlate item, int position) {
        // Rebuilds the plate one UTF-16 character at a time, appending the literal after each
        // character before setting the text.
        int length = item.carnumber.length();
        String newStringCarPlate = "";
        for (int i = 0; i < length; i++) {
            String substring = item.carnumber.substring(i, i + 1);
            newStringCarPlate = newStringCarPlate.concat((substring)).concat("");
        }
        holder.setText(R.id.tv_car_plate,newStringCarPlate);
        // Type code "1" gets the plate_8 box background; any other value, including null, gets
        // plate_7.
        if ("1".equals(item.carnumtype)) {
            holder.findView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_8);
        } else {
            holder.findView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_7);
        }
    }
}
