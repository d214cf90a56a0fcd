/*
 * Displays the enterprise details stored with the logged-in user in preferences, one text view per
 * field, plus a credit line and a cooperation-mode line built from several values.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.enums.CooperationEnum;
import com.obnotia.businesstrips.model.EnterpriseInfo;
import com.obnotia.businesstrips.preferences.BTPreferences;

/**
 * 基本信息：显示登录时保存的企业信息
 */
public class BasicInfoActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicinfo);
		setTitle("基本信息");
		EnterpriseInfo info = BTPreferences.getInstance(this).getmUser().getEnterpriseInfo();
		setText(R.id.text_enterprisename, info.getEnterpriseName());
		setText(R.id.text_contacts, info.getContacts());
		setText(R.id.text_phone, info.getPhone());
		setText(R.id.text_mobile, info.getRegisteredMobile());
		setText(R.id.text_mail, info.getRegisteredMail());
		setText(R.id.text_address, info.getCompanyAddress());
		// Joins two amounts with a slash, e.g. credit 500 and total 2000 give "¥500 / ¥2000".
		setText(R.id.text_credit, "¥" + info.getCredit() + " / ¥" + info.getCreditTotal());
		// 合作方式：底价显示折扣（85为8.5折），返佣显示百分比
		CooperationEnum cooperation = CooperationEnum.getEnumFindCode(info.getCooperation());
		String text = cooperation.getDescribe();
		// Any other mode shows the description alone; e.g. rebate with proportion 12 gives the
		// description followed by "(12%)".
		if (cooperation == CooperationEnum.LOW_PRICE) {
			text = text + "(" + info.getProportion().doubleValue() / 10 + "折)";
		} else if (cooperation == CooperationEnum.RETURN_ON) {
			text = text + "(" + info.getProportion() + "%)";
		}
		setText(R.id.text_cooperation, text);
		setText(R.id.text_bankname, info.getBankName());
		setText(R.id.text_holdername, info.getHolderName());
		setText(R.id.text_banknumber, info.getBankNumber());
	}

	/**
	 * Looks the view up on every call and assumes the id exists in this layout, since setText on a
	 * null view would throw.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
