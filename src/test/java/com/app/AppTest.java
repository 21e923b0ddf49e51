package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.custom.dialog.XDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startsWithImageLoaderPushAndShare() {
		App app = (App) RuntimeEnvironment.getApplication();
		assertSame(app, App.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(JPushInterface.debugMode);
		assertSame(app, JPushInterface.context);
		assertSame(app, ShareSDK.context);
	}

	@Test
	public void loadingDialogShowsItsLettersAndTextAndWavesOnlyWhileShown() throws Exception {
		Host.domain();
		Activity activity = Robolectric.setupActivity(Activity.class);
		XDialog dialog = new XDialog(activity);
		dialog.show();
		assertTrue(dialog.isShowing());
		int[] ids = { R.id.te1, R.id.te2, R.id.te3, R.id.te4, R.id.te5, R.id.te6 };
		StringBuilder text = new StringBuilder();
		for (int id : ids) {
			text.append(((TextView) dialog.findViewById(id)).getText());
		}
		assertEquals("正在加载数据", text.toString());
		dialog.setLoadText("...");
		assertEquals("...", ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString());

		TextView te1 = (TextView) dialog.findViewById(R.id.te1);
		assertTrue(moves(te1));
		dialog.dismiss();
		assertFalse(moves(te1));
		dialog.show();
		assertTrue(moves(te1));
	}

	/** Whether the letter jumps within two seconds. */
	private static boolean moves(TextView letter) {
		float first = letter.getTranslationY();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (letter.getTranslationY() != first) {
				return true;
			}
		}
		return false;
	}
}
