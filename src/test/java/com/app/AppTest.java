package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.custom.dialog.XDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import evbenor.com.app3012.R;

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
	public void loadingDialogShowsItsSixLetters() {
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
	}
}
