/*
 * Turns one report result into a short list of rows. The constructor passes each of the six
 * FormResultInfo sections with a fixed label to add, which appends only non-null sections. getView
 * then shows the label with that section's order count and amount. titles and details are filled
 * together, so one position indexes both.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.model.FormResultdetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表的Adapter：每个统计项一行（名称、单数、金额），没有数据的项不显示
 */
public class FormAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Parallel to details: entry i of each describes the same row, which holds because add appends
	 * to both lists together or to neither.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<FormResultdetail> details = new ArrayList<FormResultdetail>();

	public FormAdapter(Context context, FormResultInfo info) {
		this.context = context;
		// A null info leaves both lists empty, so the list shows no rows.
		if (info != null) {
			add("进行中的订单", info.getProcessing());
			add("已完成订单", info.getCompleted());
			add("取消", info.getCancel());
			add("阶段性未确认余额", info.getUnconfirmedBalance());
			add("企业已确认余额", info.getConfirmedBalance());
			add("企业已回款", info.getHadBalance());
		}
	}

	/**
	 * Skipping a null section moves later rows up; the row order is the order of the add calls in
	 * the constructor.
	 */
	private void add(String title, FormResultdetail detail) {
		if (detail != null) {
			titles.add(title);
			details.add(detail);
		}
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_form, parent, false);
			holder.form_title = (TextView) convertView
					.findViewById(R.id.form_title);
			holder.form_count = (TextView) convertView
					.findViewById(R.id.form_count);
			holder.form_money = (TextView) convertView
					.findViewById(R.id.form_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FormResultdetail detail = details.get(position);
		holder.form_title.setText(titles.get(position));
		// A missing count shows as 0单 and a missing amount as ¥0. The amount is printed with its
		// own toString and is not rounded here.
		holder.form_count.setText((detail.getCount() == null ? 0 : detail
				.getCount()) + "单");
		holder.form_money.setText("¥"
				+ (detail.getMoney() == null ? "0" : detail.getMoney()
						.toString()));
		return convertView;
	}

	class ViewHolder {
		TextView form_title;
		TextView form_count;
		TextView form_money;
	}
}
