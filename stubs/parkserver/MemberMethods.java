/*
 * Part of the parking server stand-in (see ParkServer): the member's own data. Coupons (usable or
 * not by their dates, use and the price they are asked for), discounts, electronic invoices
 * applied for from paid records, feedback, violations and arrears of a plate, the auto-pay flag,
 * share and use records.
 */
package parkserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberMethods {

    private MemberMethods() {
    }

    static void register(ParkServer server) {
        server.register("getMebCouponList", MemberMethods::coupons);
        server.register("getMebDiscount", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            long end = member.since + 30 * 24 * 3600000L;
            boolean valid = call.store.now() < end;
            // The app shows the discount only when totalCount counts it.
            return Answers.of("totalCount", 1, "data", Answers.of("actname", "新用户停车9折", "acturl", call.store.baseUrl + "/page/discount.html",
                    "discountrate", "9", "endtime", day(end), "isvalid", valid ? "1" : "0"));
        });
        server.register("getInvoicingPlansGroupByCanton", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Map<String, Object[]> groups = new LinkedHashMap<>();
            for (Members.PayRecord record : invoiceable(member, true)) {
                String id = cantonId(record.order);
                Object[] group = groups.computeIfAbsent(id, k -> new Object[]{cantonName(record.order), 0});
                group[1] = (Integer) group[1] + 1;
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object[]> group : groups.entrySet()) {
                list.add(Answers.of("cantonid", group.getKey(), "cantonname", group.getValue()[0],
                        "size", String.valueOf(group.getValue()[1])));
            }
            Map<String, Object> answer = Answers.list(call, list);
            answer.put("description", invoiceDescription());
            return answer;
        });
        server.register("getInvoicingPlans", call -> plans(call, true, ""));
        server.register("getInvoicingPlansByCantonid", call -> plans(call, true, call.get("cantonid")));
        server.register("getPloInvoicingPlans", call -> plans(call, false, call.get("cantonid")));
        server.register("applyInvoice", MemberMethods::applyInvoice);
        server.register("applyInvoiceByInterface", MemberMethods::applyInvoice);
        server.register("getMebInvoiceList", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            Map<String, List<Object>> months = new LinkedHashMap<>();
            for (int i = member.invoices.size() - 1; i >= 0; i--) {
                Members.Invoice invoice = member.invoices.get(i);
                months.computeIfAbsent(month(invoice.applyTime), k -> new ArrayList<>()).add(Answers.of(
                        "invoiceid", invoice.id, "createtime", time(invoice.applyTime),
                        "amount", Answers.yuan(invoice.amount), "ordertypename", "停车费",
                        "invoicestate", "1", "invoicestatename", "已开票", "ismonthuser", "0"));
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> month : months.entrySet()) {
                list.add(Answers.of("month", month.getKey(), "records", month.getValue()));
            }
            return Answers.list(call, list);
        });
        server.register("getMebInvoiceDetail", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            for (Members.Invoice invoice : member.invoices) {
                if (invoice.id.equals(call.need("invoiceid"))) {
                    return Answers.of("ismonthuser", "0", "data", Answers.of("invoicestate", "1",
                            "invoicestatename", "已开票", "suretime", time(invoice.sureTime),
                            "applytime", time(invoice.applyTime), "email", invoice.email,
                            "title", invoice.title, "content", invoice.content, "amount", Answers.yuan(invoice.amount),
                            "taxpayernum", invoice.taxNumber,
                            "url", call.store.baseUrl + "/fs/image?module=sys&service=File&method=view&type=pdf&fileName="
                                    + "invoice_" + invoice.id + ".pdf"));
                }
            }
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "发票不存在");
        });
        server.register("addComplain", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            String content = call.need("content");
            if (content.length() > 500) {
                throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "反馈内容不能超过500字");
            }
            member.feedback.add(new Members.Feedback(call.store.nextNumber(), content, call.store.now()));
            return Answers.of("message", "提交成功，感谢您的反馈");
        });
        server.register("getComplaintList", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            List<Object> list = new ArrayList<>();
            for (int i = member.feedback.size() - 1; i >= 0; i--) {
                list.add(feedback(member.feedback.get(i)));
            }
            return Answers.list(call, list);
        });
        server.register("getComplaintDetail", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            for (Members.Feedback item : member.feedback) {
                if (item.id.equals(call.need("id"))) {
                    return feedback(item);
                }
            }
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "反馈不存在");
        });
        server.register("getIllegalList", call -> violations(call, ParkingMethods.plate(call, "carnumber"), true));
        server.register("getPlateArrearOrdersList", call -> violations(call, ParkingMethods.plate(call, "carnum"), false));
        server.register("getAutoDeduction", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            return Answers.of("isautopay", member.autoPay ? 1 : 2);
        });
        server.register("setAutoDeduction", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            String flag = call.need("isautopay");
            if (!"1".equals(flag) && !"2".equals(flag) && !"0".equals(flag)) {
                throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "参数isautopay不正确");
            }
            member.autoPay = "1".equals(flag);
            return Answers.of("isautopay", member.autoPay ? 1 : 2, "message", member.autoPay ? "已开通无感支付" : "已关闭无感支付");
        });
        server.register("addMebShareRecord", call -> {
            Members.Member member = call.store.area(Members.class).of(call.member());
            ContentMethods.Content content = call.store.area(ContentMethods.Content.class);
            content.shares.add(member.user.id + " " + call.get("sharetype") + " " + call.get("shareurl"));
            return Answers.of("message", "分享成功");
        });
        server.register("addUseRecord", call -> {
            ContentMethods.Content content = call.store.area(ContentMethods.Content.class);
            content.uses.add(call.get("u") + " " + call.need("cityname") + " " + call.get("versin") + " "
                    + call.get("latitude") + "," + call.get("longitude"));
            return null;
        });
    }

    // ---- coupons

    private static Map<String, Object> coupons(ParkServer.Call call) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        long now = call.store.now();
        long price = call.get("price").isEmpty() ? -1 : Answers.cents(call.get("price"));
        List<Object> usable = new ArrayList<>();
        List<Object> unusable = new ArrayList<>();
        for (Members.Coupon coupon : member.coupons) {
            if (coupon.used) {
                continue;
            }
            int status = 2;
            if (now > coupon.end || now < coupon.start) {
                status = 5;
            } else if (price >= 0 && price < coupon.minPrice) {
                status = 6;
            }
            Map<String, Object> map = Answers.of("couponno", coupon.number, "couponstatus", status,
                    "usable", status == 2, "title", coupon.title, "amount", Answers.yuan(coupon.amount),
                    "ratioprice", price >= 0 ? Answers.yuan(Math.min(price, coupon.amount)) : "",
                    "deductname", "抵扣" + Answers.yuan(coupon.amount) + "元",
                    "consumelimit", coupon.minPrice > 0 ? "满" + Answers.yuan(coupon.minPrice) + "元可用" : "无门槛",
                    "channellimit", "路内停车", "timelimit", day(coupon.start) + "至" + day(coupon.end),
                    "roadusable", "1");
            (status == 2 ? usable : unusable).add(map);
        }
        String wanted = call.get("typestatus");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("usablecount", usable.size());
        answer.put("data", "5".equals(wanted) || "6".equals(wanted) ? unusable : usable);
        answer.put("edataext", unusable);
        return answer;
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** A time as the screens show text as it comes: "2026-12-13 09:30:00". */
    static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    static String month(long time) {
        return new SimpleDateFormat("yyyy年MM月").format(new Date(time));
    }

    // ---- invoices

    private static String invoiceDescription() {
        return "可对已支付的停车费开具电子发票，发票将发送至您的邮箱";
    }

    private static String cantonId(Orders.Order order) {
        return order.berth != null ? order.berth.section.cantonId : order.lot.cantonId;
    }

    private static String cantonName(Orders.Order order) {
        return order.berth != null ? order.berth.section.cantonName : order.lot.cantonName;
    }

    private static List<Members.PayRecord> invoiceable(Members.Member member, boolean road) {
        List<Members.PayRecord> list = new ArrayList<>();
        for (Members.PayRecord record : member.payRecords) {
            if (!record.invoiced && (record.order.berth != null) == road) {
                list.add(record);
            }
        }
        return list;
    }

    private static Map<String, Object> plans(ParkServer.Call call, boolean road, String cantonId) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        Map<String, List<Object>> months = new LinkedHashMap<>();
        String cantonName = "";
        List<Members.PayRecord> records = invoiceable(member, road);
        for (int i = records.size() - 1; i >= 0; i--) {
            Members.PayRecord record = records.get(i);
            if (!cantonId.isEmpty() && !cantonId.equals(cantonId(record.order))) {
                continue;
            }
            cantonName = cantonName(record.order);
            months.computeIfAbsent(month(record.time), k -> new ArrayList<>()).add(Answers.of(
                    "payid", record.id, "cid", road ? "" : record.order.lot.id,
                    "actualpay", Answers.yuan(record.amount), "paytime", time(record.time),
                    "sectionname", record.order.placeName(), "berthcode", ParkingMethods.berthCode(record.order),
                    "carnumber", record.order.plate, "parktype", road ? "路内停车" : "停车场", "ismonthuser", "0",
                    "cantonid", cantonId(record.order), "cantonname", cantonName(record.order)));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> month : months.entrySet()) {
            list.add(Answers.of("monthdesc", month.getKey(), "size", String.valueOf(month.getValue().size()),
                    "records", month.getValue()));
        }
        Map<String, Object> answer = Answers.list(call, list);
        answer.put("cantonid", cantonId);
        answer.put("cantonname", cantonName);
        answer.put("description", invoiceDescription());
        return answer;
    }

    private static Map<String, Object> applyInvoice(ParkServer.Call call) throws ParkServer.Failure {
        Members.Member member = call.store.area(Members.class).of(call.member());
        String email = call.need("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "邮箱格式不正确");
        }
        List<String> ids = new ArrayList<>();
        for (String id : call.get("payorders").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        // Lot orders come as JSON objects with their payid.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\"payid\"\\s*:\\s*\"?([0-9A-Za-z]+)")
                .matcher(call.get("ploOrders"));
        while (matcher.find()) {
            ids.add(matcher.group(1));
        }
        List<Members.PayRecord> records = new ArrayList<>();
        long amount = 0;
        // A lot order comes both in payorders and in ploOrders: each is counted once.
        for (String id : new java.util.LinkedHashSet<>(ids)) {
            Members.PayRecord found = null;
            for (Members.PayRecord record : member.payRecords) {
                if (record.id.equals(id) && !record.invoiced) {
                    found = record;
                }
            }
            if (found == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "订单" + id + "不可开票");
            }
            records.add(found);
            amount += found.amount;
        }
        if (records.isEmpty()) {
            throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "请选择要开票的订单");
        }
        if (Answers.cents(call.get("amount")) != amount) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "开票金额与订单金额不符");
        }
        long now = call.store.now();
        Members.Invoice invoice = new Members.Invoice(call.store.nextNumber(), call.need("title"), call.get("taxpayernum"),
                email, call.get("content").isEmpty() ? "停车服务费" : call.get("content"), amount, now, records);
        invoice.sureTime = now;
        for (Members.PayRecord record : records) {
            record.invoiced = true;
        }
        member.invoices.add(invoice);
        call.store.putImage("invoice_" + invoice.id + ".pdf", pdf(invoice));
        return Answers.of("message", "开票申请已提交");
    }

    /** A one-page PDF that states the invoice. */
    private static byte[] pdf(Members.Invoice invoice) {
        String text = "Invoice " + invoice.id + "  amount " + Answers.yuan(invoice.amount);
        String stream = "BT /F1 12 Tf 40 760 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    // ---- feedback

    private static Map<String, Object> feedback(Members.Feedback item) {
        return Answers.of("id", item.id, "content", item.content, "addcomplainttime", String.valueOf(item.time),
                "complaintstate", item.reply == null ? "1" : "2", "complaintstatename", item.reply == null ? "处理中" : "已回复",
                "isreply", item.reply == null ? "0" : "1", "reply", item.reply == null ? "" : item.reply);
    }

    // ---- violations

    private static Map<String, Object> violations(ParkServer.Call call, String plate, boolean overtime) throws ParkServer.Failure {
        call.member();
        long now = call.store.now();
        List<Object> list = new ArrayList<>();
        for (Orders.Order order : call.store.area(Orders.class).onPlate(plate)) {
            int type = -1;
            long owed = order.due(now);
            if (order.state == Orders.ARREARS && owed > 0) {
                type = 0;
            } else if (overtime && "1".equals(order.payMethod) && order.state == Orders.PARKING
                    && order.secondsLeft(now) == 0) {
                type = 1;
            }
            if (type < 0) {
                continue;
            }
            list.add(Answers.of("id", order.id, "type", type, "typename", type == 0 ? "欠费" : "超时停车",
                    "carnumber", order.plate, "carplatecolorname", order.plate.length() == 8 ? "绿色" : "蓝色",
                    "cartypename", "2".equals(order.vehicleType) ? "大型车" : "小型车",
                    "sectionname", order.placeName(), "berthcode", ParkingMethods.berthCode(order),
                    "arrearid", type == 0 ? order.id : "", "createtime", order.outTime > 0 ? order.outTime : now,
                    "parkintime", order.inTime, "intime", order.inTime, "outtime", order.outTime,
                    "duration", Answers.duration(order.minutes(now)), "shouldpay", Answers.yuanValue(owed)));
        }
        return Answers.list(call, list);
    }
}
