/*
 * Parses, shifts, formats and compares calendar dates held as "yyyy-MM-dd" strings, yyyyMMdd
 * integers or epoch milliseconds. Every parse uses a fresh non-lenient SimpleDateFormat. Most
 * string inputs go through parse, which yields local midnight, while daysBetween alone parses in
 * UTC. niceTenancy combines parse, getAftermonthday and daysBetween.
 */
package com.obnotia.mmh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具。字符串日期统一是 "yyyy-MM-dd"，数字日期是 yyyyMMdd（如 20160315）。
 * 只有 getAftermonthday、daysBetween、niceTenancy 抛出 ParseException，其它方法解析失败时自己处理。
 */
public class DateUtil {

	private static final String DAY = "yyyy-MM-dd";
	/**
	 * Milliseconds in 24 hours. daysBetween divides by it, which is exact only because it parses
	 * in UTC.
	 */
	private static final long ONE_DAY = 24L * 60 * 60 * 1000;
	/**
	 * Ordered Monday first. getWeek indexes it with getintWeek's value (1 to 7) minus 1.
	 */
	private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	/** 每次新建，SimpleDateFormat 不是线程安全的；不允许 2016-13-40 这样的日期 */
	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
		sdf.setLenient(false);
		return sdf;
	}

	/** 把 "yyyy-MM-dd" 解析成当天零点（本地时间） */
	private static Calendar parse(String date) throws ParseException {
		if (date == null) {
			// Thrown as a ParseException so that null input takes the same path as unparseable
			// text in callers' catch blocks.
			throw new ParseException("日期为空", 0);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(format(DAY).parse(date));
		return cal;
	}

	/**
	 * 今天往后 days 天，按 pattern 格式化
	 */
	public static String getAfterday(int days, String pattern) {
		Calendar cal = Calendar.getInstance();
		// The current time of day is kept and only the date moves. The pattern decides whether the
		// time is shown.
		cal.add(Calendar.DAY_OF_MONTH, days);
		return format(pattern).format(cal.getTime());
	}

	/**
	 * date 往后 days 天（可为负数），按 pattern 格式化；date 解析不了时返回 null
	 */
	public static String getAfterday(String date, int days, String pattern) {
		try {
			Calendar cal = parse(date);
			// Calendar rolls across month and year ends, so 2016-02-28 plus 2 days gives
			// 2016-03-01.
			cal.add(Calendar.DAY_OF_MONTH, days);
			return format(pattern).format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * date 往后 months 个月（可为负数），返回 "yyyy-MM-dd"；月底会落到目标月的最后一天
	 */
	public static String getAftermonthday(String date, int months) throws ParseException {
		Calendar cal = parse(date);
		// Calendar clamps the day, so 2016-01-31 plus 1 month gives 2016-02-29.
		cal.add(Calendar.MONTH, months);
		return format(DAY).format(cal.getTime());
	}

	/**
	 * 把 "yyyy-MM-dd" 换成 pattern 格式，如 "yyyy"、"MM"、"dd"、"M"、"d"；解析不了时返回 ""
	 */
	public static String getyearmonthday(String date, String pattern) {
		try {
			return format(pattern).format(parse(date).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 星期几："周一" 到 "周日"；解析不了时返回 ""
	 */
	public static String getWeek(String date) {
		int week = getintWeek(date);
		if (week == 0) {
			return "";
		}
		// A Sunday gives 7, which reads WEEKS[6], "周日".
		return WEEKS[week - 1];
	}

	/**
	 * 星期几的数字：周一 1 ... 周日 7；解析不了时返回 0
	 */
	public static int getintWeek(String date) {
		try {
			// Calendar 里周日是 1、周六是 7，换成周一 1、周日 7
			int week = parse(date).get(Calendar.DAY_OF_WEEK) - 1;
			return week == 0 ? 7 : week;
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 两个日期相差的整天数（end - start，即入住的晚数）。
	 * 按 UTC 解析，所以夏令时切换不会少算或多算一天。
	 */
	public static int daysBetween(String start, String end) throws ParseException {
		if (start == null || end == null) {
			throw new ParseException("日期为空", 0);
		}
		SimpleDateFormat sdf = format(DAY);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		long s = sdf.parse(start).getTime();
		long e = sdf.parse(end).getTime();
		// Integer division truncates, and an end before the start gives a negative count:
		// 2016-03-04 to 2016-03-01 gives -3.
		return (int) ((e - s) / ONE_DAY);
	}

	/**
	 * 租期的友好写法：不满一个月是 "N天"，满一个月是 "X个月" 或 "X个月Y天"
	 */
	public static String niceTenancy(String start, String end, String pattern) throws ParseException {
		if (start == null || end == null) {
			throw new ParseException("日期为空", 0);
		}
		SimpleDateFormat sdf = format(pattern);
		// 统一转成 "yyyy-MM-dd" 再计算
		String s = format(DAY).format(sdf.parse(start));
		String e = format(DAY).format(sdf.parse(end));
		Calendar endCal = parse(e);
		int months = 0;
		while (true) {
			// Re-parsed from the start on each pass, adding months + 1 in one step, so month-end
			// clamping does not build up. From 2016-01-31, adding 2 months gives 03-31, not 03-29
			// by way of February.
			Calendar next = parse(s);
			next.add(Calendar.MONTH, months + 1);
			if (next.after(endCal)) {
				break;
			}
			months++;
		}
		// For example, 2016-03-01 to 2016-03-20 has no whole month and gives "19天".
		if (months == 0) {
			return daysBetween(s, e) + "天";
		}
		String monthEnd = getAftermonthday(s, months);
		// For example, 2016-03-15 to 2016-05-20 counts 2 months to 2016-05-15, then 5 days, giving
		// "2个月5天".
		int days = daysBetween(monthEnd, e);
		if (days == 0) {
			return months + "个月";
		}
		return months + "个月" + days + "天";
	}

	/**
	 * "yyyy-MM-dd" 转成当天零点的毫秒数；解析不了时返回 0
	 */
	public static long DataToMill(String date) {
		try {
			return parse(date).getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 毫秒数转成数字日期 yyyyMMdd，如 20160315
	 */
	public static int millToDatato(long mill) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mill);
		// Calendar.MONTH is zero-based, hence the +1. 15 March 2016 gives 2016*10000 + 3*100 + 15
		// = 20160315.
		return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100
				+ cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * "yyyy-MM-dd" 转成数字日期 yyyyMMdd；解析不了时返回 0
	 */
	public static long DataToMillData(String date) {
		try {
			return millToDatato(parse(date).getTimeInMillis());
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 数字日期 yyyyMMdd 转成 "yyyy-MM-dd"
	 */
	public static String DataToData(long date) {
		long year = date / 10000;
		// For 20160315: the year is 2016, 201603 % 100 gives month 3, and the day is 15, formatted
		// as "2016-03-15".
		long month = date / 100 % 100;
		long day = date % 100;
		return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
	}

	/**
	 * 毫秒数转成 "yyyy-MM-dd"
	 */
	public static String millToData(long mill) {
		// Formats in the device's local time zone.
		return format(DAY).format(new Date(mill));
	}

	/**
	 * 数字日期的字符串 "yyyyMMdd" 转成当天零点的毫秒数；解析不了时返回 0
	 */
	public static long DataToMillTo(String date) {
		try {
			if (date == null) {
				return 0;
			}
			// Parsing is non-lenient, so "20161340" fails and the method returns 0.
			return format("yyyyMMdd").parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 是否闰年
	 */
	public static boolean isLeapYear(int year) {
		// For example, 1900 is not a leap year, but 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * 某个月有多少天
	 */
	public static int getDaysOfMonth(boolean isLeapYear, int month) {
		// month is expected to be 1 to 12. Any other value falls to the default and gets 31.
		switch (month) {
		case 2:
			return isLeapYear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}
}
