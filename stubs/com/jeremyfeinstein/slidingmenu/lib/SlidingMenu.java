/*
 * Stand-in for jfeinstein10's SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no reachable
 * registry serves. Not a rebuilt library: a plain view group that, after attachToActivity, holds the activity's
 * content, and over it the menu and the secondary menu inflated from their layouts (hidden until shown), so
 * findViewById finds the menus' views. Shadows, fade and touch modes are accepted and ignored.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	private View menu;
	private View secondaryMenu;
	private int behindOffset;
	private OnOpenedListener openedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * This stub ignores the mode, so both menus can open whatever is passed. In the library, the
	 * mode chooses which sides have a menu.
	 */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setSecondaryShadowDrawable(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	/**
	 * In this stub the offset only reaches menus added after this call, as their margin. The
	 * library applies it whenever it is set.
	 */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View content = parent.getChildAt(0);
			parent.removeViewAt(0);
			addView(content, 0);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int resId) {
		menu = addMenu(resId, Gravity.LEFT);
	}

	public void setSecondaryMenu(int resId) {
		secondaryMenu = addMenu(resId, Gravity.RIGHT);
	}

	private View addMenu(int resId, int gravity) {
		View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
		if (gravity == Gravity.LEFT) {
			lp.rightMargin = behindOffset;
		} else {
			lp.leftMargin = behindOffset;
		}
		view.setVisibility(View.GONE);
		addView(view, lp);
		return view;
	}

	public void showMenu() {
		show(menu, secondaryMenu);
	}

	public void showSecondaryMenu() {
		show(secondaryMenu, menu);
	}

	private void show(View shown, View other) {
		if (other != null) {
			other.setVisibility(View.GONE);
		}
		if (shown != null) {
			shown.setVisibility(View.VISIBLE);
			shown.bringToFront();
			if (openedListener != null) {
				openedListener.onOpened();
			}
		}
	}

	public void showContent() {
		if (menu != null) {
			menu.setVisibility(View.GONE);
		}
		if (secondaryMenu != null) {
			secondaryMenu.setVisibility(View.GONE);
		}
	}

	public boolean isMenuShowing() {
		return (menu != null && menu.getVisibility() == View.VISIBLE)
				|| (secondaryMenu != null && secondaryMenu.getVisibility() == View.VISIBLE);
	}

	public boolean isSecondaryMenuShowing() {
		return secondaryMenu != null && secondaryMenu.getVisibility() == View.VISIBLE;
	}
}
