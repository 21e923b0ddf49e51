/*
 * GridView that measures its height as tall as all of its rows need, so the grid grows instead of
 * scrolling inside a fixed height.
 */
package com.ui.home.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView2 extends GridView {

	public MyGridView2(Context context) {
		super(context);
	}

	public MyGridView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets GridView sum every row's height; the shift by 2 keeps the
		// size inside the 30 bits a MeasureSpec holds for size, since its top 2 bits carry the
		// mode.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
						MeasureSpec.AT_MOST));
	}

}
