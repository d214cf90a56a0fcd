/*
 * Stand-in for the booking server, which cannot be had (stubs/server): orders, credit payment,
 * settlements (balances), credit records, coupons and house-viewing plans of the logged-in enterprise.
 * Order status: ONLINE orders start WAIT_PAY, DESK orders DEAL_WITH; pay/credit moves WAIT_PAY to
 * DEAL_WITH; orderCancel -> CANCEL. Balances: one per order, status 1 (to confirm) -> 2 (confirmed).
 * New house plans are "PROCESS", which the client labels 处理中.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.BookingServer.Fail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static stubserver.BookingServer.d8;
import static stubserver.BookingServer.date;
import static stubserver.BookingServer.money;
import static stubserver.BookingServer.now;
import static stubserver.BookingServer.obj;
import static stubserver.BookingServer.page;
import static stubserver.BookingServer.pick;

/**
 * Routes each request path to a handler that reads and changes the shared state held by the
 * server: orders, balances, credit records, coupons and house plans. Premises supplies the product
 * lookup, the prices and the room counts. Adding an order checks the stay, the stock and the
 * coupons, then checks the client's total against the computed one. Only then does it append the
 * order and its balance, book the rooms and mark the coupons used. Cancelling books the rooms
 * back, refunds credit if the order was paid by credit, and drops the balance. Lists come back
 * newest first and paged, and unknown paths give null.
 */
class Orders {

    private final BookingServer s;
    private final Premises pm;

    Orders(BookingServer s, Premises pm) {
        this.s = s;
        this.pm = pm;
    }

    Object dispatch(String path, JSONObject r) {
        switch (path) {
            case "order/addOrderView": return orderView(r);
            case "order/add": return add(r);
            case "order/getOrderList": {
                JSONArray list = new JSONArray();
                for (JSONObject o : newest("orders")) {
                    list.add(pick(o, "orderId", "status", "permisesName", "houseIntro", "checkInTime",
                            "checkOutTime", "total", "rommNum"));
                }
                return obj("orderList", page(list, r));
            }
            case "order/getOrderDetail": return order(r.getLongValue("orderId"));
            case "order/orderCancel": return cancel(r);
            case "order/orderStat": return stat(r);
            case "pay/credit": return payCredit(r);
            case "enterprise/creditRecordList":
                return obj("creditRecords", page(newest("creditRecords"), r));
            case "enterprise/balacneList":
                return obj("enterpriseBalances", page(newest("balances"), r));
            case "enterprise/balanceConfirm": {
                JSONObject b = find("balances", "enterpriseBalanceId", r.getLongValue("enterpriseBalanceId"), "结算单不存在");
                if (b.getIntValue("status") != 1) {
                    throw new Fail("该结算单已确认");
                }
                b.put("status", 2);
                return new JSONObject();
            }
            case "coupon/bindCoupon": return bind(r);
            case "coupon/myUserCouponList": return myCoupons(r);
            case "coupon/getValidCoupons": return validCoupons(r);
            case "houseplan/add": return addPlan(r);
            case "houseplan/list": {
                JSONArray list = new JSONArray();
                for (JSONObject p : newest("housePlans")) {
                    list.add(pick(p, "housePlanId", "status", "premisesName", "houseIntro", "homeTime"));
                }
                return obj("housePlans", page(list, r));
            }
            case "houseplan/info": return find("housePlans", "housePlanId", r.getLongValue("housePlanId"), "看房单不存在");
            default: return null;
        }
    }

    // ---------------------------------------------------------------- orders

    /** The stay of a request; check-in from today on, check-out after check-in. */
    private static LocalDate[] stay(JSONObject r) {
        LocalDate in = date(r.get("checkInTime")), out = date(r.get("checkOutTime"));
        if (in == null || out == null || !out.isAfter(in)) {
            throw new Fail("离店日期须晚于入住日期");
        }
        if (in.isBefore(LocalDate.now())) {
            throw new Fail("入住日期不能早于今天");
        }
        return new LocalDate[]{in, out};
    }

    /** {premises, house, product, priced product} for the request's product, house and stay. */
    private JSONObject[] priced(JSONObject r, LocalDate[] d) {
        JSONObject[] f = pm.product(r.getLongValue("productInfoId"), r.getLong("houseId"));
        return new JSONObject[]{f[0], f[1], f[2], pm.price(f[1], f[2], f[0], d[0], d[1])};
    }

