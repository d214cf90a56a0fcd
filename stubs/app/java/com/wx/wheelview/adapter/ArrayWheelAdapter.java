/*
 * 替代品（stand-in）：滚轮选择控件库 com.wx.wheelview 的文字适配器。
 * 这个库在任何软件仓库里都取不到，这里按本项目的调用写了一个只含用到成员的小实现。
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 文字滚轮适配器：每行居中显示 item.toString()，选中行用选中的字号和颜色
 */
public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

	private Context mContext;

	public ArrayWheelAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View bindView(int index, T item, boolean selected, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView instanceof TextView) {
			text = (TextView) convertView;
		} else {
			text = new TextView(mContext);
			text.setGravity(Gravity.CENTER);
			text.setSingleLine(true);
		}
		text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
		text.setText(item == null ? "" : item.toString());
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mStyle.selectedTextSize : mStyle.textSize);
		text.setTextColor(selected ? mStyle.selectedTextColor : mStyle.textColor);
		return text;
	}
}
