/*
 * Checks HuangYeAct and holds static helpers that the other list and grid screen tests reuse.
 * openFromHome starts a screen with a category intent. rows, title and footerShown read the list's
 * state, and drag and press send finger-like touch events. tap clicks a row and returns the
 * NewsInfo handed to ShangJia. waitForFailureShown waits for the no-data toast with the loading
 * dialog closed. The tests cover replies that are not JSON, a tap during a category load, paging
 * and switching categories, and the cases of no data and no network.
 */
package com.ui.home.huangye;

import static evbenor.com.app3012.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.FenLeiLanMuInfo;
import com.app.LanMuInfo;
import com.app.NewsInfo;
import com.config.SystemConfig;
import com.ui.home.ShangJia;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuangYeActTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	/** Opens a list screen as the home does for a category of the given model. */
	public static <T extends Activity> T openFromHome(Class<T> screen, String typeid, String name, String model) {
		// The category travels both as separate extras and inside the LanMuInfo under the key
		// news.
		LanMuInfo info = new LanMuInfo();
		info.setTypeid(typeid);
		info.setTypename(name);
		info.setModel(model);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("title", name).putExtra("typeid", typeid).putExtra("ismain", true)
				.putExtra("news", info).putExtra("url", "");
		// setup takes the screen through create, start and resume, so its first load has already
		// begun on return.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The items the list shows, without its header and footer. */
	public static int rows(ListView list) {
		// The count leaves out the header and the footer. For example, 12 adapter entries give 10
		// rows. A list with no adapter yet counts as 0 rows instead of throwing.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	/**
	 * Builds a fresh row for the given position. The header is position 0, so the first item is at
	 * position 1.
	 */
	public static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.huangye_lv_item_text1)).getText().toString();
	}

	/**
	 * The row count is the only condition, so a reload that ends with the same count as before can
	 * satisfy it at once.
	 */
	public static void waitForRows(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == n;
			}
		});
	}

	public static boolean footerShown(ListView list) {
		// The footer content is visible while more pages can be loaded, and it is hidden once
		// everything is in.
		return list.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
	}

	/** Drags the list by dy pixels as a finger does. */
	public static void drag(View view, float dy) {
		// All the events share one down time t, with event times 10 ms apart, so the gesture reads
		// as a single continuous drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Ten moves of dy/10 each. For dy = 400, y goes 140, 180, … up to 500. A positive dy pulls
		// the content down, and a negative dy pushes it up.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 100 + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
	}

	/** Taps the row at position (the header is position 0), as the list does for a finger. */
	public static NewsInfo tap(Activity screen, ListView list, int position) {
		// The row built for that position is passed in as the clicked view, and the position
		// doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShangJia.class.getName(), next.getComponent().getClassName());
		return (NewsInfo) next.getSerializableExtra("news");
	}

	/** Taps the row shown as the list's child-th child, as a finger does. */
	public static void press(ListView list, int child) {
		long t = SystemClock.uptimeMillis();
		// Two pixels below the top of that child, so the touch falls inside the row. The child
		// index counts only the views on screen, header included.
		float y = list.getChildAt(child).getTop() + 2;
		// A DOWN and an UP at the same point 50 ms apart read as a tap, not a drag.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Waits until the screen says 暂无数据 with its loading dialog gone. */
	public static void waitForFailureShown() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both parts must hold at once, because the toast can appear before the dialog is
				// dismissed.
				return "暂无数据".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		// Clears the recorded toasts, so the next wait cannot match this toast again.
		ShadowToast.reset();
	}

	@Test
	public void tellsTheUserWhenAReplyIsNotJson() throws Exception {
		// Both URLs are saved here and put back in finally, because SystemConfig is shared by
		// every test.
		SystemConfig config = SystemConfig.getInstance();
		String lanmu = config.LANMU_URL;
		String huangye = config.HUANGYE_URL;
		try {
			// The category request fails first, so the screen never gets as far as loading a list.
			config.LANMU_URL = config.HOST + "about.php";
			openFromHome(HuangYeAct.class, "30", "黄页", "4");
			waitForFailureShown();

			config.LANMU_URL = lanmu;
			// The categories now load, but the list request gets a reply that is not JSON.
			config.HUANGYE_URL = config.HOST + "about.php";
			HuangYeAct screen = openFromHome(HuangYeAct.class, "30", "黄页", "4");
			waitForFailureShown();
			// after a failed refresh the list can be pulled again
			ListView list = (ListView) screen.findViewById(R.id.huangye);
			drag(list, 400);
			waitForFailureShown();
			drag(list, 400);
			waitForFailureShown();
		} finally {
			config.LANMU_URL = lanmu;
			config.HUANGYE_URL = huangye;
		}
	}

	@Test
	public void aTapWhileAnotherCategoryLoadsDoesNotCrash() throws Exception {
		HuangYeAct screen = openFromHome(HuangYeAct.class, "30", "黄页", "4");
		ListView list = (ListView) screen.findViewById(R.id.huangye);
		waitForRows(list, 10);
		((RadioButton) ((RadioGroup) screen.findViewById(R.id.huangye_group)).getChildAt(1)).performClick();
		// Closes the loading dialog while the second category is still loading, so the press below
		// lands on a list that is in the middle of a reload.
		ShadowDialog.getLatestDialog().onBackPressed();
		press(list, 2);
		waitForRows(list, 10);
		// The list ends up showing the second category's first item.
		assertEquals("少儿英语", title(list, 1));
	}

	@Test
	public void showsTheYellowPagesByCategoryAndPage() throws Exception {
		HuangYeAct screen = openFromHome(HuangYeAct.class, "30", "黄页", "4");
		final ListView list = (ListView) screen.findViewById(R.id.huangye);
		RadioGroup group = (RadioGroup) screen.findViewById(R.id.huangye_group);
		waitForRows(list, 10);

		assertEquals("黄页", ((TextView) screen.findViewById(R.id.huangye_titile)).getText().toString());
		assertEquals(2, group.getChildCount());
		assertEquals("生活服务", ((RadioButton) group.getChildAt(0)).getText().toString());
		assertEquals("教育培训", ((RadioButton) group.getChildAt(1)).getText().toString());
		// The buttons use category numbers as ids. Here the first button, 31, is checked. The
		// screens opened with typeid 11 or 42 check 11 or 42.
		assertEquals(31, group.getCheckedRadioButtonId());
		assertEquals("家政保洁", title(list, 1));
		assertTrue(footerShown(list));

		// The footer click loads the second page, which holds only 2 items, so the list grows from
		// 10 to 12 and the footer disappears.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitForRows(list, 12);
		assertEquals("老人陪护", title(list, 12));
		assertEquals("数据已全部加载", ShadowToast.getTextOfLatestToast());
		assertFalse(footerShown(list));

		// Pulling down refreshes the list back to the first page, and the footer returns.
		drag(list, 400);
		waitForRows(list, 10);
		assertTrue(footerShown(list));

		((RadioButton) group.getChildAt(1)).performClick();
		// Both categories fill 10 rows, so the first title is what proves the switch has happened.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == 10 && "少儿英语".equals(title(list, 1));
			}
		});

		// Position 3 is the third item, because the header takes position 0.
		NewsInfo item = tap(screen, list, 3);
		assertEquals("163", item.getId());
		assertEquals("驾校报名", item.getTitle());
	}

	@Test
	public void tellsTheUserWhenThereIsNothingOrNoNetwork() throws Exception {
		// This intent carries only a title and a FenLeiLanMuInfo, and none of the extras that
		// openFromHome sets.
		FenLeiLanMuInfo card = new FenLeiLanMuInfo();
		card.setTypeid("70");
		HuangYeAct screen = Robolectric.buildActivity(HuangYeAct.class,
				new Intent().putExtra("title", "城市名片").putExtra("news", card)).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.huangye);
		final RadioGroup group = (RadioGroup) screen.findViewById(R.id.huangye_group);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return group.getChildCount() == 1 && "暂无数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// With no data, the list never gets an adapter.
		assertNull(list.getAdapter());

		Host.offline();
		// The toasts are cleared so that the count below covers only this screen.
		ShadowToast.reset();
		screen = openFromHome(HuangYeAct.class, "30", "黄页", "4");
		// The sleep gives the background request time to fail. Running the main looper for 300 ms
		// then delivers what it posted. Exactly one toast, no buttons and no adapter must result.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(0, ((RadioGroup) screen.findViewById(R.id.huangye_group)).getChildCount());
		assertNull(((ListView) screen.findViewById(R.id.huangye)).getAdapter());
	}
}
