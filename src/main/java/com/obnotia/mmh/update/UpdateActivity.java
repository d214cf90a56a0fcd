/*
 * Shows a new-version prompt, built in code, from an UpdateInfo passed as the "updateinfo" extra:
 * a title with the version, the release notes and two equal-width buttons. "立即更新" opens the info's
 * url with ACTION_VIEW and closes the page, while "以后再说" only closes it. Opening the page also
 * clears BusinessTripApplication.isFirst.
 */
package com.obnotia.mmh.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.UpdateInfo;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.DpToPxUTil;

/**
 * 版本更新提示：显示新版本号和更新说明，"立即更新" 用浏览器打开下载地址，"以后再说" 关闭。
 * 页面在代码里创建，不需要布局文件。
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {

	private UpdateInfo info;
	private Button btn_update;
	private Button btn_later;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 每次运行只提示一次：首页每次 onResume 都会检查更新，这里清掉标记
		BusinessTripApplication.isFirst = false;
		// Read before setContentView because createView dereferences info. Missing extras, or an
		// extra of another type, fail here.
		info = (UpdateInfo) getIntent().getExtras().getSerializable("updateinfo");
		setContentView(createView());
	}

	private View createView() {
		int padding = DpToPxUTil.dip2px(this, 20);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(getResources().getColor(R.color.white));
		root.setPadding(padding, padding, padding, padding);

		// 标题：新版本号
		TextView title = new TextView(this);
		// A null version or null notes show as empty text rather than "null".
		title.setText("发现新版本 " + (info.getVersion() == null ? "" : info.getVersion()));
		title.setTextColor(getResources().getColor(R.color.c3));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 更新说明
		TextView content = new TextView(this);
		content.setText(info.getContent() == null ? "" : info.getContent());
		content.setTextColor(getResources().getColor(R.color.c5));
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With 20dp padding this gives 10dp above the notes and 20dp below them.
		contentLp.topMargin = padding / 2;
		contentLp.bottomMargin = padding;
		root.addView(content, contentLp);

		// 按钮：以后再说、立即更新
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		btn_later = new Button(this);
		btn_later.setText("以后再说");
		btn_later.setTextColor(getResources().getColor(R.color.c5));
		btn_later.setOnClickListener(this);
		// Width 0 with weight 1 on both buttons splits the row equally.
		buttons.addView(btn_later, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btn_update = new Button(this);
		btn_update.setText("立即更新");
		btn_update.setTextColor(getResources().getColor(R.color.c7));
		btn_update.setOnClickListener(this);
		buttons.addView(btn_update, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity because both buttons share this listener.
		if (v == btn_update) {
			// 交给浏览器（或下载程序）去下载安装包
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
			// The prompt is finished after the hand-off, so going back does not return to it.
			finish();
		} else if (v == btn_later) {
			finish();
		}
	}
}
