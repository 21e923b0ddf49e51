/*
 * Checks the favourites list, both as the ShouCang screen and as the WoDeShouCang fragment. Before
 * each test, two favourites are written through DatabaseUtil. The shared checkList helper then
 * checks the row texts and whether each row shows its picture. It also checks that a tap opens
 * ShangJia for one item and ShopsaomaAct with scan extras for the other.
 */
package com.ui.home.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.NewsInfo;
import com.database.DatabaseUtil;
import com.ui.home.ShangJia;
import com.ui.home.shopsaoma.ShopsaomaAct;

import evbenor.com.app3012.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShouCangTest {

	@Before
	public void favourites() {
		// The database is opened only for the writes and closed again, so each screen reads the
		// rows through its own access.
		DatabaseUtil db = DatabaseUtil.getInstance().open(RuntimeEnvironment.getApplication());
		// This item has a picture address, so its row shows the image.
		db.shoucang(item("41", "0", "茶叶礼盒", "http://127.0.0.1:9/uploads/41.jpg"));
		// This item differs from the first by its empty picture address and non-zero dtime. Its
		// row hides the image, and a tap opens the scan screen.
		db.shoucang(item("503", "1404280000", "扫码商品", ""));
		db.close();
	}

	/**
	 * Fills every field the screens read. The description is the title followed by 的介绍, which
	 * checkList compares against the row's second text.
	 */
	static NewsInfo item(String id, String dtime, String title, String litpic) {
		NewsInfo news = new NewsInfo();
		news.setId(id);
		news.setTitle(title);
		news.setLitpic(litpic);
		news.setBody("<p>" + title + "</p>");
		news.setDtime(dtime);
		news.setPrice("10");
		news.setShop_price("8");
		news.setDescription(title + "的介绍");
		news.setKucun("1");
		return news;
	}

	static void checkList(Activity activity, ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Exactly two rows, with no header, so positions 0 and 1 are the two favourites
		// themselves.
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, list);
		assertEquals("茶叶礼盒", ((TextView) row.findViewById(R.id.huangye_lv_item_text1)).getText().toString());
		assertEquals("茶叶礼盒的介绍", ((TextView) row.findViewById(R.id.huangye_lv_item_text2)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.huangye_imageView2).getVisibility());
		// The first row is passed back in to be reused. The image must therefore be switched from
		// VISIBLE to GONE, not just left as it was.
		row = adapter.getView(1, row, list);
		assertEquals("扫码商品", ((TextView) row.findViewById(R.id.huangye_lv_item_text1)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.huangye_imageView2).getVisibility());

		// A null view is enough, because the item is chosen by its position.
		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShangJia.class.getName(), page.getComponent().getClassName());
		assertEquals("41", ((NewsInfo) page.getSerializableExtra("news")).getId());

		list.performItemClick(null, 1, 1);
		Intent saoma = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopsaomaAct.class.getName(), saoma.getComponent().getClassName());
		assertTrue(saoma.getBooleanExtra("saoma", false));
		assertEquals("503", saoma.getStringExtra("typeid"));
		assertEquals("扫码商品", saoma.getStringExtra("title"));
	}

	@Test
	public void listsFavouritesAndOpensThem() {
		ShouCang activity = Robolectric.setupActivity(ShouCang.class);
		assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.shoucang_title)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.huangyes);
		checkList(activity, list);

		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Opens the detail page from the intent the tap produced. The item is already saved, so
		// tapping the favourite button there shows 已收藏过了.
		ShangJia page = Robolectric.buildActivity(ShangJia.class, intent).setup().get();
		assertEquals("茶叶礼盒", ((TextView) page.findViewById(R.id.title)).getText().toString());
		page.findViewById(R.id.shou_cang).performClick();
		assertEquals("已收藏过了", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.shoucang_more).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fragmentShowsTheSameList() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		WoDeShouCang fragment = WoDeShouCang.instantiation();
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commit();
		// Runs the commit now, so the fragment's view exists before it is read.
		activity.getSupportFragmentManager().executePendingTransactions();
		checkList(activity, (ListView) fragment.getView().findViewById(R.id.huangyes));
	}
}
