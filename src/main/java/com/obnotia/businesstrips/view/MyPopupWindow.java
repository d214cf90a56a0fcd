/*
 * Builds popup windows anchored at the bottom of a parent view and shows them at once. Each public
 * method gets a full-width, content-height, focusable popup with a transparent background and
 * input-method animation from create, then shows it; they differ only in the vertical offset and
 * in who handles the dimming overlay. Callers keep the returned window only to dismiss it later.
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.obnotia.bsahzql.R;

/**
 * 底部弹出的PopupWindow，三个方法返回的窗口都已显示
 */
public class MyPopupWindow {

	/**
	 * 宽度铺满、高度自适应，点击外部或返回键关闭
	 */
	private static PopupWindow create(View content) {
		// The last argument makes the popup focusable, so the back key reaches it and closes it.
		PopupWindow popu = new PopupWindow(content,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置背景后点击外部才能关闭
		popu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popu.setOutsideTouchable(true);
		popu.setAnimationStyle(android.R.style.Animation_InputMethod);
		return popu;
	}

	/**
	 * 从屏幕底部弹出；遮罩view由调用者显示和隐藏
	 * 
	 * @param view
	 *            遮罩（作为父view）
	 */
	public static PopupWindow createPopupWindow(Activity activity,
			View content, View view) {
		PopupWindow popu = create(content);
		// showAtLocation uses the view only for its window token; Gravity.BOTTOM with zero offset
		// puts the popup on the bottom edge of that window.
		popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		return popu;
	}

	/**
	 * 在底部菜单上方弹出；遮罩和关闭监听由调用者处理
	 * 
	 * @param bottom
	 *            底部菜单
	 * @param title
	 *            标题栏（作为父view）
	 * @param flag
	 *            未使用
	 */
	public static PopupWindow createPopupWindowAt(Activity activity,
			View bottom, View title, View content, boolean flag) {
		PopupWindow popu = create(content);
		// The y offset lifts the popup by the bottom menu's height so it sits right above it;
		// before layout getHeight is 0 and the popup lands on the bottom edge.
		popu.showAtLocation(title, Gravity.BOTTOM, 0, bottom.getHeight());
		return popu;
	}

	/**
	 * 从屏幕底部弹出，并自己显示覆盖层，关闭时隐藏覆盖层
	 * 
	 * @param fugai
	 *            覆盖层
	 * @param title
	 *            标题栏（作为父view）
	 * @param flag
	 *            未使用
	 */
	public static PopupWindow createPopupWindowup(final Activity activity,
			final View fugai, View title, View content, boolean flag) {
		// The overlay fades in before the popup opens, and the dismiss listener fades it out and
		// hides it, so the overlay's visibility follows the popup's whole life.
		fugai.setVisibility(View.VISIBLE);
		fugai.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.alpha_in));
		PopupWindow popu = create(content);
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				fugai.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.alpha_out));
				fugai.setVisibility(View.GONE);
			}
		});
		popu.showAtLocation(title, Gravity.BOTTOM, 0, 0);
		return popu;
	}
}
