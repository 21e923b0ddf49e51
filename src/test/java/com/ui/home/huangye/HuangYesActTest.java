/*
 * Checks HuangYesAct with the helpers from HuangYeActTest. A parent category shows a strip of
 * category buttons and a first page of shops, and tapping a shop passes it on to ShangJia. A tap
 * during a pull-down refresh must not crash, and the list refills afterwards. Opening a single
 * category hides the button strip.
 */
package com.ui.home.huangye;

import static com.ui.home.huangye.HuangYeActTest.drag;
import static com.ui.home.huangye.HuangYeActTest.openFromHome;
import static com.ui.home.huangye.HuangYeActTest.press;
import static com.ui.home.huangye.HuangYeActTest.tap;
import static com.ui.home.huangye.HuangYeActTest.title;
import static com.ui.home.huangye.HuangYeActTest.waitForRows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.NewsInfo;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuangYesActTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	@Test
	public void showsTheShopsOfEachCategory() throws Exception {
		HuangYesAct screen = openFromHome(HuangYesAct.class, "10", "商铺", "20");
		ListView list = (ListView) screen.findViewById(R.id.huangye);
		RadioGroup group = (RadioGroup) screen.findViewById(R.id.huangye_group);
		waitForRows(list, 10);

		// With more than one category, the scroll view holding the buttons stays visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.scrollview1).getVisibility());
		assertEquals("餐饮美食", ((RadioButton) group.getChildAt(0)).getText().toString());
		assertEquals("酒店住宿", ((RadioButton) group.getChildAt(1)).getText().toString());
		assertEquals("老街面馆", title(list, 1));

		// Position 2 is the second shop, because the header is at position 0.
		NewsInfo shop = tap(screen, list, 2);
		assertEquals("102", shop.getId());
		assertEquals("湖畔茶楼", shop.getTitle());
	}

	@Test
	public void aTapWhileRefreshingDoesNotCrash() throws Exception {
		HuangYesAct screen = openFromHome(HuangYesAct.class, "10", "商铺", "20");
		ListView list = (ListView) screen.findViewById(R.id.huangye);
		waitForRows(list, 10);
		drag(list, 400);
		// The press comes right after the drag, before the refresh reply arrives, so it hits the
		// list while its rows are being replaced.
		press(list, 2);
		waitForRows(list, 10);
		assertEquals("老街面馆", title(list, 1));
	}

	@Test
	public void hidesTheButtonsForASingleCategory() throws Exception {
		// Typeid 11 is itself one of the categories listed under 10, so the screen has only one
		// category to show.
		HuangYesAct screen = openFromHome(HuangYesAct.class, "11", "餐饮美食", "20");
		ListView list = (ListView) screen.findViewById(R.id.huangye);
		waitForRows(list, 10);

		assertEquals(View.GONE, screen.findViewById(R.id.scrollview1).getVisibility());
		// The single category's own id is the checked button, even though the strip is hidden.
		assertEquals(11, ((RadioGroup) screen.findViewById(R.id.huangye_group)).getCheckedRadioButtonId());
	}
}
