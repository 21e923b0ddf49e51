/*
 * CompoundButton with only the constructor that layout inflation uses; checked-state handling is
 * inherited unchanged.
 */
package com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
