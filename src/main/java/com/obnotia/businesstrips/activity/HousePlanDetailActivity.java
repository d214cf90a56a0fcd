/*
 * Shows the details of one house-viewing plan. onCreate reads the "housePlanId" extra, binds the
 * views, and then requests the plan through HousePlanInfoService while a loading dialog is shown.
 * A successful response is stored in info, and loadView fills the screen on the UI thread. Any
 * other status only hides the dialog. The call-phone text opens a CallDialog with a fixed number.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.HousePlanDetail;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.HousePlanInfoService;
import com.obnotia.businesstrips.view.CallDialog;
import com.obnotia.businesstrips.view.ShowLoadingDialog;

/**
 * 看房单详情
 */
public class HousePlanDetailActivity extends BaseTitleActivity implements
		View.OnClickListener {
	private TextView houseId;
	private ImageView img_sure;
	private TextView text_createtime;// 操作时间
	private TextView text_lookname;// 看房联系人
	private TextView text_contactphone;// 公司联系人电话
	private TextView text_contactname;// 公司联系人
	private TextView text_lookphone;// 看房电话
	private TextView text_remark;// 备注
	/**
	 * Bundle.getLong returns 0 when the "housePlanId" key is absent, and getExtras() must not be
	 * null or onCreate throws.
	 */
	private Long housePlanId;
	private ShowLoadingDialog dialog;
	private TextView text_looktime;//看房时间
	private TextView text_housename;//房间名称
	/**
	 * Set only inside the success callback, and loadView reads it, so loadView may run only after
	 * a successful response.
	 */
	private HousePlanDetail info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houseplandetail);
		setTitle("看房单详情");
		housePlanId = getIntent().getExtras().getLong("housePlanId");
		dialog = new ShowLoadingDialog(this);
		// initView must come before getData, because loadView writes into the fields that initView
		// assigns.
		initView();
		getData();
	}

	private void getData() {
		dialog.ShowDialog();
		HousePlanInfoService.getHousePlanInfo(this, housePlanId,
				new NetRequestCallBack() {
					
					@Override
					public void onResult(int status, final Object obj) {
						// Hidden for every status, before the status check, so the dialog never
						// stays up after a reply arrives.
						dialog.HiddingDialog();
						if (status == ResponseStatus.SUCCESS) {
							// runOnUiThread posts both the assignment of info and the view updates
							// to the main thread, keeping them together.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									info = (HousePlanDetail) obj;
									loadView();
								}
							});
						}
					}
				});
	}

	private void initView() {
		this.findViewById(R.id.text_callphone).setOnClickListener(this);
		img_sure = (ImageView) findViewById(R.id.img_sure);
		text_createtime = (TextView) findViewById(R.id.text_createtime);
		text_contactphone = (TextView) findViewById(R.id.text_contactphone);
		text_contactname = (TextView) findViewById(R.id.text_contactname);
		text_lookname = (TextView) findViewById(R.id.text_lookname);
		text_lookphone = (TextView) findViewById(R.id.text_lookphone);
		text_remark = (TextView) findViewById(R.id.text_remark);
		text_looktime=(TextView) findViewById(R.id.text_looktime);
		text_housename=(TextView) findViewById(R.id.text_housename);
		houseId=(TextView) findViewById(R.id.houseId);
	}

	private void loadView() {
		
		// Maps the status string to the title's right-hand text. Only "FIXED" also reveals
		// img_sure. An unlisted status leaves the right text unchanged.
		if(info.getStatus().equals("SIGHT")){
			setRightText("已看");
		}else if(info.getStatus().equals("NOT_SUBMIT")){
			setRightText("未提交");
		}else if(info.getStatus().equals("FIXED")){
			setRightText("已确认");
			img_sure.setVisibility(View.VISIBLE);
		}else if(info.getStatus().equals("REJECT")){
			setRightText("取消");
		}else if(info.getStatus().equals("PROCESS")){
			setRightText("处理中");
		}
		
		// Adding "" turns the id and home time into strings, so a null value shows as "null". The
		// house name joins two fields, so "A" and "101" show as "A-101".
		houseId.setText(info.getHousePlanId()+"");
		text_housename.setText(info.getPremisesName()+"-"+info.getHouseIntro());
		text_looktime.setText(info.getHomeTime()+"");
		text_lookname.setText(info.getName());
		text_lookphone.setText(info.getMobile());
		text_remark.setText(info.getAnnotation());
		text_contactname.setText(info.getContacts());
		text_contactphone.setText(info.getContactsPhone());
		text_createtime.setText(info.getCreateTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_callphone:
			// The dialog always gets this literal number, whatever plan is shown.
			CallDialog callDialog = new CallDialog(this, "400-000-0000");
			callDialog.Showdialog();
			break;

		default:
			break;
		}

	}

}
