/*
 * Exercises the news list screen and the news fragments under Robolectric against the local shop
 * server that setUp starts through Host.domain. Each test opens a screen, then blocks in
 * Host.waitFor until the list holds the expected row count and first title. Host.waitFor moves the
 * paused frame clock 20 ms per check and gives up after 15 s. Only after that wait does a test
 * click the footer, drag or tap. The last test points SystemConfig.XINWEN_URL elsewhere and puts
 * it back in a finally block.
 */
package com.ui.home.news;

import static com.ui.home.huangye.HuangYeActTest.drag;
import static com.ui.home.huangye.HuangYeActTest.footerShown;
import static com.ui.home.huangye.HuangYeActTest.rows;
import static com.ui.home.huangye.HuangYeActTest.tap;
import static com.ui.home.huangye.HuangYeActTest.waitForFailureShown;
import static evbenor.com.app3012.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.FenLeiLanMuInfo;
import com.config.SystemConfig;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XinWenActTest {

	@Before
	public void setUp() throws Exception {
		// Needed before every test: it pauses the Choreographer again each time, and starts the
		// server only on the first call, while the shop.domain property is still unset.
		Host.domain();
	}

	/**
	 * Inflates a fresh row with no recycled view and reads its title, so it works without the list
	 * being laid out.
	 */
	private static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.xinwen_act_text1))
				.getText().toString();
	}

	private static void waitForNews(final ListView list, final int n, final String first) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter check comes first because the adapter is null until the first answer
				// arrives. Matching the exact count n and the title at position 1 lets the wait
				// pass only once the intended page of the intended category shows.
				return list.getAdapter() != null && rows(list) == n && first.equals(title(list, 1));
			}
		});
	}

	@Test
	public void showsTheNewsOfACategoryPageByPage() throws Exception {
		FenLeiLanMuInfo info = new FenLeiLanMuInfo();
		info.setTypeid("60");
		info.setTypename("资讯");
		XinWenAct screen = Robolectric.buildActivity(XinWenAct.class, new Intent().putExtra("news", info)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.xinwen);
		waitForNews(list, 10, "城市地铁新线路开通");
		assertTrue(footerShown(list));

		list.findViewById(R.id.xlistview_footer_content).performClick();
		// Counts of 10, 20 and 25 follow the server's pages of ten (ShopServer.PAGE_SIZE). The
		// third click brings a short last page, after which the screen toasts that all is loaded
		// and hides the footer.
		waitForNews(list, 20, "城市地铁新线路开通");
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitForNews(list, 25, "城市地铁新线路开通");
		assertEquals("外贸订单回暖", title(list, 25));
		assertEquals("数据已全部加载", ShadowToast.getTextOfLatestToast());
		assertFalse(footerShown(list));

		// A drag of 400 refreshes: the list falls back to the first ten rows and the footer shows
		// again.
		drag(list, 400);
		waitForNews(list, 10, "城市地铁新线路开通");
		assertTrue(footerShown(list));

		assertEquals("西湖景区夜游开放", tap(screen, list, 2).getTitle());
	}

	@Test
	public void newsFragmentsShowTheirCategoriesInAViewPager() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(host);
		host.setContentView(pager);
		List<Fragment> pages = new ArrayList<Fragment>();
		pages.add(new NewsFragment("61"));
		pages.add(new NewsFragment("62"));
		pager.setAdapter(new MyViewPagerAdapter(host.getSupportFragmentManager(), pages));
		// The pager attaches fragments through a transaction, so find waits for the first page's
		// view before reading its list.
		final ListView local = (ListView) find(pages.get(0));
		waitForNews(local, 10, "城市地铁新线路开通");

		local.findViewById(R.id.xlistview_footer_content).performClick();
		// Reaching 13 after one click, together with the all-loaded toast, shows that the second
		// page was short. Position 13 is its last row.
		waitForNews(local, 13, "城市地铁新线路开通");
		assertEquals("数据已全部加载", ShadowToast.getTextOfLatestToast());
		assertEquals("老旧小区改造启动", tap(host, local, 13).getTitle());

		pager.setCurrentItem(1);
		ListView trade = (ListView) find(pages.get(1));
		waitForNews(trade, 10, "电商峰会召开");
		assertEquals("电商峰会召开", tap(host, trade, 1).getTitle());
	}

	@Test
	public void newsThatAreNotJsonAreToldAndRefreshEnds() throws Exception {
		SystemConfig config = SystemConfig.getInstance();
		String old = config.XINWEN_URL;
		// The shop server answers about.php with HTML, or with a plain-text 404 outside its JSON
		// folder, so the fragment never gets JSON.
		config.XINWEN_URL = config.HOST + "about.php";
		ListView list;
		try {
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			ViewPager pager = new ViewPager(host);
			host.setContentView(pager);
			List<Fragment> pages = new ArrayList<Fragment>();
			pages.add(new NewsFragment("61"));
			pager.setAdapter(new MyViewPagerAdapter(host.getSupportFragmentManager(), pages));
			list = find(pages.get(0));
		} finally {
			// Restored in finally, so a failure while building the screen still leaves the URL as
			// the other tests expect.
			config.XINWEN_URL = old;
		}
		waitForFailureShown();

		// A second failure: the drag shows the header's progress bar at once. After the failure
		// the bar must be hidden again, so a failed refresh still ends.
		drag(list, 400);
		assertEquals(View.VISIBLE, list.findViewById(R.id.xlistview_header_progressbar).getVisibility());
		waitForFailureShown();
		assertEquals(View.INVISIBLE, list.findViewById(R.id.xlistview_header_progressbar).getVisibility());
	}

	private static ListView find(final Fragment page) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.getView() != null;
			}
		});
		return (ListView) page.getView().findViewById(R.id.xinwen);
	}
}
