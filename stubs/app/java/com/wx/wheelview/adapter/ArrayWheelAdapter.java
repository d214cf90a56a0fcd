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
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器：每行居中显示 item.toString()，选中行用选中的字号和颜色。
 * 数据前后各补 EMPTY_ROWS 个空行，这样第一项和最后一项也能滚到正中间。
 * 适配器的第 p 行排在最上面时，正中间显示的就是第 p 个数据。
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

	/** 数据前后各补的空行数；滚轮一屏显示 2 * EMPTY_ROWS + 1 行 */
	public static final int EMPTY_ROWS = 2;

	private Context mContext;
	private List<T> mList = new ArrayList<T>();
	private WheelView.WheelViewStyle mStyle;
	private int mItemHeight;
	private int mCurrentPosition; // 选中的数据下标

	public ArrayWheelAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void setStyle(WheelView.WheelViewStyle style) {
		mStyle = style;
		notifyDataSetChanged();
	}

	public void setItemHeight(int height) {
		mItemHeight = height;
	}

	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
		notifyDataSetChanged();
	}

	/** 数据个数（不含空行） */
	public int getDataCount() {
		return mList.size();
	}

	@Override
	public int getCount() {
		return mList.size() + EMPTY_ROWS * 2;
	}

	@Override
	public T getItem(int position) {
		int index = position - EMPTY_ROWS;
		if (index < 0 || index >= mList.size()) {
			return null;
		}
		return mList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 创建或复用一行。item 为 null 表示补的空行
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		boolean selected = position - EMPTY_ROWS == mCurrentPosition;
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
