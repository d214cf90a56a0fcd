package com.obnotia.businesstrips.network;

/**
 * 
 * 网络请求状态编码;
 *
 */
public class ResponseStatus {

	/** 返回请求成功 */
	public static int SUCCESS = 0;
	
	/** 返回请求成功后解析出现异常 */
	public static int PARSEERROR = 1;
	
	/** 网络请求失败*/
	public static int NETERROR = 2;
	
	//程序逻辑错误
	public static int OTHERSERROR = 3;
	
	/** 400错误*/
	public static int ERROR_400 = 400;
	
	//请求成功，但返回值为空;
	public static int SUCCESSNULL = 100;
	
	
}
