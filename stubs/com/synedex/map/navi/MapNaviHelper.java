/*
 * Stand-in for the maker's map navigation library (com.synedex.map.navi), which has no file in the
 * first commit: hands a route (start and end in Baidu's bd09ll coordinates, with their names) to a
 * map app by intent: Baidu Map's driving route first, else any app that opens a geo: URI (the end
 * point turned into the gcj02 coordinates those apps use), else a toast that none is installed.
 */
package com.synedex.map.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

public final class MapNaviHelper {

    private MapNaviHelper() {
    }

    public static void navigate(LatLng start, LatLng end, String startName, String endName, Activity activity) {
        String baiduUri = "baidumap://map/direction?origin=" + point(start, startName)
                + "&destination=" + point(end, endName)
                + "&coord_type=bd09ll&mode=driving&src=" + Uri.encode(activity.getPackageName());
        if (open(activity, Uri.parse(baiduUri))) {
            return;
        }
        double[] gcj = bd09ToGcj02(end.latitude, end.longitude);
        String label = TextUtils.isEmpty(endName) ? "" : "(" + Uri.encode(endName) + ")";
        String geoUri = "geo:" + gcj[0] + "," + gcj[1] + "?q=" + gcj[0] + "," + gcj[1] + label;
        if (!open(activity, Uri.parse(geoUri))) {
            Toast.makeText(activity, "未找到可用的地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String point(LatLng latLng, String name) {
        String point = "latlng:" + latLng.latitude + "," + latLng.longitude;
        return TextUtils.isEmpty(name) ? point : point + "|name:" + Uri.encode(name);
    }

    private static boolean open(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Baidu's bd09 offset taken back off, giving the gcj02 coordinates of other Chinese map apps.
     */
    private static double[] bd09ToGcj02(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
