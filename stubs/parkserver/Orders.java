/*
 * Part of the parking server stand-in (see ParkServer): parking orders, road and lot. An order
 * holds its berth or lot, plate, vehicle type, times and what was paid; its fee is computed from
 * its times and the rule of its section or lot. A few cars of nobody's account are seeded as
 * parked, and one old unpaid order as arrears. Tests drive cars in and out with arrive/leave.
 */
package parkserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Orders {

    public static final int PARKING = 1;
    public static final int DONE = 2;
    public static final int ARREARS = 3;

    public static final class Order {
        public final String id;
        public final String code;
        public final Places.Berth berth;
        public final Places.Lot lot;
        public final String plate;
        public final String vehicleType;
        public final long inTime;
        /** The account that applied for it or owns its plate; null for a car of nobody's account. */
        public String userId;
        public long outTime;
        /** Minutes bought in advance ("1": paid before, "2": paid after leaving). */
        public long prepaidMinutes;
        public String payMethod = "2";
        /** Cents paid so far, and the coupon and discount taken off. */
        public long paid;
        public long couponOff;
        public int state = PARKING;
        public boolean locked;
        /** Whether it ever was arrears (it stays in the arrears-payment list once paid). */
        public boolean wasArrears;
        /** Whether the attendant has confirmed it; a pay-after order is then paid in the app. */
        public boolean confirmed;
        public String applyWay = "1";
        public String payWay = "";
        public long payTime;
        public final Set<String> hiddenFor = new LinkedHashSet<>();

        Order(String id, String code, Places.Berth berth, Places.Lot lot, String plate, String vehicleType,
              long inTime) {
            this.id = id;
            this.code = code;
            this.berth = berth;
            this.lot = lot;
            this.plate = plate;
            this.vehicleType = vehicleType == null || vehicleType.isEmpty() ? "1" : vehicleType;
            this.inTime = inTime;
        }

        public Places.Rule rule() {
            return berth != null ? berth.section.rule : lot.rule;
        }

        public String placeName() {
            return berth != null ? berth.section.name : lot.name;
        }

        public String placeId() {
            return berth != null ? berth.section.id : lot.id;
        }

        /** Minutes parked until now (or until it left). */
        public long minutes(long now) {
            long end = outTime > 0 ? outTime : now;
            return Math.max(0, (end - inTime + 59999) / 60000);
        }

        /** The fee in cents of the time parked so far. */
        public long fee(long now) {
            return rule().fee(minutes(now), vehicleType);
        }

        /** What is still to pay in cents. */
        public long due(long now) {
            return Math.max(0, fee(now) - paid - couponOff);
        }

        /** Seconds of prepaid time left; 0 for a pay-after order. */
        public long secondsLeft(long now) {
            if (!"1".equals(payMethod)) {
                return 0;
            }
            return Math.max(0, (inTime + prepaidMinutes * 60000 - now) / 1000);
        }
    }

    private final Store store;
    public final List<Order> orders = new ArrayList<>();

    public Orders(Store store) {
        this.store = store;
        Places places = store.area(Places.class);
        long now = store.now();
        arrive(places.berth("101003"), "赣E3A765", "1", now - 50 * 60000L);
        arrive(places.berth("102002"), "赣E6B210", "1", now - 130 * 60000L);
        arrive(places.berth("103001"), "赣E9C881", "4", now - 20 * 60000L);
        Order old = arrive(places.berth("101005"), "赣E12345", "1", now - 3 * 24 * 3600000L);
        old.outTime = old.inTime + 150 * 60000L;
        old.state = ARREARS;
        old.wasArrears = true;
    }

    /** A car parks on a berth without the app (seen by the attendant); null if taken. */
    public Order arrive(Places.Berth berth, String plate, String vehicleType, long inTime) {
        if (berth == null || parkedOn(berth) != null) {
            return null;
        }
        Order order = new Order(store.nextNumber(), "R" + store.nextNumber(), berth, null, plate, vehicleType, inTime);
        order.applyWay = "6";
        order.confirmed = true;
        orders.add(order);
        return order;
    }

    /** A car enters a parking lot. */
    public Order enterLot(Places.Lot lot, String plate, long inTime) {
        Order order = new Order(store.nextNumber(), "P" + store.nextNumber(), null, lot, plate, "1", inTime);
        order.applyWay = "6";
        orders.add(order);
        return order;
    }

    /** A new order applied for from the app. */
    public Order apply(Places.Berth berth, String userId, String plate, String vehicleType) {
        Order order = new Order(store.nextNumber(), "R" + store.nextNumber(), berth, null, plate, vehicleType,
                store.now());
        order.userId = userId;
        orders.add(order);
        return order;
    }

    /**
     * The car on this order leaves: the fee is settled from the times; what the payments do not
     * cover is taken from the owner's wallet when auto-pay is on and the balance suffices, else
     * the order becomes arrears.
     */
    public void leave(Order order) {
        if (order.state != PARKING) {
            return;
        }
        long now = store.now();
        order.outTime = now;
        long due = order.due(now);
        if (due == 0) {
            order.state = DONE;
            return;
        }
        Members members = store.area(Members.class);
        Members.Member owner = order.userId == null ? members.ownerOf(order.plate) : members.ifKnown(order.userId);
        if (owner != null && owner.autoPay && owner.balance >= due) {
            members.spend(owner, due, "停车费-" + order.placeName());
            order.state = DONE;
            settle(order, due, "余额", now, owner);
        } else {
            order.state = ARREARS;
            order.wasArrears = true;
        }
    }

    /** Leaves the car parked on this berth, if any. */
    public void leave(String berthCode) {
        Order order = parkedOn(store.area(Places.class).berth(berthCode));
        if (order != null) {
            leave(order);
        }
    }

    /** Records a payment on the order and closes it when nothing is due after it left. */
    public void settle(Order order, long cents, String way, long now, Members.Member payer) {
        order.paid += cents;
        order.payWay = way;
        order.payTime = now;
        store.area(Members.class).recordPay(payer, order, cents, way, now);
        if (order.state != PARKING && order.due(now) == 0) {
            order.state = DONE;
        }
    }

    public Order parkedOn(Places.Berth berth) {
        for (Order order : orders) {
            if (order.berth == berth && order.state == PARKING) {
                return order;
            }
        }
        return null;
    }

    public Order byId(String id) {
        for (Order order : orders) {
            if (order.id.equals(id) || order.code.equals(id)) {
                return order;
            }
        }
        return null;
    }

    public int parkedIn(Places.Section section) {
        int count = 0;
        for (Places.Berth berth : section.berths) {
            if (parkedOn(berth) != null) {
                count++;
            }
        }
        return count;
    }

    public int parkedIn(Places.Lot lot) {
        int count = 0;
        for (Order order : orders) {
            if (order.lot == lot && order.state == PARKING) {
                count++;
            }
        }
        return count;
    }

    /** Orders of the user: applied for by them or on one of their plates. */
    public List<Order> of(Members.Member member) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (member.user.id.equals(order.userId) || member.hasPlate(order.plate)) {
                if (!order.hiddenFor.contains(member.user.id)) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    public List<Order> onPlate(String plate) {
        List<Order> list = new ArrayList<>();
        for (Order order : orders) {
            if (order.plate != null && order.plate.equalsIgnoreCase(plate)) {
                list.add(order);
            }
        }
        return list;
    }
}
