/*
 * WebView that stops its ancestors from taking over a touch gesture while the gesture is in
 * progress.
 */
package com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchWebView extends WebView {

	public TouchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getParent() != null) {
			// True for every action except up and cancel, so ancestors regain interception once
			// the gesture ends.
			getParent().requestDisallowInterceptTouchEvent(
					event.getAction() != MotionEvent.ACTION_UP
							&& event.getAction() != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
