/*
 * Binds one nearby car park per row: its name, the count from getRest, and one line with the
 * address and distance. A tap on the GPS area logs an analytics event and opens route navigation
 * from the location stored in AppPrefs to the park's coordinates. Navigation runs only when the
 * adapter's context is an Activity that is not finishing.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.MapNaviHelper;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NearParkAdapter extends CommonAdapter<NearInfo> {

    public NearParkAdapter(Context context, List<NearInfo> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_home_park;
    }

    @Override
    protected void convert(ViewHolder holder, NearInfo data, final int position) {
        bindHolder(holder, data, position);
    }

    protected void bindHolder(final ViewHolder holder, final NearInfo data, final int position) {
        holder.setText(R.id.tv_near_park_name, data.getName() != null ? data.getName() : "");
        // getRest returns a number, so it is converted to text with String.valueOf.
        holder.setText(R.id.tv_near_park_empty, String.valueOf(data.getRest()));
        String address = "";
        if (data.getAddress() != null) {
            address = data.getAddress();
        }
        String distance = data.getDistanceString();
        // With address "X Road" and distance "1.2km" the text is "X Road    1.2km"; with no
        // address only "1.2km" is shown.
        if (!TextUtils.isEmpty(address)) {
            address = address + "    " + distance;
        } else {
            address = distance;
        }
        holder.setText(R.id.tv_near_park_address, address);
        holder.setOnClickListener(R.id.layout_gps, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-Activity context skips both the analytics event and the navigation.
                if (mContext instanceof Activity) {
                    AnalyticsHelper.logEvent(mContext, "Find_navigate");
                    Activity activity = (Activity) mContext;
                    // A finishing Activity skips navigation, but the event has already been
                    // logged.
                    if (!activity.isFinishing()) {
                        // Element 0 is used as latitude and element 1 as longitude.
                        // Double.parseDouble throws if any stored or park coordinate is not
                        // numeric.
                        String[] ss = AppPrefs.getInstance().getLatLng();
                        MapNaviHelper.navigate(
                                new LatLng(Double.parseDouble(ss[0]), Double.parseDouble(ss[1])),
                                new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude())),
                                "从这里开始", "到这里结束", activity);
                    }
                }
            }
        });
    }
}
