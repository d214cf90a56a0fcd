/*
 * Shows one row per house plan entry: getView inflates or reuses a row, fills in the name, time,
 * status label and plan id, and wires a click on the row area that opens HousePlanDetailActivity
 * with that plan's id. setDate swaps the backing list and asks the list view to redraw, and
 * getCount reads that list directly, so it must not be null while the adapter is attached. The
 * stored context is cast to Activity on click, so the adapter has to be built with an Activity.
 */
package com.obnotia.businesstrips.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.HousePlanDetailActivity;
import com.obnotia.businesstrips.model.HousePlanList;
import com.obnotia.mmh.util.ActivityJump;

import java.util.List;

public class HousePlanListAdapter extends BaseAdapter{

	
	private LayoutInflater inflater; 
	private Context context;
	private List<HousePlanList> list;
	public HousePlanListAdapter(Context context,List<HousePlanList> list){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}
	
	/**
	 * The caller's list is kept as-is rather than copied, so later changes to it show up only
	 * after another notifyDataSetChanged.
	 */
	public void  setDate(List<HousePlanList> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the boxed position, not the HousePlanList, so callers must read the entry from their
	 * own list.
	 */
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
		ViewHolder holder;

		// Each freshly inflated row looks up its views once and keeps them in a ViewHolder tag;
		// recycled rows reuse that holder.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_houseorderlist, null);
			holder.rl_tojiesuan = (RelativeLayout) convertView.findViewById(R.id.rl_tojiesuan);
			holder.text_houseordername = (TextView) convertView.findViewById(R.id.text_houseordername);
			holder.text_houseordersattus = (TextView) convertView.findViewById(R.id.text_houseorderstatus);
			holder.text_houseordertime = (TextView) convertView.findViewById(R.id.text_houseordertime);
			holder.text_houseplanid = (TextView) convertView.findViewById(R.id.text_houseplanid);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final HousePlanList info = list.get(position);
		holder.text_houseordername.setText(info.getPremisesName()+"-"+info.getHouseIntro());
        holder.text_houseordertime.setText(info.getHomeTime()+"");
        // The status comparisons call equals on getStatus(), so a null status throws
        // NullPointerException. A status outside these five leaves whatever text and colour the
        // recycled row last had.
        if(info.getStatus().equals("SIGHT")){
        	holder.text_houseordersattus.setText("已看房");
        	holder.text_houseordersattus.setTextColor(context.getResources().getColor(R.color.c11));
        }else if(info.getStatus().equals("NOT_SUBMIT")){
        	holder.text_houseordersattus.setText("未提交");
        	holder.text_houseordersattus.setTextColor(context.getResources().getColor(R.color.c2));
        }else if(info.getStatus().equals("FIXED")) {
        	holder.text_houseordersattus.setText("已确认");
        	holder.text_houseordersattus.setTextColor(context.getResources().getColor(R.color.c11));
        }else if (info.getStatus().equals("REJECT")) {
        	holder.text_houseordersattus.setText("已取消");
        	holder.text_houseordersattus.setTextColor(context.getResources().getColor(R.color.red));
        }else if (info.getStatus().equals("PROCESS")) {
        	holder.text_houseordersattus.setText("处理中");
        	holder.text_houseordersattus.setTextColor(context.getResources().getColor(R.color.c2));
        }
        
        
        holder.text_houseplanid.setText(info.getHousePlanId()+"");
		
		// The listener is replaced on every bind so a recycled row opens the plan it currently
		// shows; info is final so the anonymous class can capture it.
		holder.rl_tojiesuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bun = new Bundle();
				// The detail screen receives the id under the key housePlanId.
				bun.putLong("housePlanId", info.getHousePlanId());
				ActivityJump.jumpActivity((Activity)context,HousePlanDetailActivity.class,bun);
			}
		});
		
		
		
		return convertView;
	}
	
	class  ViewHolder{
		
		TextView text_houseordername;
		
		TextView text_houseordertime;
		
		TextView text_houseordersattus;
		
		RelativeLayout rl_tojiesuan;
		
		TextView text_houseplanid;

	}

}
