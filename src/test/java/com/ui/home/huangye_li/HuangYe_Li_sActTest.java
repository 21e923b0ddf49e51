/*
 * Checks HuangYe_Li_sAct opened with only a typeid and a title. The title is shown, and that
 * typeid's button is checked. The footer then loads a one-item second page and reports that
 * everything is loaded, and a tap on the last row passes that item on. A pull-down refresh first
 * empties the list and then refills it with the first 10 rows.
 */
package com.ui.home.huangye_li;

import static com.ui.home.huangye.HuangYeActTest.drag;
import static com.ui.home.huangye.HuangYeActTest.footerShown;
import static com.ui.home.huangye.HuangYeActTest.rows;
import static com.ui.home.huangye.HuangYeActTest.tap;
import static com.ui.home.huangye.HuangYeActTest.title;
import static com.ui.home.huangye.HuangYeActTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.NewsInfo;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuangYe_Li_sActTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	@Test
	public void showsOneCategoryPageByPage() throws Exception {
		HuangYe_Li_sAct screen = Robolectric.buildActivity(HuangYe_Li_sAct.class,
				new Intent().putExtra("typeid", "42").putExtra("title", "装修建材")).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.huangye);
		waitForRows(list, 10);

		assertEquals("装修建材", ((TextView) screen.findViewById(R.id.huangye_titile)).getText().toString());
		// The given typeid, 42, becomes the id of the checked button.
		assertEquals(42, ((RadioGroup) screen.findViewById(R.id.huangye_group)).getCheckedRadioButtonId());
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// The second page holds a single item, so the list grows from 10 to 11 rows.
		waitForRows(list, 11);
		assertEquals("装修设计", title(list, 11));
		assertEquals("数据已全部加载", ShadowToast.getTextOfLatestToast());
		assertFalse(footerShown(list));

		// Position 11 is the last row, the item that came with the second page.
		NewsInfo item = tap(screen, list, 11);
		assertEquals("196", item.getId());

		drag(list, 400);
		Thread.sleep(1000); // the reply is in: the list fills on the UI thread only
		// Zero rows shows the refresh has removed the old 11 rows before the new page is added.
		assertEquals(0, rows(list));
		waitForRows(list, 10);
	}
}
