/*
 * Supplies a fixed set of 37 labels for a month picker. Position 0 is a prompt label and positions
 * 1 to 36 are month counts. getItem and getItemId both return the position, so a caller reads the
 * position as the number of months.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.bsahzql.R;

public class MonthAdapter extends BaseAdapter{

	
	private Context context;
	

	public MonthAdapter(Context context) {
		super();
		this.context = context;
	}


	/**
	 * From index 1 on, the index equals the months shown, e.g. position 12 displays "12个月".
	 */
	String[] list={"住多久","1个月","2个月","3个月","4个月","5个月","6个月","7个月","8个月","9个月","10个月","11个月","12个月","13个月","14个月","15个月","16个月","17个月","18个月","19个月",
			"20个月","21个月","22个月","23个月","24个月","25个月","26个月","27个月","28个月","29个月","30个月","31个月","32个月","33个月","34个月","35个月","36个月"};
	
	@Override
	public int getCount() {
		return list.length;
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
		ViewHolder holder;
		// Rows are inflated once and reuse a cached TextView on recycle.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_monthlist, null);
			holder.text = (TextView) convertView.findViewById(R.id.text_month);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(list[position]);
		return convertView;
	}
	
	
	class ViewHolder{
		
		TextView text;
	}

}
