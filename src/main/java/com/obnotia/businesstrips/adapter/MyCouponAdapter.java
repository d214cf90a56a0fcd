/*
 * Binds coupon entries to list rows, showing the coupon kind, value, minimum-spend rule, end time
 * and discount cap, then tints the row by a type code supplied with the data. setData replaces
 * both list and type but does not notify the list view, so callers must call notifyDataSetChanged
 * themselves. The constructor runs setData before storing the context, which is only read later
 * inside getView.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.CouponDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCouponAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<CouponDetail> list;
	private Context context;
	
	/**
	 * Type 1 uses price and edit-text colours, 2 or 3 greys every text, and any other value leaves
	 * the colours a recycled row already had.
	 */
	private int type=0;
	public MyCouponAdapter(Context context, List<CouponDetail> list,int type) {
		super();
		this.inflater = LayoutInflater.from(context);
		setData(list,type);
		this.context = context;
	}
	
	public void setData(List<CouponDetail> list,int type){
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Unlike the position-returning adapters, this returns the CouponDetail itself.
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.mycoupon_listview_item, null);
			hold = new ViewHold();
			hold.text_type = (TextView) convertView.findViewById(R.id.text_type);
			hold.text_couponmoney = (TextView) convertView.findViewById(R.id.text_couponmoney);
			hold.text_rule = (TextView) convertView.findViewById(R.id.text_rule);
			hold.text_endtime = (TextView) convertView.findViewById(R.id.text_endtime);
			hold.text_maxvalue= (TextView) convertView.findViewById(R.id.text_maxvalue);
			hold.text= (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(hold);
		}else{
			hold = (ViewHold) convertView.getTag();
		}
		CouponDetail information = list.get(position);
		
		hold.text_endtime.setText(information.getCouponInfo().getValidEndTime());
		// The rule line appears only when the consume regulation and its sum are both present,
		// e.g. a sum of 100 reads "单笔订单满100元可用"; otherwise it is removed from layout with GONE.
		if(information.getConsumeRegulation()!=null && information.getConsumeRegulation().getConsumeSum()!=null){
			hold.text_rule.setVisibility(View.VISIBLE);
			hold.text_rule.setText("单笔订单满"+information.getConsumeRegulation().getConsumeSum()+"元可用");
		}else{
			hold.text_rule.setVisibility(View.GONE);
		}
		// Coupon type 1 is cash and 2 is discount; any other type leaves the type and amount texts
		// from the recycled row.
		if (information.getCouponRegulation().getCouponType()==1) {
			hold.text_type.setText("现金券");
			if(information.getConsumeRegulation() != null){
				hold.text_couponmoney.setText(""+information.getConsumeRegulation().getFaceAlue());
			}else{
				hold.text_couponmoney.setText("");
			}
			hold.text.setVisibility(View.VISIBLE);
			hold.text_maxvalue.setVisibility(View.GONE);
		} else if (information.getCouponRegulation().getCouponType()==2) {
			hold.text_type.setText("折扣券");
			// The proportion is divided by 10 and ".0" removed: 85 becomes 8.5 and shows "8.5折",
			// while 80 becomes 8.0, then "8", and shows "8折".
			hold.text_couponmoney.setText(String.valueOf(information.getCouponRegulation().getProportion().doubleValue()/10.0).replace(".0", "")+"折");
			// INVISIBLE keeps the hidden text's space in the layout, unlike the GONE used for the
			// cap line in the cash case.
			hold.text.setVisibility(View.INVISIBLE);
			hold.text_maxvalue.setVisibility(View.VISIBLE);
			hold.text_maxvalue.setText("最高可抵扣"+information.getCouponRegulation().getMaxAmount()+"元");
		}
		
		if(type == 1){
			hold.text.setTextColor(context.getResources().getColor(R.color.price_color));
			hold.text_couponmoney.setTextColor(context.getResources().getColor(R.color.price_color));
			hold.text_maxvalue.setTextColor(context.getResources().getColor(R.color.login_edit_text));
			hold.text_rule.setTextColor(context.getResources().getColor(R.color.login_edit_text));
			hold.text_type.setTextColor(context.getResources().getColor(R.color.login_edit_text));
			
		}else if(type == 2 || type == 3){
			hold.text.setTextColor(context.getResources().getColor(R.color.text_color_grayto));
			hold.text_couponmoney.setTextColor(context.getResources().getColor(R.color.text_color_grayto));
			hold.text_maxvalue.setTextColor(context.getResources().getColor(R.color.text_color_grayto));
			hold.text_rule.setTextColor(context.getResources().getColor(R.color.text_color_grayto));
			hold.text_type.setTextColor(context.getResources().getColor(R.color.text_color_grayto));
		}
		
		
		return convertView;
	}
	
	/**
	 * Turns epoch milliseconds into a year-month-day string using the default time zone; a new
	 * formatter is built on each call.
	 */
	public String getStrTime(long time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date(time));
	}
	
	class ViewHold{
		TextView text_type;
		TextView text_couponmoney;
		TextView text_rule;
		TextView text_endtime;
		TextView text_maxvalue;
		TextView text;
	}

}
