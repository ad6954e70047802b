/*
 * Part of the parking server stand-in (see ParkServer): the city's places, seeded at start. The
 * cities the app can pick (上饶 first), road sections with their berths, parking lots, charging
 * stations with piles, the fee rules, and the car-life providers, all around the app's city
 * centre (Shangrao, Jiangxi, about 28.4546, 117.9434).
 */
package parkserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Places {

    public static final double CENTRE_LAT = 28.4546;
    public static final double CENTRE_LON = 117.9434;
    /** The company id that the app always sends. */
    public static final String COMID = "200000056";

    public static final class City {
        public final String id;
        public final String name;

        City(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * A fee rule: the first minutes are free, then the first hour costs firstHour, each further
     * started half hour costs halfHour, and one day costs at most dayCap. Large vehicles pay
     * double; new-energy vehicles pay half.
     */
    public static final class Rule {
        public final String id;
        public final int freeMinutes;
        public final long firstHour;
        public final long halfHour;
        public final long dayCap;

        Rule(String id, int freeMinutes, long firstHour, long halfHour, long dayCap) {
            this.id = id;
            this.freeMinutes = freeMinutes;
            this.firstHour = firstHour;
            this.halfHour = halfHour;
            this.dayCap = dayCap;
        }

        /** The fee in cents for parking this many minutes in this vehicle type. */
        public long fee(long minutes, String vehicleType) {
            if (minutes <= freeMinutes) {
                return 0;
            }
            long days = minutes / (24 * 60);
            long rest = minutes % (24 * 60);
            long restFee = 0;
            if (rest > 0) {
                restFee = firstHour;
                if (rest > 60) {
                    restFee += ((rest - 60 + 29) / 30) * halfHour;
                }
                restFee = Math.min(restFee, dayCap);
            }
            long fee = days * dayCap + restFee;
            if ("2".equals(vehicleType)) {
                fee *= 2;
            } else if ("4".equals(vehicleType)) {
                fee /= 2;
            }
            return fee;
        }

        public String text() {
            return freeMinutes + "分钟内免费；首小时" + Answers.yuan(firstHour) + "元，之后每半小时"
                    + Answers.yuan(halfHour) + "元，每天最高" + Answers.yuan(dayCap) + "元；大型车加倍，新能源车减半";
        }
    }

    public static final class Section {
        public final String id;
        public final String name;
        public final String cantonId;
        public final String cantonName;
        public final double lat;
        public final double lon;
        public final Rule rule;
        public final List<Berth> berths = new ArrayList<>();
        /** Whether its berths can be reserved. */
        public final boolean bookable;
        /** The attendant who looks after its berths. */
        public final String attendant;

        Section(String id, String name, String cantonId, String cantonName, double lat, double lon, Rule rule,
                boolean bookable, String attendant) {
            this.id = id;
            this.name = name;
            this.cantonId = cantonId;
            this.cantonName = cantonName;
            this.lat = lat;
            this.lon = lon;
            this.rule = rule;
            this.bookable = bookable;
            this.attendant = attendant;
        }
    }

    public static final class Berth {
        public final String code;
        public final Section section;

        Berth(String code, Section section) {
            this.code = code;
            this.section = section;
        }
    }

    public static final class Lot {
        public final String id;
        public final String name;
        public final String address;
        public final String cantonId;
        public final String cantonName;
        public final double lat;
        public final double lon;
        public final int total;
        public final Rule rule;
        public final String picture;

        Lot(String id, String name, String address, String cantonId, String cantonName, double lat, double lon,
            int total, Rule rule) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.cantonId = cantonId;
            this.cantonName = cantonName;
            this.lat = lat;
            this.lon = lon;
            this.total = total;
            this.rule = rule;
            this.picture = "plo_" + id + ".png";
        }
    }

    public static final class Station {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lon;
        public final List<Pile> piles = new ArrayList<>();

        Station(String id, String name, String address, double lat, double lon) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** A charging pile; prices are cents per kWh. */
    public static final class Pile {
        public final String id;
        public final String code;
        public final Station station;
        public final String typeName;
        public final String directType;
        public final int powerKw;
        public final long price;
        public final long serviceFee;

        Pile(String id, String code, Station station, String typeName, String directType, int powerKw, long price,
             long serviceFee) {
            this.id = id;
            this.code = code;
            this.station = station;
            this.typeName = typeName;
            this.directType = directType;
            this.powerKw = powerKw;
            this.price = price;
            this.serviceFee = serviceFee;
        }
    }

    public static final class ProviderType {
        public final int value;
        public final String name;
        public final boolean open;

        ProviderType(int value, String name, boolean open) {
            this.value = value;
            this.name = name;
            this.open = open;
        }
    }

    public static final class Provider {
        public final String id;
        public final ProviderType type;
        public final String name;
        public final String address;
        public final String tel;
        public final double lat;
        public final double lon;
        public int clicks;

        Provider(String id, ProviderType type, String name, String address, String tel, double lat, double lon) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.address = address;
            this.tel = tel;
            this.lat = lat;
            this.lon = lon;
        }
    }

    public final List<City> cities = new ArrayList<>();
    public final Map<String, Rule> rules = new LinkedHashMap<>();
    public final List<Section> sections = new ArrayList<>();
    public final List<Lot> lots = new ArrayList<>();
    public final List<Station> stations = new ArrayList<>();
    public final List<ProviderType> providerTypes = new ArrayList<>();
    public final List<Provider> providers = new ArrayList<>();

    public Places(Store store) {
        cities.add(new City("361100", "上饶市"));
        cities.add(new City("360100", "南昌市"));
        cities.add(new City("360200", "景德镇市"));
        cities.add(new City("360400", "九江市"));
        cities.add(new City("360600", "鹰潭市"));

        Rule road = rule(new Rule("1", 15, 200, 100, 2000));
        Rule busy = rule(new Rule("2", 30, 300, 150, 3000));
        Rule lot = rule(new Rule("3", 30, 500, 100, 2500));

        section(new Section("1001", "中山路", "361102", "信州区", 28.4560, 117.9450, road, true, "张敏"), "101", 8);
        section(new Section("1002", "胜利路", "361102", "信州区", 28.4520, 117.9400, road, true, "李强"), "102", 6);
        section(new Section("1003", "解放路", "361102", "信州区", 28.4600, 117.9500, busy, false, "王芳"), "103", 6);
        section(new Section("1004", "凤凰大道", "361104", "广信区", 28.4400, 117.9700, road, true, "刘洋"), "104", 6);

        lots.add(new Lot("2001", "万达广场停车场", "信州区凤凰大道1号", "361102", "信州区", 28.4495, 117.9620, 300, lot));
        lots.add(new Lot("2002", "市人民医院停车场", "信州区书院路86号", "361102", "信州区", 28.4580, 117.9380, 120, lot));
        lots.add(new Lot("2003", "上饶站停车场", "广信区站前路", "361104", "广信区", 28.4350, 117.9860, 500, lot));
        for (Lot each : lots) {
            store.putImage(each.picture, Images.square(each.id.hashCode()));
        }

        Station zs = new Station("3001", "中山路充电站", "信州区中山路18号", 28.4570, 117.9460);
        zs.piles.add(new Pile("3101", "CD300101", zs, "国标", "直流", 60, 80, 60));
        zs.piles.add(new Pile("3102", "CD300102", zs, "国标", "直流", 60, 80, 60));
        zs.piles.add(new Pile("3103", "CD300103", zs, "国标", "交流", 7, 60, 40));
        Station gt = new Station("3002", "高铁站充电站", "广信区站前路2号", 28.4340, 117.9850);
        gt.piles.add(new Pile("3201", "CD300201", gt, "国标", "直流", 120, 80, 60));
        gt.piles.add(new Pile("3202", "CD300202", gt, "国标", "交流", 7, 60, 40));
        stations.add(zs);
        stations.add(gt);

        ProviderType wash = new ProviderType(1, "洗车", true);
        ProviderType repair = new ProviderType(2, "维修保养", true);
        ProviderType fuel = new ProviderType(3, "加油站", true);
        ProviderType beauty = new ProviderType(4, "汽车美容", true);
        ProviderType insurance = new ProviderType(5, "车险", false);
        // In the order of the app's service tab: washing, fuel, (violations), insurance first.
        providerTypes.add(wash);
        providerTypes.add(fuel);
        providerTypes.add(repair);
        providerTypes.add(insurance);
        providerTypes.add(beauty);
        providers.add(new Provider("4001", wash, "洁亮洗车", "信州区中山路66号", "0793-8201001", 28.4552, 117.9442));
        providers.add(new Provider("4002", wash, "快捷洗车行", "信州区胜利路21号", "0793-8201002", 28.4518, 117.9391));
        providers.add(new Provider("4003", repair, "顺达汽修", "信州区解放路120号", "0793-8201003", 28.4610, 117.9515));
        providers.add(new Provider("4004", fuel, "中石化信州加油站", "信州区凤凰大道300号", "0793-8201004", 28.4470, 117.9580));
        providers.add(new Provider("4005", beauty, "车之美汽车美容", "信州区书院路10号", "0793-8201005", 28.4575, 117.9395));
    }

    private Rule rule(Rule rule) {
        rules.put(rule.id, rule);
        return rule;
    }

    private void section(Section section, String prefix, int count) {
        for (int i = 1; i <= count; i++) {
            section.berths.add(new Berth(prefix + String.format("%03d", i), section));
        }
        sections.add(section);
    }

    public City city(String id) {
        for (City city : cities) {
            if (city.id.equals(id)) {
                return city;
            }
        }
        return cities.get(0);
    }

    public Berth berth(String code) {
        for (Section section : sections) {
            for (Berth berth : section.berths) {
                if (berth.code.equals(code)) {
                    return berth;
                }
            }
        }
        return null;
    }

    public Section section(String id) {
        for (Section section : sections) {
            if (section.id.equals(id)) {
                return section;
            }
        }
        return null;
    }

    public Lot lot(String id) {
        for (Lot lot : lots) {
            if (lot.id.equals(id)) {
                return lot;
            }
        }
        return null;
    }

    public Station station(String id) {
        for (Station station : stations) {
            if (station.id.equals(id)) {
                return station;
            }
        }
        return null;
    }

    /** The pile with this id or code (a scanned code may be either). */
    public Pile pile(String idOrCode) {
        for (Station station : stations) {
            for (Pile pile : station.piles) {
                if (pile.id.equals(idOrCode) || pile.code.equals(idOrCode)) {
                    return pile;
                }
            }
        }
        return null;
    }
}