    private static void checkStay(JSONObject pr) {
        if ("CONDITIONS".equals(pr.getString("productInvalidEnum"))) {
            throw new Fail("该产品至少入住" + pr.get("conditions") + ("LONG".equals(pr.getString("lease")) ? "个月" : "天"));
        }
    }

    private Object orderView(JSONObject r) {
        JSONObject pr = priced(r, stay(r))[3];
        if ("INVENTORY".equals(pr.getString("productInvalidEnum"))) {
            throw new Fail("库存不足");
        }
        checkStay(pr);
        return obj("product", pr);
    }

    private Object add(JSONObject r) {
        LocalDate[] d = stay(r);
        JSONObject[] f = priced(r, d);
        JSONObject pr = f[3];
        int rooms = r.getIntValue("rommNum");
        if (pm.rooms(f[2], d[0], d[1]) < rooms) {
            throw new Fail("库存不足");
        }
        checkStay(pr);
        boolean low = "LOW_PRICE".equals(pr.getString("cooperation"));
        int gross = (int) pr.getDoubleValue(low ? "channelTotolMoney" : "totolMoney") * rooms;
        int discount = 0;
        List<JSONObject> used = new ArrayList<>();
        JSONArray ids = r.getJSONArray("usedCoupons");
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject c = null;
            for (JSONObject x : coupons(true)) {
                c = x.getString("couponInfoId").equals(String.valueOf(id)) ? x : c;
            }
            if (c == null || !usable(c, gross)) {
                throw new Fail("优惠券不可用");
            }
            discount += couponMoney(c, gross);
            used.add(c);
        }
        if (r.get("couponMoney") != null && r.getIntValue("couponMoney") != discount) {
            throw new Fail("优惠金额有误，请重新选择优惠券");
        }
        BigDecimal total = BigDecimal.valueOf(gross - discount);
        BigDecimal sent = money(r.get("total"));
        if (sent == null || sent.compareTo(total) != 0) {
            throw new Fail("订单金额有误，请刷新后重试");
        }
        String mode = r.getString("modePayment");
        boolean rebate = "RETURN_ON".equals(pr.getString("cooperation"));
        BigDecimal proportion = pr.getBigDecimal("proportion");
        BigDecimal entMoney = rebate ? total.multiply(proportion).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                : BigDecimal.ZERO;
        JSONObject o = new JSONObject(true);
        o.put("orderId", s.nextId(100000));
        o.put("status", "ONLINE".equals(mode) ? "WAIT_PAY" : "DEAL_WITH");
        o.put("modePayment", mode);
        o.put("productInfoId", pr.get("merchantsProductId"));
        o.put("permisesName", pr.get("permisesName"));
        o.put("houseIntro", pr.get("houseIntro"));
        o.put("checkInTime", d8(d[0]));
        o.put("checkOutTime", d8(d[1]));
        o.put("rommNum", rooms);
        o.put("checkPersonList", r.getJSONArray("checkPersons"));
        o.put("total", total);
        o.put("preferential", discount);
        o.put("tenancy", pr.getJSONArray("shortPriceList").size());
        if ("LONG".equals(pr.getString("lease"))) {
            int months = 0;
            while (d[0].plusMonths(months).isBefore(d[1])) {
                months++;
            }
            o.put("tenancy", months);
            o.put("price", pr.get(low ? "channelMonthPrice" : "monthPrice"));
        }
        o.putAll(pick(pr, "cooperation", "proportion", "paymentMonth", "pledgeMonth"));
        o.put("enterpriseMoney", entMoney);
        o.putAll(pick(r, "orderAnName", "orderAnMobile", "requirements", "invoiceTitle", "invoiceAddress"));
        o.put("product", pr);
        o.put("createDate", d8(LocalDate.now()));
        s.state().getJSONArray("orders").add(o);
        pm.book(f[2], d[0], d[1], rooms);
        for (JSONObject c : used) {
            c.put("used", true);
        }
        JSONObject b = new JSONObject(true);
        b.put("enterpriseBalanceId", s.nextId(500000));
        b.put("orderId", o.get("orderId"));
        b.put("productName", pr.get("productName"));
        b.put("total", total);
        b.put("proportion", proportion);
        b.put("enterpriseMoney", entMoney);
        b.put("cooperation", rebate ? 2 : 1);
        b.put("status", 1);
        b.put("createDate", o.get("createDate"));
        s.state().getJSONArray("balances").add(b);
        return obj("orderId", o.get("orderId"));
    }

    private JSONObject order(long id) {
        return find("orders", "orderId", id, "订单不存在");
    }

    private Object cancel(JSONObject r) {
        JSONObject o = order(r.getLongValue("orderId"));
        if (!Arrays.asList("WAIT_PAY", "DEAL_WITH").contains(o.getString("status"))) {
            throw new Fail("当前订单状态不能取消");
        }
        o.put("status", "CANCEL");
        o.put("cancelReason", r.get("cancelReason"));
        if (o.getBooleanValue("paidByCredit")) {
            JSONObject e = ent();
            e.put("credit", e.getBigDecimal("credit").add(o.getBigDecimal("total")));
            creditRecord(o, o.getBigDecimal("total"));
        }
        JSONObject[] f = pm.product(o.getLongValue("productInfoId"), null);
        pm.book(f[2], date(o.get("checkInTime")), date(o.get("checkOutTime")), -o.getIntValue("rommNum"));
        s.state().getJSONArray("balances").removeIf(b -> ((JSONObject) b).getLongValue("orderId") == o.getLongValue("orderId"));
        return new JSONObject();
    }

    private Object payCredit(JSONObject r) {
        JSONObject o = order(r.getLongValue("orderId"));
        if (!"WAIT_PAY".equals(o.getString("status"))) {
            throw new Fail("该订单不是待付款状态");
        }
        BigDecimal total = money(r.get("total"));
        if (total == null || total.compareTo(o.getBigDecimal("total")) != 0) {
            throw new Fail("支付金额与订单金额不符");
        }
        JSONObject e = ent();
        if (e.getBigDecimal("credit").compareTo(total) < 0) {
            throw new Fail("信用额度不足");
        }
        e.put("credit", e.getBigDecimal("credit").subtract(total));
        creditRecord(o, total.negate());
        o.put("paidByCredit", true);
        o.put("status", "DEAL_WITH");
        return new JSONObject();
    }

    private void creditRecord(JSONObject o, BigDecimal money) {
        JSONObject c = obj("orderId", o.get("orderId"));
        c.put("money", money);
        s.state().getJSONArray("creditRecords").add(c);
    }

    /** Six sections {count, money} over orders created in [startTime, endTime] (D8, inclusive). */
    private Object stat(JSONObject r) {
        LocalDate from = date(r.get("startTime")), to = date(r.get("endTime"));
        if (from == null || to == null) {
            throw new Fail("请选择统计时间");
        }
        int a = d8(from), z = d8(to);
        String[] keys = {"unconfirmedBalance", "confirmedBalance", "hadBalance", "cancel", "completed", "processing"};
        JSONObject res = new JSONObject(true);
        for (String k : keys) {
            JSONObject sec = obj("count", 0);
            sec.put("money", BigDecimal.ZERO);
            res.put(k, sec);
        }
        for (Object x : s.state().getJSONArray("orders")) {
            JSONObject o = (JSONObject) x;
            int day = o.getIntValue("createDate");
            if (day >= a && day <= z) {
                String st = o.getString("status");
                count(res, "CANCEL".equals(st) ? "cancel" : "COMPLETE".equals(st) ? "completed" : "processing", o);
            }
        }
        for (Object x : s.state().getJSONArray("balances")) {
            JSONObject b = (JSONObject) x;
            int day = b.getIntValue("createDate");
            if (day >= a && day <= z) {
                count(res, keys[b.getIntValue("status") - 1], b);
            }
        }
        return res;
    }

    private static void count(JSONObject res, String key, JSONObject row) {
        JSONObject sec = res.getJSONObject(key);
        sec.put("count", sec.getIntValue("count") + 1);
        sec.put("money", sec.getBigDecimal("money").add(row.getBigDecimal("total")));
    }

    // ---------------------------------------------------------------- coupons

    /** Binds a seeded coupon (its number is couponInfoId) once; it stays in "coupons" with bound/used flags. */
    private Object bind(JSONObject r) {
        String code = r.getString("id") == null ? "" : r.getString("id").trim();
        for (JSONObject c : coupons(false)) {
            if (c.getString("couponInfoId").equalsIgnoreCase(code) && !c.getBooleanValue("bound")) {
                c.put("bound", true);
                return obj("status", true);
            }
        }
        return obj("status", false);
    }

    /** Tabs by (useStatus 1 used | 2 unused, pastStatus 1 expired | 0 valid); used coupons ignore pastStatus. */
    private Object myCoupons(JSONObject r) {
        boolean used = r.getIntValue("useStatus") == 1;
        boolean past = r.getIntValue("pastStatus") == 1;
        JSONArray list = new JSONArray();
        for (JSONObject c : coupons(true)) {
            if (c.getBooleanValue("used") == used && (used || expired(c) == past)) {
                list.add(detail(c));
            }
        }
        return obj("result", page(list, r));
    }

    private Object validCoupons(JSONObject r) {
        JSONObject pr = priced(r, stay(r))[3];
        boolean low = "LOW_PRICE".equals(pr.getString("cooperation"));
        int rooms = r.getInteger("roomNum") == null ? 1 : r.getIntValue("roomNum");
        int gross = (int) pr.getDoubleValue(low ? "channelTotolMoney" : "totolMoney") * rooms;
        JSONArray list = new JSONArray();
        for (JSONObject c : coupons(true)) {
            if (usable(c, gross)) {
                list.add(detail(c));
            }
        }
        return obj("couponInfoDetailList", list);
    }

    private List<JSONObject> coupons(boolean boundOnly) {
        List<JSONObject> list = new ArrayList<>();
        for (Object x : s.state().getJSONArray("coupons")) {
            if (!boundOnly || ((JSONObject) x).getBooleanValue("bound")) {
                list.add((JSONObject) x);
            }
        }
        return list;
    }

    private static boolean expired(JSONObject c) {
        return LocalDate.parse(c.getString("validEndTime")).isBefore(LocalDate.now());
    }

    private static boolean usable(JSONObject c, int gross) {
        return !c.getBooleanValue("used") && !expired(c) && c.getIntValue("consumeSum") <= gross;
    }

    /** Money off as the client computes it: face value, or gross×(100−rate)/100 capped at maxAmount. */
    private static int couponMoney(JSONObject c, int gross) {
        if (c.getIntValue("couponType") == 1) {
            return Math.min(gross, c.getIntValue("faceAlue"));
        }
        return Math.min(gross * (100 - c.getIntValue("proportion")) / 100, c.getIntValue("maxAmount"));
    }

    /** A CouponDetail {couponInfo, couponRegulation, consumeRegulation}. */
    private static JSONObject detail(JSONObject c) {
        JSONObject d = obj("couponInfo", pick(c, "couponInfoId", "validEndTime"));
        d.put("couponRegulation", pick(c, "couponType", "proportion", "maxAmount"));
        JSONObject con = obj("consumeSum", c.get("consumeSum"));
        con.put("faceAlue", c.getIntValue("faceAlue"));
        d.put("consumeRegulation", con);
        return d;
    }

    // ---------------------------------------------------------------- house plans

    private Object addPlan(JSONObject r) {
        JSONObject[] f = pm.house(r.getLongValue("houseId"));
        JSONObject p = new JSONObject(true);
        p.put("housePlanId", s.nextId(700000));
        p.put("status", "PROCESS");
        p.put("houseId", f[1].get("houseId"));
        p.put("premisesName", f[0].get("permisesName"));
        p.put("houseIntro", f[1].get("houseIntro"));
        p.putAll(pick(r, "homeTime", "name", "mobile", "annotation"));
        p.put("contacts", ent().get("contacts"));
        p.put("contactsPhone", ent().get("phone"));
        p.put("createTime", now());
        s.state().getJSONArray("housePlans").add(p);
        return obj("housePlanId", p.get("housePlanId"));
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject ent() {
        return s.state().getJSONObject("enterprise");
    }

    private List<JSONObject> newest(String key) {
        List<JSONObject> list = new ArrayList<>();
        for (Object x : s.state().getJSONArray(key)) {
            list.add((JSONObject) x);
        }
        Collections.reverse(list);
        return list;
    }

    private JSONObject find(String key, String idKey, long id, String missing) {
        return BookingServer.find(s.state().getJSONArray(key), idKey, id, missing);
    }
}
