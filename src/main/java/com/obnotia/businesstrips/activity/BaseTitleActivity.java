/*
 * Base screen with a title bar. onCreate installs a fixed layout holding the bar, and the
 * setContentView override then sends each subclass layout into the container under it. Subclasses
 * must call super.onCreate before setContentView, setTitle or setRightText, because all three use
 * views looked up there and would otherwise hit null fields.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.mmh.activity.BaseActivity;

/**
 * 带标题栏的基类：标题栏在onCreate中建好，子类的布局放在标题栏下面的容器里，
 * 所以子类在setContentView之前或之后调用setTitle/setRightText都可以。
 */
public class BaseTitleActivity extends BaseActivity {
	private FrameLayout fl_content;
	private TextView head_title;
	private TextView righttext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the parent's setContentView directly, since this class's override only fills the
		// container.
		super.setContentView(R.layout.activity_basetitle);
		fl_content = (FrameLayout) findViewById(R.id.fl_content);
		head_title = (TextView) findViewById(R.id.head_title);
		righttext = (TextView) findViewById(R.id.righttext);
		// 返回键
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 子类布局加载到标题栏下面的容器中
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Clearing first means a second call replaces the earlier layout instead of stacking under
		// it.
		fl_content.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, fl_content, true);
	}

	/** 设置标题 */
	public void setTitle(String title) {
		head_title.setText(title);
	}

	/** 设置右边文字并显示，返回该TextView以便设置点击事件 */
	public TextView setRightText(String text) {
		righttext.setText(text);
		righttext.setVisibility(View.VISIBLE);
		return righttext;
	}

	/** 设置右边文字颜色（颜色值，不是资源id） */
	public void setRightTextcolor(int color) {
		righttext.setTextColor(color);
	}
}
