/*
 * Variant of the plates pager adapter with its own page layouts, which picks each car's background
 * from both its energy and its verified flags.
 */
package com.lanlatro.epark.trinity.main.adapter.plates;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.shangrao.R;

public class BindPlatesPagerAdapter2 extends BindPlatesPagerAdapter {

    public BindPlatesPagerAdapter2(ViewPager viewPager) {
        super(viewPager);
    }

    @Override
    protected int getUnbindLayout() {
        return R.layout.trinity_page_unbind_plates2;
    }

    @Override
    protected int getBindLayout() {
        return R.layout.trinity_page_bind_plates2;
    }

    @Override
    protected void bindItem(Context context, CarHolder holder, BindCarInfo carInfo, int position) {
        String number = carInfo.getCarnumberFormat();
        holder.numberText.setText(number == null ? "--" : number);
        holder.verifiedIcon.setVisibility(carInfo.isVerified() ? View.VISIBLE : View.GONE);

        holder.energyIcon.setVisibility(carInfo.isEnergyCar() ? View.VISIBLE : View.GONE);

        // Four backgrounds cover the combinations of energy and verified; for example, a verified
        // car that is not an energy car gets bg_bind_plates_normal_s.
        if (carInfo.isEnergyCar()) {
            holder.layout.setBackgroundResource(carInfo.isVerified() ? R.mipmap.bg_bind_plates_energy_s : R.mipmap.bg_bind_plates_energy);
        } else {
            holder.layout.setBackgroundResource(carInfo.isVerified() ? R.mipmap.bg_bind_plates_normal_s : R.mipmap.bg_bind_plates_normal);
        }
    }

}
