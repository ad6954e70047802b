/*
 * Builds the info card for a car-life point on the map and wires its actions. getView inflates the
 * layout once and caches its child views. bind fills name, address and distance, and bindListeners
 * attaches handlers, so getView must run before either of them or the view fields are still null.
 * The detail icon or card opens the detail activity with the entity and extra data, the map action
 * opens MapViewActivity with start and end points, and the navigation action launches route
 * guidance. Start points come from MapLifeFragment.getCurrentLocation and end points from the
 * entity's string coordinates.
 */
package com.lanlatro.epark.near.ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.synedex.navigation.NavigationLauncher;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.fragment.MapLifeFragment;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.ui.activity.zz.CarLifeDetailActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;

public class MapLifeInfoPopup {

    protected ResCarLifeDetailtInfo carLifeInfo;
    private View contentView;
    private LinearLayout startNavigationLayout;
    private LinearLayout viewOnMapLayout;
    private RelativeLayout detailLayout;
    private TextView addressView;
    private TextView nameView = null;
    private TextView distanceView;
    private String extraData; // 传给详情页的附加数据
    protected TextView vacantView;
    protected TextView totalView;
    protected TextView firstCostView;
    protected Activity activity;
    private ImageView detailButton;


    public MapLifeInfoPopup(Activity activity, ResCarLifeDetailtInfo entity) {
        this.activity = activity;
        this.carLifeInfo = entity;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    protected View createContentView() {
        // Inflation happens only once; later calls return the cached view, so the lookups below
        // also run once.
        if (contentView == null) {
            contentView = View.inflate(activity, R.layout
                    .pop_map_life_view_new, null);

            nameView = (TextView) contentView.findViewById(R.id.tv_park_name);
            detailButton = (ImageView) contentView.findViewById(R.id.iv_park_detail);
            vacantView = (TextView) contentView.findViewById(R.id.tv_park_vacant);
            totalView = (TextView) contentView.findViewById(R.id.tv_park_total);
            firstCostView = (TextView) contentView.findViewById(R.id.tv_park_firstcost);
            distanceView = (TextView) contentView.findViewById(R.id.tv_park_distance);
            addressView = (TextView) contentView.findViewById(R
                    .id.tv_ralative_vacant);
            viewOnMapLayout = (LinearLayout) contentView.findViewById(R.id.ll_benth_delookmap);
            startNavigationLayout = (LinearLayout) contentView.findViewById(R.id
                    .ll_benth_destartnavegation);
            detailLayout = (RelativeLayout) contentView.findViewById(R.id.pop_parckinfo_llay);


        }
        return contentView;
    }

    public void bind() {
        fillData();
    }

    private void fillData() {
        String name = this.carLifeInfo.name;
        if (!TextUtils.isEmpty(name)) {
            // Names longer than 13 characters are cut to their first 13; an empty or null name
            // leaves the text view as it was.
            if (name.length() > 13) {
                String subName = name.substring(0, 13);
                nameView.setText(subName + "");
            } else {
                nameView.setText(name);
            }
        }
        addressView.setText(this.carLifeInfo.address);
        String kilometreNumber = "";
        // Distances above 1000 are shown in kilometres, so 2500 becomes 2.5 before formatting and
        // gets "km"; 1000 or less keeps the raw value with "m".
        if (carLifeInfo.getDistance() > 1000) {
            kilometreNumber = MoneyUtils.formatNumber("" + carLifeInfo.getDistance() / 1000.0) + "km";
        } else {
            kilometreNumber = MoneyUtils.formatNumber("" + carLifeInfo.getDistance()) + "m";
        }
        distanceView.setText(kilometreNumber);


    }


    public void bindListeners() {

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });

        //查看地图
        viewOnMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both points are wrapped in GpointInfo objects and passed under the start and end
                // extras.
                Intent viewIntent = new Intent(activity, MapViewActivity.class);
                GpointInfo gpointInfo = new GpointInfo();
                gpointInfo.mLat1 = MapLifeFragment.getCurrentLocation().latitude;
                gpointInfo.mLon1 = MapLifeFragment.getCurrentLocation().longitude;
                viewIntent.putExtra("start", gpointInfo);
                GpointInfo desInfo = new GpointInfo();
                // Double.parseDouble throws if the entity's latitude or longitude is null or not
                // numeric.
                desInfo.mLat1 = Double.parseDouble(carLifeInfo.latitude);
                desInfo.mLon1 = Double.parseDouble(carLifeInfo.longitude);
                viewIntent.putExtra("end", desInfo);
                activity.startActivity(viewIntent);
            }
        });

        //开始导航
        startNavigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GpointInfo gpointInfo = new GpointInfo();
                gpointInfo.mLat1 = MapLifeFragment.getCurrentLocation().latitude;
                gpointInfo.mLon1 = MapLifeFragment.getCurrentLocation().longitude;
                startNavigation();
            }
        });

    }

    public void startNavigation() {
        // The current location is read from MapLifeFragment and the target is parsed from the
        // entity's string coordinates; two empty strings go to the launcher as its remaining
        // arguments.
        LatLng startPoint = new LatLng(MapLifeFragment.getCurrentLocation().latitude, MapLifeFragment.getCurrentLocation().longitude);
        LatLng targetPoint = new LatLng(Double.parseDouble(carLifeInfo.latitude), Double.parseDouble(carLifeInfo.longitude));
        NavigationLauncher.navigate(startPoint,targetPoint,"","",activity);
    }

    private void openDetailPage() {
        Intent intent = new Intent(activity, CarLifeDetailActivity.class);
        // Passing the entity as an extra requires its type to be Serializable or Parcelable.
        intent.putExtra("entity", carLifeInfo);
        intent.putExtra("", extraData);
        activity.startActivity(intent);
    }

    /**
     * Returns the same cached view on every call after the first.
     */
    public View getView() {
        return createContentView();
    }


}
