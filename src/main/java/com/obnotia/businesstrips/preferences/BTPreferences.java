package com.obnotia.businesstrips.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.User;

/**
 * 
 * 系统配置文件类;
 *某些配置在内存和数据库里都存储一份；
 */
public class BTPreferences {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private static BTPreferences  instance = null;
	private static final String KEY_USERINFO = "UserInfo";

	/**
	 * One instance per process. Synchronized so two first calls cannot both build an instance.
	 */
	public static synchronized BTPreferences getInstance(Context context)
	{
		if( instance == null )
		{
			instance = new BTPreferences(context);
		}
		return instance;
	}

	private BTPreferences(Context context) 
	{
		preferences = context.getSharedPreferences("BTINFO", Context.MODE_PRIVATE);
		// A single editor is created once and reused for every write.
		editor = preferences.edit();
	}

	private User mUser;
	public User getmUser() {
		// The user is read from preferences once and then served from memory until setmUser
		// replaces it.
		if( mUser == null )
		{

			String userJson = preferences.getString(KEY_USERINFO, "");
			if(!TextUtils.isEmpty(userJson)) {
				mUser = JSON.parseObject(userJson, User.class);
			}else{
				// With nothing stored, an empty User is returned but not written back.
				mUser = new User();
			}
		}

		return mUser;
	}

	/** Set at login from 记住密码: when false the password stays in memory and is stored blank. */
	private boolean rememberPassword = true;

	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}

	public void setmUser(User mUser) {
		this.mUser = mUser;
		JSONObject json = (JSONObject) JSON.toJSON(mUser);
		if (!rememberPassword) {
			json.put("password", "");
		}
		String userJson = json.toJSONString();
		editor.putString(KEY_USERINFO, userJson);
		// commit writes synchronously, so the stored JSON is up to date when this returns.
		editor.commit();
	}
}
