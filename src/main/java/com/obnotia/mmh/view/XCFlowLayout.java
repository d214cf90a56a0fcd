/*
 * Lays children out left to right in rows, wrapping when the next child would pass the available
 * width. onMeasure and onLayout apply the same wrap rule to child sizes that include margins,
 * skipping GONE children, so the placed rows match the measured height. The layout-params
 * overrides make every child carry MarginLayoutParams, which both passes cast to.
 */
package com.obnotia.mmh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，一行放不下就换行。支持子控件的外边距（MarginLayoutParams）。
 */
public class XCFlowLayout extends ViewGroup {

	public XCFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 一行可用的宽度；宽度不受限时不换行
		int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int width = 0; // 最宽一行的宽度
		int height = 0; // 所有行高之和
		int lineWidth = 0;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// With zero used space, each child may take the full width minus padding and margins,
			// regardless of how full the current row is.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 test lets a child wider than the row start a row by itself instead
			// of leaving an empty row before it. With 300px available, widths 120, 120 and 100
			// make rows of 240 and 100, so the width becomes 240.
			if (lineWidth > 0 && lineWidth + childWidth > maxLine) {
				// 换行
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		// Closes the last row, which the loop never adds itself.
		width = Math.max(width, lineWidth);
		height += lineHeight;

		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		// EXACTLY keeps the given size. Otherwise resolveSize caps the content size at an AT_MOST
		// limit, or uses it as is when the spec is unspecified.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
				heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Matches onMeasure's maxLine when the laid-out width equals the measured width, so both
		// passes break rows at the same children.
		int maxRight = r - l - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap test as in onMeasure, with left > padding playing the role of lineWidth >
			// 0.
			if (left > getPaddingLeft() && left + childWidth > maxRight) {
				// 换行
				left = getPaddingLeft();
				top += lineHeight;
				lineHeight = 0;
			}
			// Margins are added here, so the measured size covers only the child's own box.
			int cl = left + lp.leftMargin;
			int ct = top + lp.topMargin;
			child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
			left += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Lets margin attributes written on children in layout XML be read.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Params that fail this check are converted through generateLayoutParams(LayoutParams), so
		// the casts in onMeasure and onLayout hold.
		return p instanceof MarginLayoutParams;
	}
}
