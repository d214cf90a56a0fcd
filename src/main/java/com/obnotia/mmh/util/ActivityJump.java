/*
 * Static helpers that build an explicit Intent for a target Activity class and start it from the
 * given Activity, optionally with extras or for a result. A null bundle simply means no extras are
 * attached.
 */
package com.obnotia.mmh.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具
 */
public class ActivityJump {

	/**
	 * 跳转到另一个页面
	 */
	public static void jumpActivity(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
	}

	/**
	 * 带参数跳转到另一个页面
	 */
	public static void jumpActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	/**
	 * 带参数跳转，并等待返回结果
	 */
	public static void jumpforResultActivity(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// requestCode comes back to the caller's onActivityResult so it can tell this launch apart
		// from others.
		activity.startActivityForResult(intent, requestCode);
	}
}
