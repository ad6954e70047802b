/*
 * Part of the parking server stand-in (see ParkServer): charging. A scanned pile's details,
 * starting a charge on it (the balance must cover a minimum), the member's running charge with
 * its energy and cost computed from its time and the pile's power and prices, ending it (paid
 * from the balance) and the charge records.
 */
package parkserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChargingMethods {

    /** The balance a charge needs to start, in cents. */
    static final long MIN_BALANCE = 1000;
    /** `status` of applyCharging once the pile charges (2 would be still connecting). */
    static final int STATUS_CHARGING = 3;
    /** `status` of endCharging once the charge is ended and paid. */
    static final int STATUS_ENDED = 1;

    public static final class Charge {
        public final String id;
        public final String userId;
        public final Places.Pile pile;
        public final long start;
        public long end;
        public long paid;
        public boolean hidden;

        Charge(String id, String userId, Places.Pile pile, long start) {
            this.id = id;
            this.userId = userId;
            this.pile = pile;
            this.start = start;
        }

        long millis(long now) {
            return (end > 0 ? end : now) - start;
        }

        /** Energy in watt-hours: the pile's power at 90 %. */
        long wattHours(long now) {
            return pile.powerKw * 900L * millis(now) / 3600000L;
        }

        long cost(long now) {
            return wattHours(now) * (pile.price + pile.serviceFee) / 1000;
        }
    }

    public static final class Charges {
        public final List<Charge> charges = new ArrayList<>();

        public Charges(Store store) {
        }

        public Charge onPile(Places.Pile pile) {
            for (Charge charge : charges) {
                if (charge.pile == pile && charge.end == 0) {
                    return charge;
                }
            }
            return null;
        }

        /** Hides the member's ended charge from its records; false if there is none. */
        boolean hide(String id, String userId) {
            for (Charge charge : charges) {
                if (charge.id.equals(id) && charge.userId.equals(userId) && charge.end > 0) {
                    charge.hidden = true;
                    return true;
                }
            }
            return false;
        }

        public Charge active(String userId) {
            for (Charge charge : charges) {
                if (charge.userId.equals(userId) && charge.end == 0) {
                    return charge;
                }
            }
            return null;
        }
    }

    private ChargingMethods() {
    }

    static void register(ParkServer server) {
        server.register("chaScansion", call -> {
            call.member();
            Places.Pile pile = pile(call, call.need("chastr"));
            Map<String, Object> fields = pile(pile, call.store.area(Charges.class).onPile(pile) != null);
            Map<String, Object> answer = Answers.of("data", fields);
            answer.putAll(fields);
            return answer;
        });
        server.register("applyCharging", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Places.Pile pile = pile(call, call.need("chargeid"));
            Charges charges = call.store.area(Charges.class);
            if (charges.active(member.user.id) != null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "您有正在进行的充电");
            }
            if (charges.onPile(pile) != null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该充电桩正在使用中");
            }
            if (member.balance < MIN_BALANCE) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "余额不足" + Answers.yuan(MIN_BALANCE) + "元，请先充值");
            }
            Charge charge = new Charge(call.store.nextNumber(), member.user.id, pile, call.store.now());
            charges.charges.add(charge);
            return Answers.of("message", "开始充电", "orderid", charge.id, "status", STATUS_CHARGING);
        });
        server.register("getMebChargingOrder", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Charge charge = call.store.area(Charges.class).active(member.user.id);
            if (charge == null) {
                return Answers.of("ischarging", "0");
            }
            long now = call.store.now();
            return Answers.of("orderid", charge.id, "ischarging", "1", "chargetime", charge.millis(now),
                    "chargeelectric", kwh(charge.wattHours(now)), "money", Answers.yuan(charge.cost(now)),
                    "soc", String.valueOf(Math.min(100, 20 + charge.wattHours(now) / 600)));
        });
        server.register("endCharging", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Charge charge = call.store.area(Charges.class).active(member.user.id);
            if (charge == null || !charge.id.equals(call.need("orderid"))) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "没有进行中的充电订单");
            }
            long now = call.store.now();
            charge.end = now;
            charge.paid = Math.min(charge.cost(now), Math.max(0, member.balance));
            call.store.area(Members.class).spend(member, charge.paid, "充电费-" + charge.pile.station.name);
            Map<String, Object> answer = pile(charge.pile, false);
            answer.put("message", "充电结束，消费" + Answers.yuan(charge.paid) + "元");
            answer.put("status", STATUS_ENDED);
            answer.put("data", pile(charge.pile, false));
            return answer;
        });
        server.register("getChargeOrderList", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            long now = call.store.now();
            List<Object> list = new ArrayList<>();
            List<Charge> charges = call.store.area(Charges.class).charges;
            for (int i = charges.size() - 1; i >= 0; i--) {
                Charge charge = charges.get(i);
                if (charge.userId.equals(member.user.id) && !charge.hidden) {
                    list.add(Answers.of("orderid", charge.id, "address", charge.pile.station.name,
                            "chacode", charge.pile.code, "power", kwh(charge.wattHours(now)),
                            "orderamount", Answers.yuan(charge.end > 0 ? charge.paid : charge.cost(now)),
                            "starttime", String.valueOf(charge.start),
                            "endtime", charge.end > 0 ? String.valueOf(charge.end) : "",
                            "duration", Answers.duration(charge.millis(now) / 60000)));
                }
            }
            return Answers.list(call, list);
        });
    }

    private static Places.Pile pile(ParkServer.Call call, String idOrCode) throws ParkServer.Failure {
        // A scanned code may be a link that ends in the pile's code.
        String code = idOrCode.substring(idOrCode.lastIndexOf('=') + 1);
        code = code.substring(code.lastIndexOf('/') + 1);
        Places.Pile pile = call.store.area(Places.class).pile(code);
        if (pile == null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "未找到该充电桩");
        }
        return pile;
    }

    static Map<String, Object> pile(Places.Pile pile, boolean busy) {
        return Answers.of("chargeid", pile.id, "chacode", pile.code, "typename", pile.typeName,
                "directtype", pile.directType, "chapower", pile.powerKw + "kW",
                "rulename", "电费" + Answers.yuan(pile.price) + "元/度，服务费" + Answers.yuan(pile.serviceFee) + "元/度",
                "price", Answers.yuan(pile.price), "servicefee", Answers.yuan(pile.serviceFee),
                "pilestate", busy ? "1" : "0", "stationname", pile.station.name);
    }

    private static String kwh(long wattHours) {
        return String.format("%.2f", wattHours / 1000.0);
    }
}
