/*
 * Binds each string of the given list to the history_text view of an item_searchhistory row. Each
 * row is inflated once and reused through the ViewHolder kept in its tag.
 */
package com.obnotia.businesstrips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.bsahzql.R;

import java.util.List;

/**
 * 搜索历史的Adapter。保存调用者的list引用，调用者清空后notifyDataSetChanged即可
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public SearchHistoryAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_searchhistory, parent, false);
			holder.history_text = (TextView) convertView
					.findViewById(R.id.history_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is rebound on every call because a recycled row still holds its previous
		// string.
		holder.history_text.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView history_text;
	}
}
