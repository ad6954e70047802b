/*
 * Part of the parking server stand-in (see ParkServer): the map. Road sections, parking lots and
 * charging stations within a radius of a point, with their distances (haversine) and free
 * places; a lot's, a section's and a station's details; the berths of a section.
 */
package parkserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MapMethods {

    private MapMethods() {
    }

    static void register(ParkServer server) {
        server.register("getParkingLocationByR", call -> {
            String only = call.get("onlytype");
            boolean all = only.isEmpty() || "0".equals(only);
            // onlytype as the app's callers send it: 1 road sections, 2 parking lots, 3 charging.
            return near(call, all || "1".equals(only), all || "2".equals(only), all || "3".equals(only));
        });
        server.register("getParkingInfoByR", call -> {
            Map<String, Object> answer = near(call, true, true, true);
            List<?> data = (List<?>) answer.get("data");
            if (!data.isEmpty()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> nearest = (Map<String, Object>) data.get(0);
                answer.putAll(nearest);
            }
            return answer;
        });
        server.register("getParkingLotInfoById", call -> {
            Places.Lot lot = call.store.area(Places.class).lot(call.need("ploid"));
            if (lot == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "停车场不存在");
            }
            int rest = lot.total - call.store.area(Orders.class).parkedIn(lot);
            List<Object> prices = new ArrayList<>();
            for (int hours : new int[]{1, 2, 4, 8, 24}) {
                prices.add(Answers.of("time", hours + "小时", "price", Answers.yuan(lot.rule.fee(hours * 60L, "1"))));
            }
            return Answers.of("parkbeepic", call.store.baseUrl + "/fs/image?", "data", Answers.of("id", lot.id,
                    "name", lot.name, "chargerule", lot.rule.text(), "picture", lot.picture, "reformstatus", "1",
                    "rest", String.valueOf(rest), "total", String.valueOf(lot.total), "address", lot.address,
                    "timeprice", prices, "plosourcetype", "2", "activitydetails", discounts()));
        });
        server.register("getSectionDetailById", call -> {
            Places.Section section = section(call);
            Orders orders = call.store.area(Orders.class);
            double lat = call.getDouble("latitude", Places.CENTRE_LAT);
            double lon = call.getDouble("longitude", Places.CENTRE_LON);
            double metres = Answers.distance(lat, lon, section.lat, section.lon);
            return Answers.of("data", Answers.of("sectionid", section.id, "sectionname", section.name,
                    "cantonname", section.cantonName, "rest", String.valueOf(section.berths.size() - orders.parkedIn(section)),
                    "total", String.valueOf(section.berths.size()), "chargerule", section.rule.text(),
                    "firstprice", Answers.yuan(section.rule.firstHour), "distance", Answers.distanceText(metres),
                    "latitude", String.valueOf(section.lat), "longitude", String.valueOf(section.lon),
                    "activitydetails", discounts()));
        });
        server.register("getBerthDetailList", call -> {
            Places.Section section = section(call);
            Orders orders = call.store.area(Orders.class);
            ReservationMethods.Bookings bookings = call.store.area(ReservationMethods.Bookings.class);
            long now = call.store.now();
            List<Object> list = new ArrayList<>();
            for (Places.Berth berth : section.berths) {
                Orders.Order order = orders.parkedOn(berth);
                boolean booked = bookings.onBerth(berth.code) != null;
                list.add(Answers.of("berthcode", berth.code, "sectionname", section.name,
                        "berthstate", order != null ? "1" : booked ? "2" : "0",
                        "berthstatename", order != null ? "占用" : booked ? "已预约" : "空闲",
                        "intime", order != null ? order.inTime : 0L,
                        "parktime", order != null ? Answers.duration(order.minutes(now)) : ""));
            }
            return Answers.list(call, list);
        });
        server.register("getChargeStationById", call -> {
            Places.Station station = call.store.area(Places.class).station(call.need("staid"));
            if (station == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "充电站不存在");
            }
            ChargingMethods.Charges charges = call.store.area(ChargingMethods.Charges.class);
            List<Object> piles = new ArrayList<>();
            int free = 0;
            for (Places.Pile pile : station.piles) {
                boolean busy = charges.onPile(pile) != null;
                free += busy ? 0 : 1;
                piles.add(ChargingMethods.pile(pile, busy));
            }
            return Answers.of("data", Answers.of("id", station.id, "name", station.name, "address", station.address,
                    "latitude", String.valueOf(station.lat), "longitude", String.valueOf(station.lon),
                    "rest", String.valueOf(free), "total", String.valueOf(station.piles.size()), "pilelist", piles));
        });
    }

    private static Places.Section section(ParkServer.Call call) throws ParkServer.Failure {
        Places.Section section = call.store.area(Places.class).section(call.need("sectionid"));
        if (section == null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "路段不存在");
        }
        return section;
    }

    private static List<Object> discounts() {
        List<Object> list = new ArrayList<>();
        list.add(Answers.of("discountdesc", "新用户停车9折"));
        list.add(Answers.of("discountdesc", "新能源车停车费减半"));
        return list;
    }

    /**
     * The sections, lots and stations within `radius` metres of the centre (cenlatitude,
     * cenlongitude, else latitude, longitude, else the city centre) whose name or address holds
     * the keyword, nearest first, with the distance from the user's point (latitude, longitude).
     */
    static Map<String, Object> near(ParkServer.Call call, boolean sections, boolean lots, boolean stations) {
        double userLat = call.getDouble("latitude", Double.NaN);
        double userLon = call.getDouble("longitude", Double.NaN);
        double lat = call.getDouble("cenlatitude", Double.isNaN(userLat) ? Places.CENTRE_LAT : userLat);
        double lon = call.getDouble("cenlongitude", Double.isNaN(userLon) ? Places.CENTRE_LON : userLon);
        if (Double.isNaN(userLat) || Double.isNaN(userLon)) {
            userLat = lat;
            userLon = lon;
        }
        double radius = call.getDouble("radius", 3000);
        String keyword = call.get("keyword").trim();
        Places places = call.store.area(Places.class);
        Orders orders = call.store.area(Orders.class);
        List<Map<String, Object>> found = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        if (sections) {
            for (Places.Section section : places.sections) {
                if (within(lat, lon, radius, section.lat, section.lon) && matches(keyword, section.name, section.cantonName)) {
                    Map<String, Object> item = item(section.id, section.name, section.cantonName + section.name, 1,
                            section.lat, section.lon, userLat, userLon);
                    item.putAll(Answers.of("rest", String.valueOf(section.berths.size() - orders.parkedIn(section)),
                            "total", String.valueOf(section.berths.size()), "secid", section.id,
                            "areaid", section.cantonId, "cantonid", section.cantonId,
                            "firstprice", String.valueOf(section.rule.firstHour), "isorder", section.bookable ? "1" : "0",
                            "plosoucetype", 1, "sysname", "路内停车"));
                    found.add(item);
                }
            }
        }
        if (lots) {
            for (Places.Lot lot : places.lots) {
                if (within(lat, lon, radius, lot.lat, lot.lon) && matches(keyword, lot.name, lot.address)) {
                    Map<String, Object> item = item(lot.id, lot.name, lot.address, 2, lot.lat, lot.lon, userLat, userLon);
                    item.putAll(Answers.of("rest", String.valueOf(lot.total - orders.parkedIn(lot)),
                            "total", String.valueOf(lot.total), "ploid", lot.id, "areaid", lot.cantonId,
                            "cantonid", lot.cantonId, "firstprice", String.valueOf(lot.rule.firstHour),
                            "isorder", "0", "plosoucetype", 2, "sysname", "公共停车场"));
                    found.add(item);
                }
            }
        }
        if (stations) {
            ChargingMethods.Charges charges = call.store.area(ChargingMethods.Charges.class);
            for (Places.Station station : places.stations) {
                if (within(lat, lon, radius, station.lat, station.lon) && matches(keyword, station.name, station.address)) {
                    int free = 0;
                    for (Places.Pile pile : station.piles) {
                        free += charges.onPile(pile) == null ? 1 : 0;
                    }
                    Map<String, Object> item = item(station.id, station.name, station.address, 3, station.lat,
                            station.lon, userLat, userLon);
                    item.putAll(Answers.of("rest", String.valueOf(free), "total", String.valueOf(station.piles.size()),
                            "ploid", station.id, "firstprice", String.valueOf(station.piles.get(0).price),
                            "isorder", "0", "plosoucetype", 1, "sysname", "充电站"));
                    found.add(item);
                }
            }
        }
        found.sort(Comparator.comparingDouble(item -> (Double) item.get("caldistance")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.putAll(Answers.list(call, found));
        return answer;
    }

    private static Map<String, Object> item(String id, String name, String address, int type, double lat, double lon,
                                            double userLat, double userLon) {
        double metres = Answers.distance(userLat, userLon, lat, lon);
        return Answers.of("id", id, "name", name, "address", address, "comid", Places.COMID, "systype", type,
                "stationtype", String.valueOf(type), "reformstatus", "1", "latitude", String.valueOf(lat),
                "longitude", String.valueOf(lon), "distance", String.valueOf(Math.round(metres)),
                "caldistance", metres);
    }

    private static boolean within(double lat, double lon, double radius, double pointLat, double pointLon) {
        return Answers.distance(lat, lon, pointLat, pointLon) <= radius;
    }

    private static boolean matches(String keyword, String... texts) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String text : texts) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
