/*
 * Stand-in for the booking server, which cannot be had (stubs/server): the premises catalogue.
 * search/searchPremises and premises/getPremisesInfoExtById, and the pricing that orders reuse.
 * Nightly price: the seed's [weekday, weekend] base price (Friday and Saturday nights are weekend);
 * monthly price: the seed's month price, +300 in January, February, July and August.
 * LOW_PRICE products are paid at proportion% of the base price (channel prices), RETURN_ON products
 * at the base price with proportion% back. Inventory: the seed's stock per night minus rooms sold.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.BookingServer.Fail;

import static stubserver.BookingServer.d8;
import static stubserver.BookingServer.find;
import static stubserver.BookingServer.date;
import static stubserver.BookingServer.obj;
import static stubserver.BookingServer.pick;

/**
 * Builds search rows, premises detail and priced products from the seeded premises in the server
 * state. It keeps per-product, per-night sold counts under "sold", which rooms reads and book
 * updates. For a short lease, price walks each night of the stay, and for a long lease each month.
 * It sums the base and the payable amounts, and marks the product INVENTORY when no room is left
 * on some night, before it checks the minimum stay. Search filters by place, text, subway,
 * facility and price band, then sorts and pages the rows when asked.
 */
class Premises {

    static final String IMG = "http://img.example/";
    static final String[] SORT_DESC = {"周边", "室内", "小区", "搜索用", "主图"};

    private final BookingServer s;

    Premises(BookingServer s) {
        this.s = s;
    }

    // ---------------------------------------------------------------- search

    JSONObject search(JSONObject r) {
        LocalDate in = date(r.get("startTime")), out = date(r.get("endTime"));
        Integer cityId = r.getInteger("cityId");
        Integer min = r.getInteger("minPrice");
        Integer max = r.getInteger("maxPrice");
        String text = r.getString("searchContent");
        List<JSONObject> rows = new ArrayList<>();
        List<Object> all = new ArrayList<>(s.state().getJSONArray("premises"));
        if (r.getIntValue("orderBy") == 4) {
            all.sort(Comparator.comparingInt(o -> -((JSONObject) o).getJSONArray("score").getIntValue(0)));
        }
        for (Object o : all) {
            JSONObject p = (JSONObject) o;
            if (!match(p, "cityId", cityId) || !match(p, "areaId", r.getInteger("areaId"))
                    || !match(p, "businessDistrictId", r.getInteger("businessDistrictId"))) {
                continue;
            }
            if (text != null && !text.isEmpty() && !p.getString("permisesName").contains(text)
                    && !p.getString("address").contains(text)) {
                continue;
            }
            Integer site = r.getInteger("subwaySiteId");
            if (site != null && !p.getJSONArray("sites").contains(site)) {
                continue;
            }
            Integer line = r.getInteger("subwayNum");
            if (line != null && site == null && !onLine(p, line)) {
                continue;
            }
            Integer eiaid = r.getInteger("eiaid");
            if (eiaid != null && !p.getJSONArray("eiaids").contains(eiaid)) {
                continue;
            }
            JSONObject row = row(p, in, out);
            int price = row.get("dayPrice") != null ? row.getIntValue("dayPrice") : row.getIntValue("monthPrice") / 30;
            if (min != null && price < min || max != null && max < 1500 && price > max) {
                continue;
            }
            rows.add(row);
        }
        int orderBy = r.getIntValue("orderBy");
        Comparator<JSONObject> byPrice = Comparator.comparingInt(
                x -> x.get("dayPrice") != null ? x.getIntValue("dayPrice") : x.getIntValue("monthPrice") / 30);
        if (orderBy == 2) {
            rows.sort(byPrice);
        } else if (orderBy == 3) {
            rows.sort(byPrice.reversed());
        }
        Integer page = r.getInteger("page");
        int size = r.getInteger("pageSize") == null ? 10 : r.getInteger("pageSize");
        JSONObject res = obj("searchinfos", page == null ? new JSONArray(new ArrayList<Object>(rows))
                : BookingServer.page(rows, (page - 1) * size, size));
        res.put("longRent", ChronoUnit.DAYS.between(in, out) >= 30);
        return res;
    }

    private static boolean match(JSONObject p, String key, Integer want) {
        return want == null || want.equals(p.getInteger(key));
    }

    private boolean onLine(JSONObject p, int line) {
        for (Object o : city(p.getIntValue("cityId")).getJSONArray("subwayInfos")) {
            JSONObject w = (JSONObject) o;
            if (w.getIntValue("subwayNum") == line && p.getJSONArray("sites").contains(w.getInteger("subwaySiteId"))) {
                return true;
            }
        }
        return false;
    }

