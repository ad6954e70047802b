/*
 * Describes one nearby parking place from the server and turns its raw fields into display values.
 * Distance can arrive two ways: as a server string in distance (such as "1.2km", "350m" or a bare
 * number), or as a metre value in distanceValue set by the double and coordinate setDistance
 * overloads. getDistance prefers a positive distanceValue, while getDistanceString prefers the
 * string. getDistanceForTime turns metres into a driving time at a fixed 60 km/h, and getParkRatio
 * gives free spaces over capacity. The static getLocationData picks the user's position from the
 * map fragment, or else from saved preferences.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.util.MoneyUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 功能: 附近停车地点信息
 */
public class NearInfo extends ResBase implements Serializable {

    //0为全部，1为路内停车，2为公共停车场，3为充电车场
    public static final int ALL = 0;
    public static final int ROAD_PARK = 1;
    public static final int PARKING_LOT = 2;
    public static final int CHARGE_PARK = 3;


    public static final double SPEED_KM_H = 60;//60km/h
    /**
     * Works out to about 16.667 m/s (60 × 1000 / 3600), so 1000 m takes 60 s.
     */
    public static final double SPEED_M_S = SPEED_KM_H * 1000 / 3600;

    /**
     * Gson fills this from the "ploname" key, or from "name" when the response uses that key
     * instead.
     */
    @SerializedName(value = "ploname", alternate = "name")
    private String name;//停车地点名称
    private String address;//车场位置
    /**
     * Defaults of "0" let getParkRatio build a BigDecimal even when the server omits rest or
     * total.
     */
    private String rest = "0";// 剩余车位数（String）
    private String total = "0";// 车场容量（String）
    private String id;//路段ID
    private String comid;//公司ID
    private String ploid;//停车记录id
    private String sysname;//停车系统名称
    private int systype;//停车系统类型：1为路内停车，2为公共停车场，3为新国标停车系统
    private String reformstatus;//停车系统状态1为新国标，2为老系统
    private String secid;
    private String areaid;
    private String cantonid;
    private String distance;//距离
    private String latitude;//纬度
    private String longitude;//经度
    private String stationtype;//是否路侧停车，1为路内停车，2为公共停车场，3为新国标停车系统
    private String firstprice;//首小时费用，格式：百分制
    private String isorder;// 是否停车场预约1-可预约
    private int plosoucetype;//车场来源的类型：1、充电车场（可进充电界面）2、非停车场（走停车列表）//1为路侧，2为停车场
    private double caldistance;
    private int virtualdistance;
    /**
     * Metre value written by the double and coordinate setDistance overloads; 0 means unset, so
     * getDistance falls back to the string field.
     */
    private double distanceValue;

    public boolean isOrderParkLot() {
        return "1".equals(isorder);
    }


    public String getPloid() {
        return ploid;
    }

    public void setPloid(String ploid) {
        this.ploid = ploid;
    }

    public String getIsorder() {
        return isorder;
    }

    public void setIsorder(String isorder) {
        this.isorder = isorder;
    }


