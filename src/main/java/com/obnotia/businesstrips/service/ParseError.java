/*
 * Turns an error string into text for the user. Null or blank input gives the default prompt;
 * {"code":1,"message":"x"} gives x; plain text or JSON without message comes back unchanged.
 */
package com.obnotia.businesstrips.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 解析服务器返回的错误信息
 */
public class ParseError {

	/**
	 * 取返回体里的 message；不是JSON时原样返回，为空时返回默认提示。不会抛出异常。
	 */
	public static String Parse(String msg) {
		if (msg == null || msg.trim().isEmpty()) {
			return "请求失败，请稍后重试";
		}
		try {
			JSONObject obj = JSON.parseObject(msg);
			String message = obj == null ? null : obj.getString("message");
			return message == null || message.isEmpty() ? msg : message;
		} catch (Exception e) {
			return msg;
		}
	}
}
