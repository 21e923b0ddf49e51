/*
 * Tests the shop goods grid under Robolectric against the local shop server. open builds
 * ShopsaomaAct from saoma, typeid and title extras. Each test waits, through Host.waitFor or
 * helpers built on it, before checking the radio group of categories, the grid cells and the
 * latest toast. The failure test swaps SystemConfig.LANMU_URL and restores it in finally.
 */
package com.ui.home.shopsaoma;

import static com.ui.home.huangye.HuangYeActTest.drag;
import static com.ui.home.huangye.HuangYeActTest.waitForFailureShown;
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

import com.config.SystemConfig;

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
		// the buttons are the scanned category's children; the goods are those of the checked one
		assertEquals(2, group.getChildCount());
		assertEquals("休闲食品", ((RadioButton) group.getChildAt(0)).getText().toString());
		assertEquals("日用百货", ((RadioButton) group.getChildAt(1)).getText().toString());
		assertEquals(51, group.getCheckedRadioButtonId());
		assertEquals("￥15.00", cell(grid, 0, R.id.huizhan_textView2));
		assertEquals("龙井茶饼", cell(grid, 9, R.id.huizhan_textView1));
		// Pictures arrive after the text, so position 0 is polled until it holds a bitmap.
		// Position 5 is checked only once afterwards and must still have none.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picture(grid, 0) instanceof BitmapDrawable;
			}
		});
		assertFalse(picture(grid, 5) instanceof BitmapDrawable);

		// A drag of -400 loads more. Twelve cells mean the second page held only two, so the
		// all-loaded toast follows.
		drag(grid, -400);
		waitForCells(grid, 12, "核桃仁");
		assertEquals("绿豆糕", cell(grid, 11, R.id.huizhan_textView1));
		assertEquals("数据已全部加载", ShadowToast.getTextOfLatestToast());

		((RadioButton) group.getChildAt(1)).performClick();
		// After the second button is clicked, the grid reloads with that category's goods, back to
		// a first page of ten.
		waitForCells(grid, 10, "竹纤维毛巾");
		assertEquals("￥15.00", cell(grid, 0, R.id.huizhan_textView2));
	}

	@Test
	public void aShopWithoutGoodsSaysSo() throws Exception {
		ShopsaomaAct screen = open("70", "城市名片");
		final GridView grid = (GridView) screen.findViewById(R.id.huizhan);
		final RadioGroup group = (RadioGroup) screen.findViewById(R.id.huizhan_group);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// One button is expected because ShopServer.children answers a category that has
				// no children with the category itself. The grid then never gets an adapter, and
				// the toast reads 暂无数据.
				return group.getChildCount() == 1 && "暂无数据".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(grid.getAdapter());
	}

	@Test
	public void aFailedCategoryRequestSaysSoAndEnds() throws Exception {
		SystemConfig config = SystemConfig.getInstance();
		String old = config.LANMU_URL;
		// missing.php matches no name the server knows, so the server answers 404 and the category
		// request made by open fails.
		config.LANMU_URL = config.HOST + "missing.php";
		try {
			open("50", "扫码商铺");
		} finally {
			// Restored right after open returns, so only what open started sees the broken URL,
			// while later tests get the real one.
			config.LANMU_URL = old;
		}
		waitForFailureShown();
	}
}
