/*
 * Checks that HuanAdapter reports an endless page count for a non-empty icon list and none for an
 * empty one. It also checks that instantiateItem adds an ImageView to the pager, that the view
 * gets its picture, and that destroyItem removes it again.
 */
package com.ui.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.ImageView;

import evbenor.com.app3012.Host;

import com.app.LanMuInfo;
import com.framework.view.TouchhdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuanAdapterTest {

	@Test
	public void pagesShowTheColumnIconsInATouchhdView() throws Exception {
		String domain = Host.domain();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<LanMuInfo> list = new ArrayList<LanMuInfo>();
		for (String icon : new String[] { "img/t1.png", "img/t10.png" }) {
			LanMuInfo info = new LanMuInfo();
			info.setIcon(domain + "/" + icon);
			list.add(info);
		}
		TouchhdView pager = new TouchhdView(activity, null);
		HuanAdapter adapter = new HuanAdapter(activity, list);
		// Two icons still report Integer.MAX_VALUE pages, so a position past the list's end, such
		// as 3, is still a valid page.
		assertEquals(Integer.MAX_VALUE, adapter.getCount());
		assertEquals(0, new HuanAdapter(activity, new ArrayList<LanMuInfo>()).getCount());

		final ImageView page = (ImageView) adapter.instantiateItem(pager, 3);
		// The page is added to the pager itself, as its first child, and is not only returned.
		assertSame(page, pager.getChildAt(0));
		// Host.waitFor is given a condition that turns true only once the icon has been loaded
		// into the ImageView.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return page.getDrawable() != null;
			}
		});
		adapter.destroyItem(pager, 3, page);
		assertEquals(0, pager.getChildCount());
	}
}
