package com.ui.home.shopsaoma;

import static com.ui.home.huangye.HuangYeActTest.drag;
import static evbenor.com.app3012.Host.waitFor;
import static com.ui.home.huizhan.HuiZhanActTest.cell;
import static com.ui.home.huizhan.HuiZhanActTest.waitForCells;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopsaomaActTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	/** Opens the shop as the scanner and the favourites do. */
	private static ShopsaomaAct open(String typeid, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopsaomaAct.class)
				.putExtra("saoma", true).putExtra("typeid", typeid).putExtra("title", title);
		return Robolectric.buildActivity(ShopsaomaAct.class, intent).setup().get();
	}

	private static Drawable picture(GridView grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((ImageView) cell.findViewById(R.id.huizhan_imageView1)).getDrawable();
	}

	@Test
	public void showsTheScannedShopsGoodsWithPrices() throws Exception {
		ShopsaomaAct screen = open("50", "扫码商铺");
		final GridView grid = (GridView) screen.findViewById(R.id.huizhan);
		RadioGroup group = (RadioGroup) screen.findViewById(R.id.huizhan_group);
		waitForCells(grid, 10, "核桃仁");

		assertEquals("扫码商铺", ((TextView) screen.findViewById(R.id.huizhan_titile)).getText().toString());
		// the first call sends the unset typeid as "null": the buttons are the top-level categories
		assertEquals(9, group.getChildCount());
		assertEquals("关于我们", ((RadioButton) group.getChildAt(0)).getText().toString());
		assertEquals("扫码购", ((RadioButton) group.getChildAt(5)).getText().toString());
		assertEquals("￥15.00", cell(grid, 0, R.id.huizhan_textView2));
		assertEquals("龙井茶饼", cell(grid, 9, R.id.huizhan_textView1));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picture(grid, 0) instanceof BitmapDrawable;
			}
		});
		assertFalse(picture(grid, 5) instanceof BitmapDrawable);

		drag(grid, -400);
		waitForCells(grid, 20, "核桃仁");
		assertEquals("竹纤维毛巾", cell(grid, 12, R.id.huizhan_textView1));
		assertEquals("￥15.00", cell(grid, 12, R.id.huizhan_textView2));
	}

	@Test
	public void aShopWithoutGoodsSaysSo() throws Exception {
		ShopsaomaAct screen = open("70", "城市名片");
		final GridView grid = (GridView) screen.findViewById(R.id.huizhan);
		final RadioGroup group = (RadioGroup) screen.findViewById(R.id.huizhan_group);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return group.getChildCount() == 9 && "暂无数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(grid.getAdapter());
	}
}
