/*
 * Stand-in for the booking server, which cannot be had (stubs/server). It is not part of the app:
 * tests and the start class run it in-process on a free loopback port. State lives in memory,
 * seeded from stubs/server/seed.json (relative to the working directory, the project root).
 * Every answer is computed from the request and that state.
 *
 * Protocol (matches network.NetRequest): POST JSON to /booking-api/<path>; header "sign" =
 * lowercase MD5 hex of the UTF-8 body (else HTTP 400), header "token" from enterprise/login
 * (needed by every path except login, common/getVerificationCode and enterprise/forgetPassword).
 * Reply: HTTP 200 {"code":0,"message":"成功","data":{...}} or {"code":<>0,"message":"中文说明"}.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class BookingServer {

    static final String SEED = "stubs/server/seed.json";
    static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "enterprise/login", "common/getVerificationCode", "enterprise/forgetPassword"));

    /** A business failure: answered as {"code":1,"message":msg}. */
    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    private final JSONObject st;
    private final Premises premises;
    private final Orders orders;
    private final Random random = new Random();
    private HttpServer http;

    BookingServer(JSONObject seed) {
        st = seed;
        st.remove("_comment");
        JSONObject e = st.getJSONObject("enterprise");
        e.put("passwordMd5", md5(e.getString("password")));
        e.remove("password");
        LocalDate today = LocalDate.now();
        for (Object o : st.getJSONArray("coupons")) {
            JSONObject c = (JSONObject) o;
            c.put("validEndTime", today.plusDays(c.getIntValue("validDays")).toString());
            c.put("bound", false);
        }
        for (String k : new String[]{"orders", "balances", "creditRecords", "housePlans", "feedback"}) {
            st.put(k, new JSONArray());
        }
        for (String k : new String[]{"tokens", "codes", "sold"}) {
            st.put(k, new JSONObject());
        }
        st.put("seq", 0);
        premises = new Premises(this);
        orders = new Orders(this, premises);
    }

    /** Starts a server with a fresh state on a free port of 127.0.0.1. */
    public static BookingServer start() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        BookingServer s = new BookingServer(JSON.parseObject(seed));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        System.out.println("[stand-in booking server] " + s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/booking-api/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The live state. Keys: enterprise (BaseInfo + billing fields + passwordMd5), tokens
     * (token -> enterpriseInfoId), codes (mobile -> {code, expire}), citys, premises, devices,
     * coupons (seeded coupons with validEndTime and bound/used flags), orders, balances, creditRecords, housePlans,
     * feedback, sold (productId -> {D8 -> rooms}), update, seq; a test may put "failing", a path
     * that then answers a failure.
     */
    public synchronized JSONObject state() {
        return st;
    }

    /** The last verification code "sent" to this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        JSONObject c = st.getJSONObject("codes").getJSONObject(mobile);
        return c == null ? null : c.getString("code");
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/booking-api/")) {
                send(ex, 404, "text/plain", "未找到");
                return;
            }
            path = path.substring("/booking-api/".length());
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.equals("h5/feedback")) {
                    send(ex, 200, "text/html", FEEDBACK_PAGE);
                } else {
                    send(ex, 404, "text/plain", "未找到");
                }
                return;
            }
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (!md5(body).equals(ex.getRequestHeaders().getFirst("sign"))) {
                send(ex, 400, "text/plain", "签名校验失败");
                return;
            }
            JSONObject req;
            try {
                req = JSON.parseObject(body);
            } catch (Exception e) {
                req = null;
            }
            if (req == null) {
                send(ex, 400, "text/plain", "请求格式错误");
                return;
            }
            JSONObject reply;
            try {
                Long ent = null;
                if (!OPEN.contains(path)) {
                    String token = ex.getRequestHeaders().getFirst("token");
                    ent = token == null ? null : st.getJSONObject("tokens").getLong(token);
                    if (ent == null) {
                        throw new Fail("登录已失效，请重新登录");
                    }
                }
                if (path.equals(st.getString("failing"))) {
                    throw new Fail("服务暂不可用");
                }
                Object data = dispatch(path, req);
                if (data == null) {
                    send(ex, 404, "application/json", envelope(404, "接口不存在", null).toJSONString());
                    return;
                }
                reply = envelope(0, "成功", data);
            } catch (Fail f) {
                reply = envelope(1, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = envelope(2, "请求参数错误", null);
            }
            send(ex, 200, "application/json", reply.toJSONString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "服务器错误");
        }
    }

    private Object dispatch(String path, JSONObject r) {
        JSONObject e = st.getJSONObject("enterprise");
        switch (path) {
            case "enterprise/login": return login(r);
            case "enterprise/changePwd": return changePwd(r);
            case "common/getVerificationCode": return sendCode(r);
            case "enterprise/forgetPassword": return forgetPassword(r);
            case "enterprise/baseInfo":
                return pick(e, "enterpriseInfoId", "enterpriseName", "registeredMobile", "phone",
                        "companyAddress", "registeredMail", "contacts", "credit", "creditTotal");
            case "enterprise/billingInfo": {
                JSONObject b = pick(e, "cooperation", "proportion", "bankName", "holderName", "bankNumber");
                b.put("creditTotal", e.getBigDecimal("creditTotal").intValue());
                return b;
            }
            case "base/searchData": return obj("citys", st.getJSONArray("citys"));
            case "app/update": return st.getJSONObject("update");
            case "user/houseFeedback":
                st.getJSONArray("feedback").add(r);
                return new JSONObject();
            case "search/searchPremises": return premises.search(r);
            case "premises/getPremisesInfoExtById": return premises.detail(r);
            default: return orders.dispatch(path, r);
        }
    }

    private Object login(JSONObject r) {
        JSONObject e = st.getJSONObject("enterprise");
        String pw = r.getString("password");
        if (!e.getString("account").equals(r.getString("account")) || pw == null
                || !pw.equalsIgnoreCase(e.getString("passwordMd5"))) {
            throw new Fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        st.getJSONObject("tokens").put(token, e.getLong("enterpriseInfoId"));
        return obj("token", token);
    }

    private Object changePwd(JSONObject r) {
        JSONObject e = st.getJSONObject("enterprise");
        String old = r.getString("oldPassword");
        if (old == null || !md5(old).equals(e.getString("passwordMd5"))) {
            throw new Fail("原密码错误");
        }
        e.put("passwordMd5", md5(newPassword(r)));
        return new JSONObject();
    }

    private Object sendCode(JSONObject r) {
        String mobile = r.getString("mobile");
        if (mobile == null || !mobile.equals(st.getJSONObject("enterprise").getString("registeredMobile"))) {
            throw new Fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject c = obj("code", code);
        c.put("expire", System.currentTimeMillis() + 10 * 60 * 1000);
        st.getJSONObject("codes").put(mobile, c);
        System.out.println("[stand-in booking server] 验证码 " + mobile + " : " + code);
        return new JSONObject();
    }

    private Object forgetPassword(JSONObject r) {
        String mobile = r.getString("mobile");
        JSONObject c = mobile == null ? null : st.getJSONObject("codes").getJSONObject(mobile);
        if (c == null || !c.getString("code").equals(r.getString("code"))
                || c.getLongValue("expire") < System.currentTimeMillis()) {
            throw new Fail("验证码错误或已过期");
        }
        JSONObject e = st.getJSONObject("enterprise");
        if (!mobile.equals(e.getString("registeredMobile"))) {
            throw new Fail("该手机号未注册");
        }
        e.put("passwordMd5", md5(newPassword(r)));
        st.getJSONObject("codes").remove(mobile);
        return new JSONObject();
    }

    private static String newPassword(JSONObject r) {
        String pw = r.getString("newPassword");
        if (pw == null || pw.isEmpty()) {
            throw new Fail("新密码不能为空");
        }
        if (!pw.equals(r.getString("reNewPassword"))) {
            throw new Fail("两次输入的新密码不一致");
        }
        return pw;
    }

    static final String FEEDBACK_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>意见反馈</title></head><body>"
            + "<h3>意见反馈</h3><p>感谢您使用商旅公寓预订，请留下您的意见或建议。</p>"
            + "<textarea rows=\"6\" style=\"width:100%\" placeholder=\"请输入反馈内容\"></textarea>"
            + "<p>客服电话：400-000-0000</p></body></html>";

    // ---------------------------------------------------------------- helpers

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject o = obj("code", code);
        o.put("message", message);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    long nextId(long base) {
        int n = st.getIntValue("seq") + 1;
        st.put("seq", n);
        return base + n;
    }

    static JSONObject obj(String k, Object v) {
        JSONObject o = new JSONObject(true);
        o.put(k, v);
        return o;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The element of list whose key equals id; a Fail(missing) if there is none. */
    static JSONObject find(JSONArray list, String key, long id, String missing) {
        for (Object o : list) {
            if (((JSONObject) o).getLongValue(key) == id) {
                return (JSONObject) o;
            }
        }
        throw new Fail(missing);
    }

    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, src.get(k));
        }
        return o;
    }

    /** Page of a list by the request's offset/limit; a missing limit gives everything from offset. */
    static JSONArray page(List<?> all, JSONObject r) {
        return page(all, r.getInteger("offset"), r.getInteger("limit"));
    }

    static JSONArray page(List<?> all, Integer offset, Integer limit) {
        int from = Math.max(0, offset == null ? 0 : offset);
        int to = limit == null ? all.size() : Math.min(all.size(), from + Math.max(0, limit));
        return from >= to ? new JSONArray() : new JSONArray(new ArrayList<Object>(all.subList(from, to)));
    }

    static int d8(LocalDate d) {
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    /** A request date: a yyyyMMdd number. */
    static LocalDate date(Object v) {
        if (v == null) {
            return null;
        }
        long n = Long.parseLong(v.toString());
        return LocalDate.of((int) (n / 10000), (int) (n / 100 % 100), (int) (n % 100));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static BigDecimal money(Object v) {
        return v == null ? null : new BigDecimal(v.toString());
    }
}
