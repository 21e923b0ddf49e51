/*
 * Checks LanMuDownThread, which starts its work from its constructor alone, with no start call.
 * Online, it fills the caller's column-type and app lists and sends a SystemConfig.SUCCESS
 * broadcast. When Host.offline is set, it shows a toast and leaves the lists empty.
 */
package com.ui.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import evbenor.com.app3012.Host;

import com.app.AppInfo;
import com.app.LanMuInfo;
import com.config.SystemConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanMuDownThreadTest {
	private Context context;
	/**
	 * The thread under test writes into these lists, so the test reads its results from them.
	 */
	private final List<LanMuInfo> types = new ArrayList<LanMuInfo>();
	private final List<AppInfo> apps = new ArrayList<AppInfo>();

	@Before
	public void setUp() throws Exception {
		Host.domain();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void loadsColumnTypesAndAppInfoThenBroadcastsSuccess() throws Exception {
		// A one-element array lets the anonymous receiver record the broadcast, because it can
		// only capture effectively final locals.
		final boolean[] success = new boolean[1];
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				success[0] = true;
			}
		}, new IntentFilter(SystemConfig.SUCCESS));
		// Construction alone starts the load, and no result is returned, so the broadcast is the
		// only signal that the lists are filled.
		new LanMuDownThread(context, types, apps, null);
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return success[0];
			}
		});
		assertFalse(types.isEmpty());
		assertEquals("关于我们", types.get(0).getTypename());
		assertEquals("1", types.get(0).getModel());
		assertEquals(1, apps.size());
		assertEquals("云商圈", apps.get(0).getAppname());
		assertEquals("0571-88886666", apps.get(0).getTel());
	}

	@Test
	public void offlineToastsAndLoadsNothing() {
		Host.offline();
		new LanMuDownThread(context, types, apps, null);
		// The toast is checked without any wait, so the offline check must show it before the
		// constructor returns.
		assertEquals("当前网络未连接", ShadowToast.getTextOfLatestToast());
		assertTrue(types.isEmpty());
	}
}
