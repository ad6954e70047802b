/*
 * Part of the parking server stand-in (see ParkServer): the content it serves. The city list,
 * promotions (a dialog promotion pops once per account), agreement pages (served under /page/),
 * the update check against the server's version, car-life service types and providers by
 * distance, parking news, parameter lists, and the home page's banners and news.
 */
package parkserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContentMethods {

    public static final class Promotion {
        final String id;
        final String place;
        final String title;
        final String content;
        final String displayType;
        final String nextType;

        Promotion(String id, String place, String title, String content, String displayType, String nextType) {
            this.id = id;
            this.place = place;
            this.title = title;
            this.content = content;
            this.displayType = displayType;
            this.nextType = nextType;
        }
    }

    public static final class Article {
        public final String title;
        public final String summary;
        public final String body;
        final long time;

        Article(String title, String summary, String body, long time) {
            this.title = title;
            this.summary = summary;
            this.body = body;
            this.time = time;
        }
    }

    public static final class Content {
        /** The app version the server offers, and what it says about it. */
        public String latestVersion = "1.0.0";
        public String latestNotes = "修复已知问题，提升稳定性";
        /** Whether an older app must update: such a check is refused, carrying the update. */
        public boolean latestForced;
        public final List<Promotion> promotions = new ArrayList<>();
        /** Agreement type -> [title, page text]. */
        public final Map<String, String[]> agreements = new LinkedHashMap<>();
        public final List<Article> articles = new ArrayList<>();
        public final Map<String, List<String[]>> parameters = new LinkedHashMap<>();
        public final Set<String> popped = new LinkedHashSet<>();
        public final Map<String, Integer> clicks = new HashMap<>();
        public final List<String> shares = new ArrayList<>();
        public final List<String> uses = new ArrayList<>();

        public Content(Store store) {
            long now = store.now();
            long day = 24 * 3600000L;
            promotions.add(new Promotion("5001", "main", "新用户注册送停车券", "注册即得新用户停车券与满减券，停车缴费时可抵扣", "1", "9"));
            promotions.add(new Promotion("5002", "main", "新能源车停车半价", "新能源车在路内泊位停车，停车费减半", "2", ""));
            promotions.add(new Promotion("5003", "recharge", "余额支付更便捷", "充值后停车、续费、补缴均可用余额一键支付", "2", ""));
            promotions.add(new Promotion("5004", "prepay", "开通无感支付", "开通后离场自动从余额扣费", "2", "7"));
            promotions.add(new Promotion("5005", "freecharge", "缴费成功，分享得停车券", "分享给好友，双方各得一张停车券", "1", ""));
            store.putImage("promotion_5001.png", Images.square(5001));
            agreements.put("userprotocol", new String[]{"用户协议", "欢迎使用上饶停车。注册即表示您同意按本协议使用停车服务，并妥善保管账户与密码。"});
            agreements.put("operationguide", new String[]{"操作指引", "输入六位泊位号，选择时长与车型，确认支付即可停车；离开前可续费。"});
            agreements.put("scanpayinstruction", new String[]{"扫码支付说明", "扫描泊位或停车单上的二维码，核对车牌与金额后支付。"});
            agreements.put("businessscope", new String[]{"业务范围", "路内停车、公共停车场、充电、车位预约与月卡服务。"});
            agreements.put("aboutcompany", new String[]{"关于我们", "上饶城市停车服务平台。"});
            agreements.put("aboutwechat", new String[]{"关注公众号", "关注公众号获取停车提醒与活动信息。"});
            agreements.put("userguidetitle", new String[]{"使用指南", "停车、缴费、充值、预约的使用说明。"});
            agreements.put("cardorderprotocol", new String[]{"月卡订购协议", "月卡自支付成功起生效，有效期内可在指定路段停车。"});
            agreements.put("monthCardNotice", new String[]{"月卡订购须知", "每个车牌在同一路段同时只能有一张有效月卡。"});
            agreements.put("monthCardNoticeParkinglot", new String[]{"车场月卡须知", "车场月卡仅在所选停车场有效。"});
            agreements.put("xianmonthcardprotocol", new String[]{"月卡协议", "月卡自支付成功起生效。"});
            agreements.put("bookinfo", new String[]{"预订须知", "预约费" + Answers.yuan(ReservationMethods.BOOK_PRICE) + "元，泊位保留"
                    + ReservationMethods.BOOK_MINUTES + "分钟，每天最多预约" + ReservationMethods.TIMES_PER_DAY + "次，取消不退预约费。"});
            agreements.put("couponuseinfo", new String[]{"优惠券使用说明", "优惠券在有效期内、满足使用门槛时可抵扣停车费，每笔订单限用一张。"});
            agreements.put("notehandlmonth", new String[]{"月卡申请处理章程", "申请提交并支付后即时生效。"});
            agreements.put("actnrecord", new String[]{"活动记录", "您参与的活动记录。"});
            agreements.put("appxacomplaintonline", new String[]{"在线投诉", "您可通过意见反馈提交投诉。"});
            agreements.put("appxaparkcard", new String[]{"停车卡服务", "停车卡办理与续费说明。"});
            articles.add(new Article("中山路新增智慧泊位", "中山路路段新增8个智慧泊位", "中山路路段完成改造，新增8个智慧泊位，支持手机缴费与预约。", now - 2 * day));
            articles.add(new Article("新能源车停车费减半", "路内泊位新能源车半价", "即日起，新能源车在路内泊位停车享受停车费减半优惠。", now - 5 * day));
            articles.add(new Article("春节期间停车指南", "热门商圈停车提示", "春节期间万达广场周边车流较大，建议提前预约车位或选择公共停车场。", now - 20 * day));
            List<String[]> amounts = new ArrayList<>();
            for (String amount : new String[]{"20", "50", "100", "200"}) {
                amounts.add(new String[]{amount + "元", amount});
            }
            parameters.put("rechargecoupon", amounts);
            parameters.put("rechargemoney", amounts);
        }

        /** The page of an agreement or promotion, as HTML, or null. */
        public String page(String name) {
            String[] agreement = agreements.get(name);
            if (agreement != null) {
                return html(agreement[0], agreement[1]);
            }
            for (Promotion promotion : promotions) {
                if (("promotion_" + promotion.id).equals(name)) {
                    return html(promotion.title, promotion.content);
                }
            }
            for (int i = 0; i < articles.size(); i++) {
                if (("article_" + i).equals(name)) {
                    return html(articles.get(i).title, articles.get(i).body);
                }
            }
            if ("discount".equals(name)) {
                return html("新用户停车9折", "注册30天内停车享受9折优惠。");
            }
            if ("website".equals(name)) {
                return html("上饶停车", "上饶城市停车服务平台：路内停车、停车场、充电与车位预约。");
            }
            if ("merchant".equals(name)) {
                return html("商户服务", "商户可为到店车辆发放停车券、查询核销记录。");
            }
            return null;
        }

        private static String html(String title, String text) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3><p>" + text + "</p></body></html>";
        }
    }

    private ContentMethods() {
    }

    static void register(ParkServer server) {
        server.register("getCityList", call -> {
            List<Object> list = new ArrayList<>();
            for (Places.City city : call.store.area(Places.class).cities) {
                list.add(Answers.of("cityid", city.id, "cityname", city.name));
            }
            return Answers.of("data", list);
        });
        server.register("getActShowList", call -> {
            Content content = call.store.area(Content.class);
            Map<String, List<Object>> places = new LinkedHashMap<>();
            for (String place : new String[]{"main", "recharge", "prepay", "freecharge"}) {
                places.put(place, new ArrayList<>());
            }
            for (Promotion promotion : content.promotions) {
                places.get(promotion.place).add(promotion(call, promotion));
            }
            return Answers.of("data", places);
        });
        server.register("pop", call -> {
            Content content = call.store.area(Content.class);
            String id = call.need("showid");
            Promotion found = null;
            for (Promotion promotion : content.promotions) {
                if (promotion.id.equals(id)) {
                    found = promotion;
                }
            }
            if (found == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "活动不存在");
            }
            if (!content.popped.add(call.get("u") + "/" + id)) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该活动已展示过");
            }
            return promotion(call, found);
        });
        server.register("getAgreementAddressByType", call -> {
            Content content = call.store.area(Content.class);
            String type = call.need("protocoltype");
            String[] agreement = content.agreements.get(type);
            if (agreement == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "协议不存在");
            }
            return Answers.of("data", Answers.of("paraname", agreement[0],
                    "paravalue", call.store.baseUrl + "/page/" + type + ".html"));
        });
        server.register("checkForUpdate", call -> {
            Content content = call.store.area(Content.class);
            String sent = call.need("versionCode");
            boolean newer = compareVersions(content.latestVersion, sent) > 0;
            byte[] app = call.store.image("roadapp.apk");
            boolean force = newer && content.latestForced;
            Map<String, Object> update = Answers.of("isupdate", newer ? "1" : "0", "isforce", force ? "1" : "0",
                    "versioncode", content.latestVersion,
                    "versionname", content.latestVersion, "updatecontent", newer ? content.latestNotes : "已是最新版本",
                    "url", newer && app != null ? call.store.baseUrl
                            + "/fs/image?module=sys&service=File&method=view&type=app&fileName=roadapp.apk" : "",
                    "appname", call.get("appname"));
            if (force) {
                ParkServer.Failure failure = new ParkServer.Failure(ParkServer.CODE_REFUSED, "当前版本已停用，请更新后使用");
                failure.fields = update;
                throw failure;
            }
            return update;
        });
        server.register("getProviderTypeList", call -> {
            List<Object> list = new ArrayList<>();
            for (Places.ProviderType type : call.store.area(Places.class).providerTypes) {
                list.add(Answers.of("paraname", type.name, "paravalue", type.value, "parastate", type.open ? 1 : 0,
                        "hint", type.open ? "" : type.name + "服务即将开放"));
            }
            return Answers.of("data", list);
        });
        server.register("getProviderList", call -> {
            Places places = call.store.area(Places.class);
            String type = call.get("providertype");
            double lat = call.getDouble("latitude", Places.CENTRE_LAT);
            double lon = call.getDouble("longitude", Places.CENTRE_LON);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Places.Provider provider : places.providers) {
                if (type.isEmpty() || type.equals(String.valueOf(provider.type.value))) {
                    list.add(Answers.of("id", provider.id, "name", provider.name, "typename", provider.type.name,
                            "address", provider.address, "latitude", String.valueOf(provider.lat),
                            "longitude", String.valueOf(provider.lon), "picurl", "", "tel", provider.tel,
                            "distance", (double) Math.round(Answers.distance(lat, lon, provider.lat, provider.lon))));
                }
            }
            list.sort((a, b) -> Double.compare((Double) a.get("distance"), (Double) b.get("distance")));
            return Answers.list(call, list);
        });
        server.register("getTzCarLifeShowList", call -> {
            Places places = call.store.area(Places.class);
            Content content = call.store.area(Content.class);
            List<Map<String, Object>> services = new ArrayList<>();
            for (Places.ProviderType type : places.providerTypes) {
                if (type.open) {
                    String id = String.valueOf(type.value);
                    services.add(Answers.of("id", id, "showtitle", type.name, "description", "附近的" + type.name + "服务",
                            "photoname", "", "photopath", "", "leafletname", type.name, "leafletpath", "",
                            "buttonname", "查看", "url", "", "clicks", content.clicks.getOrDefault(id, 0)));
                }
            }
            services.sort((a, b) -> (Integer) b.get("clicks") - (Integer) a.get("clicks"));
            List<Object> ads = new ArrayList<>();
            for (Promotion promotion : content.promotions) {
                if ("main".equals(promotion.place)) {
                    ads.add(Answers.of("id", promotion.id, "showtitle", promotion.title, "description", promotion.content,
                            "url", call.store.baseUrl + "/page/promotion_" + promotion.id + ".html", "buttonname", "查看"));
                }
            }
            return Answers.of("adverlist", ads, "carlifelist", services);
        });
        server.register("sendUpdateClickRate", call -> {
            Content content = call.store.area(Content.class);
            String id = call.need("id");
            content.clicks.merge(id, 1, Integer::sum);
            return Answers.of("clicks", content.clicks.get(id));
        });
        server.register("getParkingConsultation", call -> {
            Content content = call.store.area(Content.class);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < content.articles.size(); i++) {
                Article article = content.articles.get(i);
                list.add(Answers.of("Title", article.title, "ArticleContent", article.body, "TopImgUrl", "",
                        "ReleaseDate", article.time, "url", call.store.baseUrl + "/page/article_" + i + ".html"));
            }
            return Answers.list(call, list);
        });
        server.register("getParameterList", call -> {
            List<Object> list = new ArrayList<>();
            List<String[]> values = call.store.area(Content.class).parameters.get(call.need("paratype"));
            if (values != null) {
                for (String[] value : values) {
                    list.add(Answers.of("paraname", value[0], "paravalue", value[1]));
                }
            }
            return Answers.of("data", list);
        });
    }

    static Map<String, Object> promotion(ParkServer.Call call, Promotion promotion) {
        String url = call.store.baseUrl + "/page/promotion_" + promotion.id + ".html";
        String picture = call.store.image("promotion_" + promotion.id + ".png") == null ? "" : call.store.baseUrl
                + "/fs/image?module=sys&service=File&method=view&type=photo&fileName=promotion_" + promotion.id + ".png";
        return Answers.of("id", promotion.id, "refid", promotion.id, "title", promotion.title,
                "content", promotion.content, "buttonvalue", "去看看", "picurl", picture, "acturl", url,
                "nexttype", promotion.nextType, "displaytype", promotion.displayType,
                "displaycontenttype", picture.isEmpty() ? "1" : "2",
                "displaycontent", promotion.content, "isshowresult", "0", "canshare", "1",
                "sharetitle", promotion.title, "sharedesc", promotion.content, "sharepic", "", "shareurl", url,
                "weixinappid", "wxparkserver");
    }

    /** Compares dotted versions by their numbers ("1.0.10" is after "1.0.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The home page's banners, articles, news and activities, the same for everyone. */
    static Map<String, Object> homeContent(ParkServer.Call call) {
        Content content = call.store.area(Content.class);
        List<Object> banners = new ArrayList<>();
        List<Object> acts = new ArrayList<>();
        for (Promotion promotion : content.promotions) {
            if ("main".equals(promotion.place)) {
                String url = call.store.baseUrl + "/page/promotion_" + promotion.id + ".html";
                banners.add(Answers.of("title", promotion.title, "shortcontent", promotion.content, "imgurl", "",
                        "detailurl", url));
                acts.add(Answers.of("showtitle", promotion.title, "showpic", "", "showurl", url));
            }
        }
        List<Object> articles = new ArrayList<>();
        List<Object> news = new ArrayList<>();
        for (int i = 0; i < content.articles.size(); i++) {
            Article article = content.articles.get(i);
            String url = call.store.baseUrl + "/page/article_" + i + ".html";
            articles.add(Answers.of("title", article.title, "shortcontent", article.summary, "source", "上饶停车",
                    "url", "", "detailurl", url));
            news.add(Answers.of("title", article.title, "shortcontent", article.summary, "picurl", "", "url", url,
                    "time", MemberMethods.day(article.time)));
        }
        return Answers.of("bannerMap", banners, "ishasbanner", banners.isEmpty() ? "0" : "1",
                "articleMap", articles, "ishasarticle", articles.isEmpty() ? "0" : "1",
                "newsinfo", news, "ishasnews", news.isEmpty() ? "0" : "1",
                "actinfo", acts, "ishasact", acts.isEmpty() ? "0" : "1",
                "weixinappid", "wxparkserver", "alipayappid", "parkserver", "openactivity", "1");
    }
}
