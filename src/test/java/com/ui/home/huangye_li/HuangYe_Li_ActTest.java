/*
 * Opens HuangYe_Li_Act as the home does and checks its two category buttons and first page. It
 * then switches to the second category and checks the first item's id, which is handed on to
 * ShangJia.
 */
package com.ui.home.huangye_li;

import static com.ui.home.huangye.HuangYeActTest.openFromHome;
import static com.ui.home.huangye.HuangYeActTest.tap;
import static com.ui.home.huangye.HuangYeActTest.title;
import static com.ui.home.huangye.HuangYeActTest.waitForRows;
import static org.junit.Assert.assertEquals;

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
public class HuangYe_Li_ActTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	@Test
	public void showsTheDirectoryByCategory() throws Exception {
		HuangYe_Li_Act screen = openFromHome(HuangYe_Li_Act.class, "40", "商家名录", "41");
		ListView list = (ListView) screen.findViewById(R.id.huangye_li);
		RadioGroup group = (RadioGroup) screen.findViewById(R.id.huangye_group);
		waitForRows(list, 10);

		assertEquals(2, group.getChildCount());
		assertEquals("家电维修", ((RadioButton) group.getChildAt(0)).getText().toString());
		assertEquals("格力空调维修", title(list, 1));

		((RadioButton) group.getChildAt(1)).performClick();
		waitForRows(list, 10);
		// After the switch, the first row belongs to the second category.
		assertEquals("东方建材市场", title(list, 1));

		// Position 1 is the first item, because the header takes position 0.
		NewsInfo item = tap(screen, list, 1);
		assertEquals("186", item.getId());
	}
}
