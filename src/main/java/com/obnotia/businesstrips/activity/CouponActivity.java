/*
 * Lets the user pick one coupon for a booking, or choose none, and returns that choice to the
 * caller as an activity result. The launch extras supply the current selection index, the coupon
 * list and the booking parameters. initView shows either an empty-state hint or a list whose
 * adapter highlights the selected row. The title-bar button opens a dialog for entering a coupon
 * number; on success the static listener is told, the list is fetched again with the stored
 * booking parameters, and initView rebuilds the list. Network callbacks post to the UI thread
 * before touching views.
 */
package com.obnotia.businesstrips.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.CouponDetail;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.CouponService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CouponActivity extends BaseTitleActivity {
	private RelativeLayout rl_bushiyongyouhuiqun;
	private CouponAdapter adapter;
	/**
	 * Booking parameters from the launch intent, passed unchanged to getCouponlist when the list
	 * is fetched again.
	 */
	private long houseId,proId;
	private int roomNum,checkInTime,checkOutTime;
	private LinearLayout coupon_back, hascoupon;
	private RelativeLayout rl_list;
	private  TextView text_tishi;
	private List<CouponDetail> couponlist = new ArrayList<CouponDetail>();
	private ListView listview;
	/**
	 * Index into couponlist of the chosen coupon; -1 means no coupon is used.
	 */
	private int select;
	/**
	 * Static, so a listener set through setOnRefreshPayViewListener is shared by every instance;
	 * both addCoupon branches call it without a null check, so it must be set before a coupon is
	 * added.
	 */
	public  static OnRefreshCancleListener refreshViewListener;
	private Button addCoupon, canle_coupon, add_coupon;
	private EditText couponinfo;
	private AlertDialog dlg;
	private int week=0;
	private ImageView img_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("使用优惠券");
		setRightText("添加").setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				createDialog(0);
			}
		});
		setRightTextcolor(getResources().getColor(R.color.c7));
		setContentView(R.layout.activity_coupon);
	
		// getExtras() is used without a null check, so the activity must be started with extras.
		select = getIntent().getExtras().getInt("select");
		// The list may be absent, in which case it is null; initView treats null the same as
		// empty.
		couponlist = (List<CouponDetail>) getIntent().getSerializableExtra("list");
		houseId =getIntent().getExtras().getLong("houseId");
		roomNum =getIntent().getExtras().getInt("roomNum");
		proId= getIntent().getExtras().getLong("proId");
		checkInTime =getIntent().getExtras().getInt("checkInTime");
		checkOutTime =getIntent().getExtras().getInt("checkOutTime");
		Calendar c = Calendar.getInstance();
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
			week =7;
		}else{
			week =6;
		}
		initView();
		
	}
	/**
	 * Runs from onCreate and again after a successful refresh; each run looks the views up again,
	 * rebinds the listeners and builds a new adapter over the current couponlist.
	 */
	private void initView() {
		rl_bushiyongyouhuiqun = (RelativeLayout) findViewById(R.id.rl_bushiyongyouhuiqun);
		rl_bushiyongyouhuiqun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting -1 clears the row highlight in the adapter and tells the caller that no
				// coupon was chosen.
				select = -1;
				// no adapter exists when the coupon list is empty
				if (adapter != null) {
					adapter.setDate(select);
				}
				Intent inten=new Intent();
				Bundle bun = new Bundle();
				bun.putInt("select", select);
				inten.putExtras(bun);
				setResult(ResultCode.CouponActivity , inten);
				finish();

			}
		});
		img_status = (ImageView) findViewById(R.id.img_status);
		// The status icon on the no-coupon row shows as chosen only when select is negative.
		if(select<0){
			img_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.couponshoose));
		}else{
			img_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupondefalut));
		}
		rl_list = (RelativeLayout) findViewById(R.id.rl_list);
		text_tishi = (TextView) findViewById(R.id.text_tishi);
		if (couponlist ==null||couponlist.size()==0){
			text_tishi.setVisibility(View.VISIBLE);
			rl_list.setVisibility(View.GONE);
		}else{
			text_tishi.setVisibility(View.GONE);
			rl_list.setVisibility(View.VISIBLE);
			listview = (ListView) findViewById(R.id.couponlist);
			adapter = new CouponAdapter(couponlist, select);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
					// arg2 is the clicked position and is used directly as the index into
					// couponlist.
					select = arg2;
					adapter.setDate(select);
					Intent inten=new Intent();
					Bundle bun = new Bundle();
					bun.putInt("select", select);
					bun.putString("usercouponInfoId", couponlist.get(select).getCouponInfo().getCouponInfoId());
					bun.putInt("state",couponlist.get(select).getCouponRegulation().getCouponType());
					// For type 1 (cash) the amount is the face value. Otherwise it is the
					// proportion plus the maximum deduction, both cut to int, so a proportion of
					// 85 is passed as 85.
					if(couponlist.get(select).getCouponRegulation().getCouponType()==1){
						bun.putInt("usePriceCount",couponlist.get(select).getConsumeRegulation().getFaceAlue());
					}else{
						bun.putInt("usePriceCount",couponlist.get(select).getCouponRegulation().getProportion().intValue());
						bun.putInt("maxValue",couponlist.get(select).getCouponRegulation().getMaxAmount().intValue());
					}
					inten.putExtras(bun);
					setResult(ResultCode.CouponActivity , inten);
					finish();
				}
			});
		}
	}

	private void createDialog(int state) {
		// show() comes before the window's setContentView; otherwise the AlertDialog would install
		// its own layout when it is first shown and replace the custom one.
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();

		Window window = dlg.getWindow();
		// allow the soft keyboard to appear for the coupon input
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setContentView(R.layout.dialog_addcoupon);
		// These fields are reassigned each time the dialog opens; addCoupon reads couponinfo and
		// the success path cancels dlg.
		couponinfo = (EditText)window.findViewById(R.id.couponinfo);
		canle_coupon = (Button)window.findViewById(R.id.canle_coupon);
		canle_coupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();

			}
		});
		add_coupon = (Button)window.findViewById(R.id.add_coupon);
		add_coupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank coupon number only shows a toast, and no request is sent.
				if(couponinfo.getText().toString()==null||TextUtils.isEmpty(couponinfo.getText().toString())){
					Toast.makeText(CouponActivity.this, "请填写优惠券券号", Toast.LENGTH_SHORT).show();
				}
				else{
					addCoupon();
				}
			}
		});
	}
	/**
	 * Sends the typed coupon number. Both result branches switch to the UI thread because they
	 * touch views and show toasts.
	 */
	protected void addCoupon() {
		CouponService.addCoupon(CouponActivity.this,  couponinfo.getText().toString(), new NetRequestCallBack() {
			@Override
			public void onResult(int status, Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(CouponActivity.this, "添加优惠券成功！", Toast.LENGTH_SHORT).show();
							// The listener is notified before the dialog closes and the list is
							// fetched again.
							refreshViewListener.onRefreshCancleView(true);
							dlg.cancel();
							getCouponlist();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshViewListener.onRefreshCancleView(false);
							Toast.makeText(CouponActivity.this, "添加优惠券失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});

	}

	/**
	 * Fetches the coupons again with the stored booking parameters. An empty or null result leaves
	 * the current views as they are, and a failure treats obj as a message string.
	 */
	protected void getCouponlist() {
		CouponService.getCouponlist(CouponActivity.this, houseId, proId, checkInTime, checkOutTime, roomNum,new NetRequestCallBack() {
            @Override
            public void onResult(int status, final Object obj) {
                if (status == ResponseStatus.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces the list field only; the old adapter keeps its own
                            // reference until initView creates a new one.
                            couponlist = (List<CouponDetail>) obj;
							if (couponlist ==null||couponlist.size()==0){

							}else{
								initView();
							}
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
							Toast.makeText(CouponActivity.this, (String)obj, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

	}

	public interface OnRefreshCancleListener {
		public void onRefreshCancleView(boolean isRefreshed);
	}

	public static void setOnRefreshPayViewListener(OnRefreshCancleListener listener) {
		refreshViewListener = listener;
	}
	/**
	 * choose mirrors the activity's select, and getItem returns the position rather than the
	 * coupon.
	 */
	private class CouponAdapter extends BaseAdapter {
		private List<CouponDetail> list;
		private int choose;

		public CouponAdapter(List<CouponDetail> list, int select) {
			this.choose = select;
			this.list = list;
		}

		/**
		 * Moves the highlight to the given index and redraws the rows; -1 highlights none.
		 */
		public void setDate(int select) {
			choose = select;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// Rows are reused: a new row is inflated only when none is recycled, and its view
			// references are cached in a ViewHolder stored as the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CouponActivity.this).inflate(R.layout.item_coupon, null);
				holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
				holder.text_couponmoney = (TextView) convertView.findViewById(R.id.text_couponmoney);
				holder.text_rule = (TextView) convertView.findViewById(R.id.text_rule);
				holder.text_endtime = (TextView ) convertView.findViewById(R.id.text_endtime);
				holder.text_type = (TextView) convertView.findViewById(R.id.text_type);
				holder.text_maxvalue = (TextView) convertView.findViewById(R.id.text_maxvalue);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CouponDetail info= list.get(position);
			// Each row must be reset to either icon, because a recycled view may still show the
			// previous highlight.
			if(choose>=0&&position==choose){
				holder.img_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.couponshoose));
			}else{
				holder.img_status.setBackgroundDrawable(getResources().getDrawable(R.drawable.coupondefalut));
			}
			holder.text_endtime.setText(info.getCouponInfo().getValidEndTime());
			holder.text_rule.setText("单笔订单满"+info.getConsumeRegulation().getConsumeSum()+"元可用");
			// Type 1 is shown as a cash coupon and type 2 as a discount coupon. Any other type
			// leaves the type, amount and extra text as a recycled row last had them.
			if(info.getCouponRegulation().getCouponType()==1){
				holder.text_type.setText("现金券");
				holder.text_couponmoney.setText(""+info.getConsumeRegulation().getFaceAlue());
				holder.text.setVisibility(View.VISIBLE);
				holder.text_maxvalue.setVisibility(View.GONE);
			}else if(info.getCouponRegulation().getCouponType()==2){
				holder.text_type.setText("折扣券");
				// The proportion is divided by 10 and ".0" is removed, so 85 gives "8.5折" and 80
				// gives "8.0", which becomes "8折".
				holder.text_couponmoney.setText(String.valueOf(info.getCouponRegulation().getProportion().doubleValue()/10.0).replace(".0","")+"折");
				holder.text.setVisibility(View.INVISIBLE);
				holder.text_maxvalue.setVisibility(View.VISIBLE);
				holder.text_maxvalue.setText("最高可抵扣"+info.getCouponRegulation().getMaxAmount()+"元");
			}
			return convertView;
		}
	}

	/**
	 * Holds the row's views so getView can skip repeated findViewById lookups.
	 */
	class ViewHolder {
		TextView text,text_couponmoney,text_rule,text_endtime,text_type,text_maxvalue;
		ImageView img_status;

	}
}
