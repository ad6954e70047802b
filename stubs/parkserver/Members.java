/*
 * Part of the parking server stand-in (see ParkServer): what each account holds. Bound plates,
 * the wallet (balance in cents, its statement, the payment orders made for a recharge or a
 * third-party payment, which move money only once paid), coupons, invoices, feedback, the
 * auto-pay flag, reservations and month cards. A test confirms a third-party payment with
 * confirmPayment, as the payment provider's notice would.
 */
package parkserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Members {

    public static final class Plate {
        public final String number;
        public final String type;
        public final long bindTime;
        public final boolean verified;

        Plate(String number, String type, long bindTime, boolean verified) {
            this.number = number;
            this.type = type;
            this.bindTime = bindTime;
            this.verified = verified;
        }
    }

    /** One line of the wallet statement: type 1 recharge, 2 spending, 3 refund. */
    public static final class Water {
        public final String type;
        public final String name;
        public final long amount;
        public final long time;

        Water(String type, String name, long amount, long time) {
            this.type = type;
            this.name = name;
            this.amount = amount;
            this.time = time;
        }
    }

    /** A payment order: a recharge, or a third-party payment of something. */
    public static final class Payment {
        public final String id;
        public final String code;
        public final String userId;
        public final long amount;
        public final String channel;
        public final String what;
        public boolean paid;
        /** Runs once it is paid (the recharged money is in the wallet by then when recharge is set). */
        Runnable onPaid;
        boolean recharge;

        Payment(String id, String code, String userId, long amount, String channel, String what) {
            this.id = id;
            this.code = code;
            this.userId = userId;
            this.amount = amount;
            this.channel = channel;
            this.what = what;
        }
    }

    public static final class PayRecord {
        public final String id;
        public final Orders.Order order;
        public final long amount;
        public final String way;
        public final long time;
        public boolean invoiced;

        PayRecord(String id, Orders.Order order, long amount, String way, long time) {
            this.id = id;
            this.order = order;
            this.amount = amount;
            this.way = way;
            this.time = time;
        }
    }

    public static final class Coupon {
        public final String number;
        public final String title;
        public final long amount;
        /** The least price it can be used on, in cents. */
        public final long minPrice;
        public final long start;
        public final long end;
        public boolean used;

        Coupon(String number, String title, long amount, long minPrice, long start, long end) {
            this.number = number;
            this.title = title;
            this.amount = amount;
            this.minPrice = minPrice;
            this.start = start;
            this.end = end;
        }
    }

    public static final class Invoice {
        public final String id;
        public final String title;
        public final String taxNumber;
        public final String email;
        public final String content;
        public final long amount;
        public final long applyTime;
        public final List<PayRecord> records;
        public long sureTime;

        Invoice(String id, String title, String taxNumber, String email, String content, long amount,
                long applyTime, List<PayRecord> records) {
            this.id = id;
            this.title = title;
            this.taxNumber = taxNumber;
            this.email = email;
            this.content = content;
            this.amount = amount;
            this.applyTime = applyTime;
            this.records = records;
        }
    }

    public static final class Feedback {
        public final String id;
        public final String content;
        public final long time;
        public String reply;

        Feedback(String id, String content, long time) {
            this.id = id;
            this.content = content;
            this.time = time;
        }
    }

    public static final class Member {
        public final Store.User user;
        public final List<Plate> plates = new ArrayList<>();
        public long balance;
        public final List<Water> water = new ArrayList<>();
        public final List<PayRecord> payRecords = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Invoice> invoices = new ArrayList<>();
        public final List<Feedback> feedback = new ArrayList<>();
        public boolean autoPay;
        public final long since;

        Member(Store.User user, long since) {
            this.user = user;
            this.since = since;
        }

        public boolean hasPlate(String number) {
            return plate(number) != null;
        }

        public Plate plate(String number) {
            for (Plate plate : plates) {
                if (plate.number.equalsIgnoreCase(number)) {
                    return plate;
                }
            }
            return null;
        }

        public Coupon coupon(String number) {
            for (Coupon coupon : coupons) {
                if (coupon.number.equals(number)) {
                    return coupon;
                }
            }
            return null;
        }
    }

    /** The most plates one account may bind. */
    public static final int MAX_PLATES = 3;

    private final Store store;
    private final Map<String, Member> members = new LinkedHashMap<>();
    public final List<Payment> payments = new ArrayList<>();

    public Members(Store store) {
        this.store = store;
    }

    /** The account's data, made on first use with the coupons every new account gets. */
    public Member of(Store.User user) {
        Member member = members.get(user.id);
        if (member == null) {
            long now = store.now();
            member = new Member(user, now);
            long day = 24 * 3600000L;
            member.coupons.add(new Coupon("C" + store.nextNumber(), "新用户停车券", 200, 0, now - day, now + 30 * day));
            member.coupons.add(new Coupon("C" + store.nextNumber(), "满10元减5元停车券", 500, 1000, now - day,
                    now + 30 * day));
            member.coupons.add(new Coupon("C" + store.nextNumber(), "春节停车券", 300, 0, now - 60 * day, now - day));
            members.put(user.id, member);
        }
        return member;
    }

    public Member ifKnown(String userId) {
        Member member = members.get(userId);
        if (member == null) {
            Store.User user = store.userById(userId);
            return user == null ? null : of(user);
        }
        return member;
    }

    /** The account that has bound this plate, or null. */
    public Member ownerOf(String plate) {
        for (Member member : members.values()) {
            if (member.hasPlate(plate)) {
                return member;
            }
        }
        return null;
    }

    public void spend(Member member, long cents, String name) {
        member.balance -= cents;
        member.water.add(new Water("2", name, -cents, store.now()));
    }

    public void credit(Member member, long cents, String name) {
        member.balance += cents;
        member.water.add(new Water("1", name, cents, store.now()));
    }

    public void recordPay(Member payer, Orders.Order order, long cents, String way, long now) {
        Member member = payer != null ? payer : order.userId == null ? null : ifKnown(order.userId);
        if (member != null && cents > 0) {
            member.payRecords.add(new PayRecord(store.nextNumber(), order, cents, way, now));
        }
    }

    /** A payment order that is paid only when the provider confirms it (confirmPayment). */
    public Payment newPayment(Member member, long cents, String channel, String what, boolean recharge,
                              Runnable onPaid) {
        Payment payment = new Payment(store.nextNumber(), "CZ" + store.nextNumber(), member.user.id, cents,
                channel, what);
        payment.recharge = recharge;
        payment.onPaid = onPaid;
        payments.add(payment);
        return payment;
    }

    /** The provider's notice that this payment order (by id or code) was paid; false if unknown or paid. */
    public boolean confirmPayment(String idOrCode) {
        synchronized (store) {
            for (Payment payment : payments) {
                if ((payment.id.equals(idOrCode) || payment.code.equals(idOrCode)) && !payment.paid) {
                    payment.paid = true;
                    Member member = ifKnown(payment.userId);
                    if (payment.recharge) {
                        credit(member, payment.amount, "充值");
                    }
                    if (payment.onPaid != null) {
                        payment.onPaid.run();
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /** The last payment order made for this user, or null. */
    public Payment lastPayment(String userId) {
        Payment last = null;
        for (Payment payment : payments) {
            if (payment.userId.equals(userId)) {
                last = payment;
            }
        }
        return last;
    }
}
