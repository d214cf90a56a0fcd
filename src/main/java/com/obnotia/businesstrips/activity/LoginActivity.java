/*
 * Login screen. onCreate loads the stored User from BTPreferences and pre-fills the account and
 * password. The login button checks both fields and then chains three requests: UserService.Login,
 * BaseInfoService.getBaseInfo, then SettlementService.getSettlementInfo. Each request starts only
 * from the previous one's success callback. On full success the base and settlement results are
 * merged into an EnterpriseInfo on the user, the user is saved, MianActivity opens with
 * "isFromlogin" set, and this screen finishes. A failure at any step stops the chain with a dialog
 * (login) or a toast (later steps).
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.EnterpriseInfo;
import com.obnotia.businesstrips.model.SettlementInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.SettlementService;
import com.obnotia.businesstrips.service.UserService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_account;
	private EditText edit_password;
	private ImageView checkbox;
	/**
	 * Starts false on each launch and is not read from preferences here. Only changbg changes it,
	 * and it is handed to BTPreferences only after all three requests succeed.
	 */
	private boolean isRemberPassword;
	/**
	 * Loaded in onCreate and saved twice: once with the account before the login request, and
	 * again with the password and enterprise info after the whole chain succeeds. It must be
	 * non-null, since initHead calls getAccount on it.
	 */
	private User mUser;
	private ImageView account_line, password_line;
	private SharedPreferences sp;
	private ShowLoadingDialog dialog;
	/**
	 * Filled by the settlement callback. The final runnable reads it together with baseinfo.
	 */
	private SettlementInfo settleinfo;
	/**
	 * Filled by the base-info callback. It is always set before the settlement request starts,
	 * because that request is issued inside the base-info success branch.
	 */
	private BaseInfo baseinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run before initHead, which reads mUser to pre-fill the fields.
		mUser = BTPreferences.getInstance(this).getmUser();
		initHead();
	}

	private void initHead() {
		TextView view = (TextView) findViewById(R.id.head_title);
		TextView righttext = (TextView) findViewById(R.id.righttext);
		righttext.setText("查看介绍");
		righttext.setOnClickListener(this);
		this.findViewById(R.id.btn_tologin).setOnClickListener(this);
		this.findViewById(R.id.text_forgetpassword).setOnClickListener(this);
		this.findViewById(R.id.ll_checkbox).setOnClickListener(this);

		edit_account = (EditText) findViewById(R.id.edit_account);

		edit_password = (EditText) findViewById(R.id.edit_password);
		checkbox = (ImageView) findViewById(R.id.checkbox);
		account_line = (ImageView) findViewById(R.id.account_line);
		password_line = (ImageView) findViewById(R.id.password_line);
		// 设置用户名密码
		if (!TextUtils.isEmpty(mUser.getAccount())) {
			edit_account.setText(mUser.getAccount());
		}
		if (!TextUtils.isEmpty(mUser.getPassword())) {
			edit_password.setText(mUser.getPassword());
		}
		editListener();
	}

	private void editListener() {
		// Each field's underline turns c7 while the field has focus and line3 otherwise.
		edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					password_line.setBackgroundColor(getResources().getColor(
							R.color.c7));
				} else {
					password_line.setBackgroundColor(getResources().getColor(
							R.color.line3));
				}

			}
		});
		edit_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					account_line.setBackgroundColor(getResources().getColor(
							R.color.c7));
				} else {
					account_line.setBackgroundColor(getResources().getColor(
							R.color.line3));
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_forgetpassword:
			// 跳入忘记密码页面
			ActivityJump.jumpActivity(this, ForgetPasswordActivity.class);
			break;
		case R.id.ll_checkbox:
			changbg();
			break;
		case R.id.btn_tologin:
			// 去登陆
			toMain();
			break;
		case R.id.righttext:
			// Writes false under "isFirst" in the "isFirst" preferences file with commit, which
			// saves synchronously, before opening WelcomeActivity. Finishing here removes the
			// login screen from the back stack.
			sp = getSharedPreferences("isFirst", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isFirst", false);
			editor.commit();
			ActivityJump.jumpActivity(this, WelcomeActivity.class);
			finish();
			break;
		}

	}

	@SuppressLint("NewApi")
	private void changbg() {
		if (isRemberPassword) {
			checkbox.setBackground(getResources().getDrawable(
					R.drawable.checkboxtfalse));
			isRemberPassword = false;
		} else {
			checkbox.setBackground(getResources().getDrawable(
					R.drawable.checkboxselect));
			isRemberPassword = true;
		}
	}

	private void toMain() {
		// The account is checked first, so when both fields are empty only "请输入账号" appears and no
		// request is sent.
		if (TextUtils.isEmpty(edit_account.getText().toString())) {
			KnowDialog dialog = new KnowDialog(this, "请输入账号");
			dialog.ShowDialog();
		} else if (TextUtils.isEmpty(edit_password.getText().toString())) {
			KnowDialog dialog = new KnowDialog(this, "请输入密码");
			dialog.ShowDialog();
		} else {
			// The account is saved before the request, so it is kept even if login fails.
			mUser.setAccount(edit_account.getText().toString());
			BTPreferences.getInstance(this).setmUser(mUser);
			UserService.Login(this, edit_account.getText().toString(),
					edit_password.getText().toString(), new NetRequestCallBack() {

						@Override
						public void onResult(final int status, final Object obj) {
							// The login callback's obj is used only as the error text on failure.
							// The success branch ignores it.
							if (status == ResponseStatus.SUCCESS) {
								// Runs only after a successful login. Its own failure shows
								// "获取用户基本信息失败" and stops here.
								BaseInfoService.getBaseInfo(
										LoginActivity.this,
										new NetRequestCallBack() {

											@Override
											public void onResult(int status,
													final Object obj) {
												if (status == ResponseStatus.SUCCESS) {
													baseinfo = (BaseInfo) obj;
													// Runs only after base info arrives. If it fails,
													// login and base info have succeeded but only the
													// account was saved.
													SettlementService
															.getSettlementInfo(
																	LoginActivity.this,
																	new NetRequestCallBack() {

																		@Override
																		public void onResult(
																				int status,
																				Object obj) {
																			if (status == ResponseStatus.SUCCESS) {
																				settleinfo = (SettlementInfo) obj;
																				// All user updates, saving and navigation happen on
																				// the main thread.
																				runOnUiThread(new Runnable() {

																					@Override
																					public void run() {

																						// The password reaches mUser only after all three
																						// requests succeed, so a failed attempt never stores
																						// the typed password.
																						mUser.setPassword(edit_password
																								.getText()
																								.toString());
																						// Without 记住密码 the password is kept for this run only.
																						BTPreferences.getInstance(LoginActivity.this)
																								.setRememberPassword(isRemberPassword);
																						// Bank name, bank number, cooperation, holder name
																						// and proportion come from the settlement reply.
																						// Company address, contacts, credit, ids, phone,
																						// mobile and mail come from the base-info reply.
																						EnterpriseInfo enterinfo = new EnterpriseInfo();
																						enterinfo
																								.setBankName(settleinfo
																										.getBankName());
																						enterinfo
																								.setBankNumber(settleinfo
																										.getBankNumber());
																						enterinfo
																								.setCooperation(settleinfo
																										.getCooperation());
																						enterinfo
																								.setHolderName(settleinfo
																										.getHolderName());
																						enterinfo
																								.setProportion(settleinfo
																										.getProportion());
																						enterinfo
																								.setCompanyAddress(baseinfo
																										.getCompanyAddress());
																						enterinfo
																								.setContacts(baseinfo
																										.getContacts());
																						enterinfo
																								.setCredit(baseinfo
																										.getCredit());
																						enterinfo
																								.setCreditTotal(baseinfo
																										.getCreditTotal());
																						enterinfo
																								.setEnterpriseInfoId(baseinfo
																										.getEnterpriseInfoId());
																						enterinfo
																								.setEnterpriseName(baseinfo
																										.getEnterpriseName());
																						enterinfo
																								.setPhone(baseinfo
																										.getPhone());
																						enterinfo
																								.setRegisteredMobile(baseinfo
																										.getRegisteredMobile());
																						enterinfo
																								.setRegisteredMail(baseinfo
																										.getRegisteredMail());
																						mUser.setEnterpriseInfo(enterinfo);
																						// This second save writes the user with the password
																						// and enterprise info now attached.
																						BTPreferences
																								.getInstance(
																										LoginActivity.this)
																								.setmUser(
																										mUser);
																						Bundle bun = new Bundle();
																						bun.putBoolean(
																								"isFromlogin",
																								true);
																						// Finishing after the jump removes the login screen,
																						// so Back from MianActivity does not return here.
																						ActivityJump
																								.jumpActivity(
																										LoginActivity.this,
																										MianActivity.class,
																										bun);
																						finish();
																					}
																				});
																			} else {
																				// Called directly in the callback, and the user
																				// stays on the login screen.
																				Toast.makeText(
																						LoginActivity.this,
																						"获取用户结算信息失败",
																						Toast.LENGTH_SHORT)
																						.show();
																			}

																		}
																	});
												} else {
													Toast.makeText(
															LoginActivity.this,
															"获取用户基本信息失败",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										});
							} else {
								// Shows obj.toString() as the message, so on failure the login
								// callback must pass a non-null object.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										KnowDialog dialog = new KnowDialog(
												LoginActivity.this, obj
														.toString());
										dialog.ShowDialog();
									}
								});

							}

						}
					});
		}

	}

}
