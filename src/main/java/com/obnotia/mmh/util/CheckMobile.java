/*
 * Checks that a string is exactly 11 digits, starting with 1 and with a second digit from 3 to 9.
 * Null, spaces or a country prefix give false.
 */
package com.obnotia.mmh.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class CheckMobile {

	/** 大陆 11 位手机号：1 开头，第二位 3-9 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为手机号（不去空格）
	 */
	public static boolean isMobileNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		return MOBILE.matcher(mobiles).matches();
	}
}
