/*
 * Binds settlement entries to rows of item_settlementlist through a ViewHolder kept in each row's
 * tag. Each bind wires the row to open OrderDetailActivity for its order and the confirm button to
 * open a SureMoneyDialog carrying the item's amounts. It then sets the fee and status sections
 * from the cooperation and status codes.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.model.SettlementListInfo;
import com.obnotia.businesstrips.view.SureMoneyDialog;
import com.obnotia.mmh.util.ActivityJump;

import java.util.List;

public class SettlementAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Must be non-null, since getCount and getView read it directly; setData replaces it.
	 */
	private List<SettlementListInfo> crelist;
	private Context context;
	
	public SettlementAdapter(Context context,List<SettlementListInfo> crelist){
		inflater=LayoutInflater.from(context);
		this.context=context;
		this.crelist=crelist;
	}
	
	/**
	 * Replaces the backing list and asks the list to redraw.
	 */
	public void setData(List<SettlementListInfo> crelist) {
		this.crelist = crelist;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return crelist.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A fresh row is inflated and its views cached in a holder; recycled rows reuse the holder
		// from the tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_settlementlist, null);
			holder.rl_tojiesuan=(RelativeLayout)convertView.findViewById(R.id.rl_tojiesuan);
			holder.btn_suremoney=(Button) convertView.findViewById(R.id.btn_suremoney);
			holder.jiesuandanid=(TextView)convertView.findViewById(R.id.jiesuandanid);
			holder.text_name=(TextView)convertView.findViewById(R.id.text_name);
			holder.text_status=(TextView)convertView.findViewById(R.id.text_status);
			holder.text_money=(TextView)convertView.findViewById(R.id.text_money);
			holder.text_fanyong=(TextView)convertView.findViewById(R.id.text_fanyong);
			holder.rl_fanyong=(RelativeLayout)convertView.findViewById(R.id.rl_fanyong);
			holder.text1=(TextView)convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		final SettlementListInfo info=crelist.get(position);
		// Listeners are set again on every bind so the captured info always belongs to the row's
		// current item; the context must be an Activity for the cast on tap.
		holder.rl_tojiesuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bun=new Bundle();
				bun.putLong("orderId",info.getOrderId());
				ActivityJump.jumpActivity((Activity) context,OrderDetailActivity.class,bun);
			}
		});
		holder.btn_suremoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog receives the total, enterprise money, proportion and balance id of
				// this row's item and is shown immediately.
				new SureMoneyDialog(context,"请确认结算金额",info.getTotal(),info.getEnterpriseMoney(),info.getProportion(),info.getEnterpriseBalanceId()).Showdialog();
			}
		});
		// The order id is concatenated into a String before it reaches setText.
		holder.jiesuandanid.setText(""+info.getOrderId());
		holder.text_name.setText(info.getProductName());
		holder.text_money.setText("¥"+info.getTotal());
		
		// Cooperation 1 hides the fee row and 2 shows it with the enterprise money; any other
		// value changes nothing, so a recycled row keeps what its last bind set.
		if(info.getCooperation()==1){
			holder.rl_fanyong.setVisibility(View.GONE);
		}else if(info.getCooperation()==2){
			holder.rl_fanyong.setVisibility(View.VISIBLE);
			holder.text_fanyong.setText("¥"+info.getEnterpriseMoney());
		}
		
		// Only status 1 shows the confirm button and text1; statuses 2 and 3 hide both, and other
		// values leave the row's previous state unchanged.
		if(info.getStatus()==1){
			holder.text_status.setText("结算金额待确认");
			holder.text1.setVisibility(View.VISIBLE);
			holder.btn_suremoney.setVisibility(View.VISIBLE);
		}else if(info.getStatus()==2){
			holder.text1.setVisibility(View.GONE);
			holder.btn_suremoney.setVisibility(View.GONE);
			holder.text_status.setText("结算金额已确认");
		}else if(info.getStatus()==3){
			holder.text1.setVisibility(View.GONE);
			holder.btn_suremoney.setVisibility(View.GONE);
			holder.text_status.setText("已结算");
		}
		
		return convertView;
	}
	
	/**
	 * Holds views found once per inflated row.
	 */
	class ViewHolder{
		TextView jiesuandanid,text_name,text_status,text_money,text_fanyong,text1;
		Button btn_suremoney;
		RelativeLayout rl_tojiesuan,rl_fanyong;
	}

}
