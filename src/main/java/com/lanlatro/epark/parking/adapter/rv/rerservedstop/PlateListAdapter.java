/*
 * Plate list adapter. It registers a plate delegate and an empty-plate delegate, and each
 * ResCarPlate is drawn by whichever of the two accepts it.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.content.Context;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 车牌列表适配器
 */
public class PlateListAdapter extends MultiItemTypeAdapter<ResCarPlate> {

    public PlateListAdapter(Context context, List<ResCarPlate> datas) {
        super(context, datas);
        addItemViewDelegate(new CarPlateDelegate());
        addItemViewDelegate(new EmptyCarPlateDelegate());
    }
}
