/*
 * Part of the stand-in for Baidu's search and location SDKs, which no registry serves (not a Baidu
 * class): the few places the stand-in knows, in the app's city, with approximate BD-09
 * coordinates, and the great-circle distance the answers are computed with.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {

    private static final double EARTH_RADIUS_M = 6371008.8;

    // name, address, city, latitude, longitude
    private static final Object[][] PLACES = {
            {"上饶市人民政府", "江西省上饶市信州区三清山大道", "上饶市", 28.4546, 117.9434},
            {"信州区人民政府", "江西省上饶市信州区解放路", "上饶市", 28.4570, 117.9809},
            {"上饶站", "江西省上饶市信州区站前大道", "上饶市", 28.4489, 117.9750},
            {"上饶万达广场", "江西省上饶市信州区凤凰大道", "上饶市", 28.4475, 117.9631},
            {"上饶市立医院", "江西省上饶市信州区中山路", "上饶市", 28.4607, 117.9655},
            {"龙潭湖公园", "江西省上饶市信州区龙潭湖路", "上饶市", 28.4652, 117.9536},
            {"上饶师范学院", "江西省上饶市信州区志敏大道", "上饶市", 28.4723, 117.9883},
            {"上饶市体育中心", "江西省上饶市信州区五三大道", "上饶市", 28.4391, 117.9530},
            {"上饶三清山机场", "江西省上饶市信州区秦峰乡", "上饶市", 28.3790, 117.9640}};

    private Places() {
    }

    /**
     * The places whose name or address contains the keyword, in a city matching the given one
     * ("上饶" and "上饶市" both match; an empty city matches every city).
     */
    public static List<PoiInfo> find(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        String wanted = city == null ? "" : city.replace("市", "");
        for (Object[] place : PLACES) {
            boolean inCity = ((String) place[2]).replace("市", "").contains(wanted);
            if (inCity && keyword != null && !keyword.isEmpty()
                    && (((String) place[0]).contains(keyword) || ((String) place[1]).contains(keyword))) {
                found.add(info(place));
            }
        }
        return found;
    }

    /** The places within the radius of the point, nearest first. */
    public static List<PoiInfo> near(final LatLng point, double radiusMetres) {
        List<PoiInfo> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            PoiInfo info = info(place);
            if (distance(point, info.location) <= radiusMetres) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    /** Haversine distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static PoiInfo info(Object[] place) {
        PoiInfo info = new PoiInfo();
        info.name = (String) place[0];
        info.address = (String) place[1];
        info.location = new LatLng((Double) place[3], (Double) place[4]);
        return info;
    }
}
