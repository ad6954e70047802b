/*
 * Part of the parking server stand-in (see ParkServer): reserving a berth. The areas and sections
 * with berths free to reserve, a free berth of a section, the checks before booking (arrears,
 * balance, the daily limit), booking (the fee is taken from the balance), the member's bookings
 * with their states and ending one. A booking holds its berth for BOOK_MINUTES; parking on it
 * uses it up.
 */
package parkserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReservationMethods {

    static final long BOOK_MINUTES = 15;
    static final long BOOK_PRICE = 200;
    static final int TIMES_PER_DAY = 3;

    /** States: 1 booked, 2 ended by the member, 3 used by parking or run out (the app's 已完成). */
    public static final class Booking {
        public final String id;
        public final String userId;
        public final String plate;
        public final Places.Berth berth;
        public final String vehicleType;
        public final long start;
        public long end;
        public int state = 1;

        Booking(String id, String userId, String plate, Places.Berth berth, String vehicleType, long start) {
            this.id = id;
            this.userId = userId;
            this.plate = plate;
            this.berth = berth;
            this.vehicleType = vehicleType;
            this.start = start;
        }
    }

    /** The bookings of every member; a booking past its time expires when next looked at. */
    public static final class Bookings {
        private final Store store;
        public final List<Booking> bookings = new ArrayList<>();

        public Bookings(Store store) {
            this.store = store;
        }

        private void expire() {
            long now = store.now();
            for (Booking booking : bookings) {
                if (booking.state == 1 && now >= booking.start + BOOK_MINUTES * 60000) {
                    booking.state = 3;
                    booking.end = booking.start + BOOK_MINUTES * 60000;
                }
            }
        }

        public Booking onBerth(String berthCode) {
            expire();
            for (Booking booking : bookings) {
                if (booking.state == 1 && booking.berth.code.equals(berthCode)) {
                    return booking;
                }
            }
            return null;
        }

        public Booking active(String plate) {
            expire();
            for (Booking booking : bookings) {
                if (booking.state == 1 && booking.plate.equalsIgnoreCase(plate)) {
                    return booking;
                }
            }
            return null;
        }

        public List<Booking> of(String userId) {
            expire();
            List<Booking> list = new ArrayList<>();
            for (Booking booking : bookings) {
                if (booking.userId.equals(userId)) {
                    list.add(booking);
                }
            }
            return list;
        }

        public int today(String userId) {
            long dayStart = store.now() - store.now() % (24 * 3600000L);
            int count = 0;
            for (Booking booking : of(userId)) {
                if (booking.start >= dayStart) {
                    count++;
                }
            }
            return count;
        }

        public void use(Booking booking, long now) {
            booking.state = 3;
            booking.end = now;
        }

        int free(Places.Section section) {
            int free = 0;
            for (Places.Berth berth : section.berths) {
                if (isFree(berth)) {
                    free++;
                }
            }
            return free;
        }

        boolean isFree(Places.Berth berth) {
            return store.area(Orders.class).parkedOn(berth) == null && onBerth(berth.code) == null;
        }
    }

    private ReservationMethods() {
    }

    static void register(ParkServer server) {
        server.register("getBookArealist", call -> {
            call.member();
            Bookings bookings = call.store.area(Bookings.class);
            String keyword = call.get("keyword");
            Map<String, List<Object>> byCanton = new LinkedHashMap<>();
            for (Places.Section section : call.store.area(Places.class).sections) {
                if (section.bookable && (keyword.isEmpty() || section.name.contains(keyword))) {
                    byCanton.computeIfAbsent(section.cantonName, k -> new ArrayList<>()).add(Answers.of(
                            "sectionid", section.id, "sectionname", section.name, "areaname", section.cantonName,
                            "booknum", bookings.free(section)));
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> canton : byCanton.entrySet()) {
                list.add(Answers.of("areaname", canton.getKey(), "sectionlist", canton.getValue()));
            }
            return Answers.list(call, list);
        });
        server.register("getAvailableBerth", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Places.Section section = call.store.area(Places.class).section(call.need("sectionid"));
            if (section == null || !section.bookable) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该路段不支持预约");
            }
            Bookings bookings = call.store.area(Bookings.class);
            for (Places.Berth berth : section.berths) {
                if (bookings.isFree(berth)) {
                    List<Object> plates = new ArrayList<>();
                    for (Members.Plate plate : member.plates) {
                        plates.add(Answers.of("carnumber", plate.number, "carnumtype", plate.number.length() == 8 ? "1" : "0",
                                "isreserved", bookings.active(plate.number) != null ? "1" : "0"));
                    }
                    return Answers.of("berthcode", berth.code, "cityname", call.store.area(Places.class).cities.get(0).name,
                            "canname", section.cantonName, "sectionname", section.name,
                            "hint", "预约费" + Answers.yuan(BOOK_PRICE) + "元，车位为您保留" + BOOK_MINUTES + "分钟",
                            "carnumList", plates);
                }
            }
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该路段暂无可预约泊位");
        });
        server.register("berthBookChek", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            check(call, member, ParkingMethods.plate(call, "carnumber"));
            return Answers.of("totaltimes", String.valueOf(TIMES_PER_DAY));
        });
        server.register("berthBook", call -> {
            Members members = call.store.area(Members.class);
            Members.Member member = members.of(call.member());
            String plate = ParkingMethods.plate(call, "carnumber");
            check(call, member, plate);
            Places.Berth berth = ParkingMethods.berth(call);
            Bookings bookings = call.store.area(Bookings.class);
            if (!berth.section.bookable || !bookings.isFree(berth)) {
                throw new ParkServer.Failure("4", "该泊位已不可预约，请重新选择");
            }
            members.spend(member, BOOK_PRICE, "预约费-" + berth.section.name);
            Booking booking = new Booking(call.store.nextNumber(), member.user.id, plate, berth,
                    call.get("vehicletype"), call.store.now());
            bookings.bookings.add(booking);
            return Answers.of("message", "预约成功", "bookrecordid", booking.id);
        });
        server.register("getBookRecords", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Bookings bookings = call.store.area(Bookings.class);
            String id = call.get("bookrecordid");
            String state = call.get("state");
            List<Booking> mine = bookings.of(member.user.id);
            List<Object> list = new ArrayList<>();
            Map<String, Object> one = null;
            for (int i = mine.size() - 1; i >= 0; i--) {
                Booking booking = mine.get(i);
                if (id.isEmpty() ? state.isEmpty() || state.equals(String.valueOf(booking.state)) : booking.id.equals(id)) {
                    Map<String, Object> map = record(call, booking);
                    list.add(map);
                    one = one == null ? map : one;
                }
            }
            if (!id.isEmpty() && one == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "预约记录不存在");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            if (!id.isEmpty()) {
                answer.putAll(one);
                answer.put("state", 1);
            }
            answer.putAll(Answers.list(call, list));
            return answer;
        });
        server.register("endBerthBook", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Bookings bookings = call.store.area(Bookings.class);
            for (Booking booking : bookings.of(member.user.id)) {
                if (booking.id.equals(call.need("bookrecordid"))) {
                    if (booking.state != 1) {
                        throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该预约已结束");
                    }
                    booking.state = 2;
                    booking.end = call.store.now();
                    Map<String, Object> answer = record(call, booking);
                    answer.put("state", 1);
                    answer.put("message", "预约已结束");
                    return answer;
                }
            }
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "预约记录不存在");
        });
        server.register("getBookRecordForHint", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            List<String> active = new ArrayList<>();
            for (Booking booking : call.store.area(Bookings.class).of(member.user.id)) {
                if (booking.state == 1) {
                    active.add(booking.id);
                }
            }
            return Answers.of("cancelhint", active.isEmpty() ? "" : "您有" + active.size() + "个预约进行中，预约费不予退还",
                    "bookingstate", active.isEmpty() ? "0" : "1", "cancellist", String.join(",", active));
        });
    }

    /** The checks before booking, with the codes the app tells apart (2 arrears, 3 balance: the app offers to recharge, 4 limits, 5 a plate not bound: the app offers to bind it). */
    private static void check(ParkServer.Call call, Members.Member member, String plate) throws ParkServer.Failure {
        long now = call.store.now();
        if (!member.hasPlate(plate)) {
            throw new ParkServer.Failure("5", "车辆" + plate + "未绑定，请先绑定车牌");
        }
        for (Orders.Order order : call.store.area(Orders.class).onPlate(plate)) {
            if (order.state == Orders.ARREARS && order.due(now) > 0) {
                throw new ParkServer.Failure("2", "车辆" + plate + "有欠费未补缴，请先补缴");
            }
        }
        Bookings bookings = call.store.area(Bookings.class);
        if (bookings.active(plate) != null) {
            throw new ParkServer.Failure("4", "车辆" + plate + "已有进行中的预约");
        }
        if (bookings.today(member.user.id) >= TIMES_PER_DAY) {
            throw new ParkServer.Failure("4", "每天最多预约" + TIMES_PER_DAY + "次");
        }
        if (member.balance < BOOK_PRICE) {
            throw new ParkServer.Failure("3", "余额不足" + Answers.yuan(BOOK_PRICE) + "元，请先充值");
        }
    }

    private static Map<String, Object> record(ParkServer.Call call, Booking booking) {
        long now = call.store.now();
        long until = booking.start + BOOK_MINUTES * 60000;
        long end = booking.state == 1 ? now : booking.end;
        int used = call.store.area(Bookings.class).today(booking.userId);
        return Answers.of("bookrecordid", booking.id, "areaid", booking.berth.section.cantonId,
                "areaname", booking.berth.section.cantonName, "canid", booking.berth.section.cantonId,
                "canname", booking.berth.section.cantonName, "bookstarttime", String.valueOf(booking.start),
                "bookendtime", String.valueOf(booking.state == 1 ? until : booking.end),
                "autoendtime", String.valueOf(until), "carnumber", booking.plate,
                "sectionname", booking.berth.section.name, "berthcode", booking.berth.code,
                "bookprice", Answers.yuan(BOOK_PRICE), "shouldprice", Answers.yuan(BOOK_PRICE),
                "actualprice", Answers.yuan(BOOK_PRICE),
                "hint", booking.state == 1 ? "请在预约时间内到达泊位停车" : "", "bstime", booking.start,
                "starttime", booking.start, "betime", String.valueOf(until), "bookduration", end - booking.start,
                "resttime", booking.state == 1 ? Math.max(0, until - now) : 0,
                "cityname", call.store.area(Places.class).cities.get(0).name,
                "freetime", String.valueOf(BOOK_MINUTES), "totaltimes", String.valueOf(TIMES_PER_DAY),
                "enabletimes", String.valueOf(Math.max(0, TIMES_PER_DAY - used)),
                "vehicletype", booking.vehicleType, "state", booking.state);
    }
}
