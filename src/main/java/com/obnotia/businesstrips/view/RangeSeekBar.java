/*
 * Draws a two-thumb range bar and lets the user drag either thumb. Positions are kept as fractions
 * normMin and normMax between 0 and 1 of the absolute range; toNorm and toValue convert between
 * those fractions and values, and toX maps a fraction to a pixel inside fixed side padding. A
 * touch picks the nearer thumb, then trackTouch moves it without passing the other thumb, redraws
 * and notifies the listener. Reported values are rounded Integers.
 */
package com.obnotia.businesstrips.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.obnotia.bsahzql.R;

/**
 * 双滑块区间选择条（价格筛选），最大值表示“不限”
 */
public class RangeSeekBar<T extends Number> extends View {

	/**
	 * 区间变化监听：设置时回调一次当前值，之后每次拖动回调
	 */
	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue,
				T maxValue);
	}

	/**
	 * Which thumb the current gesture drags; NONE between gestures, so a stray MOVE moves nothing.
	 */
	private static final int NONE = 0, MIN = 1, MAX = 2;

	/**
	 * Absolute range as doubles, set once in the constructor and used by every conversion.
	 */
	private double absMin, absMax;
	/** 两个滑块的位置，0~1 */
	private double normMin = 0d, normMax = 1d;
	private int pressed = NONE;
	private OnRangeSeekBarChangeListener<T> listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;

	public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
		super(context);
		this.absMin = absoluteMin.doubleValue();
		this.absMax = absoluteMax.doubleValue();
		// density turns dp into pixels for every size, offset and text height drawn.
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 设置两个滑块的初始值
	 */
	public void SetThumb(int selectedMin, int selectedMax) {
		// Inputs are ordered and clamped, so on a range of 0 to 1000, SetThumb(800, 200) gives
		// normMin 0.2 and normMax 0.8; the listener is not called.
		normMin = toNorm(Math.min(selectedMin, selectedMax));
		normMax = toNorm(Math.max(selectedMin, selectedMax));
		invalidate();
	}

	public void setOnRangeSeekBarChangeListener(
			OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
		// The listener is called once right away with the current values, before any drag.
		notifyChange();
	}

	private void notifyChange() {
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, toValue(normMin),
					toValue(normMax));
		}
	}

	private double toNorm(double value) {
		// An empty range would divide by zero, so every value maps to the start.
		if (absMax == absMin) {
			return 0d;
		}
		return Math.min(1d, Math.max(0d, (value - absMin) / (absMax - absMin)));
	}

	/** 调用方只用 Integer */
	@SuppressWarnings("unchecked")
	private T toValue(double norm) {
		// For example, absMin 0, absMax 1000 and norm 0.3456 give 345.6, rounded to 346.
		double v = absMin + norm * (absMax - absMin);
		// The cast is unchecked: the object is always an Integer, so a listener whose T is another
		// Number type gets a ClassCastException when it reads the value.
		return (T) Integer.valueOf((int) Math.round(v));
	}

	private float dp(float value) {
		return value * density;
	}

	/** 左右留白，保证两端的文字能显示完整 */
	private float padding() {
		return dp(30);
	}

	private float lineWidth() {
		// At least 1 px, so toX and trackTouch never divide by zero when the view is still
		// unlaid-out or narrower than the two paddings.
		return Math.max(1f, getWidth() - 2 * padding());
	}

	private float toX(double norm) {
		return (float) (padding() + norm * lineWidth());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) dp(200);
		// Width falls back to 200 dp only when the parent sets no limit; otherwise the whole
		// offered width is used. Height aims for 70 dp, capped or overridden by the parent.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		}
		int height = resolveSize((int) dp(70), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Line and thumbs sit 45 dp down and labels 22 dp down, both inside the 70 dp default
		// height.
		float lineY = dp(45);
		float minX = toX(normMin);
		float maxX = toX(normMax);

		// 底线和选中区间
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(dp(3));
		paint.setColor(getResources().getColor(R.color.line3));
		canvas.drawLine(padding(), lineY, getWidth() - padding(), lineY, paint);
		paint.setColor(getResources().getColor(R.color.c7));
		canvas.drawLine(minX, lineY, maxX, lineY, paint);

		// 两个滑块
		for (float x : new float[] { minX, maxX }) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(R.color.white));
			canvas.drawCircle(x, lineY, dp(11), paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dp(2));
			paint.setColor(getResources().getColor(R.color.c7));
			canvas.drawCircle(x, lineY, dp(11), paint);
		}

		// 滑块上方的数值，最大值显示“不限”
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(dp(12));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(getResources().getColor(R.color.c3));
		canvas.drawText("¥" + toValue(normMin), minX, dp(22), paint);
		// The right label reads unlimited only when the max thumb is at the very end, normMax 1.
		canvas.drawText(normMax >= 1d ? "不限" : "¥" + toValue(normMax), maxX,
				dp(22), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 选离手指近的滑块；两个滑块重合时按手指在哪一侧决定
			float minX = toX(normMin);
			float maxX = toX(normMax);
			// Ties happen when the thumbs overlap: a finger left of them takes the min thumb, and
			// when both sit at the far right the min thumb wins too, so the pair can still be
			// pulled apart leftward.
			if (Math.abs(x - minX) < Math.abs(x - maxX)) {
				pressed = MIN;
			} else if (Math.abs(x - minX) > Math.abs(x - maxX)) {
				pressed = MAX;
			} else {
				pressed = (x < minX || normMax >= 1d) ? MIN : MAX;
			}
			if (getParent() != null) {
				// Once a thumb is grabbed, scrolling parents may no longer take over the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			trackTouch(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pressed != NONE) {
				trackTouch(x);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressed = NONE;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void trackTouch(float x) {
		double norm = Math.min(1d, Math.max(0d, (x - padding()) / lineWidth()));
		if (pressed == MIN) {
			// A thumb stops at the other thumb instead of crossing it, so normMin never exceeds
			// normMax.
			normMin = Math.min(norm, normMax);
		} else {
			normMax = Math.max(norm, normMin);
		}
		invalidate();
		// The listener is called on every move event, even when the rounded value has not changed.
		notifyChange();
	}
}
