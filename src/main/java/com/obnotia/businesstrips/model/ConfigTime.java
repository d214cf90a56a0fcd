/*
 * Keeps the last calendar selection in public static fields, shared by all code in the process.
 */
package com.obnotia.businesstrips.model;

/**
 * 记录上次日历选基的时间
 */
public class ConfigTime {
	public static int li_year;
	public static int li_month;
	public static int  li_day;
	
	public static int ru_year;
	public static int ru_month;
	public static int ru_day;
	
	public static String startTime;
	public static String endTime;
}
