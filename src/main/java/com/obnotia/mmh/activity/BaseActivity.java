/*
 * Base Activity for pages: it removes the window title and reports each resume and pause to
 * MobclickAgent analytics. Subclasses that override onResume or onPause must call super, or the
 * reports stop being paired.
 */
package com.obnotia.mmh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

/**
 * 所有页面的基类：去掉系统标题栏（每个布局都有自己的标题栏），并统一做友盟统计。
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 子类在 super.onCreate 之后才 setContentView，所以这里去标题栏是安全的
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 友盟统计：onResume 和 onPause 必须成对调用
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
