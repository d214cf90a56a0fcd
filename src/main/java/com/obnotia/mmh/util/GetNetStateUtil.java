/*
 * Reports whether the device has a connected active network and whether that network is WiFi. It
 * queries ConnectivityManager on every call using the stored context.
 */
package com.obnotia.mmh.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class GetNetStateUtil {

	/** 没有网络 */
	private static final int NONE = 0;
	/** WiFi */
	private static final int WIFI = 1;
	/** 其它网络（手机网络等） */
	private static final int OTHER = 2;

	private Context context;

	/**
	 * 可能在页面的字段初始化里创建，那时 context 还不能用，所以这里只保存它
	 */
	public GetNetStateUtil(Context context) {
		this.context = context;
	}

	private NetworkInfo getActiveInfo() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when no network is active, and both callers treat that as no connection.
		return manager.getActiveNetworkInfo();
	}

	/**
	 * 当前是否有可用的网络
	 */
	public boolean IsNetWork() {
		NetworkInfo info = getActiveInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型：1 WiFi，2 其它网络，0 没有网络
	 */
	public int getNetworkType() {
		NetworkInfo info = getActiveInfo();
		if (info == null || !info.isConnected()) {
			return NONE;
		}
		// Any other connected type, such as mobile data, falls through to OTHER.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return WIFI;
		}
		return OTHER;
	}
}