    /** One SearchInfos row: lowest payable night (SHORT) and month (LONG) prices for the stay. */
    private JSONObject row(JSONObject p, LocalDate in, LocalDate out) {
        Integer day = null, month = null;
        boolean free = false;
        for (Object h : p.getJSONArray("houses")) {
            for (Object o : ((JSONObject) h).getJSONArray("products")) {
                JSONObject pr = price((JSONObject) h, (JSONObject) o, p, in, out);
                free |= !"INVENTORY".equals(pr.getString("productInvalidEnum"));
                boolean low = "LOW_PRICE".equals(pr.getString("cooperation"));
                int m = pr.getIntValue(low ? "channelMonthPrice" : "monthPrice");
                if ("SHORT".equals(pr.getString("lease"))) {
                    int d = pr.getIntValue(low ? "channelAvgPrice" : "avgPrice");
                    day = day == null ? d : Math.min(day, d);
                } else {
                    month = month == null ? m : Math.min(month, m);
                }
            }
        }
        JSONObject row = obj("permisesId", p.get("premisesId"));
        row.put("permisesName", p.get("permisesName"));
        row.put("imgUrl", IMG + "premises/" + p.getString("img") + "/4.jpg");
        if (p.get("brand") != null) {
            row.put("brandFilePath", IMG + "brand/" + p.getString("brand") + ".png");
        }
        row.put("dayPrice", day);
        row.put("monthPrice", month != null ? month : day * 30);
        JSONArray icons = new JSONArray();
        for (Object d : devices(p.getJSONArray("public"))) {
            icons.add(((JSONObject) d).get("fileUrl"));
        }
        row.put("devicesUrl", icons);
        row.putAll(place(p));
        row.put("status", free ? 1 : 2);
        row.put("videos", videos(p));
        return row;
    }

    // ---------------------------------------------------------------- detail

