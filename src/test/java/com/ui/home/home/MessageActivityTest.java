/*
 * Checks MessageActivity's message list through the list helpers in HuangYeActTest. The first test
 * loads one page of 10 messages. Clicking the footer then grows the list to 13, shows the
 * all-loaded toast and hides the footer. A pull-down refresh goes back to the first 10, and the
 * back button finishes the screen. The second test points MESSAGE_URL at a reply that is not JSON
 * and checks that each load and each refresh ends in the failure state.
 */
package com.ui.home.home;

import static com.ui.home.huangye.HuangYeActTest.drag;
import static com.ui.home.huangye.HuangYeActTest.footerShown;
import static com.ui.home.huangye.HuangYeActTest.rows;
import static com.ui.home.huangye.HuangYeActTest.waitForFailureShown;
import static evbenor.com.app3012.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import com.config.SystemConfig;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	/**
	 * Builds a fresh row through the adapter, with no view to reuse, and reads the text of one of
	 * its views by id.
	 */
	private static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void waitForMessages(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the first reply arrives, so it is checked before rows,
				// which leaves out the header and the footer.
				return list.getAdapter() != null && rows(list) == n;
			}
		});
	}

	@Test
	public void showsTheMembersMessagesPageByPage() throws Exception {
		MessageActivity screen = Robolectric.setupActivity(MessageActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.message_list);
		waitForMessages(list, 10);
		assertEquals("订单已发货", text(list, 1, R.id.message_id));
		assertEquals("您好，订单已发货。", text(list, 1, R.id.message_content));
		assertEquals("2015-06-28 10:00", text(list, 1, R.id.message_riqi));
		assertTrue(footerShown(list));

		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitForMessages(list, 13);
		// Position 0 is the header, so position 13 is the last of the 13 messages.
		assertEquals("欢迎加入云商圈", text(list, 13, R.id.message_id));
		assertEquals("数据已全部加载", ShadowToast.getTextOfLatestToast());
		assertFalse(footerShown(list));

		// A positive dy pulls the list down, which reloads only the first page.
		drag(list, 400);
		waitForMessages(list, 10);
		assertEquals("订单已发货", text(list, 1, R.id.message_id));
		assertTrue(footerShown(list));

		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aReplyThatIsNotJsonEndsTheLoadingAndTheRefresh() throws Exception {
		SystemConfig config = SystemConfig.getInstance();
		String old = config.MESSAGE_URL;
		// SystemConfig is a shared singleton, so the changed URL stays in force until the finally
		// block puts the old one back.
		config.MESSAGE_URL = config.HOST + "about.php";
		try {
			ListView list = (ListView) Robolectric.setupActivity(MessageActivity.class).findViewById(R.id.message_list);
			waitForFailureShown();
			drag(list, 400);
			waitForFailureShown();
			drag(list, 400);
			waitForFailureShown();
		} finally {
			config.MESSAGE_URL = old;
		}
	}
}
