/*
 * Part of the parking server stand-in (see ParkServer): small helpers that the areas' methods
 * share to build their answers: objects with the app's keys, money in yuan from cents, distances,
 * pages of a list.
 */
package parkserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Answers {

    private static final double EARTH_RADIUS_M = 6371008.8;

    private Answers() {
    }

    /** An object of the given key, value pairs, in order. */
    static Map<String, Object> of(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Cents as yuan with two decimals, as the app shows money ("2.50"). */
    static String yuan(long cents) {
        String sign = cents < 0 ? "-" : "";
        long abs = Math.abs(cents);
        return sign + (abs / 100) + "." + String.format("%02d", abs % 100);
    }

    static double yuanValue(long cents) {
        return cents / 100.0;
    }

    /** Yuan as the app sends it ("2.5", "2.50", "3") to cents; -1 when it is no amount. */
    static long cents(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan.trim()) * 100);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** Great-circle distance in metres between two points given in degrees. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** A distance as the app shows it: "350m", "1.2km". */
    static String distanceText(double metres) {
        if (metres > 1000) {
            return String.format("%.1fkm", metres / 1000);
        }
        return (int) metres + "m";
    }

    /** Minutes as "1小时30分钟". */
    static String duration(long minutes) {
        long hours = minutes / 60;
        long rest = minutes % 60;
        if (hours == 0) {
            return rest + "分钟";
        }
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    /**
     * One page of a list when the request asks for pages (pageIndex from 1, pageSize), else all
     * of it.
     */
    static <T> List<T> page(ParkServer.Call call, List<T> all) {
        int size = call.getInt("pageSize", 0);
        if ("0".equals(call.get("isPage")) || size <= 0) {
            return all;
        }
        int index = Math.max(1, call.getInt("pageIndex", 1));
        int from = Math.min(all.size(), (index - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList(from, to));
    }

    /** A list answer: the items under `data`, with `totalCount`. */
    static Map<String, Object> list(ParkServer.Call call, List<?> all) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalCount", all.size());
        answer.put("data", page(call, all));
        return answer;
    }
}
