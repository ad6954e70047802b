/*
 * Fills a city grid with each city's name, shortened by getCitynameClearSuffix, and records the
 * measured width of a cell for getItemWidth. The width comes from whichever cell is being bound,
 * so it reads 0 until some cell has been laid out and then rebound.
 */
package com.lanlatro.epark.parking.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class CitySelectAdapter extends BaseListAdapter<SelectCityEntity> {
    private int itemWidth;   // 每个item的宽度

    public CitySelectAdapter(Activity activity, List<SelectCityEntity> mList) {
        super(activity, mList);
    }

    @Override
    public int getLayoutId() {

        return R.layout.item_city_select_gridview;
    }


    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    public void bindItemView(ViewHolder2 viewHolder, SelectCityEntity data, int position) {
        TextView textView = (TextView) viewHolder.findView(R.id.tv_city_select);
        //只记录已测量出的宽度
        int measuredWidth = textView.getMeasuredWidth();
        if (measuredWidth > 0) {
            this.itemWidth = measuredWidth;
        }
        textView.setText(data.getCitynameClearSuffix());
    }
}
