/*
 * 替代品（stand-in）：滚轮选择控件库 com.wx.wheelview 的 WheelView。
 * 这个库在任何软件仓库里都取不到，这里按本项目的调用写了一个只含用到成员的小实现：
 * 显示各项，选中项在正中间并高亮；滚动停下或点击某一行就选中它并回调。不支持循环滚动。
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 滚轮选择控件（基于 ListView）。一屏显示 5 行，中间一行是选中项。
 */
public class WheelView<T> extends ListView {

	/** 一屏显示的行数 */
	private static final int WHEEL_SIZE = ArrayWheelAdapter.EMPTY_ROWS * 2 + 1;

	/** 皮肤：只有 None（不画线） */
	public enum Skin {
		/**
		 * The library's Skin also offers Common and Holo, which paint a frame or lines around the
		 * selected row. This stub has only None, and its setSkin ignores the argument, so no skin
		 * is ever drawn.
		 */
		None
	}

	/**
	 * 样式：字号单位 sp
	 */
	public static class WheelViewStyle {
		public int textSize = 16;
		public int selectedTextSize = 20;
		public int textColor = Color.GRAY;
		public int selectedTextColor = Color.BLACK;
	}

	/**
	 * 选中某一项的回调
	 */
	public interface OnWheelItemSelectedListener<T> {
		void onItemSelected(int position, T t);
	}

	private ArrayWheelAdapter<T> mAdapter;
	private List<T> mList;
	private WheelViewStyle mStyle = new WheelViewStyle();
	private int mItemHeight;
	private int mSelection = 0; // 选中的数据下标；数据没来之前也先记下
	private boolean mClickable = false;
	private OnWheelItemSelectedListener<T> mListener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
		setDivider(null);
		setDividerHeight(0);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(View.OVER_SCROLL_NEVER);

		// 滚动停下时对齐到最近的一行，并选中正中间那一项
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					post(new Runnable() {
						@Override
						public void run() {
							snap();
						}
					});
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// 点击某一行就选中它
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position - ArrayWheelAdapter.EMPTY_ROWS;
				// 前后补的空行点了不算
				if (mClickable && index >= 0 && index < mAdapter.getDataCount()) {
					select(index, true);
				}
			}
		});
	}

	public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
		mAdapter = adapter;
		mAdapter.setItemHeight(mItemHeight);
		mAdapter.setStyle(mStyle);
		setAdapter(mAdapter);
		select(mSelection, false);
	}

	public void setWheelData(List<T> list) {
		mList = list;
		mAdapter.setData(list);
		select(mSelection, false);
	}

	public void setStyle(WheelViewStyle style) {
		mStyle = style;
		if (mAdapter != null) {
			mAdapter.setStyle(mStyle);
		}
	}

	/**
	 * 皮肤：调用方只传 None，不画线
	 */
	public void setSkin(Skin skin) {
	}

	/**
	 * 选中第 position 项并滚到正中间；在数据到来之前调用也会记住
	 */
	@Override
	public void setSelection(int position) {
		select(position, false);
	}

	/**
	 * 循环滚动：本替代版不支持，调用方只传 false
	 */
	public void setLoop(boolean loop) {
	}

	public void setWheelClickable(boolean clickable) {
		mClickable = clickable;
	}

	/**
	 * 当前选中的数据下标
	 */
	public int getCurrentPosition() {
		return mSelection;
	}

	public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
		mListener = listener;
	}

	/**
	 * 选中第 index 项：高亮、滚到正中间；notify 为 true 时回调监听
	 */
	private void select(int index, boolean notify) {
		int count = mAdapter == null ? 0 : mAdapter.getDataCount();
		if (count == 0) {
			// 还没有数据，先记下
			mSelection = Math.max(index, 0);
			return;
		}
		mSelection = Math.max(0, Math.min(index, count - 1));
		mAdapter.setCurrentPosition(mSelection);
		// 适配器第 mSelection 行排在最上面时，正中间就是第 mSelection 项数据
		super.setSelection(mSelection);
		if (notify && mListener != null) {
			mListener.onItemSelected(mSelection, mList.get(mSelection));
		}
	}

	/**
	 * 滚动停下后，取离正中间最近的一行
	 */
	private void snap() {
		View first = getChildAt(0);
		if (first == null || mAdapter == null || mAdapter.getDataCount() == 0) {
			return;
		}
		int index = getFirstVisiblePosition();
		if (-first.getTop() > first.getHeight() / 2) {
			index++;
		}
		select(index, true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度固定为一屏的行数乘行高，保证选中项正好在中间
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * WHEEL_SIZE, MeasureSpec.EXACTLY));
	}
}