    public String getAddress() {
        return address != null ? address : "";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getCaldistance() {
        return caldistance;
    }

    public void setCaldistance(double caldistance) {
        this.caldistance = caldistance;
    }

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    //获取距离(米)
    public double getDistance() {
        double distance = 0.0;
        // A computed positive value wins over the server string.
        if (distanceValue > 0) {
            distance = distanceValue;
            return distance;
        }
        if (TextUtils.isEmpty(this.distance)) return distance;
        String distanceStr = this.distance;
        // "km" is tested before "m" because every "km" string also contains "m". For example,
        // "1.5km" gives 1500.0, and an unparsable value returns 0.0.
        if (distanceStr.contains("km")) {
            String straux = distanceStr.replace("km", "");
            try {
                double km = Double.parseDouble(straux);
                return km * 1000;
            } catch (Exception ignore) {
                return distance;
            }
        } else if (distanceStr.contains("m")) {
            // For example, "350m" gives 350.0.
            String straux = distanceStr.replace("m", "");
            try {
                return Double.parseDouble(straux);
            } catch (Exception ignore) {
                return distance;
            }
        } else {
            // A bare number is returned as is and taken to be metres; non-numeric text gives 0.0.
            try {
                return Double.parseDouble(distanceStr);
            } catch (Exception ignore) {
                return distance;
            }
        }
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Only distanceValue changes; the server string stays as it was and still takes priority in
     * getDistanceString.
     */
    public void setDistance(double distance) {
        this.distanceValue = distance;
    }

    public void setDistance(double lng, double lat) {
        // Longitude and latitude go in first, then the given lng and lat. Parsing throws if the
        // stored coordinates are null or not numeric.
        double distance = MoneyUtils.getDistance(
                Double.parseDouble(longitude),
                Double.parseDouble(latitude),
                lng, lat);
        // The result is read by getDistance, and by getDistanceString only when the distance
        // string is empty.
        this.distanceValue = distance;
    }


    /**
     * 获取格式化的距离值
     * 1000m以内距离格式为：99m
     * 1000m以外距离格式为：9.9km
     */
    public String getDistanceString() {
        String distanceString = "0m";
        // The order of preference here is the reverse of getDistance: a non-empty string is used
        // even if distanceValue is set.
        if (!TextUtils.isEmpty(this.distance)) {
            distanceString = distance;
            // Strings that already carry a unit are returned verbatim.
            if (distanceString.contains("m") || distanceString.contains("km")) {
                return distanceString;
            }

            // A bare numeric string such as "1500" goes through the private formatter and takes
            // its km branch with 1.5. Non-numeric text gives "0m".
            try {
                double aux = Double.parseDouble(distanceString);
                return getDistanceString(aux);
            } catch (Exception ignore) {
                return "0m";
            }
        }
        if (distanceValue > 0) {
            return getDistanceString(distanceValue);
        }
        return distanceString;
    }

    private String getDistanceString(double d) {
        // The test is strictly greater, so exactly 1000 stays "1000m". Metre values are truncated,
        // not rounded, so 999.7 shows as "999m".
        if (d > 1000) {
            double kms = d / 1000;
            return MoneyUtils.formatDecimal(kms + "") + "km";
        }
        return (int) d + "m";
    }

    //约16.67m/s  (60km/h)
    //获取预计行驶时间(秒)
    public String getDistanceForTime() {
        // The seconds are truncated to a long before formatting; for example, 1500 m / 16.667 m/s
        // ≈ 90 s.
        return MoneyUtils.formatDuration((long) (getDistance() / SPEED_M_S));
    }


    public String getFirstprice() {
        return firstprice;
    }

    public void setFirstprice(String firstprice) {
        this.firstprice = firstprice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRest() {
        return rest;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public String getSysname() {
        return sysname;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public int getSystype() {
        return systype;
    }

    public void setSystype(int systype) {
        this.systype = systype;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getVirtualdistance() {
        return virtualdistance;
    }

    public void setVirtualdistance(int virtualdistance) {
        this.virtualdistance = virtualdistance;
    }

    public int getPlosoucetype() {
        return plosoucetype;
    }

    public void setPlosoucetype(int plosoucetype) {
        this.plosoucetype = plosoucetype;
    }

    public String getReformstatus() {
        return reformstatus;
    }

    public void setReformstatus(String reformstatus) {
        this.reformstatus = reformstatus;
    }

    public String getSecid() {
        return secid;
    }

    public void setSecid(String secid) {
        this.secid = secid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getCantonid() {
        return cantonid;
    }

    public void setCantonid(String cantonid) {
        this.cantonid = cantonid;
    }

    public String getStationtype() {
        return stationtype;
    }

    public void setStationtype(String stationtype) {
        this.stationtype = stationtype;
    }

    public LatLng getLoction() {
        // Throws NullPointerException or NumberFormatException if the stored coordinates are null
        // or not numeric.
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        return new LatLng(lat, lng);
    }

    public boolean isParkType() {
        // Compares the int systype against PARKING_LOT (2); stationtype and plosoucetype are not
        // consulted.
        return systype == PARKING_LOT;
    }

    /**
     * 获取用户的地点
     */
    public static LatLng getLocationData() {
        // The saved pair is read on every call, with index 0 used as latitude and index 1 as
        // longitude. It is used only when the fragment has no current location.
        String[] lls = AppPrefs.getInstance().getLatLng();

        double latitude = ParkNearViewFragment.getCurrentLocation() == null ?
                Double.parseDouble(lls[0]) :
                ParkNearViewFragment.getCurrentLocation().latitude;
        double longitude = ParkNearViewFragment.getCurrentLocation() == null ?
                Double.parseDouble(lls[1]) :
                ParkNearViewFragment.getCurrentLocation().longitude;

        // When the latitude equals Double.MIN_VALUE, both coordinates are replaced by the fixed
        // pair below.
        if (Double.MIN_VALUE == latitude) {
            latitude = Double.parseDouble("28.457017");
            longitude = Double.parseDouble("117.98092");
        }
        return new LatLng(latitude, longitude);
    }

    // 余剩比率
    public double getParkRatio() {
        double result = 0.0;
        try {
            BigDecimal totalB = new BigDecimal(total);
            BigDecimal restB = new BigDecimal(rest);
            // Both counts must be positive as ints, otherwise the ratio stays 0.0. For example,
            // rest "7" and total "30" give 7/30 = 0.2333…, rounded up at three places to 0.234.
            if (totalB.intValue() > 0 && restB.intValue() > 0) {
                result = restB.divide(totalB, 3, BigDecimal.ROUND_UP).doubleValue();
            }
        } catch (Exception e) {
            // Non-numeric or null counts land here, and the method still returns 0.0.
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }
}
