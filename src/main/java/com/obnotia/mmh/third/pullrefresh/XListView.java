/*
 * ListView with a pull-down header that triggers a refresh and a footer that triggers load-more
 * when tapped or pulled up past a threshold. onTouchEvent tracks raw Y between events and grows or
 * shrinks the header container's height. On release it decides whether to refresh, collapse the
 * header or load more. The host calls stopRefresh or stopLoadMore when its data arrives, and until
 * then mPullRefreshing and mPullLoading block repeated triggers. Scroll direction changes are
 * reported separately through XlOnHandleListener.
 */
package com.obnotia.mmh.third.pullrefresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.mmh.util.DpToPxUTil;

/**
 * 下拉刷新、点击底部加载更多的 ListView。
 * 头部（刷新提示）固定是第 0 行，所以数据从第 1 行开始；头部和底部都在代码里创建，只添加一次。
 */
public class XListView extends ListView {

	/** 头部状态：下拉中、可以松开刷新、正在刷新 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	/** 手指移动距离和头部拉开距离的比例，拉起来有阻力感 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Receives onRefresh and onLoadMore. Both calls are skipped while it is null.
	 */
	private IXListViewListener mListViewListener;
	private XlOnHandleListener mHandleListener;

	// 头部
	private LinearLayout mHeaderContainer; // 高度随手指变化
	/**
	 * Its height is fixed at mHeaderHeight and it sits at the container's bottom, so pulling
	 * reveals it gradually as the container grows.
	 */
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight; // 头部内容的高度，拉过这个高度松手就刷新
	private int mHeaderState = STATE_NORMAL;

	// 底部
	private LinearLayout mFooterView;
	private TextView mFooterHint;
	/**
	 * Grows while the finger moves up with the last row visible, and is compared with
	 * mHeaderHeight on release.
	 */
	private int mPullUpDistance; // 在底部向上拉的距离

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = false;
	private boolean mPullEx = true; // false 时头部不能下拉
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;

	/**
	 * -1 means no gesture is being tracked. onTouchEvent seeds it from the first event it sees.
	 */
	private float mLastY = -1;
	private int mHandleState = 0; // 上一次通知 XlOnHandleListener 的状态，只在方向改变时通知

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		int grey = getResources().getColor(R.color.c5);

		// 头部：外层高度可变，内容贴底显示
		mHeaderHeight = DpToPxUTil.dip2px(context, 60);
		LinearLayout header = new LinearLayout(context);
		mHeaderContainer = new LinearLayout(context);
		mHeaderContainer.setGravity(Gravity.BOTTOM);
		// The container starts at height 0, so the header row stays collapsed until it is pulled.
		header.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContainer.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
		mHeaderHint = new TextView(context);
		mHeaderHint.setTextColor(grey);
		mHeaderHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mHeaderHint.setText("下拉刷新");
		mHeaderContent.addView(mHeaderHint);
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextColor(grey);
		mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeaderContent.addView(mHeaderTime);
		// 头部不可点，不会触发 onItemClick
		addHeaderView(header, null, false);

