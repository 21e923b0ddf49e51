package com.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.NewsInfo;
import com.database.DatabaseUtil;

import evbenor.com.app3012.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShangJiaTest {

	static NewsInfo item(String id, String dtime) {
		NewsInfo news = new NewsInfo();
		news.setId(id);
		news.setTitle("茶叶礼盒" + id);
		news.setLitpic("http://127.0.0.1:9/uploads/" + id + ".jpg");
		news.setPic("1");
		news.setBody("<p>明前<b>龙井</b></p>");
		news.setDtime(dtime);
		news.setPrice("128");
		news.setShop_price("98");
		news.setDescription("西湖产区");
		news.setKucun("20");
		news.setUnit("盒");
		news.setJifen("5");
		news.setBrandid("3");
		news.setBrandname("西湖");
		return news;
	}

	static ShangJia open(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), ShangJia.class);
		return Robolectric.buildActivity(ShangJia.class, intent).setup().get();
	}

	static int rows(String id) {
		DatabaseUtil db = DatabaseUtil.getInstance().open(RuntimeEnvironment.getApplication());
		Cursor c = id == null ? db.queryallshoucang() : db.queryShoucang(id);
		int n = c.getCount();
		c.close();
		db.close();
		return n;
	}

	static String text(ShangJia a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void opensAnItemAndMakesItAFavouriteOnce() {
		ShangJia page = open(new Intent().putExtra("news", item("41", "0")));

		assertEquals("详细信息", text(page, R.id.shangjia_title_name));
		assertEquals("茶叶礼盒41", text(page, R.id.title));
		assertEquals("市场价：128", text(page, R.id.text_price));
		assertEquals("本店价：98", text(page, R.id.money));
		assertEquals("西湖产区", text(page, R.id.txt_description));
		assertEquals(View.VISIBLE, page.findViewById(R.id.imageView1).getVisibility());
		WebView web = (WebView) page.findViewById(R.id.shangjia_web);
		assertEquals("<p>明前<b>龙井</b></p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		page.findViewById(R.id.shou_cang).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows("41"));

		page.findViewById(R.id.shou_cang).performClick();
		assertEquals("已收藏过了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(null));

		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void showsAFairItemAndOneWithoutPriceOrPicture() {
		ShangJia fair = open(new Intent().putExtra("news", item("7", "0")).putExtra("flag", 0));
		assertEquals("会展详情", text(fair, R.id.shangjia_title_name));

		NewsInfo bare = new NewsInfo();
		bare.setId("8");
		bare.setTitle("无图条目");
		bare.setLitpic("");
		bare.setBody("");
		bare.setDtime("0");
		bare.setDescription("");
		ShangJia page = open(new Intent().putExtra("news", bare));
		assertEquals(View.GONE, page.findViewById(R.id.text_price).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.money).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.imageView1).getVisibility());
	}
}
