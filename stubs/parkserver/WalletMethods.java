/*
 * Part of the parking server stand-in (see ParkServer): the wallet and payments. The balance and
 * recharge limits, recharging (an unpaid payment order that moves money only once the provider
 * confirms it), the statement, the payment records, and paying parking orders: from the balance
 * (paytype 1, the money moves at once) or through WeChat/Alipay (a payment order that does the
 * work once confirmed).
 */
package parkserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WalletMethods {

    static final long MIN_RECHARGE = 100;
    static final long MAX_RECHARGE = 100000;
    /** Seconds a car has to leave its berth after paying. */
    static final long LEAVE_SECONDS = 300;

    private WalletMethods() {
    }

    static void register(ParkServer server) {
        server.register("getChargeAndBalanceInfo", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            return Answers.of("SingleMaxPrice", Answers.yuanValue(MAX_RECHARGE),
                    "SingleMinPrice", Answers.yuanValue(MIN_RECHARGE),
                    "rchgdescription", "单笔充值" + Answers.yuan(MIN_RECHARGE) + "元至" + Answers.yuan(MAX_RECHARGE)
                            + "元，充值金额可用于停车缴费",
                    "balance", Answers.yuan(member.balance));
        });
        server.register("recharge", WalletMethods::recharge);
        server.register("getWalletWaterList", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            List<Object> list = new ArrayList<>();
            long in = 0;
            long out = 0;
            for (int i = member.water.size() - 1; i >= 0; i--) {
                Members.Water water = member.water.get(i);
                list.add(Answers.of("changetype", water.type, "changetypename", water.name,
                        "changeamount", Answers.yuanValue(water.amount), "createtime", String.valueOf(water.time)));
                if (water.amount > 0) {
                    in += water.amount;
                } else {
                    out -= water.amount;
                }
            }
            Map<String, Object> answer = Answers.list(call, list);
            answer.put("rechargetotal", Answers.yuan(in));
            answer.put("consumetotal", Answers.yuan(out));
            return answer;
        });
        server.register("getPayRecord", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            List<Object> list = new ArrayList<>();
            for (int i = member.payRecords.size() - 1; i >= 0; i--) {
                Members.PayRecord record = member.payRecords.get(i);
                list.add(Answers.of("sectionname", record.order.placeName(),
                        "berthcode", ParkingMethods.berthCode(record.order), "applytime", MemberMethods.time(record.time),
                        "price", Answers.yuan(record.amount), "payway", record.way, "orderid", record.order.id));
            }
            return Answers.list(call, list);
        });
        server.register("arrearsPay", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Orders.Order order = payable(call);
            payFromBalance(call.store, member, order, order.due(call.store.now()), "补缴-");
            return Answers.of("message", "补缴成功");
        });
        server.register("payOrderUnderway", call -> payOrder(call, false));
        server.register("parkFreePay", call -> payOrder(call, true));
        server.register("prepaymentparkFreePay", call -> payOrder(call, true));
        server.register("prepaymentParkingPay", WalletMethods::prepay);
    }

    private static Map<String, Object> recharge(ParkServer.Call call) throws ParkServer.Failure {
        Members members = call.store.area(Members.class);
        Members.Member member = members.of(call.member());
        long cents = Answers.cents(call.need("rechargemoney"));
        String channel = channel(call);
        String forId = call.get("rechargeid");
        Orders.Order order = forId.isEmpty() ? null : call.store.area(Orders.class).byId(forId);
        if (!forId.isEmpty() && order == null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "订单不存在");
        }
        if (order == null && (cents < MIN_RECHARGE || cents > MAX_RECHARGE)) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "单笔充值金额须在" + Answers.yuan(MIN_RECHARGE) + "元至"
                    + Answers.yuan(MAX_RECHARGE) + "元之间");
        }
        if (order != null && cents + member.balance < order.due(call.store.now())) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "支付金额不足");
        }
        Store store = call.store;
        Members.Payment payment = members.newPayment(member, cents, channel, order == null ? "充值" : "补缴-" + order.placeName(),
                true, order == null ? null : () -> {
                    long due = order.due(store.now());
                    if (due > 0 && member.balance >= due) {
                        store.area(Members.class).spend(member, due, "补缴-" + order.placeName());
                        store.area(Orders.class).settle(order, due, "余额", store.now(), member);
                    }
                });
        return paymentAnswer(call, payment);
    }

    static String channel(ParkServer.Call call) throws ParkServer.Failure {
        String channel = call.get("channel");
        if (!"1".equals(channel) && !"3".equals(channel)) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "暂不支持该支付方式");
        }
        return channel;
    }

    /** What the app hands to WeChat (channel 3) or Alipay (channel 1) for a payment order. */
    static Map<String, Object> paymentAnswer(ParkServer.Call call, Members.Payment payment) {
        String timestamp = String.valueOf(call.store.now() / 1000);
        String nonce = call.store.randomHex(8);
        Map<String, Object> answer = Answers.of("rechargeid", payment.id, "rechargecode", payment.code,
                "payno", payment.code);
        if ("3".equals(payment.channel)) {
            // The sign here is the first 32 hex characters of SHA-256 over the payment code, nonce
            // and timestamp, uppercased. WeChat Pay signs the app's payment fields (appid,
            // partnerid, prepayid, package, noncestr, timestamp) with the merchant's key, so the
            // WeChat SDK would reject this answer.
            answer.putAll(Answers.of("appid", "wxparkserver", "partnerid", "1900000109",
                    "prepayid", "wx" + payment.code, "noncestr", nonce, "timestamp", timestamp,
                    "package", "Sign=WXPay",
                    "sign", Store.sha256(payment.code + nonce + timestamp).substring(0, 32).toUpperCase()));
        } else {
            // The order string carries out_trade_no, total_amount and subject as top-level
            // parameters and has no sign or sign_type. Alipay's app pay expects those three inside
            // biz_content and the whole string signed, so the Alipay SDK would not accept it.
            answer.put("payparams", "app_id=parkserver&method=alipay.trade.app.pay&out_trade_no=" + payment.code
                    + "&total_amount=" + Answers.yuan(payment.amount) + "&subject=" + payment.what
                    + "&timestamp=" + timestamp);
        }
        return answer;
    }

    static void payFromBalance(Store store, Members.Member member, Orders.Order order, long cents, String what)
            throws ParkServer.Failure {
        if (cents <= 0) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该订单无需缴费");
        }
        if (member.balance < cents) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "余额不足，请先充值");
        }
        store.area(Members.class).spend(member, cents, what + order.placeName());
        store.area(Orders.class).settle(order, cents, "余额", store.now(), member);
    }

    private static Orders.Order payable(ParkServer.Call call) throws ParkServer.Failure {
        Orders.Order order = call.store.area(Orders.class).byId(call.need("orderid"));
        if (order == null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "订单不存在");
        }
        if (order.state == Orders.DONE || order.due(call.store.now()) == 0) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该订单已缴费");
        }
        return order;
    }

    /**
     * Pays what an order owes now, from the balance or through a payment order; the car then has
     * LEAVE_SECONDS to leave, and the order ends. With a coupon (self-pay) it is taken off first.
     */
    private static Map<String, Object> payOrder(ParkServer.Call call, boolean coupon) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        Orders.Order order = payable(call);
        Store store = call.store;
        long due = order.due(store.now());
        long off = coupon ? ParkingMethods.couponOff(call, member, due) : 0;
        Members.Coupon used = member.coupon(call.get("couponno"));
        due -= off;
        Map<String, Object> answer;
        if (due == 0 || "1".equals(call.get("paytype")) || call.get("paytype").isEmpty()) {
            if (member.balance < due) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "余额不足，请先充值");
            }
            takeCoupon(order, used, off);
            if (due > 0) {
                payFromBalance(store, member, order, due, "停车费-");
            }
            store.area(Orders.class).leave(order);
            answer = Answers.of("message", "缴费成功");
        } else {
            // Paid with the balance as well, the app asks the provider only for the part it leaves (price).
            long amount = call.get("price").isEmpty() ? due : Math.min(due, Answers.cents(call.get("price")));
            long rest = due - amount;
            if (member.balance < rest) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "余额不足，请先充值");
            }
            Members.Payment payment = store.area(Members.class).newPayment(member, amount, channel(call),
                    "停车费-" + order.placeName(), false, () -> {
                        takeCoupon(order, used, off);
                        if (rest > 0) {
                            store.area(Members.class).spend(member, rest, "停车费-" + order.placeName());
                            store.area(Orders.class).settle(order, rest, "余额", store.now(), member);
                        }
                        store.area(Orders.class).settle(order, amount, "第三方支付", store.now(), member);
                        store.area(Orders.class).leave(order);
                    });
            answer = paymentAnswer(call, payment);
        }
        answer.put("countdown", LEAVE_SECONDS);
        answer.put("freepaymessage", "请在" + LEAVE_SECONDS / 60 + "分钟内驶离泊位");
        return answer;
    }

    /** Takes the coupon off the order and uses it up, once its payment goes through. */
    private static void takeCoupon(Orders.Order order, Members.Coupon coupon, long off) {
        order.couponOff += off;
        if (off > 0) {
            coupon.used = true;
        }
    }

    /** Parking or renewing paid through WeChat/Alipay: the order is made once the payment is confirmed. */
    private static Map<String, Object> prepay(ParkServer.Call call) throws ParkServer.Failure {
        Members members = call.store.area(Members.class);
        Members.Member member = members.of(call.member());
        Places.Berth berth = ParkingMethods.berth(call);
        long minutes = call.getInt("applyduration", 0);
        if (minutes <= 0) {
            throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "停车时长不正确");
        }
        Orders orders = call.store.area(Orders.class);
        Orders.Order parked = orders.parkedOn(berth);
        boolean renew = "2".equals(call.get("applytype"));
        if (renew && (parked == null || !member.user.id.equals(parked.userId))) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该泊位没有您的停车订单");
        }
        if (!renew && parked != null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该泊位已有车辆停放");
        }
        String type = call.get("vehicletype");
        long price = ParkingMethods.priceOf(berth, renew ? parked : null, minutes, type);
        long off = ParkingMethods.couponOff(call, member, price);
        Members.Coupon used = member.coupon(call.get("couponno"));
        long amount = price - off;
        String plate = call.get("carplate").toUpperCase();
        Store store = call.store;
        Members.Payment payment = members.newPayment(member, amount, channel(call),
                (renew ? "续费-" : "停车费-") + berth.section.name, false, () -> {
                    if (off > 0) {
                        used.used = true;
                    }
                    if (renew) {
                        ParkingMethods.renewOrder(store, member, parked, minutes, amount, "第三方支付");
                    } else if (orders.parkedOn(berth) == null) {
                        Orders.Order order = orders.apply(berth, member.user.id, plate, type);
                        order.payMethod = "1";
                        order.prepaidMinutes = minutes;
                        order.couponOff = off;
                        orders.settle(order, amount, "第三方支付", store.now(), member);
                    }
                });
        return paymentAnswer(call, payment);
    }
}
