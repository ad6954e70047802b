/*
 * A PageContent for one NearInfo that inflates and binds its card on the first getContentView call
 * and returns that same view afterwards. Taps on the detail icon or the info block open the detail
 * screen matching the place's systype. The route button opens MapViewActivity from NearInfo's
 * static location to the place. The navigation button passes the same two points to
 * NavigationLauncher.
 */
package com.lanlatro.epark.near.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.NavigationLauncher;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.ui.activity.BerthChargeDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.BerthRoadDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.view.PageContent;

/**
 * The card of one parking place in the nearby map's pager: name, free and total spaces, distance,
 * address; it opens the place's detail, the route preview or a navigation app.
 */
public class NearInfoPageView implements PageContent {
    private Activity activity;
    private NearInfo info;
    /**
     * Null until the first getContentView call, then reused.
     */
    private View contentView;

    public NearInfoPageView(Activity activity, NearInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public View getContentView() {
        // Inflation and binding happen once; later calls skip straight to the return.
        if (contentView == null) {
            contentView = View.inflate(activity, R.layout.pop_map_life_view_new, null);
            ((TextView) contentView.findViewById(R.id.tv_park_name)).setText(info.getName() != null ? info.getName() : "");
            ((TextView) contentView.findViewById(R.id.tv_park_vacant)).setText(info.getRest() != null ? info.getRest() : "");
            ((TextView) contentView.findViewById(R.id.tv_park_total)).setText(info.getTotal() != null ? "/" + info.getTotal() : "");
            ((TextView) contentView.findViewById(R.id.tv_park_distance)).setText(info.getDistanceString());
            ((TextView) contentView.findViewById(R.id.tv_park_firstcost)).setText(info.getAddress() != null ? info.getAddress() : "");
            // One listener is shared by the detail icon and the whole info block, so both open the
            // same screen.
            View.OnClickListener detailListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail();
                }
            };
            contentView.findViewById(R.id.iv_park_detail).setOnClickListener(detailListener);
            contentView.findViewById(R.id.pop_parckinfo_llay).setOnClickListener(detailListener);
            contentView.findViewById(R.id.ll_benth_delookmap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRoute();
                }
            });
            contentView.findViewById(R.id.ll_benth_destartnavegation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start and end names are passed as empty strings; only the two
                    // coordinates are given.
                    NavigationLauncher.startNavigation(NearInfo.getLocationData(), info.getLoction(), "", "", activity);
                }
            });
        }
        return contentView;
    }

    /**
     * Same screens as a row of the nearby list opens, chosen by systype.
     */
    private void openDetail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        // systype 2 opens the parking-lot detail, 1 the road section and 3 the charging station;
        // any other value opens nothing. Every launch uses request code 0.
        if (info.getSystype() == 2) {
            NavigationHelper.launchActivityForResultWithExtras(activity, ParkBerthDetailActivitySub.class, bundle, 0);
        } else if (info.getSystype() == 1) {
            NavigationHelper.launchActivityForResultWithExtras(activity, BerthRoadDetailsActivitySub.class, bundle, 0);
        } else if (info.getSystype() == 3) {
            NavigationHelper.launchActivityForResultWithExtras(activity, BerthChargeDetailsActivitySub.class, bundle, 0);
        }
    }

    private void openRoute() {
        // The start point is the static location held by NearInfo, not one stored in this card.
        LatLng start = NearInfo.getLocationData();
        LatLng end = info.getLoction();
        Intent intent = new Intent(activity, MapViewActivity.class);
        GpointInfo startInfo = new GpointInfo();
        // Each end is wrapped in its own GpointInfo with only mLat1 and mLon1 set.
        startInfo.mLat1 = start.latitude;
        startInfo.mLon1 = start.longitude;
        intent.putExtra("start", startInfo);
        GpointInfo endInfo = new GpointInfo();
        endInfo.mLat1 = end.latitude;
        endInfo.mLon1 = end.longitude;
        intent.putExtra("end", endInfo);
        activity.startActivity(intent);
    }
}
