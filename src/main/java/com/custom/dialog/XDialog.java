/*
 * Shows a loading dialog whose six text views bounce up and back in a staggered wave, with a
 * caption beside them. Two animator sets drive the timing, and each one plays the same two 280 ms
 * value animators back to back. The start of each set fires a new wave. When animatorSet1 ends, it
 * builds and starts animatorSet; when that one ends, it restarts animatorSet1, so the wave repeats
 * for as long as isShowing is true. onStart restarts the loop. dismiss cancels both sets and the
 * letter animators.
 */
package com.custom.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import evbenor.com.app3012.R;

public class XDialog extends Dialog {

	private ObjectAnimator t1Animator;
	private ObjectAnimator t2Animator;
	private ObjectAnimator t3Animator;
	private ObjectAnimator t4Animator;
	private ObjectAnimator t5Animator;
	private ObjectAnimator t6Animator;

	private TextView t1;
	private TextView t2;
	private TextView t3;
	private TextView t4;
	private TextView t5;
	private TextView t6;
	private TextView loadtext;
	
	public XDialog(Context context) {
		super(context,R.style.Dialog);
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.loadingdialog);
		t1=(TextView)findViewById(R.id.te1);
		t2=(TextView)findViewById(R.id.te2);
		t3=(TextView)findViewById(R.id.te3);
		t4=(TextView)findViewById(R.id.te4);
		t5=(TextView)findViewById(R.id.te5);
		t6=(TextView)findViewById(R.id.te6);
		loadtext=(TextView)findViewById(R.id.loading_text);
		// Fires one wave immediately, before any animator set has started.
		waveAnimation();
		// These animators drive no view; nothing reads their values. They only pace the loop: 280
		// + 280 = 560 ms per set. They are final so the listeners below can reuse them for every
		// pass.
		final ValueAnimator valueAnimator1 = ValueAnimator.ofInt(20, 100);
		valueAnimator1.setDuration(280);
		valueAnimator1.setRepeatCount(0);
		valueAnimator1.setRepeatMode(ValueAnimator.REVERSE);
		valueAnimator1.setInterpolator(new DecelerateInterpolator());
		final ValueAnimator valueAnimator2 = ValueAnimator.ofInt(20,100);
		valueAnimator2.setDuration(280);
		valueAnimator2.setRepeatCount(0);
		valueAnimator2.setRepeatMode(ValueAnimator.REVERSE);
		valueAnimator2.setInterpolator(new DecelerateInterpolator());
		animatorSet1 = new AnimatorSet();
		animatorSet1.playSequentially(valueAnimator1, valueAnimator2);
		animatorSet1.start();
		// 两组动画在对话框显示时交替播放，每组开始时重新触发文字跳动
		animatorSet1.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				waveAnimation();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Once the dialog is hidden, the loop stops here and no second set is built.
				if (!isShowing()) {
					return;
				}
				// A new set is created on every pass and replaces the previous one in the field.
				// It plays the same two value animators.
				animatorSet = new AnimatorSet();
				animatorSet.playSequentially(valueAnimator1, valueAnimator2);
				animatorSet.start();
				animatorSet.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						waveAnimation();
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						// Handing control back to animatorSet1 closes the loop, and its listener
						// then builds the next second set.
						if (isShowing()) {
							animatorSet1.start();
						}
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
						
					}
				});
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
	}
	/**
	 * Stays null until animatorSet1 first ends, which is why dismiss checks it before cancelling.
	 */
	private AnimatorSet animatorSet;
	private AnimatorSet animatorSet1;
	@Override
	protected void onStart() {
		super.onStart();
		// Restarting here resumes a loop that the isShowing checks stopped after an earlier
		// dismiss.
		animatorSet1.start();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancelling after super.dismiss means isShowing is already false. Any end callback fired
		// by the cancel therefore returns without restarting the loop.
		animatorSet1.cancel();
		if (animatorSet != null) {
			animatorSet.cancel();
		}
		onDestroy();
	}

	@Override 
	public void onBackPressed() {
		
		// Stops the letter animators before the platform handles the back press.
		onDestroy();
		super.onBackPressed();
	}

	/**
	 * Does nothing while any of the first four animators is null, as happens before waveAnimation
	 * has first run. Otherwise it cancels all six letter animators and removes their listeners.
	 */
	protected void onDestroy() {
		if (null == t1Animator || null == t2Animator || null == t3Animator || null == t4Animator) {
			return;
		}
		t1Animator.cancel();
		t1Animator.removeAllListeners();
		t2Animator.cancel();
		t2Animator.removeAllListeners();
		t3Animator.cancel();
		t3Animator.removeAllListeners();
		t4Animator.cancel();
		t4Animator.removeAllListeners();
		t5Animator.cancel();
		t5Animator.removeAllListeners();
		t6Animator.cancel();
		t6Animator.removeAllListeners();
	}
	
	/**
	 * loadtext is looked up in the constructor, so this works on any constructed dialog.
	 */
	public void setLoadText(String text){
		loadtext.setText(text);
	}
	// 六个文字依次上下跳动
	public void waveAnimation() {
		PropertyValuesHolder t1Value = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder t1Value2 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		t1Animator = ObjectAnimator.ofPropertyValuesHolder(t1, t1Value2,
				t1Value);
		t1Animator.setRepeatCount(1);
		t1Animator.setRepeatMode(ObjectAnimator.REVERSE);
		t1Animator.setDuration(100);

		PropertyValuesHolder t2Value = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -45);
		PropertyValuesHolder t2Value2 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		t2Animator = ObjectAnimator.ofPropertyValuesHolder(t2, t2Value2,
				t2Value);
		t2Animator.setRepeatCount(1);
		t2Animator.setRepeatMode(ObjectAnimator.REVERSE);
		t2Animator.setDuration(150);
		t2Animator.setStartDelay(100);

		PropertyValuesHolder t3Value = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -45);
		PropertyValuesHolder t3Value2 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		t3Animator = ObjectAnimator.ofPropertyValuesHolder(t3, t3Value2,
				t3Value);
		t3Animator.setRepeatCount(1);
		t3Animator.setRepeatMode(ObjectAnimator.REVERSE);
		t3Animator.setDuration(200);
		t3Animator.setStartDelay(100);
		
		PropertyValuesHolder t4Value = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -45);
		PropertyValuesHolder t4Value2 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		t4Animator = ObjectAnimator.ofPropertyValuesHolder(t4, t4Value2,
				t4Value);
		t4Animator.setRepeatCount(1);
		t4Animator.setRepeatMode(ObjectAnimator.REVERSE);
		t4Animator.setDuration(250);
		t4Animator.setStartDelay(100);

		PropertyValuesHolder t5Value = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder t5Value2 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		t5Animator = ObjectAnimator.ofPropertyValuesHolder(t5, t5Value2,
				t5Value);
		t5Animator.setRepeatCount(1);
		t5Animator.setRepeatMode(ObjectAnimator.REVERSE);
		t5Animator.setDuration(300);
		t5Animator.setStartDelay(100);

		PropertyValuesHolder t6Value = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder t6Value2 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0);
		t6Animator = ObjectAnimator.ofPropertyValuesHolder(t6, t6Value2,
				t6Value);
		t6Animator.setRepeatCount(1);
		t6Animator.setRepeatMode(ObjectAnimator.REVERSE);
		t6Animator.setDuration(350);
		t6Animator.setStartDelay(100);
		
		t1Animator.start();
		t2Animator.start();
		t3Animator.start();
		t4Animator.start();
		t5Animator.start();
		t6Animator.start();
	}
}
