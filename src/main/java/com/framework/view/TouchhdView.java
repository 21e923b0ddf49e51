/*
 * ViewPager that asks its ancestors not to intercept touches during a gesture and releases them on
 * up or cancel, so an enclosing scrolling view does not steal its swipes.
 */
package com.framework.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchhdView extends ViewPager {

	public TouchhdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Called from both handlers because the intercept path sees events going to child pages,
		// while onTouchEvent sees those the pager handles itself.
		keepTouch(event);
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		keepTouch(event);
		return super.onTouchEvent(event);
	}

	private void keepTouch(MotionEvent event) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(
					event.getAction() != MotionEvent.ACTION_UP
							&& event.getAction() != MotionEvent.ACTION_CANCEL);
		}
	}
}
