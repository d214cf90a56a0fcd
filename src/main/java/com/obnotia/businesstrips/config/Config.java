/*
 * Holds global switches and the base address for requests as mutable statics.
 */
package com.obnotia.businesstrips.config;

public class Config {

    public static boolean isLog = true;//是否记录log日志

    //公用的URL链接地址
     public static String url = "http://openapi.example/booking-api/";
}
