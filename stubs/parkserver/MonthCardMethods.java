/*
 * Part of the parking server stand-in (see ParkServer): month cards. Road-section cards (service
 * MonthCard): the sections a plate can have one for, the price of a number of months, applying
 * (an unpaid card), paying it from the balance or through WeChat/Alipay, which starts it or
 * extends it; the member's cards. Parking-lot cards (service PloCard): the lots, card types,
 * amounts, adding, paying, listing and cancelling.
 */
package parkserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MonthCardMethods {

    static final long DAY = 24 * 3600000L;

    /** A card type: the months one unit lasts and its price in cents. */
    public static final class CardType {
        public final String id;
        public final String name;
        public final int days;
        public final long price;
        public final boolean lot;

        CardType(String id, String name, int days, long price, boolean lot) {
            this.id = id;
            this.name = name;
            this.days = days;
            this.price = price;
            this.lot = lot;
        }
    }

    public static final class Card {
        public final String id;
        public final String code;
        public final String userId;
        public final String plate;
        public final CardType type;
        public final Places.Section section;
        public final Places.Lot lot;
        public int units;
        public long start;
        public long end;
        /** Units applied for and not paid yet (a new card or a renewal). */
        public int unpaidUnits;
        public boolean paid;
        public boolean renewed;
        public boolean disabled;
        public long updated;

        Card(String id, String code, String userId, String plate, CardType type, Places.Section section,
             Places.Lot lot) {
            this.id = id;
            this.code = code;
            this.userId = userId;
            this.plate = plate;
            this.type = type;
            this.section = section;
            this.lot = lot;
        }

        long due() {
            return unpaidUnits * type.price;
        }
    }

    public static final class Cards {
        private final Store store;
        public final List<CardType> types = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();

        public Cards(Store store) {
            this.store = store;
            types.add(new CardType("1", "路段月卡", 30, 15000, false));
            types.add(new CardType("2", "路段季卡", 90, 40000, false));
            types.add(new CardType("11", "车场月卡", 30, 20000, true));
            types.add(new CardType("12", "车场夜间月卡", 30, 8000, true));
        }

        CardType type(String id) {
            for (CardType type : types) {
                if (type.id.equals(id)) {
                    return type;
                }
            }
            return null;
        }

        Card card(String id, String userId) {
            for (Card card : cards) {
                if ((card.id.equals(id) || card.code.equals(id)) && card.userId.equals(userId)) {
                    return card;
                }
            }
            return null;
        }

        /** Pays the open units: a new card starts now, a paid one is extended from its end. */
        void activate(Card card) {
            long now = store.now();
            if (!card.paid) {
                card.start = now;
                card.end = now;
            } else {
                card.renewed = true;
                if (card.end < now) {
                    card.end = now;
                }
            }
            card.end += (long) card.unpaidUnits * card.type.days * DAY;
            card.units += card.unpaidUnits;
            card.unpaidUnits = 0;
            card.paid = true;
            card.updated = now;
        }
    }

    private MonthCardMethods() {
    }

    static void register(ParkServer server) {
        server.register("getMonthCardList", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            List<Object> list = new ArrayList<>();
            for (Card card : call.store.area(Cards.class).cards) {
                if (card.userId.equals(member.user.id) && card.section != null && (card.paid || card.unpaidUnits > 0)) {
                    list.add(roadCard(call, card, card.paid ? card.units : card.unpaidUnits));
                }
            }
            return Answers.of("data", list);
        });
        server.register("getAvaliableStation", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            String plate = ParkingMethods.plate(call, "carnumber");
            if (!member.hasPlate(plate)) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "请先绑定车牌" + plate);
            }
            Cards cards = call.store.area(Cards.class);
            List<Object> cantons = new ArrayList<>();
            java.util.Map<String, List<Object>> byCanton = new java.util.LinkedHashMap<>();
            for (Places.Section section : call.store.area(Places.class).sections) {
                boolean has = false;
                for (Card card : cards.cards) {
                    has |= card.section == section && card.plate.equals(plate) && card.paid
                            && card.end > call.store.now();
                }
                if (!has) {
                    byCanton.computeIfAbsent(section.cantonName, k -> new ArrayList<>()).add(Answers.of(
                            "sectionid", section.id, "sectionname", section.name, "cardtypeid", "1"));
                }
            }
            for (Map.Entry<String, List<Object>> canton : byCanton.entrySet()) {
                cantons.add(Answers.of("canname", canton.getKey(), "sectionlist", canton.getValue()));
            }
            List<Object> types = new ArrayList<>();
            for (CardType type : cards.types) {
                if (!type.lot) {
                    types.add(Answers.of("cardtypeid", type.id, "sectionname", type.name,
                            "charge", Answers.yuan(type.price), "number", 1, "shouldpay", Answers.yuan(type.price)));
                }
            }
            return Answers.of("data", cantons, "typelist", types);
        });
        server.register("getChargeInfo", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Cards cards = call.store.area(Cards.class);
            CardType type = cards.type(call.need("typeid"));
            int number = call.getInt("num", 1);
            if (type == null || number < 1 || number > 12) {
                throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "月卡类型或数量不正确");
            }
            long now = call.store.now();
            long start = now;
            Card card = call.get("cardid").isEmpty() ? null : cards.card(call.get("cardid"), member.user.id);
            if (card != null && card.paid && card.end > now) {
                start = card.end;
            }
            long end = start + (long) number * type.days * DAY;
            return Answers.of("monthcardid", card == null ? "" : card.id, "cardtypeid", type.id,
                    "carnumber", card == null ? "" : card.plate, "sectionname", card == null ? "" : card.section.name,
                    "charge", Answers.yuan(type.price), "number", number, "shouldpay", Answers.yuan(type.price * number),
                    "stime", MemberMethods.day(start), "etime", MemberMethods.day(end), "isdeadline", "0", "isrenew",
                    card == null ? "0" : "1");
        });
        server.register("addMonthCard", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            String plate = ParkingMethods.plate(call, "carnumber");
            if (!member.hasPlate(plate)) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "请先绑定车牌" + plate);
            }
            Cards cards = call.store.area(Cards.class);
            CardType type = cards.type(call.need("cardtypeid"));
            Places.Section section = call.store.area(Places.class).section(call.need("sectionid"));
            int number = call.getInt("cardnum", 1);
            if (type == null || type.lot || section == null || number < 1 || number > 12) {
                throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "月卡信息不正确");
            }
            Card card = new Card(call.store.nextNumber(), "YK" + call.store.nextNumber(), member.user.id, plate, type,
                    section, null);
            card.unpaidUnits = number;
            card.updated = call.store.now();
            cards.cards.add(card);
            return Answers.of("monthcardid", card.id, "shouldpay", Answers.yuan(card.due()));
        });
        server.register("payXaMonthCardOrder", call -> payCard(call, call.need("monthcardid"), 0));
        server.register("payPlusXaMonthCardOrder", call -> payCard(call, call.need("monthcardid"), 1));

        server.register("getPloList", call -> MapMethods.near(call, false, true, false));
        server.register("getCardTypeList", call -> {
            call.member();
            List<Object> list = new ArrayList<>();
            for (CardType type : call.store.area(Cards.class).types) {
                if (type.lot) {
                    list.add(Answers.of("id", type.id, "cid", call.get("cid"), "maxnum", 12, "number", 1,
                            "typename", type.name + "(" + Answers.yuan(type.price) + "元/" + type.days + "天)", "istoday", "1"));
                }
            }
            return Answers.of("data", list);
        });
        server.register("countMonthCardAmount", call -> {
            call.member();
            CardType type = call.store.area(Cards.class).type(call.need("cardtypeid"));
            Places.Lot lot = call.store.area(Places.class).lot(call.need("ploid"));
            int number = call.getInt("num", 1);
            if (type == null || !type.lot || lot == null || number < 1 || number > 12) {
                throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "月卡信息不正确");
            }
            long start = parseTime(call.get("starttime"), call.store.now());
            return Answers.of("cid", call.get("cid"), "ploid", lot.id, "ploname", lot.name, "cardtypeid", type.id,
                    "typename", type.name, "starttime", String.valueOf(start),
                    "endtime", String.valueOf(start + (long) number * type.days * DAY), "num", number,
                    "unitprice", Answers.yuan(type.price), "unitpricestr", Answers.yuan(type.price) + "元/" + type.days + "天",
                    "totalprice", Answers.yuan(type.price * number), "paycase", 1);
        });
        server.register("addCard", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Cards cards = call.store.area(Cards.class);
            CardType type = cards.type(call.need("itemtype"));
            Places.Lot lot = call.store.area(Places.class).lot(call.need("ploid"));
            String plate = ParkingMethods.plate(call, "carnumber");
            int number = call.getInt("cardnum", 1);
            if (type == null || !type.lot || lot == null || number < 1 || number > 12) {
                throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "月卡信息不正确");
            }
            Card card = new Card(call.store.nextNumber(), "PK" + call.store.nextNumber(), member.user.id, plate, type,
                    null, lot);
            card.unpaidUnits = number;
            card.updated = call.store.now();
            cards.cards.add(card);
            return lotCard(call, card);
        });
        server.register("getCardList", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            List<Object> list = new ArrayList<>();
            for (Card card : call.store.area(Cards.class).cards) {
                if (card.userId.equals(member.user.id) && card.lot != null && card.paid && !card.disabled) {
                    list.add(lotCard(call, card));
                }
            }
            return Answers.of("data", list);
        });
        server.register("disableCard", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Card card = call.store.area(Cards.class).card(call.need("cardid"), member.user.id);
            if (card == null || card.lot == null || card.disabled) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "月卡不存在");
            }
            card.disabled = true;
            card.updated = call.store.now();
            return Answers.of("message", "月卡已注销");
        });
        server.register("payPloCardOrder", call -> payCard(call, call.need("cardid"), 2));
    }

    private static long parseTime(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> roadCard(ParkServer.Call call, Card card, int number) {
        long now = call.store.now();
        return Answers.of("monthcardid", card.id, "cardtypeid", card.type.id, "carnumber", card.plate,
                "sectionname", card.section.name, "charge", Answers.yuan(card.type.price), "number", number,
                "shouldpay", Answers.yuan(card.paid ? card.type.price * number : card.due()),
                "stime", card.paid ? MemberMethods.day(card.start) : "", "etime", card.paid ? MemberMethods.day(card.end) : "",
                "isdeadline", card.paid && card.end < now ? "1" : "0", "isrenew", card.renewed ? "1" : "0",
                "ispaid", card.paid ? "1" : "0");
    }

    private static Map<String, Object> lotCard(ParkServer.Call call, Card card) {
        long now = call.store.now();
        long start = card.paid ? card.start : now;
        long end = card.paid ? card.end : now + (long) card.unpaidUnits * card.type.days * DAY;
        return Answers.of("cid", Places.COMID, "ploid", card.lot.id, "ploname", card.lot.name, "carnumber", card.plate,
                "cardid", card.id, "cardcode", card.code, "cardtypeid", card.type.id, "typename", card.type.name,
                "duestatus", card.paid && card.end < now ? "1" : "0", "starttime", String.valueOf(start),
                "endtime", String.valueOf(end), "updatetime", String.valueOf(card.updated),
                "validitydays", String.valueOf(Math.max(0, (end - now) / DAY)),
                "num", card.paid ? card.units : card.unpaidUnits, "paycase", 1,
                "unitprice", Answers.yuan(card.type.price), "unitpricestr", Answers.yuan(card.type.price) + "元/" + card.type.days + "天",
                "totalprice", Answers.yuan(card.paid ? card.type.price * card.units : card.due()),
                "isoverdue", card.paid && card.end < now ? "1" : "0", "isenabled", card.disabled ? "0" : "1");
    }

    /**
     * Pays a card's open units (kind 0 a new road card, 1 a road renewal, 2 a lot card): with
     * paytype 1 from the balance at once, else through a payment order confirmed later.
     */
    private static Map<String, Object> payCard(ParkServer.Call call, String id, int kind) throws ParkServer.Failure {
        Members members = call.store.area(Members.class);
        Members.Member member = members.of(call.member());
        Cards cards = call.store.area(Cards.class);
        Card card = cards.card(id, member.user.id);
        if (card == null) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "月卡不存在");
        }
        // A paid card with nothing open is a renewal, also when the app sends it as payXa: the
        // units are those of the amount it was quoted (shouldpay).
        if ((kind != 0 || card.paid) && card.unpaidUnits == 0) {
            int number = kind == 2 ? call.getInt("cardnum", 1) : (int) (Answers.cents(call.get("shouldpay")) / card.type.price);
            if (kind == 1 && !call.get("cardtypeid").isEmpty() && cards.type(call.get("cardtypeid")) != card.type) {
                throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "月卡类型不符");
            }
            card.unpaidUnits = Math.max(1, number);
        }
        long due = card.due();
        if (due == 0) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该月卡无需支付");
        }
        String name = (card.section != null ? card.section.name : card.lot.name) + card.type.name;
        if ("1".equals(call.get("paytype"))) {
            if (member.balance < due) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "余额不足，请先充值");
            }
            members.spend(member, due, name);
            cards.activate(card);
            return Answers.of("message", "支付成功");
        }
        Members.Payment payment = members.newPayment(member, due, WalletMethods.channel(call), name, false,
                () -> cards.activate(card));
        return WalletMethods.paymentAnswer(call, payment);
    }
}
