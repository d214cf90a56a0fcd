/*
 * Builds and submits a booking order for one product and stay. onCreate reads the stay dates,
 * product and house from the launching intent. getBaseData then fetches the account's base info
 * and, when state is 2, a fresh product view. initView lays out the form once the needed answers
 * have arrived, which it tracks by counting them in load. The room count wheel, the coupon
 * screen's result and the price detail panel all update shared fields such as roomNum,
 * usePriceCount and select, and each rewrites text_money and text_pay as the whole-number total
 * times roomNum minus the coupon amount. ShowDialog validates the form and, after confirmation,
 * commitOrder sends the order built from those fields and the form's text.
 */
package com.obnotia.businesstrips.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.config.RequestCode;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.CheckPersons;
import com.obnotia.businesstrips.model.CouponDetail;
import com.obnotia.businesstrips.model.Ext;
import com.obnotia.businesstrips.model.WriteOrederRequestInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.CouponService;
import com.obnotia.businesstrips.service.WriteOrderService;
import com.obnotia.businesstrips.service.WriteOrderViewService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.businesstrips.view.MyPopupWindow;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.CheckMobile;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the views wired in initView and showPopu, and onClick
 * dispatches on the view id.
 */
public class WritOrderActivity extends BaseActivity implements View.OnClickListener,
		CouponActivity.OnRefreshCancleListener {

	/** 房屋名字 **/
	private String housename;
	/** 产品名字 **/
	private String prename;
	/** 退房政策 **/
	private String zhengce;
	/** 入住时间 **/
	private String startTime;
	/** 离开时间 **/
	private String endTime;
	/**
	 * Product being booked; when state is 2 it is replaced by the server's copy, and the price
	 * calculations read from it.
	 */
	private ProductInfo info;
	/**
	 * Extra info from the order view answer; set only when state is 2.
	 */
	private Ext extinfo;
	private WriteOrederRequestInfo writeorderinfo;
	private Button btn;
	private LinearLayout mHiddenLayout, ll_fugai, ll_xuqiu, ll_pricedetail, ll_state, ll_state1, title;
	private LinearLayout[] rooms;
	private EditText[] editpersons;
	private TextView text_money, text_pay;
	private PopupWindow popu;
	/**
	 * Chosen option in the payment popup, 1 to 3; it starts at 1, so the first option is
	 * highlighted.
	 */
	private int payselect = 1;
	private EditText editremark, editfapaiotaitou, editfapaiodizhi, editname, editphone;
	private TextView text_housenum, text_coupon;
	private ImageView img_coupon, img_dimispopu, img_xuqiu, img_fapiao;
	/** 是否可定 **/
	private boolean isKeding;
	private TextView text_couponnum;
	private RelativeLayout rl_zhankai, rl_choosehousenum, rl_state, rl_youhuiqun;
	private boolean isdetail, xuqiu, fapiao;
	/**
	 * Target height in pixels for the price detail panel; showPopu sets it before animateOpen uses
	 * it.
	 */
	private int mHiddenViewMeasuredHeight;
	private float mDensity;
	private View bgView;
	/** 房屋Id **/
	private int houseId;
	private BaseInfo baseinfo;
	/** 支付方式 **/
	private int payStyle;
	/** 加载完成数 **/
	private int load;
	/**
	 * Launch mode from the intent; the value 2 adds a second request in getBaseData that refreshes
	 * info and checks stock.
	 */
	private int state;
	/** 预订套数 **/
	private int roomNum = 1;
	private int usePriceCount;//优惠券总金额
	/**
	 * Coupons available for the current room count; getCouponList refills it and onClick passes it
	 * whole to CouponActivity.
	 */
	private List<CouponDetail> list_conpon = new ArrayList<CouponDetail>();
	/**
	 * Comma-separated ids of the chosen coupons, which commitOrder splits into an array; null when
	 * no coupon is chosen.
	 */
	private String usercouponInfoId;
	/**
	 * Index of the chosen coupon as returned by CouponActivity; -1 means no coupon.
	 */
	private int select = -1;
	/**
	 * Guest names collected by ShowDialog, one per booked room.
	 */
	private List<CheckPersons> personlist = new ArrayList<CheckPersons>();
	/**
	 * Labels for the room count wheel, rebuilt on each showNumPopu.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Held in a field so the confirm dialog's own buttons can dismiss it.
	 */
	private AlertDialog dialog;
	/**
	 * Coupon kind returned by CouponActivity; 2 makes setMoney treat usePriceCount as a
	 * percentage.
	 */
	private int couponstate;
	/**
	 * Upper bound on the discount amount for a kind 2 coupon.
	 */
	private int maxValue;
	private ScrollView scroll;
	/**
	 * Scroll offset, recorded each time a finger lifts off the scroll view.
	 */
	private int scrolly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writorder);
		// The product counts as bookable until the stock check in getBaseData says otherwise.
		isKeding = true;
		// The launching intent must carry these extras; if getExtras returned null, the call here
		// would throw.
		startTime = getIntent().getExtras().getString("startTime");
		endTime = getIntent().getExtras().getString("endTime");
		info = (ProductInfo) getIntent().getExtras().getSerializable("info");
		housename = getIntent().getExtras().getString("housename");
		prename = getIntent().getExtras().getString("prename");
		zhengce = getIntent().getExtras().getString("zhengce");
		houseId = getIntent().getExtras().getInt("houseId");
		state = getIntent().getExtras().getInt("state");
		// Registers this screen with CouponActivity so that screen can trigger a reload through
		// onRefreshCancleView.
		CouponActivity.setOnRefreshPayViewListener(this);
		getBaseData();

	}

	private void getBaseData() {
		// A failed answer does nothing here, so initView is never reached through this request.
		BaseInfoService.getBaseInfo(this, new NetRequestCallBack() {
			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							baseinfo = (BaseInfo) obj;
							// Counts this answer toward the two that initView waits for when state
							// is 2.
							load++;
							initView();
						}
					});
				}
			}
		});
		if (state == 2) {
			// Both dates pass through DateUtil's conversions into ints, the same form that
			// getCouponList and the coupon screen receive.
			final int checkintime = DateUtil.millToDatato(DateUtil.DataToMill(startTime));
			int checkout = DateUtil.millToDatato(DateUtil.DataToMill(endTime));
			WriteOrderViewService.getorderView(this, checkintime, checkout, houseId,
					info.getMerchantsProductId().intValue(), new NetRequestCallBack() {
				@Override
				public void onResult(int status, final Object obj) {
					if (status == ResponseStatus.SUCCESS) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Map<String, Object> map = (Map<String, Object>) obj;
								// Replaces the product from the intent with the server's copy, so
								// later prices and the order use it.
								info = (ProductInfo) map.get("proinfo");
								extinfo = (Ext) map.get("extinfo");
								load++;
								initView();
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String error = (String) obj;
								// Only this exact error text marks the product as not bookable;
								// any other failure still builds the form with the pay button
								// enabled.
								if (error != null && error.equals("库存不足")) {
									isKeding = false;
								}
								// A failed answer still counts, so the form is built either way.
								load++;
								initView();
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Looks up the views, fills in prices, dates and the orderer's details, and wires the
	 * listeners. It can run again after onRefreshCancleView, and then it rebuilds the screen from
	 * the current roomNum and usePriceCount.
	 */
	private void initView() {
		// state为2时需等两个请求都返回后再初始化
		if (state == 2) {
			if (load != 2) {
				return;
			}
		}
		// Runs first because it needs info, which for state 2 is the server's copy stored just
		// before this call.
		getCouponList();
		img_coupon = (ImageView) findViewById(R.id.img_coupon);
		text_couponnum = (TextView) findViewById(R.id.text_couponnum);
		text_coupon = (TextView) findViewById(R.id.text_coupon);
		rl_youhuiqun = (RelativeLayout) findViewById(R.id.rl_coupon);
		rl_youhuiqun.setOnClickListener(this);
		bgView = findViewById(R.id.view_bg);
		mHiddenLayout = (LinearLayout) findViewById(R.id.ll_detail);
		// Below, payment 2 hides the coupon row and payment 1 shows it.
		payStyle = info.getPayment();
		// Twelve guest rows and twelve name fields, matching the 1 to 12 room counts that the
		// wheel in showNumPopu offers.
		rooms = new LinearLayout[] { (LinearLayout) findViewById(R.id.ll_ruzhu1),
				(LinearLayout) findViewById(R.id.ll_ruzhu2),
				(LinearLayout) findViewById(R.id.ll_ruzhu3),
				(LinearLayout) findViewById(R.id.ll_ruzhu4),
				(LinearLayout) findViewById(R.id.ll_ruzhu5),
				(LinearLayout) findViewById(R.id.ll_ruzhu6),
				(LinearLayout) findViewById(R.id.ll_ruzhu7),
				(LinearLayout) findViewById(R.id.ll_ruzhu8),
				(LinearLayout) findViewById(R.id.ll_ruzhu9),
				(LinearLayout) findViewById(R.id.ll_ruzhu10),
				(LinearLayout) findViewById(R.id.ll_ruzhu11),
				(LinearLayout) findViewById(R.id.ll_ruzhu12) };
		editpersons = new EditText[] { (EditText) findViewById(R.id.edit_ruzhuren1),
				(EditText) findViewById(R.id.edit_ruzhuren2),
				(EditText) findViewById(R.id.edit_ruzhuren3),
				(EditText) findViewById(R.id.edit_ruzhuren4),
				(EditText) findViewById(R.id.edit_ruzhuren5),
				(EditText) findViewById(R.id.edit_ruzhuren6),
				(EditText) findViewById(R.id.edit_ruzhuren7),
				(EditText) findViewById(R.id.edit_ruzhuren8),
				(EditText) findViewById(R.id.edit_ruzhuren9),
				(EditText) findViewById(R.id.edit_ruzhuren10),
				(EditText) findViewById(R.id.edit_ruzhuren11),
				(EditText) findViewById(R.id.edit_ruzhuren12) };
		text_pay = (TextView) findViewById(R.id.text_pay);
		editremark = (EditText) findViewById(R.id.editremark);
		editfapaiotaitou = (EditText) findViewById(R.id.editfapaiotaitou);
		editfapaiodizhi = (EditText) findViewById(R.id.editfapaiodizhi);
		editname = (EditText) findViewById(R.id.editname);
		editphone = (EditText) findViewById(R.id.editphone);
		text_money = (TextView) findViewById(R.id.text_money);
		// The shown price is the whole-number part of the total times roomNum minus the coupon
		// amount. For example, a channel total of 299.6 for 2 rooms with a 50 coupon gives 299 * 2
		// - 50 = 548. Any other cooperation value leaves both texts as laid out.
		if (info.getCooperation().equals("LOW_PRICE")) {
			text_money.setText((new Double(info.getChannelTotolMoney())).intValue() * roomNum - usePriceCount + "");
			text_pay.setText((new Double(info.getChannelTotolMoney())).intValue() * roomNum - usePriceCount + "");
		} else if (info.getCooperation().equals("RETURN_ON")) {
			text_money.setText((new Double(info.getTotolMoney())).intValue() * roomNum - usePriceCount + "");
			text_pay.setText((new Double(info.getTotolMoney())).intValue() * roomNum - usePriceCount + "");
		}
		TextView text_prename = (TextView) findViewById(R.id.text_prename);
		text_prename.setText(prename);
		writeorderinfo = new WriteOrederRequestInfo();
		text_housenum = (TextView) findViewById(R.id.text_housenum);
		rl_choosehousenum = (RelativeLayout) findViewById(R.id.rl_choosehousenum);
		rl_choosehousenum.setOnClickListener(this);
		ll_state = (LinearLayout) findViewById(R.id.ll_state);
		ll_state1 = (LinearLayout) findViewById(R.id.ll_state1);
		rl_state = (RelativeLayout) findViewById(R.id.rl_state);
		ll_xuqiu = (LinearLayout) findViewById(R.id.ll_xuqiu);
		img_fapiao = (ImageView) findViewById(R.id.img_fapiao);
		img_xuqiu = (ImageView) findViewById(R.id.img_xuqiu);
		img_xuqiu.setOnClickListener(this);
		img_fapiao.setOnClickListener(this);
		rl_zhankai = (RelativeLayout) findViewById(R.id.rl_zhankai);
		ll_fugai = (LinearLayout) findViewById(R.id.ll_fugai);
		title = (LinearLayout) findViewById(R.id.ll_t);
		img_dimispopu = (ImageView) findViewById(R.id.img_dimispopu);
		TintedBitmapDrawable drawable = new TintedBitmapDrawable(this, R.drawable.arrowdown, R.color.c7);
		img_dimispopu.setImageDrawable(drawable);
		TextView righttext = (TextView) findViewById(R.id.righttext);
		righttext.setVisibility(View.GONE);
		righttext.setTextColor(getResources().getColor(R.color.c9));
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		img_dimispopu.setOnClickListener(this);
		btn = (Button) findViewById(R.id.btn_pay);
		btn.setOnClickListener(this);
		// A stock shortage leaves the button unclickable and relabelled with the shortage message.
		btn.setClickable(isKeding);
		if (!isKeding) {
			btn.setText("库存不足");
			btn.setBackgroundColor(getResources().getColor(R.color.c2));
		}
		if (payStyle == 2) {
			ll_state.setVisibility(View.GONE);
			rl_state.setVisibility(View.VISIBLE);
			rl_youhuiqun.setVisibility(View.GONE);
			img_coupon.setVisibility(View.GONE);
		} else if (payStyle == 1) {
			ll_state.setVisibility(View.VISIBLE);
			rl_state.setVisibility(View.GONE);
			rl_youhuiqun.setVisibility(View.VISIBLE);
			img_coupon.setVisibility(View.VISIBLE);
		}
		setTime();
		// Prefills the orderer's name and phone from the account's base info; the user may still
		// edit both.
		editname.setText(baseinfo.getEnterpriseName());
		editphone.setText(baseinfo.getRegisteredMobile());
		scroll = (ScrollView) findViewById(R.id.scroll);
		// Returns false so the scroll view still handles the touch; the listener only records the
		// position.
		scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrolly = scroll.getScrollY();
				}
				return false;
			}
		});
	}

	/**
	 * Fetches the coupons valid for this house, product, stay and roomNum, and shows how many
	 * there are. It runs again when the room count changes, because the available coupons depend
	 * on it.
	 */
	private void getCouponList() {
		CouponService.getCouponlist(this, (long) houseId, (long) info.getMerchantsProductId(), DateUtil.millToDatato(DateUtil.DataToMill(startTime)), DateUtil.millToDatato(DateUtil.DataToMill(endTime)),
				roomNum, new NetRequestCallBack() {

					@Override
					public void onResult(int status, final Object obj) {
						if (status == ResponseStatus.SUCCESS) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									// An answer without a list means no coupons, and the list stays non-null.
									list_conpon = obj == null ? new ArrayList<CouponDetail>() : (List<CouponDetail>) obj;
									if (list_conpon != null) {
										text_couponnum.setText("" + list_conpon.size());
									}
								}
							});
						}
					}
				});
	}

	/**
	 * Fills the check-in and check-out labels with the year, month, day and weekday that DateUtil
	 * extracts from startTime and endTime.
	 */
	private void setTime() {
		TextView orderinyear = (TextView) findViewById(R.id.orderinyear);
		TextView orderintime = (TextView) findViewById(R.id.orderintime);
		TextView orderinweek = (TextView) findViewById(R.id.orderinweek);
		TextView orderoutyear = (TextView) findViewById(R.id.orderoutyear);
		TextView orderouttime = (TextView) findViewById(R.id.orderouttime);
		TextView orderoutweek = (TextView) findViewById(R.id.orderoutweek);
		orderintime.setText(DateUtil.getyearmonthday(startTime, "M") + "月" + "" + DateUtil.getyearmonthday(startTime, "d") + "号");
		orderouttime.setText(DateUtil.getyearmonthday(endTime, "M") + "月" + "" + DateUtil.getyearmonthday(endTime, "d") + "号");
		orderinweek.setText(DateUtil.getWeek(startTime));
		orderoutweek.setText(DateUtil.getWeek(endTime));
		orderinyear.setText(DateUtil.getyearmonthday(startTime, "yyyy") + "年");
		orderoutyear.setText(DateUtil.getyearmonthday(endTime, "yyyy") + "年");
	}

	/**
	 * Builds the payment popup with payselect's option highlighted. Clicking a row updates
	 * payselect and moves the highlight, and confirming dismisses the popup and calls
	 * showPayDialog.
	 */
	protected void showPayPopu() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.popu_pay, null);
		TextView text_cancle = (TextView) popupView.findViewById(R.id.pay_canle);
		TextView pay_config = (TextView) popupView.findViewById(R.id.pay_config);
		final TextView order_1 = (TextView) popupView.findViewById(R.id.order_1);
		final TextView order_2 = (TextView) popupView.findViewById(R.id.order_2);
		final TextView order_3 = (TextView) popupView.findViewById(R.id.order_3);
		final ImageView order_img1 = (ImageView) popupView.findViewById(R.id.order_img1);
		final ImageView order_img2 = (ImageView) popupView.findViewById(R.id.order_img2);
		final ImageView order_img3 = (ImageView) popupView.findViewById(R.id.order_img3);
		RelativeLayout rl_alipay = (RelativeLayout) popupView.findViewById(R.id.rl_alipay);
		RelativeLayout rl_winxpay = (RelativeLayout) popupView.findViewById(R.id.rl_winxpay);
		RelativeLayout rl_xinyongpay = (RelativeLayout) popupView.findViewById(R.id.rl_xinyongpay);
		if (payselect == 1) {
			order_1.setTextColor(getResources().getColor(R.color.c7));
			order_img1.setVisibility(View.VISIBLE);
			order_2.setTextColor(getResources().getColor(R.color.c2));
			order_img2.setVisibility(View.GONE);
			order_3.setTextColor(getResources().getColor(R.color.c2));
			order_img3.setVisibility(View.GONE);
		} else if (payselect == 2) {
			order_2.setTextColor(getResources().getColor(R.color.c7));
			order_img2.setVisibility(View.VISIBLE);
			order_1.setTextColor(getResources().getColor(R.color.c2));
			order_img1.setVisibility(View.GONE);
			order_3.setTextColor(getResources().getColor(R.color.c2));
			order_img3.setVisibility(View.GONE);
		} else if (payselect == 3) {
			order_3.setTextColor(getResources().getColor(R.color.c7));
			order_img3.setVisibility(View.VISIBLE);
			order_2.setTextColor(getResources().getColor(R.color.c2));
			order_img2.setVisibility(View.GONE);
			order_1.setTextColor(getResources().getColor(R.color.c2));
			order_img1.setVisibility(View.GONE);
		}
		rl_alipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				payselect = 1;
				order_1.setTextColor(getResources().getColor(R.color.c7));
				order_img1.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
			}
		});
		rl_winxpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				payselect = 2;
				order_2.setTextColor(getResources().getColor(R.color.c7));
				order_img2.setVisibility(View.VISIBLE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
			}
		});
		rl_xinyongpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				payselect = 3;
				order_3.setTextColor(getResources().getColor(R.color.c7));
				order_img3.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
			}
		});
		pay_config.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				showPayDialog();
			}
		});
		text_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popu.dismiss();
			}
		});
		// Stored in the shared popu field, which showNumPopu also reuses, so the dismiss calls act
		// on whichever popup was created last.
		popu = MyPopupWindow.createPopupWindowup(WritOrderActivity.this, ll_fugai, title, popupView, false);
	}

	protected void showPayDialog() {
		if (payselect != 1 && payselect != 2) {
			return;
		}

	}

	/**
	 * Grows the view from height 0 to mHiddenViewMeasuredHeight over 250 ms; showPopu must set
	 * that height first.
	 */
	private void animateOpen(View v) {
		v.setVisibility(View.VISIBLE);
		ValueAnimator animator = createDropAnimator(v, 0, mHiddenViewMeasuredHeight);
		animator.setDuration(250);
		animator.start();
	}

	private void animationIvOpen() {
		// Turns the arrow half a turn around its centre; fillAfter keeps it turned after the
		// animation ends.
		RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setDuration(250);
		img_dimispopu.startAnimation(animation);
	}

	private void animationIvClose() {
		RotateAnimation animation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setDuration(250);
		img_dimispopu.startAnimation(animation);
	}

	/**
	 * Shrinks the view from its current height to 0, then sets it to GONE so that showPopu's next
	 * visibility check opens it again.
	 */
	private void animateClose(final View view) {
		int origHeight = view.getHeight();
		ValueAnimator animator = createDropAnimator(view, origHeight, 0);
		animator.setDuration(250);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
		animator.start();
	}

	/**
	 * Sets the view's layout height to each animated integer value; the view must already have
	 * layout params.
	 */
	private ValueAnimator createDropAnimator(final View v, int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator arg0) {
				int value = (Integer) arg0.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
				layoutParams.height = value;
				v.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	@Override
	public void onBackPressed() {

		// While the price panel is open, back closes the panel instead of leaving the screen.
		if (isdetail) {
			showPopu();

		} else {

			finish();
		}
	}

	/**
	 * Toggles the price detail panel. Opening grows the panel, turns the arrow and fades in a
	 * backdrop that closes the panel when clicked; closing reverses each of these steps. In both
	 * cases the method then refills the panel's texts from info, roomNum and usePriceCount.
	 */
	protected void showPopu() {
		TextView text_yuemoney = (TextView) findViewById(R.id.text_yuemoney);
		TextView text_yuejunjia = (TextView) findViewById(R.id.text_yuejunjia);
		mDensity = getResources().getDisplayMetrics().density;
		if (info.getLease().equals("SHORT")) {
			// Converts dp to pixels with rounding; at density 3.0, 170 dp gives (int) 510.5 = 510
			// and 195 dp gives 585.
			mHiddenViewMeasuredHeight = (int) (170 * mDensity + 0.5);
		} else {
			mHiddenViewMeasuredHeight = (int) (195 * mDensity + 0.5);
		}
		if (mHiddenLayout.getVisibility() == View.GONE) {
			animateOpen(mHiddenLayout);
			animationIvOpen();
			rl_zhankai.setVisibility(View.INVISIBLE);
			bgView.setVisibility(View.VISIBLE);
			Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
			bgView.startAnimation(myAnimation);
			bgView.setFocusable(true);
			bgView.setClickable(true);
			bgView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopu();

				}
			});
			isdetail = true;
			text_yuemoney.setVisibility(View.VISIBLE);
			text_yuejunjia.setVisibility(View.VISIBLE);
		} else {
			text_yuemoney.setVisibility(View.GONE);
			text_yuejunjia.setVisibility(View.GONE);
			isdetail = false;
			rl_zhankai.setVisibility(View.VISIBLE);
			bgView.setVisibility(View.GONE);
			Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
			bgView.startAnimation(myAnimation);
			animateClose(mHiddenLayout);
			animationIvClose();
		}
		ll_pricedetail = (LinearLayout) findViewById(R.id.ll_pricedetail);
		TextView texthousname = (TextView) findViewById(R.id.text_housename);
		texthousname.setText(housename);
		TextView text_proname = (TextView) findViewById(R.id.text_proname);
		LinearLayout ll_payrule = (LinearLayout) findViewById(R.id.ll_payrule);
		text_proname.setText(info.getProductName());
		TextView text_payment = (TextView) findViewById(R.id.text_payment);
		TextView text_canclestyle = (TextView) findViewById(R.id.text_canclestyle);
		TextView text_paystyle = (TextView) findViewById(R.id.text_paystyle);
		TextView text_hezuomoshi = (TextView) findViewById(R.id.text_hezuomoshi);
		TextView text_jianjixiaoshoujia = (TextView) findViewById(R.id.text_jianjixiaoshoujia);
		TextView text_orderday = (TextView) findViewById(R.id.text_orderday);
		TextView text_allmoney = (TextView) findViewById(R.id.text_allmoney);
		TextView text_money = (TextView) findViewById(R.id.text_money1);
		TextView text_jianyixiaoshoujia = (TextView) findViewById(R.id.text_jianyixiaoshoujia);
		if (info.getPayment() == 1) {
			text_payment.setText("在线支付");
		} else {
			text_payment.setText("前台现付");
		}
		try {
			// If daysBetween throws ParseException, the exception is only printed and this line is
			// left unset.
			if (usePriceCount == 0) {
				text_orderday.setText(roomNum + "套*" + DateUtil.daysBetween(startTime, endTime) + "天");
			} else {
				text_orderday.setText(roomNum + "套*" + DateUtil.daysBetween(startTime, endTime) + "天" + "-优惠" + usePriceCount + "元");
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}
		if (info.getCooperation() != null) {
			if (info.getCooperation().equals("LOW_PRICE")) {
				// Same price as the main label, with a currency sign added; the suggested price is
				// the full total times roomNum.
				text_allmoney
						.setText(("¥" + ((new Double(info.getChannelTotolMoney())).intValue() * roomNum - usePriceCount)) + "");
				text_money
						.setText(("¥" + ((new Double(info.getChannelTotolMoney())).intValue() * roomNum - usePriceCount)) + "");
				text_jianyixiaoshoujia.setText("建议销售价：");
				// Dividing by 10.00 turns a proportion of 85, for example, into 8.5 for the
				// discount label.
				text_hezuomoshi.setText("底价(" + (info.getProportion() / 10.00) + "折)");
				text_jianjixiaoshoujia.setText("¥" + (info.getTotolMoney() * roomNum));
				text_jianjixiaoshoujia.setVisibility(View.VISIBLE);
				if (info.getLease().equals("LONG")) {
					text_yuemoney.setText("¥" + ((new Double(info.getChannelMonthPrice()).intValue()) + "/月"));
				}
			} else if (info.getCooperation().equals("RETURN_ON")) {
				text_allmoney
						.setText(("¥" + ((new Double(info.getTotolMoney())).intValue() * roomNum - usePriceCount)) + "");
				text_money.setText(("¥" + ((new Double(info.getTotolMoney())).intValue() * roomNum - usePriceCount
						+ "")));
				text_jianjixiaoshoujia.setVisibility(View.GONE);
				text_jianjixiaoshoujia.setVisibility(View.VISIBLE);
				text_hezuomoshi.setText("返佣" + "(" + info.getProportion() + "%)");
				// Commission estimate: for example, a total of 300 for 2 rooms at proportion 5
				// gives 300 * 2 * 5 / 100.0 = 30.0.
				text_jianyixiaoshoujia
						.setText("返佣约¥"
								+ (new Double(info.getTotolMoney()).intValue()) * roomNum
										* info.getProportion() / 100.0);
				if (info.getLease().equals("LONG")) {
					text_yuemoney.setText("¥" + ((new Double(info.getMonthPrice()).intValue()) + "/月"));
				}
			}
		} else {
			text_hezuomoshi.setText("未设置");
		}
		if (info.getLease().equals("LONG")) {
			ll_pricedetail.setVisibility(View.GONE);
			ll_payrule.setVisibility(View.VISIBLE);
			String s = "";
			// Builds the payment rule; for example, 3 months paid and 1 pledged gives 付3押1. A null
			// or zero part is left out, and if both are missing the text stays empty.
			if (info.getPaymentMonth() != null && info.getPaymentMonth() != 0) {
				s = "付" + info.getPaymentMonth();
			}
			if (info.getPledgeMonth() != null && info.getPledgeMonth() != 0) {
				s = s + "押" + info.getPledgeMonth();
			}
			text_paystyle.setText(s);

		} else if (info.getLease().equals("SHORT")) {
			ll_pricedetail.setVisibility(View.VISIBLE);
			text_yuejunjia.setVisibility(View.GONE);
			text_yuemoney.setVisibility(View.GONE);
			ll_payrule.setVisibility(View.GONE);
		}
		text_canclestyle.setText(zhengce);
		// Clicking the price detail row opens PriceDetailActivity through onClick.
		ll_pricedetail.setOnClickListener(this);
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		Bundle bun;
		Bundle bund;
		switch (v.getId()) {
		case R.id.btn_pay:
			ShowDialog();
			break;
		case R.id.ll_pricedetail:
			MobclickAgent.onEvent(this, "PlaceanorderViewpricedetail_id");
			bun = new Bundle();
			// Passes only the daily prices that fall inside the stay, as filtered by
			// getPriceDetailList.
			bun.putSerializable("shortPriceList", (Serializable) getPriceDetailList(info.getShortPriceList()));
			ActivityJump.jumpActivity(this, PriceDetailActivity.class, bun);
			break;
		case R.id.img_dimispopu:
			MobclickAgent.onEvent(this, "PlaceanorderVieworderpricedetail_id");
			showPopu();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.rl_choosehousenum:
			showNumPopu();
			break;
		case R.id.img_xuqiu:
			// The requirement and invoice sections each toggle their own flag, icon and
			// visibility.
			if (xuqiu) {
				xuqiu = false;
				img_xuqiu.setBackground(getResources().getDrawable(R.drawable.close));
				ll_xuqiu.setVisibility(View.GONE);
			} else {
				xuqiu = true;
				img_xuqiu.setBackground(getResources().getDrawable(R.drawable.open));
				ll_xuqiu.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_coupon:
			// Gives the coupon screen the current choice, the stay, the room count and the list
			// that was already fetched.
			bund = new Bundle();
			bund.putInt("select", select);
			bund.putLong("houseId", houseId);
			// The result returns through onActivityResult.
			bund.putLong("proId", info.getMerchantsProductId());
			bund.putInt("checkInTime", DateUtil.millToDatato(DateUtil.DataToMill(startTime)));
			bund.putInt("checkOutTime", DateUtil.millToDatato(DateUtil.DataToMill(endTime)));
			bund.putSerializable("list", (Serializable) list_conpon);
			bund.putInt("roomNum", roomNum);
			ActivityJump.jumpforResultActivity(this, CouponActivity.class, bund, RequestCode.WriteOrderActivity);
			break;
		case R.id.img_fapiao:
			if (fapiao) {
				fapiao = false;
				img_fapiao.setBackground(getResources().getDrawable(R.drawable.close));
				ll_state1.setVisibility(View.GONE);
			} else {
				fapiao = true;
				img_fapiao.setBackground(getResources().getDrawable(R.drawable.open));
				ll_state1.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Keeps the entries whose effective time falls from the check-in time up to, but not
	 * including, the check-out time; both bounds are converted with DataToMillData and narrowed to
	 * int. A null list yields an empty list.
	 */
	public List<ShortPriceInfo> getPriceDetailList(List<ShortPriceInfo> list) {
		List<ShortPriceInfo> shortlist = new ArrayList<ShortPriceInfo>();
		if (list == null) {
			return shortlist;
		}
		for (int i = 0;i < list.size();i++) {
			int startime = (new Long(DateUtil.DataToMillData(startTime))).intValue();
			int endtime = (new Long(DateUtil.DataToMillData(endTime))).intValue();
			int nowtime = list.get(i).getEffectiveTime();
			// The range is half-open, so the check-out day's price is left out.
			if (nowtime >= startime && nowtime < endtime) {
				shortlist.add(list.get(i));
			}
		}
		return shortlist;
	}

	/**
	 * Checks the guest names, the orderer's name and the phone format, then asks for confirmation
	 * before calling commitOrder.
	 */
	private void ShowDialog() {
		if (personlist != null) {
			// Cleared first so that repeated taps don't pile up names.
			personlist.clear();
		}
		// Only the first roomNum name fields are required; the first empty one stops the method
		// with a message.
		for (int i = 0;i < roomNum;i++) {
			if (TextUtils.isEmpty(editpersons[i].getText().toString())) {
				Toast.makeText(this, "入住人不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			CheckPersons person = new CheckPersons();
			person.setName(editpersons[i].getText().toString());
			personlist.add(person);
		}
		if (TextUtils.isEmpty(editname.getText().toString())) {
			Toast.makeText(this, "下单人不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(editphone.getText().toString())) {
			Toast.makeText(this, "下单人手机号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			boolean ismobile = CheckMobile.isMobileNO(editphone.getText().toString());
			if (!ismobile) {
				new KnowDialog(this, "手机号码格式不正确").ShowDialog();

			} else {
				View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure, null);
				// The listeners set below replace these, and they dismiss the dialog.
				view.findViewById(R.id.btn_cancle).setOnClickListener(this);
				view.findViewById(R.id.btn_save).setOnClickListener(this);
				((TextView) view.findViewById(R.id.context)).setText("是否确认提交该订单？");
				AlertDialog.Builder bulider = new AlertDialog.Builder(this);
				view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						commitOrder();
					}
				});
				view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog = bulider.create();
				dialog.setView(view, 0, 0, 0, 0);
				dialog.show();
			}
		}
	}

	/**
	 * Builds the request from the form and the shared fields and sends it. On success it closes
	 * the screen; on failure it shows the returned text.
	 */
	protected void commitOrder() {
		writeorderinfo = new WriteOrederRequestInfo();
		// The coupon money is sent only when it is nonzero.
		if (usePriceCount != 0) {
			writeorderinfo.setCouponMoney(usePriceCount);
		}
		if (usercouponInfoId != null && !TextUtils.isEmpty(usercouponInfoId)) {
			// For example, "12,15" becomes the array ["12", "15"].
			String[] arr = usercouponInfoId.split(",");
			writeorderinfo.setUsedCoupons(arr);
		}
		writeorderinfo.setCheckInTime(DateUtil.DataToMillData(startTime));
		writeorderinfo.setCheckOutTime(DateUtil.DataToMillData(endTime));
		writeorderinfo.setCheckPersons(personlist);
		writeorderinfo.setHouseId((long) info.getHouseId());
		// The total is read back from the pay label, so text_pay must hold a plain number;
		// initView, showNumPopu and setMoney all write it without a currency sign.
		writeorderinfo.setTotal(Double.parseDouble(text_pay.getText().toString()));
		writeorderinfo.setRommNum(roomNum);
		// Payment 1 maps to ONLINE and 2 maps to DESK; any other value leaves the mode unset.
		if (info.getPayment() == 1) {
			writeorderinfo.setModePayment("ONLINE");
		} else if (info.getPayment() == 2) {
			writeorderinfo.setModePayment("DESK");
		}
		writeorderinfo.setOrderType(info.getLease());
		writeorderinfo.setOrderAnName(editname.getText().toString());
		writeorderinfo.setOrderAnMobile(editphone.getText().toString());
		writeorderinfo.setRequirements(editremark.getText().toString());
		writeorderinfo.setInvoiceTitle(editfapaiotaitou.getText().toString());
		writeorderinfo.setInvoiceAddress(editfapaiodizhi.getText().toString());
		writeorderinfo.setOrderSource("ANDROID");
		writeorderinfo.setProductInfoId((long) info.getMerchantsProductId());
		WriteOrderService.WriteOrder(this, writeorderinfo, new NetRequestCallBack() {

			@Override
			public void onResult(int status, Object obj) {

				if (status == ResponseStatus.SUCCESS) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							Toast.makeText(WritOrderActivity.this, "订单提交成功", Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				} else {
					Toast.makeText(WritOrderActivity.this, (String) obj, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Shows the room count wheel over a faded backdrop. Confirming a count resets the coupon,
	 * recomputes the price, shows that many guest rows and fetches the coupons again.
	 */
	private void showNumPopu() {
		bgView.setVisibility(View.VISIBLE);
		Animation myAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		bgView.startAnimation(myAnimation);

		if (list != null) {
			list.clear();
		}
		// Index 0 is the prompt, so wheel position n means n rooms, from 1 to 12.
		for (int i = 0;i < 13;i++) {
			if (i == 0) {
				list.add("请选择预定套数");
			} else {
				list.add(i + "套");
			}
		}
		View popupView = LayoutInflater.from(this).inflate(R.layout.popu_housenum, null);
		final WheelView wheelView = (WheelView) popupView.findViewById(R.id.wheelview);
		wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
		wheelView.setWheelData(list);
		TextView choose_canle = (TextView) popupView.findViewById(R.id.choose_canle);
		TextView choose_config = (TextView) popupView.findViewById(R.id.choose_config);
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.selectedTextSize = 20;
		style.textSize = 16;
		style.textColor = Color.GRAY;
		style.selectedTextColor = Color.BLACK;
		wheelView.setStyle(style);
		wheelView.setLoop(false);
		choose_canle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popu.dismiss();
			}
		});
		choose_config.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popu.dismiss();
				// Position 0 keeps the previous roomNum.
				if (wheelView.getCurrentPosition() != 0) {
					roomNum = wheelView.getCurrentPosition();
					text_housenum.setText(wheelView.getCurrentPosition() + "套");
					// Any coupon chosen for the old count is dropped, because the coupon list is
					// fetched again for the new count.
					usePriceCount = 0;
					usercouponInfoId = null;
					select = -1;
					text_coupon.setText("未使用");
					if (info.getCooperation().equals("LOW_PRICE")) {
						text_money.setText((new Double(info.getChannelTotolMoney()).intValue()) * roomNum + "");
						text_pay.setText((new Double(info.getChannelTotolMoney()).intValue()) * roomNum + "");
					} else {
						text_money.setText((new Double(info.getTotolMoney()).intValue()) * roomNum + "");
						text_pay.setText((new Double(info.getTotolMoney()).intValue()) * roomNum + "");
					}
					for (int i = 0;i < roomNum;i++) {
						rooms[i].setVisibility(View.VISIBLE);
					}
					// For example, roomNum 3 shows rows 0 to 2 and hides rows 11 down to 3.
					for (int i = 11;i >= roomNum;i--) {
						rooms[i].setVisibility(View.GONE);
					}
				}
				// Runs even when position 0 keeps the old count, so the coupon count is refreshed
				// either way.
				getCouponList();
			}
		});
		popu = MyPopupWindow.createPopupWindow(WritOrderActivity.this, popupView, bgView);
		// Whatever closes the popup, the backdrop fades out.
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				Animation myAnimation = AnimationUtils.loadAnimation(WritOrderActivity.this, R.anim.alpha_out);
				bgView.startAnimation(myAnimation);
				bgView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Reads the coupon screen's answer. A select of 0 or above means a coupon was chosen and
	 * brings its ids, amount and kind, plus a cap for kind 2. A negative select clears the coupon.
	 * In both cases setMoney then recomputes the prices.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (resultCode == ResultCode.CouponActivity) {
				select = bundle.getInt("select");
				if (select >= 0) {
					usercouponInfoId = bundle.getString("usercouponInfoId");
					usePriceCount = bundle.getInt("usePriceCount");
					couponstate = bundle.getInt("state");
					// The available count drops by one for the chosen coupon; for example, 4 shows
					// 3, and the count never goes below 0.
					if ((list_conpon.size() - 1) > 0) {
						text_couponnum.setText("" + (list_conpon.size() - 1));
					} else {
						text_couponnum.setText("0");
					}
					if (couponstate == 2) {
						maxValue = bundle.getInt("maxValue");
					}

				} else {
					usercouponInfoId = null;
					usePriceCount = 0;
					text_couponnum.setText("" + list_conpon.size());
				}
				setMoney();
			}
		}
	}

	/**
	 * For kind 2 coupons, usePriceCount arrives as a percentage and is turned into an amount here.
	 * For example, a total of 300 for 2 rooms with 90 gives 600 * (100 - 90) / 100 = 60, capped at
	 * maxValue. Other kinds subtract the amount as it is.
	 */
	public void setMoney() {
		if (info.getCooperation().equals("LOW_PRICE")) {
			if (couponstate == 2) {
				if (select >= 0) {
					// Overwrites usePriceCount with the computed amount, which showPopu and
					// commitOrder then use.
					usePriceCount = info.getChannelTotolMoney().intValue() * roomNum * (100 - usePriceCount) / 100;
					if (usePriceCount > maxValue) {
						usePriceCount = maxValue;
					}
				}
				text_money.setText((new Double(info.getChannelTotolMoney())).intValue() * roomNum - usePriceCount + "");
				text_pay.setText((new Double(info.getChannelTotolMoney())).intValue() * roomNum - usePriceCount + "");
			} else {
				text_money.setText((new Double(info.getChannelTotolMoney())).intValue() * roomNum - usePriceCount + "");
				text_pay.setText((new Double(info.getChannelTotolMoney())).intValue() * roomNum - usePriceCount + "");
			}
		} else if (info.getCooperation().equals("RETURN_ON")) {
			if (couponstate == 2) {
				if (select >= 0) {
					usePriceCount = info.getTotolMoney().intValue() * roomNum * (100 - usePriceCount) / 100;
					if (usePriceCount > maxValue) {
						usePriceCount = maxValue;
					}
				}
				text_money.setText((new Double(info.getTotolMoney())).intValue() * roomNum - usePriceCount + "");
				text_pay.setText((new Double(info.getTotolMoney())).intValue() * roomNum - usePriceCount + "");
			} else {
				text_money.setText((new Double(info.getTotolMoney())).intValue() * roomNum - usePriceCount + "");
				text_pay.setText((new Double(info.getTotolMoney())).intValue() * roomNum - usePriceCount + "");
			}
		}
		if (usePriceCount == 0) {
			text_coupon.setText("未使用");
		} else {
			text_coupon.setText("优惠" + usePriceCount + "元");
		}
	}

	@Override
	public void onRefreshCancleView(boolean isNotify) {
		if (isNotify) {
			// Both requests count again before initView rebuilds the screen.
			load = 0;
			getBaseData();
		}
	}

}
