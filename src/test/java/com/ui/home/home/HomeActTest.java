package com.ui.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import com.app.LanMuInfo;
import com.framework.DanYeView;
import com.ui.home.erweima.MipcaActivityCapture;
import com.ui.home.huangye.HuangYeAct;
import com.ui.home.huangye.HuangYesAct;
import com.ui.home.huangye_li.HuangYe_Li_Act;
import com.ui.home.huizhan.HuiZhanAct;
import com.ui.loading.LoadingActTest;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {
	private HomeAct home;

	@Before
	public void setUp() throws Exception {
		Host.domain();
		home = LoadingActTest.startHome();
	}

	@Test
	public void eachColumnOpensItsScreen() throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// Model codes and screens are parallel arrays. A model not listed gives index -1 and fails
		// the test with an ArrayIndexOutOfBoundsException.
		List<String> models = Arrays.asList("1", "20", "3", "4", "41", "14");
		Class<?>[] screens = { DanYeView.class, HuangYesAct.class, HuiZhanAct.class, HuangYeAct.class,
				HuangYe_Li_Act.class, MipcaActivityCapture.class };
		Set<String> opened = new HashSet<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			LanMuInfo column = (LanMuInfo) grid.getAdapter().getItem(i);
			Class<?> screen = screens[models.indexOf(column.getModel())];
			// getView with a null convertView builds the cell fresh. The position also serves as
			// the id.
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screen.getName(), intent.getComponent().getClassName());
			assertEquals(column.getTypename(), intent.getStringExtra("title"));
			assertEquals(column.getTypeid(), intent.getStringExtra("typeid"));
			assertEquals(column.getInterfac(), intent.getStringExtra("url"));
			assertTrue(intent.getBooleanExtra("ismain", false));
			assertEquals(column.getTypeid(), ((LanMuInfo) intent.getSerializableExtra("news")).getTypeid());
			// Each target screen must stay open when given exactly the extras the home sent.
			@SuppressWarnings("unchecked")
			Activity shown = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
			assertFalse(screen.getSimpleName(), shown.isFinishing());
			opened.add(column.getModel());
		}
		// All six models must appear in the grid at least once.
		assertEquals(new HashSet<String>(models), opened);
		assertEquals(Host.domain() + "/android/json/about.php",
				((LanMuInfo) grid.getAdapter().getItem(0)).getInterfac());
	}

	@Test
	public void drawerButtonsOpenTheirScreens() throws Exception {
		home.findViewById(R.id.left).performClick();
		// Opening one drawer hides the other.
		assertTrue(home.findViewById(R.id.leftscroll).isShown());
		assertFalse(home.findViewById(R.id.rightscroll).isShown());
		assertEquals(ShouCang.class.getName(), clickDrawer(R.id.shoucang_btn).getComponent().getClassName());
		assertEquals(MessageActivity.class.getName(), clickDrawer(R.id.message_btn).getComponent().getClassName());
		Intent about = clickDrawer(R.id.about_btn);
		assertEquals(DanYeView.class.getName(), about.getComponent().getClassName());
		assertEquals("关于我们", about.getStringExtra("title"));
		assertEquals(Host.domain() + "/android/json/about.php?token=3012", about.getStringExtra("url"));
		Intent feedback = clickDrawer(R.id.feedback_btn);
		assertEquals("留言反馈", feedback.getStringExtra("title"));
		assertEquals(Host.domain() + "/android/json/liuyan.php?token=3012", feedback.getStringExtra("url"));

		home.findViewById(R.id.right).performClick();
		assertTrue(home.findViewById(R.id.rightscroll).isShown());
		assertFalse(home.findViewById(R.id.leftscroll).isShown());
		assertEquals(MipcaActivityCapture.class.getName(), clickDrawer(R.id.saoma_btn).getComponent().getClassName());
		Intent chooser = clickDrawer(R.id.member_btn);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("云商圈", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share text joins the app name and the download line with CRLF.
		assertEquals("云商圈\r\n客户端下载：http://downloads.example/down/?token=3012", send.getStringExtra(Intent.EXTRA_TEXT));

		// Back closes an open drawer instead of leaving the home.
		home.onBackPressed();
		assertFalse(home.findViewById(R.id.rightscroll).isShown());
		assertFalse(home.isFinishing());
	}

	@Test
	public void tapThroughTheScrollViewOpensAColumn() throws Exception {
		final View scroll = home.findViewById(R.id.main_scroll);
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// Window locations mean nothing until layout has given the scroll view a height.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return scroll.getHeight() > 0;
			}
		});
		View cell = grid.getChildAt(1);
		int[] from = new int[2];
		int[] to = new int[2];
		scroll.getLocationInWindow(from);
		cell.getLocationInWindow(to);
		// Touch coordinates are relative to the scroll view, aimed at the cell's centre. A cell at
		// window (240,300), 200x160, under a scroll view at (0,100) gives x=340 and y=280.
		float x = to[0] - from[0] + cell.getWidth() / 2f;
		float y = to[1] - from[1] + cell.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Up follows down after 50 ms, well inside the long-press timeout, so this is a tap.
		scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Running the main looper 500 ms lets any posted or delayed click handling happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(((LanMuInfo) grid.getAdapter().getItem(1)).getTypename(), intent.getStringExtra("title"));
	}

	private Intent clickDrawer(int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}
}
