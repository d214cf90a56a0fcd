/*
 * Shows the app's label and version name under the shared title bar, both read through the package
 * manager.
 */
package com.obnotia.businesstrips.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.obnotia.bsahzql.R;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitle("关于我们");
		TextView text_appname = (TextView) findViewById(R.id.text_appname);
		TextView text_version = (TextView) findViewById(R.id.text_version);
		PackageManager pm = getPackageManager();
		text_appname.setText(getApplicationInfo().loadLabel(pm));
		try {
			// If the lookup fails, the version line keeps whatever the layout set and only a stack
			// trace is printed.
			text_version.setText("版本号：V" + pm.getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
