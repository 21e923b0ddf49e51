package com.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.ListView;

import com.app.NewsInfo;
import com.ui.home.home.ShouCang;

import evbenor.com.app3012.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	@Test
	public void deleteAllShoucangEmptiesTheFavourites() {
		DatabaseUtil db = DatabaseUtil.getInstance().open(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 3; i++) {
			NewsInfo news = new NewsInfo();
			news.setId("" + i);
			news.setTitle("条目" + i);
			news.setLitpic("");
			news.setBody("");
			news.setDtime("0");
			news.setPrice("1");
			news.setDescription("");
			db.shoucang(news);
		}
		Cursor c = db.queryallshoucang();
		assertEquals(3, c.getCount());
		c.close();
		db.deleteAllShoucang();
		c = db.queryallshoucang();
		assertEquals(0, c.getCount());
		c.close();
		db.close();

		ShouCang activity = Robolectric.setupActivity(ShouCang.class);
		assertEquals(0, ((ListView) activity.findViewById(R.id.huangyes)).getAdapter().getCount());
	}
}
