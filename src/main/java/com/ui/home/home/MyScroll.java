/*
 * ScrollView that takes over a touch gesture only while the drag is mostly vertical, so horizontal
 * drags stay with its children. The scroll callback of a GestureDetector updates the shared
 * canScroll flag, and onInterceptTouchEvent resets it when the finger lifts.
 */
package com.ui.home.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScroll extends ScrollView {
	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());
	private boolean canScroll;// 是否滚动
	OnTouchListener mGestureListener;

	public MyScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		canScroll = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// ACTION_UP ends the gesture, so the flag is reset and the next gesture is judged afresh.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			canScroll = true;
		}
		// Both must agree: ScrollView must want the event and the detector must see a vertical
		// drag, e.g. distanceY 12 against distanceX 4 gives true.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return false;
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Once a drag turns horizontal the flag stays false until ACTION_UP; equal distances
			// count as vertical.
			if (canScroll) {
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}

}
