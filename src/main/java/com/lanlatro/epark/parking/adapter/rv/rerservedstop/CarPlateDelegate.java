/*
 * Binds one selectable car plate row for the reservation flow. The plate number is passed through
 * NavigationHelper.addSpacesBetweenChars and shown. An icon and the text's enabled state reflect
 * whether the plate is already reserved or currently selected. Every item matches, so this is the
 * list's only view type.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.NavigationHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarPlateDelegate implements ItemViewDelegate<ResCarPlate> {
    @Override
    public void convert(ViewHolder holder, ResCarPlate resCarPlate, int position) {

        bindItem(holder, resCarPlate, position);
    }

    @Override
    public boolean isForViewType(ResCarPlate listEntity, int position) {

        return matchesEntity(listEntity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_car_plate_for_reserved;
    }


    public boolean matchesEntity(ResCarPlate listEntity, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, ResCarPlate entity, int position) {
        String carnumber = NavigationHelper.addSpacesBetweenChars(entity.carnumber);

        ImageView mImageView = holder.getView(R.id.reserved_car_cb);
        TextView textView = holder.getView(R.id.tv_car_plate);
        textView.setText(carnumber);

        // Reserved takes priority over selection: a reserved plate shows the time icon with
        // disabled text whatever isSelelct returns. Only unreserved plates switch between the
        // selected and unselected icons and keep their text enabled.
        if (entity.isReserved()) {
            mImageView.setImageResource(R.drawable.vct_order_ic_time);
            textView.setEnabled(false);
        } else {
            if (entity.isSelelct()) {
                mImageView.setImageResource(R.drawable.pub_ic_select_reserved_car);
                textView.setEnabled(true);
            } else {
                mImageView.setImageResource(R.drawable.pub_ic_select_press);
                textView.setEnabled(true);
            }
        }
    }
}
