package com.obnotia.mmh.util;

import android.content.Context;

/**
 * dp 转 px
 */
public class DpToPxUTil {

	/**
	 * 根据屏幕密度把 dp 转成 px（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
