/*
 * 替代品（stand-in）：滚轮选择控件库 com.wx.wheelview 的适配器基类。
 * 这个库在任何软件仓库里都取不到，这里按本项目的调用写了一个只含用到成员的小实现。
 */
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮适配器基类：数据前后各补 EMPTY_ROWS 个空行，这样第一项和最后一项也能滚到正中间。
 * 适配器的第 p 行排在最上面时，正中间显示的就是第 p 个数据。
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

	/** 数据前后各补的空行数；滚轮一屏显示 2 * EMPTY_ROWS + 1 行 */
	public static final int EMPTY_ROWS = 2;

	protected List<T> mList = new ArrayList<T>();
	protected WheelView.WheelViewStyle mStyle = new WheelView.WheelViewStyle();
	protected int mItemHeight;
	protected int mCurrentPosition; // 选中的数据下标

	public void setData(List<T> list) {
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public void setStyle(WheelView.WheelViewStyle style) {
		if (style != null) {
			mStyle = style;
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int index = position - EMPTY_ROWS;
		return bindView(index, getItem(position), index == mCurrentPosition, convertView, parent);
	}

	/**
	 * 创建或复用一行。item 为 null 表示补的空行；selected 表示这一行是选中项
	 */
	protected abstract View bindView(int index, T item, boolean selected, View convertView, ViewGroup parent);
}
