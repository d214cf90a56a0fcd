/*
 * Holds distinct int codes 0 to 4, one per screen making a request; they are mutable statics, not
 * constants.
 */
package com.obnotia.businesstrips.config;

public class RequestCode {
    public static int SearchListActivity = 0;//房源列表请求码
    public static int DetailActivity = 1;//房源详情请求码
    public static int FragmentForm = 2;//运营数据请求码
    public static int FragmentMain = 3;//首页请求码
    public static int WriteOrderActivity = 4;//填写订单请求码
}
