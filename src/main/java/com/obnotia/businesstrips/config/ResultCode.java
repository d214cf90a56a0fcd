/*
 * Holds distinct int codes 0 to 3 for the picker screens; they are mutable, not final.
 */
package com.obnotia.businesstrips.config;

public class ResultCode {
    public static int CalendarActivity = 0;//选择日期返回码
    public static int PositionActivity = 1;//选择区域返回码
    public static int SearchContentActivity = 2;//关键字返回码
    public static int CouponActivity = 3;//选择优惠折扣返回码
}