		// 底部：点击加载更多
		mFooterView = new LinearLayout(context);
		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setTextColor(grey);
		mFooterHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mFooterHint.setText("查看更多");
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DpToPxUTil.dip2px(context, 48)));
		// Only the hint is hidden, never the footer itself, so getCount always includes the footer
		// row.
		addFooterView(mFooterView, null, false);
		// 默认不能加载更多，底部隐藏
		mFooterHint.setVisibility(View.GONE);
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE hides the hint text. Pulling is already blocked through canPullRefresh.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 是否可以加载更多：打开时显示底部，关闭时隐藏底部
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears any leftover loading flag and restores the default footer text.
			mPullLoading = false;
			mFooterHint.setText("查看更多");
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.GONE);
		}
	}

	/**
	 * 头部能否被拉开；false 时没有下拉手势，也就不会刷新
	 */
	public void setPullEx(boolean pullEx) {
		mPullEx = pullEx;
	}

	/**
	 * 头部显示的更新时间，如 "10:30"
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	/**
	 * 隐藏底部
	 */
	public void sethidefoot() {
		mFooterHint.setVisibility(View.GONE);
	}

	/**
	 * 显示底部
	 */
	public void setshowfoot() {
		mFooterHint.setVisibility(View.VISIBLE);
	}

	/**
	 * 结束刷新
	 */
	public void stopRefresh() {
		// The time is stamped only when a refresh was really running, but the header collapses
		// either way.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setRefreshTime("" + DateFormat.format("HH:mm", System.currentTimeMillis()));
		}
		setHeaderState(STATE_NORMAL);
		setHeaderHeight(0);
	}

	/**
	 * 结束加载更多
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText("查看更多");
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setListener(XlOnHandleListener l) {
		mHandleListener = l;
	}

	private boolean canPullRefresh() {
		// Blocks a new pull while a refresh runs. The header then stays at mHeaderHeight until
		// stopRefresh.
		return mEnablePullRefresh && mPullEx && !mPullRefreshing;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// Clamped at 0, so pushing back past closed never gives a negative height.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		if (state == STATE_READY) {
			mHeaderHint.setText("松开刷新数据");
		} else if (state == STATE_REFRESHING) {
			mHeaderHint.setText("正在刷新...");
		} else {
			mHeaderHint.setText("下拉刷新");
		}
	}

	private void startLoadMore() {
		// A hidden footer hint (from sethidefoot or disabled loading) also blocks loading, as does
		// a load already in progress.
		if (!mEnablePullLoad || mPullLoading || mFooterHint.getVisibility() != View.VISIBLE) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/** 通知滑动方向：2 向上滑（继续往下看），1 向下滑（往回看） */
	private void notifyHandle(int state) {
		// mHandleState starts at 0, so the first move in either direction always notifies. After
		// that, only direction changes notify.
		if (mHandleListener != null && state != mHandleState) {
			mHandleState = state;
			mHandleListener.onHandle(state);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the position for a gesture whose ACTION_DOWN was not seen here.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down, negative when it moves up.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (deltaY < 0) {
				notifyHandle(2);
			} else if (deltaY > 0) {
				notifyHandle(1);
			}
			// Once the header is open, upward moves also take this branch, so they shrink the
			// header instead of scrolling the list.
			if (canPullRefresh() && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉开头部
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				setHeaderState(getHeaderHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
				// Keeps the list pinned at the header row while the header grows.
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// 在底部上拉
				mPullUpDistance -= deltaY;
				if (mEnablePullLoad && !mPullLoading && mFooterHint.getVisibility() == View.VISIBLE) {
					// Pull-up shares the header's threshold; for example, more than 120px at
					// density 2 shows the release hint.
					mFooterHint.setText(mPullUpDistance > mHeaderHeight ? "松开载入更多" : "查看更多");
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				// canPullRefresh is checked again so a release cannot start a second refresh while
				// one is running.
				if (mHeaderState == STATE_READY && canPullRefresh()) {
					mPullRefreshing = true;
					setHeaderState(STATE_REFRESHING);
					// While refreshing, the header is held at full content height and shows
					// "正在刷新..." until stopRefresh.
					setHeaderHeight(mHeaderHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else if (!mPullRefreshing) {
					// A short pull snaps closed. During a refresh the header is left as it is.
					setHeaderHeight(0);
				}
			}
			// startLoadMore applies its own guards, so pulling past the threshold with loading
			// disabled does nothing.
			if (mPullUpDistance > mHeaderHeight) {
				startLoadMore();
			}
			mPullUpDistance = 0;
			break;
		default:
			break;
		}
		// The event is always passed on, so normal scrolling and item clicks still work.
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * 滑动方向的回调：2 手指向上滑，1 手指向下滑
	 */
	public interface XlOnHandleListener {
		void onHandle(int state);
	}
}
