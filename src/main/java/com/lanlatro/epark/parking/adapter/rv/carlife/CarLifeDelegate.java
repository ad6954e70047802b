/*
 * Renders one car-life service entry in a recycler list: the adapter's isForViewType and convert
 * forward to matchesItem and bindItem. matchesItem accepts every item. bindItem picks an icon from
 * paravalue and shows the name and icon as enabled or greyed out according to parastate.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CarLifeDelegate implements ItemViewDelegate<ResCarLifeListInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_car_life;
    }

    @Override
    public boolean isForViewType(ResCarLifeListInfo item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResCarLifeListInfo resCarLifeListInfo, int position) {
        bindItem(holder, resCarLifeListInfo, position);
    }

    /**
     * Returns true for every item and position, so this delegate takes every row it is offered.
     */
    public boolean matchesItem(ResCarLifeListInfo item, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, ResCarLifeListInfo data, int position) {
        // Maps paravalue codes 1 to 8 to their own icons; any other value, such as 0 or 9, falls
        // back to the car wash icon used for 1.
        int icRes = data.paravalue == 1 ? R.drawable.home_carlifeservice_ic_carwash :
                data.paravalue == 2 ? R.drawable.home_carlifeservice_ic_service :
                        data.paravalue == 3 ? R.drawable.home_carlifeservice_ic_oil :
                                data.paravalue == 4 ? R.drawable.home_carlifeservice_ic_insurance :
                                        data.paravalue == 5 ? R.drawable.home_carlifeservice_ic_carrental :
                                                data.paravalue == 6 ? R.drawable.home_carlifeservice_ic_chargingstation :
                                                        data.paravalue == 7 ? R.drawable.home_carlifeservice_ic_rent :
                                                                data.paravalue == 8 ? R.drawable.home_carlifeservice_ic_chejian :
                                                                        R.drawable.home_carlifeservice_ic_carwash;
        // Only parastate 1 counts as open; every other value draws the row disabled.
        boolean isOpen = data.parastate == 1;

        TextView tv_name = holder.getView(R.id.tx_car_life_content);
        tv_name.setText(data.paraname);
        tv_name.setEnabled(isOpen);

        ImageView img = holder.getView(R.id.img_car_life_item);
        Drawable drawable = img.getResources().getDrawable(icRes);
        int color = img.getResources().getColor(R.color.small_title);
        // DST keeps the icon's own pixels, so the filter has no visible effect, while SRC_IN
        // repaints the icon's opaque shape in the small_title colour; for example parastate 2
        // gives SRC_IN with alpha 200 of 255.
        PorterDuff.Mode mode = isOpen ? PorterDuff.Mode.DST : PorterDuff.Mode.SRC_IN;
        int alpha = isOpen ? 255 : 200;
        drawable.setAlpha(alpha);
        // mutate gives this drawable its own state, so the colour filter is not carried to other
        // users of the same icon resource.
        drawable.mutate();
        drawable.setColorFilter(color, mode);
        img.setImageDrawable(drawable);
    }
}
