/*
 * Sends JSON POST requests to the configured base URL plus a path and reports each outcome as one
 * status code and one string. postWithSign adds a token header when one exists and a sign header
 * holding the MD5 of the body, enqueues the call on a shared OkHttp client, then classifies the
 * reply by HTTP 400, JSON parsing, the code field and the data field. Every outcome goes through
 * deliver, which posts the listener call to the main thread, so listeners may touch views
 * directly.
 */
package com.obnotia.businesstrips.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.Config;
import com.obnotia.mmh.util.MD5;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：POST JSON 到 Config.url + 接口路径，头部带 token（登录后）和 sign（请求体的MD5）。
 * 返回格式 {"code":0,"message":"..","data":{..}}，结果一律在主线程回调。
 */
public class NetRequest {

	private static final String TAG = "NetRequest";

	private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

	/**
	 * One client is shared by all calls so connections and threads are reused; a connect timeout
	 * of 15 s or a read timeout of 30 s arrives through onFailure as a network error.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build();

	/**
	 * Receives a ResponseStatus value and a string: the raw JSON text of data on success,
	 * otherwise a user message or the raw response body.
	 */
	public interface OnRespListener {
		void onResponse(int status, String msg);
	}

	/**
	 * 带签名的POST请求。activity 可为空（只用于调用方区分页面，这里不使用）。
	 */
	public static void postWithSign(Activity activity, final String url, String json, final OnRespListener l) {
		Request.Builder builder = new Request.Builder().url(Config.url + url)
				.post(RequestBody.create(JSON_TYPE, json));
		// With no token the header is left out entirely, so requests made before login carry only
		// the sign header.
		String token = BusinessTripApplication.getToken();
		if (token != null) {
			builder.header("token", token);
		}
		// The sign is the MD5 of the exact body string sent; if MD5 is unavailable the request
		// still goes out, just without a sign header.
		try {
			builder.header("sign", MD5.MD5Encode(json));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		if (Config.isLog) {
			Log.d(TAG, "请求 " + url + " : " + json);
		}
		// enqueue runs the call on OkHttp's background threads and returns at once, so
		// postWithSign never blocks its caller.
		client.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (Config.isLog) {
					Log.d(TAG, "请求失败 " + url + " : " + e);
				}
				deliver(l, ResponseStatus.NETERROR, "网络连接失败，请检查网络");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A response body can be read only once, so it is read here into a string that is
				// reused for logging and parsing; a missing body becomes an empty string.
				String body = response.body() == null ? "" : response.body().string();
				if (Config.isLog) {
					Log.d(TAG, "返回 " + url + " [" + response.code() + "] : " + body);
				}
				// 400：签名错误或请求格式错误
				if (response.code() == 400) {
					deliver(l, ResponseStatus.ERROR_400, body.isEmpty() ? "请求参数错误" : body);
					return;
				}
				// Any exception from parsing is swallowed so obj stays null and the reply is
				// reported as PARSEERROR below. HTTP statuses other than 400, such as 500, are not
				// checked and fall through to this parsing.
				JSONObject obj = null;
				try {
					obj = JSON.parseObject(body);
				} catch (Exception e) {
					// 返回内容不是JSON
				}
				// Order matters: a missing code is a parse error; a nonzero code passes the whole
				// body on, from which ParseError.Parse can take message; code 0 with no data gives
				// SUCCESSNULL. Example: {"code":0,"data":{"id":1}} gives SUCCESS with the text
				// {"id":1}.
				if (obj == null || obj.get("code") == null) {
					deliver(l, ResponseStatus.PARSEERROR, "数据解析失败，请稍后重试");
				} else if (obj.getIntValue("code") != 0) {
					deliver(l, ResponseStatus.OTHERSERROR, body);
				} else if (obj.get("data") == null) {
					deliver(l, ResponseStatus.SUCCESSNULL, "返回数据为空");
				} else {
					deliver(l, ResponseStatus.SUCCESS, obj.getString("data"));
				}
			}
		});
	}

	/**
	 * 切到主线程回调
	 */
	private static void deliver(final OnRespListener l, final int status, final String msg) {
		// A null listener makes the call fire-and-forget: the request still runs, only its result
		// is dropped.
		if (l == null) {
			return;
		}
		// A Handler on the main looper is made for each delivery, so the listener always runs on
		// the main thread after its current work, never on OkHttp's thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onResponse(status, msg);
			}
		});
	}
}
