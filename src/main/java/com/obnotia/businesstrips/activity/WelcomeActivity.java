/*
 * Entry screen that either shows a three-page introduction or routes straight on, based on the
 * "isFirst" flag in a private preferences file. When the flag is unset, init builds the intro
 * pager, its dot indicators and the three step images, and the login button stores the flag as
 * true before opening LoginActivity. When it is set, the stored user from BTPreferences decides
 * the route: a non-empty account and password go to MianActivity, and anything else goes to
 * LoginActivity. Each route calls finish before starting the next activity, so this screen closes
 * as the next one opens.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.adapter.WelAdapter;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.SettlementInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

	private SharedPreferences sp;
	private ViewPager viewpage;
	private LayoutInflater inflater;
	private ImageView[] tips;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private Button btn_login;
	/**
	 * isFirst becomes true once the intro has been completed; it reads false until the login
	 * button writes true.
	 */
	private boolean isFirst;private SettlementInfo settleinfo;
	private BaseInfo baseinfo;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wel);
		
		// Only the returning path below reads this user, through getAccount and getPassword.
		mUser = BTPreferences.getInstance(this).getmUser();

		sp = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
		// A missing key reads as false, so a fresh install shows the intro.
		isFirst = sp.getBoolean("isFirst", false);
		inflater = LayoutInflater.from(this);
		btn_login = (Button) findViewById(R.id.btn_login);
		RelativeLayout wel_lin = (RelativeLayout) findViewById(R.id.wel_lin);
		if (!isFirst) {
			wel_lin.setVisibility(View.VISIBLE);
			viewpage = (ViewPager) findViewById(R.id.viewpage);
			init();
		}else {
			wel_lin.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(mUser.getAccount())
					&&!TextUtils.isEmpty(mUser.getPassword())){
				toMian();
			}else{
				toLogin();
			}
		}
	}
	//直接进入应用
	private void toMian() {
		// finish runs before the jump here and in toLogin, so pressing back on the next screen
		// does not return to this one.
		finish();
		ActivityJump.jumpActivity(this, MianActivity.class);
	}
	private void init() {
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		// Highlights the first step image to match the pager's starting page 0; setImage takes
		// 1-based page numbers.
		setImage(1);
		viewpage.setFocusable(true);
		viewpage.requestFocus();
		viewpage.setFocusableInTouchMode(true);
		List<View> viewpages = new ArrayList<View>();
		View page_1 = inflater.inflate(R.layout.wel_page1, null);
		View page_2 = inflater.inflate(R.layout.wel_page2, null);
		View page_3 = inflater.inflate(R.layout.wel_page3, null);

		viewpages.add(page_1);
		viewpages.add(page_2);
		viewpages.add(page_3);

		// One indicator dot per page, so adding a page to viewpages adds a dot. The first dot
		// starts focused to match page 0.
		tips = new ImageView[viewpages.size()];
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}

			// These 15x15 params with 5px side margins are the ones the group applies, because
			// addView with params replaces the 5x5 params set on the view above.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					15, 15));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			group.addView(imageView, layoutParams);
		}
		WelAdapter adapter = new WelAdapter(viewpages);
		viewpage.setAdapter(adapter);

		viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The dots take the 0-based position and setImage takes the 1-based page number.
				// For example, position 1 focuses tips[1] and tints img2.
				setImageBackground(position);
				setImage(position + 1);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is stored before toLogin finishes this
				// screen; later launches then skip the intro.
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("isFirst", true);
				editor.commit();
				toLogin();
			}
		});
	}
	//动态改变样式
	@SuppressLint("NewApi")
	private void setImage(int i) {
		// The current step shows spotone tinted with color c7, and the other two show spottrue.
		// Values outside 1 to 3 change nothing.
		if (i == 1) {
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this,
					R.drawable.spotone, R.color.c7);

			img1.setImageDrawable(drawable);
			img2.setImageDrawable(getResources().getDrawable(
					R.drawable.spottrue));
			img3.setImageDrawable(getResources().getDrawable(
					R.drawable.spottrue));

		} else if (i == 2) {
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this,
					R.drawable.spotone, R.color.c7);
			img1.setImageDrawable(getResources().getDrawable(
					R.drawable.spottrue));
			img2.setImageDrawable(drawable);
			img3.setImageDrawable(getResources().getDrawable(
					R.drawable.spottrue));

		} else if (i == 3) {
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this,
					R.drawable.spotone, R.color.c7);
			img1.setImageDrawable(getResources().getDrawable(
					R.drawable.spottrue));
			img2.setImageDrawable(getResources().getDrawable(
					R.drawable.spottrue));
			img3.setImageDrawable(drawable);
		}

	}

	protected void toLogin() {
		finish();
		ActivityJump.jumpActivity(this, LoginActivity.class);
	}

	private void setImageBackground(int selectItems) {
		// Visits every dot, so only the dot at selectItems has the focused background afterwards.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
}
