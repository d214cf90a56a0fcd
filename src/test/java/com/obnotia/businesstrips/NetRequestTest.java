/*
 * Calls NetRequest.postWithSign directly and checks which ResponseStatus and message it reports.
 * The cases are a success body without data, HTTP 400 replies, a refused connection and replies it
 * cannot parse. postTo runs a JDK HttpServer on a free loopback port that answers every path with
 * one fixed status and body, and points the static Config.url at it. post then waits until the
 * callback has filled a one-slot holder. Config.url is shared static state that each such request
 * overwrites.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;

import com.obnotia.businesstrips.config.Config;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.mmh.util.MD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** The network layer's answers: NetRequest.postWithSign's statuses. */
public class NetRequestTest extends AppTestBase {

    /** {status, msg} of one request. */
    private static Object[] post(String path, String json) {
        // A one-slot array lets the lambda store the result, since a local captured by a lambda
        // must be effectively final; waitFor then polls until the slot is filled.
        Object[][] answer = new Object[1][];
        NetRequest.postWithSign(null, path, json, (status, msg) -> answer[0] = new Object[]{status, msg});
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static String loginBody(String password) throws Exception {
        return "{\"account\":\"" + ACCOUNT + "\",\"password\":\"" + MD5.MD5Encode(password) + "\",\"type\":3}";
    }

    /** Points the app at a one-answer server for the duration of one request. */
    private static Object[] postTo(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress() to
        // build the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The request body is drained before answering, and a length of -1 sends no body at
            // all, which is what an empty body string produces.
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        http.start();
        try {
            Config.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/booking-api/";
            return post("enterprise/baseInfo", "{}");
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void successWithoutDataIsSuccessNull() throws Exception {
        Object[] answer = postTo(200, "{\"code\":0,\"message\":\"成功\"}");
        assertEquals(ResponseStatus.SUCCESSNULL, answer[0]);
        assertEquals("返回数据为空", answer[1]);
    }

    @Test
    public void http400PassesItsTextOrADefault() throws Exception {
        Object[] unreadable = post("enterprise/login", "not json"); // signed, but the stand-in cannot read it
        assertEquals(ResponseStatus.ERROR_400, unreadable[0]);
        assertEquals("请求格式错误", unreadable[1]);

        // A 400 reply with a text body passes that text through as the message.
        Object[] badSign = postTo(400, "签名校验失败");
        assertEquals(ResponseStatus.ERROR_400, badSign[0]);
        assertEquals("签名校验失败", badSign[1]);
        // An empty 400 body falls back to a default message.
        assertEquals("请求参数错误", postTo(400, "")[1]);
    }

    @Test
    public void noConnectionIsNetErrorWithAReadableMessage() throws Exception {
        int port;
        // Binding a socket and then closing it yields a port with nothing listening, so the
        // request's connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Config.url = "http://127.0.0.1:" + port + "/booking-api/";
        Object[] answer = post("enterprise/login", loginBody(PASSWORD));
        assertEquals(ResponseStatus.NETERROR, answer[0]);
        assertEquals("网络连接失败，请检查网络", answer[1]);
    }

    @Test
    public void anUnreadableBodyIsParseError() throws Exception {
        // Neither an HTML page nor JSON without a code field can be read as a reply, and both give
        // the same parse error.
        for (String body : new String[]{"<html>服务器维护中</html>", "{\"message\":\"no code\"}"}) {
            Object[] answer = postTo(200, body);
            assertEquals(body, ResponseStatus.PARSEERROR, answer[0]);
            assertEquals("数据解析失败，请稍后重试", answer[1]);
        }
    }
}
