/*
 * Part of the parking server stand-in (see ParkServer): plates and road parking. Binding plates,
 * a berth's state, the price of a stay, applying and renewing (paid from the wallet), the
 * member's current orders, locks, arrears, orders to pay for another car, the records lists and
 * the home page's base info.
 */
package parkserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ParkingMethods {

    private static final String PLATE_PATTERN = "[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}";
    /** Minutes the pay screen of a scanned or another car's order gives to pay (effectiveduration). */
    private static final int PAY_WINDOW_MINUTES = 15;

    private ParkingMethods() {
    }

    static void register(ParkServer server) {
        server.register("getBindedCarnumList", call -> plates(call.store, call.store.area(Members.class).of(call.member())));
        server.register("bindCarnum", ParkingMethods::bind);
        server.register("unBindCarnum", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Members.Plate plate = member.plate(call.need("carnum"));
            if (plate == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该车牌未绑定");
            }
            member.plates.remove(plate);
            return Answers.of("message", "解绑成功");
        });
        server.register("isVeriCarnum", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            String plate = plate(call, "carnum");
            Members.Member owner = call.store.area(Members.class).ownerOf(plate);
            boolean elsewhere = owner != null && owner != member;
            return Answers.of("isveri", elsewhere ? 1 : 0, "platenum", plate, "isEnergyCar", plate.length() == 8,
                    "data", Answers.of("iscode", elsewhere ? 1 : 0, "codelen", 6, "enginelen", 6));
        });
        server.register("getBerthNowStatus", ParkingMethods::berthStatus);
        server.register("prepaidParkTime", ParkingMethods::price);
        server.register("parkApply", ParkingMethods::apply);
        server.register("bookParkApply", ParkingMethods::apply);
        server.register("parkRenew", ParkingMethods::renew);
        server.register("getMebParkStatus", ParkingMethods::roadOrders);
        server.register("getMebRoadParkingOrder", ParkingMethods::roadOrders);
        server.register("getMebPloParkingOrder", ParkingMethods::lotOrders);
        server.register("lockOrder", call -> {
            Orders.Order order = ownOrder(call, call.need("orderid"));
            order.locked = "1".equals(call.need("lock"));
            return Answers.of("message", order.locked ? "车牌已锁定" : "车牌已解锁", "orderlock", order.locked ? "1" : "2");
        });
        server.register("getArrearsStatus", ParkingMethods::arrears);
        server.register("getArrearsDetail", call -> {
            Orders.Order order = ownOrder(call, call.need("arrearid"));
            return arrear(order, call.store.now());
        });
        server.register("getArrearPayList", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            List<Object> list = new ArrayList<>();
            for (Orders.Order order : call.store.area(Orders.class).of(member)) {
                if (order.wasArrears && order.state == Orders.DONE) {
                    list.add(Answers.of("parkingarea", order.placeName(), "berthcode", berthCode(order),
                            "outtime", order.outTime, "actualpay", Answers.yuan(order.paid),
                            "orderid", order.id, "state", order.state == Orders.DONE ? 2 : 1));
                }
            }
            return Answers.list(call, list);
        });
        server.register("getUnpayOrdersByCarPlate", call -> {
            call.member();
            String plate = plate(call, "carplate");
            long now = call.store.now();
            List<Object> list = new ArrayList<>();
            for (Orders.Order order : call.store.area(Orders.class).onPlate(plate)) {
                if (order.state != Orders.DONE && order.due(now) > 0) {
                    list.add(orderInfo(call, order));
                }
            }
            return Answers.list(call, list);
        });
        server.register("getTobePayiedOrderDetailById", ParkingMethods::orderDetail);
        server.register("getFreePayOrderDetail", ParkingMethods::orderDetail);
        server.register("getRoadOrderList", call -> records(call, true, false));
        server.register("getParkingOrderList", call -> records(call, !"0".equals(call.get("isroad")),
                "0".equals(call.get("isroad"))));
        server.register("getPloOrderList", call -> records(call, false, true));
        server.register("getSubstituteOrders", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            List<Object> list = new ArrayList<>();
            for (Members.PayRecord record : member.payRecords) {
                if (!member.hasPlate(record.order.plate) && !member.user.id.equals(record.order.userId)) {
                    list.add(record(record.order, call.store.now(), member));
                }
            }
            return Answers.list(call, list);
        });
        server.register("deleteOrders", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            int deleted = 0;
            for (String id : call.need("orderids").split(",")) {
                Orders.Order order = call.store.area(Orders.class).byId(id.trim());
                if (order != null && order.state != Orders.PARKING && call.store.area(Orders.class).of(member).contains(order)) {
                    order.hiddenFor.add(member.user.id);
                    deleted++;
                } else if (call.store.area(ChargingMethods.Charges.class).hide(id.trim(), member.user.id)) {
                    deleted++;
                }
            }
            if (deleted == 0) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "没有可删除的订单");
            }
            return Answers.of("message", "已删除" + deleted + "条记录");
        });
        server.register("getBaseInfo", ParkingMethods::baseInfo);
        server.register("getPhotoList", call -> {
            call.member();
            Orders.Order order = call.store.area(Orders.class).byId(call.need("orderid"));
            if (order == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "订单不存在");
            }
            String name = call.store.image("order_" + order.id + ".png") != null ? "order_" + order.id + ".png" : "";
            return Answers.of("data", name.isEmpty() ? "" : call.store.baseUrl
                    + "/fs/image?module=sys&service=File&method=view&type=photo&fileName=" + name);
        });
    }

    // ---- plates

    static String plate(ParkServer.Call call, String key) throws ParkServer.Failure {
        String plate = call.need(key).toUpperCase();
        if (!plate.matches(PLATE_PATTERN)) {
            throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "车牌号格式不正确");
        }
        return plate;
    }

    static Map<String, Object> plates(Store store, Members.Member member) {
        List<Object> data = new ArrayList<>();
        List<Object> items = new ArrayList<>();
        for (Members.Plate plate : member.plates) {
            data.add(Answers.of("bindtime", String.valueOf(plate.bindTime), "carnumber", plate.number,
                    "carnumtype", "1".equals(plate.type) ? 1 : 0, "isverified", plate.verified ? "1" : "0",
                    "verifyflag", plate.verified ? "1" : "0"));
            items.add(Answers.of("carnumber", plate.number, "carnumtype", plate.number.length() == 8 ? "1" : "0",
                    "isreserved", store.area(ReservationMethods.Bookings.class).active(plate.number) != null ? "1" : "0"));
        }
        return Answers.of("data", data, "items", items, "maxcount", Members.MAX_PLATES,
                "bindcount", member.plates.size());
    }

    private static Map<String, Object> bind(ParkServer.Call call) throws ParkServer.Failure {
        Members members = call.store.area(Members.class);
        Members.Member member = members.of(call.member());
        String plate = plate(call, "carnum");
        if (member.hasPlate(plate)) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该车牌已绑定");
        }
        if (member.plates.size() >= Members.MAX_PLATES) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "最多可绑定" + Members.MAX_PLATES + "个车牌");
        }
        boolean verify = "1".equals(call.get("isveri"));
        Members.Member owner = members.ownerOf(plate);
        if (owner != null) {
            if (!verify) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该车牌已被其他账户绑定，请认证后绑定");
            }
            if (call.need("carcode").length() != 6 || call.need("enginecode").length() != 6) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "车架号或发动机号不正确");
            }
            owner.plates.remove(owner.plate(plate));
        }
        member.plates.add(new Members.Plate(plate, call.get("carnumtype"), call.store.now(), verify));
        return Answers.of("message", "绑定成功");
    }

    // ---- berths, prices, applying

    static Places.Berth berth(ParkServer.Call call) throws ParkServer.Failure {
        Places.Berth berth = call.store.area(Places.class).berth(call.need("berthcode"));
        if (berth == null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "泊位号不存在，请核对后输入");
        }
        return berth;
    }

    private static Map<String, Object> berthStatus(ParkServer.Call call) throws ParkServer.Failure {
        Places.Berth berth = berth(call);
        Store.User user = call.user();
        long now = call.store.now();
        Orders.Order parked = call.store.area(Orders.class).parkedOn(berth);
        ReservationMethods.Booking booking = call.store.area(ReservationMethods.Bookings.class).onBerth(berth.code);
        Map<String, Object> answer = new LinkedHashMap<>();
        int allow = 1;
        String message = "泊位可用";
        if (parked != null) {
            allow = 2;
            message = user != null && user.id.equals(parked.userId) ? "您已在该泊位停车，可续费" : "该泊位已有车辆停放";
        } else if (booking != null && (user == null || !user.id.equals(booking.userId))) {
            allow = 3;
            message = "该泊位已被预约";
        }
        Places.Rule rule = berth.section.rule;
        answer.put("message", message);
        answer.put("allowPark", allow);
        answer.put("bespeakTips", booking == null && parked == null ? "3" : "2");
        answer.put("sectionname", berth.section.name);
        answer.put("comid", Places.COMID);
        answer.put("berthtypename", "普通泊位");
        answer.put("chargerule", rule.text());
        answer.put("chargeTip", rule.text());
        answer.put("needpaytimespan", String.valueOf(rule.freeMinutes));
        answer.put("price", Answers.yuan(rule.firstHour));
        answer.put("intime", parked != null ? parked.inTime : now);
        if (parked != null && user != null && user.id.equals(parked.userId)) {
            answer.put("orderid", parked.id);
            answer.put("ordercode", parked.code);
            answer.put("parktime", Answers.duration(parked.minutes(now)));
            answer.put("endparktime", String.valueOf(parked.inTime + parked.prepaidMinutes * 60000));
        }
        answer.put("paymethodsupport", types("1", "先付费后停车", "2", "先停车后付费"));
        answer.put("vehicletypesupport", types("1", "小型车", "2", "大型车", "4", "新能源车"));
        return answer;
    }

    private static List<Object> types(String... typesAndNames) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i + 1 < typesAndNames.length; i += 2) {
            list.add(Answers.of("type", typesAndNames[i], "name", typesAndNames[i + 1]));
        }
        return list;
    }

    /** The fee of buying these minutes on the berth, or of adding them to the given order. */
    static long priceOf(Places.Berth berth, Orders.Order renewed, long minutes, String vehicleType) {
        Places.Rule rule = berth.section.rule;
        if (renewed != null) {
            return rule.fee(renewed.prepaidMinutes + minutes, renewed.vehicleType)
                    - rule.fee(renewed.prepaidMinutes, renewed.vehicleType);
        }
        return rule.fee(minutes, vehicleType);
    }

    private static Map<String, Object> price(ParkServer.Call call) throws ParkServer.Failure {
        Places.Berth berth = berth(call);
        long minutes = call.getInt("parktime", 0);
        if (minutes <= 0) {
            throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "停车时长不正确");
        }
        Orders.Order renewed = call.get("orderid").isEmpty() ? null
                : call.store.area(Orders.class).byId(call.get("orderid"));
        String type = call.get("vehicletype");
        long price = priceOf(berth, renewed, minutes, type);
        return Answers.of("price", Answers.yuan(price), "shouldpay", Answers.yuan(price),
                "tip", (renewed != null ? "续费" : "停车") + Answers.duration(minutes) + "，费用" + Answers.yuan(price) + "元",
                "newenergytip", "4".equals(type) ? "新能源车停车费减半" : "",
                "isdiscount", "0", "discountprice", "0.00", "discountrate", "");
    }

    /** Takes a coupon of the member off a price; returns the cents it takes off. */
    static long useCoupon(ParkServer.Call call, Members.Member member, long price) throws ParkServer.Failure {
        long off = couponOff(call, member, price);
        if (off > 0) {
            member.coupon(call.get("couponno")).used = true;
        }
        return off;
    }

    /** What the request's coupon takes off the price, without using it up; refused when it can't be used. */
    static long couponOff(ParkServer.Call call, Members.Member member, long price) throws ParkServer.Failure {
        String number = call.get("couponno");
        if (number.isEmpty()) {
            return 0;
        }
        Members.Coupon coupon = member.coupon(number);
        long now = call.store.now();
        if (coupon == null || coupon.used || now < coupon.start || now > coupon.end || price < coupon.minPrice) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "优惠券不可用");
        }
        return Math.min(price, coupon.amount);
    }

    private static Map<String, Object> apply(ParkServer.Call call) throws ParkServer.Failure {
        Members members = call.store.area(Members.class);
        Members.Member member = members.of(call.member());
        Places.Berth berth = berth(call);
        Orders orders = call.store.area(Orders.class);
        if (orders.parkedOn(berth) != null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该泊位已有车辆停放");
        }
        ReservationMethods.Bookings bookings = call.store.area(ReservationMethods.Bookings.class);
        ReservationMethods.Booking booking = bookings.onBerth(berth.code);
        if (booking != null && !member.user.id.equals(booking.userId)) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该泊位已被预约");
        }
        String plate = call.get("platenumber").toUpperCase();
        long minutes = call.getInt("applyduration", 0);
        String type = call.get("vehicletype");
        long price = minutes > 0 ? priceOf(berth, null, minutes, type) : 0;
        if (minutes > 0 && member.balance < price - couponValue(call, member, price)) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "no_money");
        }
        long off = minutes > 0 ? useCoupon(call, member, price) : 0;
        Orders.Order order = orders.apply(berth, member.user.id, plate, type);
        if (minutes > 0) {
            order.payMethod = "1";
            order.prepaidMinutes = minutes;
            order.couponOff = off;
            members.spend(member, price - off, "停车费-" + berth.section.name);
            orders.settle(order, price - off, "余额", call.store.now(), member);
        }
        if (booking != null) {
            bookings.use(booking, call.store.now());
        }
        Map<String, Object> answer = Answers.of("message", minutes > 0
                ? "停车成功，已支付" + Answers.yuan(price - off) + "元" : "停车成功，离开时按实际时长缴费");
        answer.putAll(orderFields(order, call.store.now()));
        return answer;
    }

    private static long couponValue(ParkServer.Call call, Members.Member member, long price) {
        Members.Coupon coupon = member.coupon(call.get("couponno"));
        return coupon == null || coupon.used || price < coupon.minPrice ? 0 : Math.min(price, coupon.amount);
    }

    private static Map<String, Object> renew(ParkServer.Call call) throws ParkServer.Failure {
        Members members = call.store.area(Members.class);
        Members.Member member = members.of(call.member());
        Places.Berth berth = berth(call);
        Orders orders = call.store.area(Orders.class);
        Orders.Order order = orders.parkedOn(berth);
        if (order == null || !member.user.id.equals(order.userId)) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该泊位没有您的停车订单");
        }
        long minutes = call.getInt("applyduration", 0);
        if (minutes <= 0) {
            throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "续费时长不正确");
        }
        long price = priceOf(berth, order, minutes, order.vehicleType);
        if (member.balance < price) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "no_money");
        }
        renewOrder(call.store, member, order, minutes, price, "余额");
        Map<String, Object> answer = Answers.of("message", "续费成功，已支付" + Answers.yuan(price) + "元");
        answer.putAll(orderFields(order, call.store.now()));
        return answer;
    }

    static void renewOrder(Store store, Members.Member member, Orders.Order order, long minutes, long price,
                           String way) {
        if (!"1".equals(order.payMethod)) {
            // A pay-after order bought time: what it parked so far counts as bought.
            order.payMethod = "1";
            order.prepaidMinutes = order.minutes(store.now());
        }
        order.prepaidMinutes += minutes;
        if ("余额".equals(way)) {
            store.area(Members.class).spend(member, price, "续费-" + order.placeName());
        }
        store.area(Orders.class).settle(order, price, way, store.now(), member);
    }

    static Map<String, Object> orderFields(Orders.Order order, long now) {
        return Answers.of("orderid", order.id, "ordercode", order.code, "intime", order.inTime,
                "sectionname", order.placeName(), "comid", Places.COMID,
                "sTime", String.valueOf(order.inTime),
                "eTime", "1".equals(order.payMethod) ? String.valueOf(order.inTime + order.prepaidMinutes * 60000) : "",
                "parktime", Answers.duration(order.minutes(now)));
    }

    // ---- the member's orders

    private static Map<String, Object> roadOrders(ParkServer.Call call) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        long now = call.store.now();
        List<Object> list = new ArrayList<>();
        for (Orders.Order order : call.store.area(Orders.class).of(member)) {
            if (order.berth != null && order.state == Orders.PARKING) {
                list.add(parkingOrder(order, member, now));
            }
        }
        return Answers.of("parkdata", list);
    }

    static Map<String, Object> parkingOrder(Orders.Order order, Members.Member member, long now) {
        boolean prepaid = "1".equals(order.payMethod);
        long due = order.due(now);
        // A pay-after order waits for the attendant ("1") until confirmed; then it is paid in the app.
        boolean payable = !prepaid && order.confirmed;
        Map<String, Object> map = Answers.of("orderid", order.id, "carnumber", order.plate,
                "berthcode", berthCode(order), "paymethod", order.payMethod, "parkingstatus", payable ? "2" : "1",
                "iscard", "2", "canfreepay", payable ? "1" : "2", "vehicletype", order.vehicleType,
                "discounttip", "", "payprice", Answers.yuan(prepaid ? order.paid : due), "isdiscount", "0",
                "discountprice", "0.00", "discountrate", "", "orderprice", Answers.yuan(order.fee(now)),
                "actualpay", Answers.yuan(order.paid), "parktype", order.berth != null ? "1" : "2",
                "orderlock", order.locked ? "1" : "2", "isforward", payable ? "2" : "1",
                "isfreepay", due > 0 ? "true" : "false",
                "forwardtype", "1", "channel", order.berth != null ? "2" : "1", "intime", order.inTime,
                "freepaymessage", due > 0 ? "当前应缴" + Answers.yuan(due) + "元" : "",
                "isPayEnough", member.balance >= due ? "1" : "0",
                "parktime", prepaid ? order.secondsLeft(now) : order.minutes(now) * 60,
                "countdown", prepaid ? order.secondsLeft(now) : 0L,
                "sectionname", order.placeName(), "applyway", order.applyWay, "comid", Places.COMID,
                "freeorderstate", 0, "manualOrder", 0);
        return map;
    }

    private static Map<String, Object> lotOrders(ParkServer.Call call) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        long now = call.store.now();
        List<Object> list = new ArrayList<>();
        for (Orders.Order order : call.store.area(Orders.class).of(member)) {
            if (order.lot != null && order.state == Orders.PARKING) {
                long due = order.due(now);
                list.add(Answers.of("orderid", order.id, "carnumber", order.plate, "parkinglotid", order.lot.id,
                        "iscard", "2", "orderstatus", "1", "ploid", order.lot.id, "ploname", order.lot.name,
                        "payprice", Answers.yuan(due), "intime", order.inTime, "parktime", order.minutes(now) * 60,
                        "orderlock", order.locked ? "1" : "2", "isPayEnough", member.balance >= due ? "1" : "0",
                        "plofreepay", member.autoPay ? "1" : "2", "discounttip", "", "parktype", 2,
                        "manualOrder", 0, "hint", member.autoPay ? "离场时将从余额自动扣费" : "请在离场前缴费"));
            }
        }
        return Answers.of("isparking", list.isEmpty() ? "0" : "1", "parkdata", list);
    }

    static Orders.Order ownOrder(ParkServer.Call call, String id) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        Orders.Order order = call.store.area(Orders.class).byId(id);
        if (order == null || !call.store.area(Orders.class).of(member).contains(order)) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "订单不存在");
        }
        return order;
    }

    static String berthCode(Orders.Order order) {
        return order.berth != null ? order.berth.code : "";
    }

    // ---- arrears

    private static Map<String, Object> arrears(ParkServer.Call call) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        long now = call.store.now();
        List<Object> list = new ArrayList<>();
        long total = 0;
        for (Orders.Order order : call.store.area(Orders.class).of(member)) {
            if (order.state == Orders.ARREARS) {
                list.add(arrear(order, now));
                total += order.due(now);
            }
        }
        Map<String, Object> answer = Answers.of("totalcount", list.size(), "totalpay", Answers.yuan(total));
        if ("1".equals(call.get("islist")) || !call.get("pageIndex").isEmpty()) {
            answer.putAll(Answers.list(call, list));
        }
        return answer;
    }

    static Map<String, Object> arrear(Orders.Order order, long now) {
        long fee = order.fee(now);
        long due = order.due(now);
        return Answers.of("berthcode", berthCode(order), "secname", order.placeName(), "intime", order.inTime,
                "outtime", order.outTime, "billstarttime", order.inTime,
                "billduration", Answers.duration(order.minutes(now)),
                "arrearstime", String.valueOf(Math.max(0, order.minutes(now) - order.prepaidMinutes) * 60000),
                "arrearid", order.id, "orderprice", Answers.yuanValue(fee), "price", Answers.yuanValue(due),
                "discounttip", "", "discountprice", "0.00", "ordercode", order.code, "carplate", order.plate,
                "shouldpay", Answers.yuan(due), "orderid", order.id, "discountrate", "",
                "applyduration", String.valueOf(order.minutes(now) * 60000), "isdiscount", "0");
    }

    // ---- an order to pay (scanned, self-pay, another car)

    private static Map<String, Object> orderDetail(ParkServer.Call call) throws ParkServer.Failure {
        call.member();
        Orders.Order order = call.store.area(Orders.class).byId(call.need("orderid"));
        if (order == null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "订单不存在");
        }
        if (order.state == Orders.DONE) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该订单已缴费");
        }
        return Answers.of("orderInfo", orderInfo(call, order));
    }

    static Map<String, Object> orderInfo(ParkServer.Call call, Orders.Order order) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        long now = call.store.now();
        long due = order.due(now);
        boolean bound = member.hasPlate(order.plate);
        int billState = order.state == Orders.ARREARS ? 3 : order.state == Orders.DONE ? 2 : 1;
        return Answers.of("orderid", order.id, "shouldpayfee", Answers.yuan(due), "shouldpay", Answers.yuan(due),
                "shouldpayfee_coupon", Answers.yuan(due), "duration", Answers.duration(order.minutes(now)),
                "actualpay", Answers.yuan(order.paid), "arrearid", order.state == Orders.ARREARS ? order.id : "",
                "carplate", order.plate, "berthcode", berthCode(order), "intime", order.inTime,
                "effectiveduration", PAY_WINDOW_MINUTES, "outtime", order.outTime,
                "isfreepay", due > 0 ? "1" : "0", "sectionid", order.placeId(), "secname", order.placeName(),
                "comid", Places.COMID, "cartype", "4".equals(order.vehicleType) ? "1" : "2",
                "tips", billState == 3 ? "该订单已欠费，请尽快补缴" : "", "billstate", billState,
                "isbind", bound ? 1 : 2, "mebid", order.userId == null ? "" : order.userId,
                "carbinddesc", bound ? "(已绑定)" : "(未绑定)",
                "billdesc", billState == 3 ? "欠费" : billState == 2 ? "已完成" : "停车中",
                "freepaymessage", due > 0 ? "缴费后请在5分钟内驶离" : "", "userid", member.user.id,
                "applyduration", String.valueOf(order.prepaidMinutes), "applytime", order.inTime,
                "username", order.berth != null ? order.berth.section.attendant : "", "isdiscount", "0", "discountrate", "", "discountprice", "0.00",
                "discounttip", "");
    }

    // ---- records

    private static Map<String, Object> records(ParkServer.Call call, boolean road, boolean lot) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        long now = call.store.now();
        List<Object> list = new ArrayList<>();
        List<Orders.Order> orders = call.store.area(Orders.class).of(member);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Orders.Order order = orders.get(i);
            if ((road && order.berth != null) || (lot && order.lot != null)) {
                list.add(record(order, now, member));
            }
        }
        return Answers.list(call, list);
    }

    static Map<String, Object> record(Orders.Order order, long now, Members.Member member) {
        return Answers.of("ordercode", order.code, "state", String.valueOf(order.state),
                "systype", order.berth != null ? "1" : "2", "duration", String.valueOf(order.minutes(now) * 60000),
                "intime", order.inTime, "outtime", order.outTime > 0 ? order.outTime : now, "paytype", order.payMethod,
                "areaid", order.berth != null ? order.berth.section.cantonId : order.lot.cantonId,
                "billduration", String.valueOf(order.minutes(now) * 60000), "billstart", order.inTime,
                "comid", Places.COMID, "sectionid", order.berth != null ? order.berth.section.id : "",
                "secname", order.placeName(), "parkingarea", order.placeName(),
                "ploid", order.lot != null ? order.lot.id : "",
                "applyway", order.applyWay, "berthcode", berthCode(order),
                "cantonid", order.berth != null ? order.berth.section.cantonId : order.lot.cantonId,
                "paymethod", order.payMethod, "orderid", order.id, "shouldpay", Answers.yuan(order.fee(now)),
                "actualpay", Answers.yuan(order.paid), "applytime", order.prepaidMinutes * 60000,
                "couponprice", Answers.yuan(order.couponOff), "paymentway", order.payWay,
                "paymentwayname", order.payWay, "addtime", String.valueOf(order.inTime), "isdiscount", "0",
                "discountprice", "0.00", "discountrate", "", "discounttip", "", "mebtel", member.user.phone,
                "carplate", order.plate, "cartype", "4".equals(order.vehicleType) ? "1" : "2");
    }

    // ---- base info of the home and mine pages

    private static Map<String, Object> baseInfo(ParkServer.Call call) throws ParkServer.Failure {
        Map<String, Object> answer = ContentMethods.homeContent(call);
        if (call.get("u").isEmpty()) {
            answer.putAll(Answers.of("isbind", 0, "bindcount", 0, "maxbind", Members.MAX_PLATES, "isarrear", "0",
                    "isautopay", 0, "ischarging", "0", "isroadparking", "0", "isploparking", "0"));
            return answer;
        }
        Members.Member member = call.store.area(Members.class).of(call.member());
        long now = call.store.now();
        boolean road = false;
        boolean lot = false;
        long arrears = 0;
        int arrearsCount = 0;
        for (Orders.Order order : call.store.area(Orders.class).of(member)) {
            road |= order.berth != null && order.state == Orders.PARKING;
            lot |= order.lot != null && order.state == Orders.PARKING;
            if (order.state == Orders.ARREARS) {
                arrears += order.due(now);
                arrearsCount++;
            }
        }
        int usable = 0;
        for (Members.Coupon coupon : member.coupons) {
            if (!coupon.used && now >= coupon.start && now <= coupon.end) {
                usable++;
            }
        }
        Map<String, Object> plates = plates(call.store, member);
        answer.putAll(Answers.of("mebid", member.user.id, "nickname", member.user.nickname, "tel", member.user.phone,
                "balance", Answers.yuanValue(member.balance), "ifpark", member.plates.isEmpty() ? 0 : 1,
                "isbind", member.plates.isEmpty() ? 0 : 1, "bindcount", member.plates.size(),
                "maxbind", Members.MAX_PLATES, "carinfo", plates.get("data"), "count", member.plates.size(),
                "isautopay", member.autoPay ? 1 : 0, "ifhasarr", arrearsCount > 0 ? 1 : 0,
                "isarrear", arrearsCount > 0 ? "1" : "0", "totalpay", Answers.yuan(arrears),
                "totalcount", arrearsCount,
                "carnumtip", arrearsCount > 0 ? "您有" + arrearsCount + "笔欠费，共" + Answers.yuan(arrears) + "元" : "",
                "couponCount", String.valueOf(usable), "couponAmount", String.valueOf(usable),
                "integral", "0", "discountNum", now < member.since + 30 * 24 * 3600000L ? 1 : 0,
                "ischarging", call.store.area(ChargingMethods.Charges.class).active(member.user.id) != null ? "1" : "0",
                "isroadparking", road ? "1" : "0", "isploparking", lot ? "1" : "0", "comid", Places.COMID));
        return answer;
    }
}
