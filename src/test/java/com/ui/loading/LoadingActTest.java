/*
 * Tests the launcher's loading screen and the home it opens, under Robolectric against the local
 * shop server. startHome waits for the loading text to turn to 点击进入 and taps it. It then builds
 * HomeAct from the Intent the tap recorded, because Robolectric records started activities instead
 * of launching them. The failure test covers a request the server refuses and a device with no
 * network.
 */
package com.ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import com.app.LanMuInfo;
import com.app.NewsInfo;
import com.config.SystemConfig;
import com.framework.DanYeView;
import com.ui.home.home.HomeAct;
import com.ui.home.home.HuandengAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadingActTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	/** Starts the app from the launcher, waits for the loading and taps "点击进入": the home it opens. */
	public static HomeAct startHome() throws Exception {
		LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		final TextView enter = (TextView) loading.findViewById(R.id.loading_text);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "点击进入".equals(enter.getText().toString());
			}
		});
		enter.performClick();
		// Taking the Intent from the shadow's queue also removes it, so later reads see only newer
		// starts.
		Intent home = shadowOf(loading).getNextStartedActivity();
		assertEquals(HomeAct.class.getName(), home.getComponent().getClassName());
		assertTrue(loading.isFinishing());
		return Robolectric.buildActivity(HomeAct.class, home).setup().get();
	}

	@Test
	public void loadsAndOpensTheHomeWithColumnsAndBanner() throws Exception {
		HomeAct home = startHome();
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((LanMuInfo) grid.getAdapter().getItem(i)).getTypename());
		}
		// The server sorts the types by their sortrank column when it loads its data, so the
		// expected order follows that column.
		assertEquals("[关于我们, 商铺, 惠展会, 黄页, 商家名录, 扫码购, 城市名片]", names.toString());
		// Child 1 of a grid cell is its text.
		TextView cell = (TextView) ((ViewGroup) grid.getAdapter().getView(1, null, grid)).getChildAt(1);
		assertEquals("商铺", cell.getText().toString());

		final ViewPager banner = (ViewPager) home.findViewById(R.id.hdviewpager);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Banner pages exist only after the banner request answers and the pager has
				// created them.
				return banner.getChildCount() > 0;
			}
		});
		HuandengAdapter adapter = (HuandengAdapter) banner.getAdapter();
		banner.getChildAt(0).performClick();
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DanYeView.class.getName(), page.getComponent().getClassName());
		List<String> weburls = new ArrayList<String>();
		// Membership is checked rather than the first weburl, as child 0 of a ViewPager need not
		// be the page at position 0.
		for (NewsInfo info : adapter.list) {
			weburls.add(info.getWeburl());
		}
		assertTrue(weburls.contains(page.getStringExtra("url")));
		assertTrue(page.getStringExtra("url").startsWith(Host.domain()));
	}

	private static void staysLoading(LoadingAct loading) {
		TextView enter = (TextView) loading.findViewById(R.id.loading_text);
		enter.performClick();
		// A tap before loading finishes must change nothing and open nothing.
		assertEquals("正在加载...", enter.getText().toString());
		assertNull(shadowOf(loading).getNextStartedActivity());
	}

	@Test
	public void failedRequestOrOfflineToastsAndStays() throws Exception {
		SystemConfig config = SystemConfig.getInstance();
		String old = config.DALANMU_URL;
		config.DALANMU_URL = config.HOST + "missing.php";
		try {
			LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
			Host.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// missing.php gets a 404 from the server, which the loading screen reports
					// with this toast.
					return "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast());
				}
			});
			staysLoading(loading);
		} finally {
			config.DALANMU_URL = old;
		}

		Host.offline();
		LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		// Checked right after setup with no wait, so the missing network must be reported during
		// creation.
		assertEquals("当前网络未连接", ShadowToast.getTextOfLatestToast());
		staysLoading(loading);
	}
}