    JSONObject detail(JSONObject r) {
        JSONObject p = find(s.state().getJSONArray("premises"), "premisesId", r.getLongValue("premisesId"), "楼盘不存在");
        LocalDate in = date(r.get("startTime")), out = date(r.get("endTime"));
        if (out == null || !out.isAfter(in)) {
            throw new Fail("离店日期须晚于入住日期");
        }
        JSONObject d = pick(p, "permisesName", "address", "isPet");
        d.put("park", "地下停车场，20元/小时");
        d.put("crowd", "商务出差、短期培训");
        d.put("creditCard", "支持银联、Visa、MasterCard");
        d.put("isWksq", 1);
        d.put("firstTime", "14:00");
        d.put("lastTime", "12:00");
        d.put("freeCancel", cancel("free"));
        d.put("timeCancel", cancel("time"));
        d.put("noCancel", cancel("no"));
        String[] marks = {"scope", "compositeDesc", "degreeOfComfort", "geographic", "serviceScore"};
        JSONObject scope = new JSONObject(true);
        for (int i = 0; i < marks.length; i++) {
            scope.put(marks[i], p.getJSONArray("score").get(i));
        }
        d.put("scope", scope);
        JSONArray imgs = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            JSONObject img = obj("fileSort", i);
            img.put("fileDesc", SORT_DESC[i - 1]);
            img.put("filePath", IMG + "premises/" + p.getString("img") + "/" + i + ".jpg");
            imgs.add(img);
        }
        d.put("premisesImageList", imgs);
        d.put("publicDeviceList", devices(p.getJSONArray("public")));
        d.put("serviceDeviceList", devices(p.getJSONArray("service")));
        JSONArray houses = new JSONArray();
        for (Object o : p.getJSONArray("houses")) {
            houses.add(house(p, (JSONObject) o, in, out));
        }
        d.put("houseList", houses);
        return d;
    }

    private JSONObject house(JSONObject p, JSONObject h, LocalDate in, LocalDate out) {
        JSONObject x = new JSONObject(true);
        x.putAll(h);
        for (String k : new String[]{"houseId", "tags", "living", "daily", "comments", "products"}) {
            x.remove(k);
        }
        int id = h.getIntValue("houseId");
        x.put("mainImage", IMG + "house/" + id + "/main.jpg");
        x.put("video", p.getBooleanValue("video") ? "http://img.example/video/house" + id + ".mp4" : "");
        JSONArray tags = new JSONArray();
        for (Object t : h.getJSONArray("tags")) {
            tags.add(obj("tagName", t));
        }
        x.put("tagList", tags);
        JSONObject policy = obj("water", "5元/吨");
        policy.put("electricity", "1元/度");
        x.put("policyInfoList", new JSONArray(new ArrayList<Object>(List.of(policy))));
        JSONArray comments = new JSONArray();
        for (Object o : h.getJSONArray("comments")) {
            JSONArray c = (JSONArray) o;
            JSONObject ci = obj("userName", c.get(0));
            ci.put("createTime", c.get(1));
            ci.put("commentContent", c.get(2));
            ci.put("houseName", h.get("houseIntro"));
            comments.add(ci);
        }
        x.put("commentList", comments);
        String[][] rooms = {{"roomImageList", "room", "客厅"}, {"bedroomImageList", "bedroom", "卧室"},
                {"toiletImageList", "toilet", "卫生间"}, {"kitchenImageList", "kitchen", "厨房"}};
        for (String[] rm : rooms) {
            JSONObject img = obj("filePath", IMG + "house/" + id + "/" + rm[1] + ".jpg");
            img.put("fileSort", 2);
            img.put("fileDesc", rm[2]);
            x.put(rm[0], new JSONArray(new ArrayList<Object>(List.of(img))));
        }
        x.put("livingDeviceList", devices(h.getJSONArray("living")));
        x.put("dailyDeviceList", devices(h.getJSONArray("daily")));
        x.put("longOnlineCancel", cancel("time"));
        x.put("longOfflineCancel", cancel("no"));
        x.put("shortOnlineCancel", cancel("free"));
        x.put("shortOfflineCancel", cancel("time"));
        JSONArray products = new JSONArray();
        for (Object o : h.getJSONArray("products")) {
            products.add(price(h, (JSONObject) o, p, in, out));
        }
        x.put("productList", products);
        return x;
    }

    // ---------------------------------------------------------------- pricing

    /**
     * A ProductInfo priced for [in, out): totals per room, validity (minimum stay, inventory of at
     * least one room every night) and the price lists.
     */
    JSONObject price(JSONObject h, JSONObject p, JSONObject pm, LocalDate in, LocalDate out) {
        boolean isLong = "LONG".equals(p.getString("lease"));
        int nights = (int) ChronoUnit.DAYS.between(in, out);
        int total = 0, channel = 0, units = 0;
        JSONArray shortList = new JSONArray(), longList = new JSONArray();
        if (isLong) {
            while (in.plusMonths(units).isBefore(out)) {
                int m = monthPrice(p, in.plusMonths(units++));
                total += m;
                channel += pay(p, m);
            }
            for (int i = 0; i < 12; i++) {
                LocalDate m = in.withDayOfMonth(1).plusMonths(i);
                longList.add(priceInfo(d8(m), pay(p, monthPrice(p, m))));
            }
        } else {
            for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
                int n = nightPrice(p, d);
                total += n;
                channel += pay(p, n);
                shortList.add(priceInfo(d8(d), pay(p, n)));
            }
        }
        JSONObject x = pick(p, "merchantsProductId", "productName", "lease", "cooperation", "proportion",
                "payment", "conditions", "paymentMonth", "pledgeMonth");
        x.put("houseId", h.get("houseId"));
        x.put("permisesName", pm.get("permisesName"));
        x.put("houseIntro", h.get("houseIntro"));
        // 长租的日均价按月价/30，短租的月价按日均价×30
        int avg = isLong ? Math.round(monthPrice(p, in) / 30f) : Math.round((float) total / nights);
        int chAvg = isLong ? Math.round(pay(p, monthPrice(p, in)) / 30f) : Math.round((float) channel / nights);
        x.put("avgPrice", (double) avg);
        x.put("channelAvgPrice", (double) chAvg);
        x.put("monthPrice", (double) (isLong ? monthPrice(p, in) : avg * 30));
        x.put("channelMonthPrice", (double) (isLong ? pay(p, monthPrice(p, in)) : chAvg * 30));
        x.put("totolMoney", (double) total);
        x.put("channelTotolMoney", (double) channel);
        x.put("shortPriceList", shortList);
        x.put("longPriceList", longList);
        if (p.get("breakfast") != null) {
            x.put("service", obj("breakfast", p.get("breakfast")));
        }
        Object tag = cancel(p.getString("cancel")).get("title");
        x.put("cancelPolicyTag", tag);
        x.put("cancelPolicy", obj("title", tag));
        int cond = p.getIntValue("conditions");
        boolean stayOk = isLong ? !in.plusMonths(cond).isAfter(out) : nights >= cond;
        String invalid = rooms(p, in, out) < 1 ? "INVENTORY" : stayOk ? null : "CONDITIONS";
        x.put("valid", invalid == null);
        x.put("productInvalidEnum", invalid);
        return x;
    }

    private static JSONObject priceInfo(int day, int price) {
        JSONObject o = obj("effectiveTime", day);
        o.put("price", (double) price);
        return o;
    }

    static int nightPrice(JSONObject p, LocalDate d) {
        DayOfWeek w = d.getDayOfWeek();
        return p.getJSONArray("price").getIntValue(w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY ? 1 : 0);
    }

    static int monthPrice(JSONObject p, LocalDate d) {
        int m = d.getMonthValue();
        return p.getIntValue("month") + (m == 1 || m == 2 || m == 7 || m == 8 ? 300 : 0);
    }

    static int pay(JSONObject p, int price) {
        return "LOW_PRICE".equals(p.getString("cooperation"))
                ? Math.round(price * p.getFloatValue("proportion") / 100) : price;
    }

    /** Rooms left on every night of [in, out). */
    int rooms(JSONObject p, LocalDate in, LocalDate out) {
        JSONObject sold = s.state().getJSONObject("sold").getJSONObject(p.getString("merchantsProductId"));
        int left = p.getIntValue("stock");
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            int used = sold == null ? 0 : sold.getIntValue(String.valueOf(d8(d)));
            left = Math.min(left, p.getIntValue("stock") - used);
        }
        return left;
    }

    /** Books (n > 0) or releases (n < 0) rooms on every night of [in, out). */
    void book(JSONObject p, LocalDate in, LocalDate out, int n) {
        JSONObject sold = s.state().getJSONObject("sold");
        JSONObject m = sold.getJSONObject(p.getString("merchantsProductId"));
        if (m == null) {
            m = new JSONObject();
            sold.put(p.getString("merchantsProductId"), m);
        }
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            String k = String.valueOf(d8(d));
            m.put(k, m.getIntValue(k) + n);
        }
    }

    // ---------------------------------------------------------------- lookups

    JSONObject cancel(String kind) {
        return s.state().getJSONObject("cancels").getJSONObject(kind);
    }

    private JSONArray devices(JSONArray keys) {
        JSONArray a = new JSONArray();
        JSONObject names = s.state().getJSONObject("devices");
        for (Object k : keys) {
            JSONObject d = obj("fileUrl", IMG + "device/" + k + ".png");
            d.put("deviceName", names.get(k));
            a.add(d);
        }
        return a;
    }

    private static JSONArray videos(JSONObject p) {
        JSONArray v = new JSONArray();
        if (p.getBooleanValue("video")) {
            v.add("http://img.example/video/premises" + p.get("premisesId") + ".mp4");
        }
        return v;
    }

    JSONObject city(int id) {
        return find(s.state().getJSONArray("citys"), "cityId", id, "城市不存在");
    }

    /** City, area and business district names of a premises. */
    private JSONObject place(JSONObject p) {
        JSONObject c = city(p.getIntValue("cityId"));
        JSONObject x = obj("cityName", c.get("cityName"));
        x.put("areaName", find(c.getJSONArray("areas"), "areaId", p.getLongValue("areaId"), "区域不存在").get("areaName"));
        x.put("businessDistrictName", find(c.getJSONArray("businessDistricts"), "businessDistrictId",
                p.getLongValue("businessDistrictId"), "商圈不存在").get("businessDistrictName"));
        return x;
    }

    /** {premises, house, product} of a product id, checked against the house id when given. */
    JSONObject[] product(long productId, Long houseId) {
        for (Object o : s.state().getJSONArray("premises")) {
            for (Object h : ((JSONObject) o).getJSONArray("houses")) {
                for (Object p : ((JSONObject) h).getJSONArray("products")) {
                    if (((JSONObject) p).getLongValue("merchantsProductId") == productId
                            && (houseId == null || ((JSONObject) h).getLongValue("houseId") == houseId)) {
                        return new JSONObject[]{(JSONObject) o, (JSONObject) h, (JSONObject) p};
                    }
                }
            }
        }
        throw new Fail("产品不存在");
    }

    /** {premises, house} of a house id. */
    JSONObject[] house(long houseId) {
        for (Object o : s.state().getJSONArray("premises")) {
            for (Object h : ((JSONObject) o).getJSONArray("houses")) {
                if (((JSONObject) h).getLongValue("houseId") == houseId) {
                    return new JSONObject[]{(JSONObject) o, (JSONObject) h};
                }
            }
        }
        throw new Fail("房源不存在");
    }
}
