/*
 * Checks HuiZhanAct's exhibition grid. The helpers cells, cell and waitForCells read the grid's
 * adapter directly. Pushing the grid up loads the second page, and pulling it down clears it and
 * reloads the first. Switching category changes the first cell, and clicking a cell opens ShangJia
 * with that exhibition. The failure test makes the category request and then the grid request
 * fail, and checks the refresh spinner along the way.
 */
package com.ui.home.huizhan;

import static com.ui.home.huangye.HuangYeActTest.drag;
import static com.ui.home.huangye.HuangYeActTest.openFromHome;
import static com.ui.home.huangye.HuangYeActTest.waitForFailureShown;
import static evbenor.com.app3012.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.NewsInfo;
import com.config.SystemConfig;
import com.ui.home.ShangJia;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuiZhanActTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	public static int cells(GridView grid) {
		// The grid has no header or footer, so the adapter count is the number of cells. A grid
		// with no adapter yet counts as 0.
		return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
	}

	public static String cell(GridView grid, int position, int id) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
	}

	/** Waits for the grid to hold n cells, first the given one, laid out on the screen. */
	public static void waitForCells(final GridView grid, final int n, final String first) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Also waits for laid-out children and no pending layout, so that a drag which
				// follows acts on cells that are really on screen.
				return cells(grid) == n && first.equals(cell(grid, 0, R.id.huizhan_textView1))
						&& grid.getChildCount() > 0 && !grid.isLayoutRequested();
			}
		});
	}

	@Test
	public void showsTheExhibitionsByCategoryAndPage() throws Exception {
		HuiZhanAct screen = openFromHome(HuiZhanAct.class, "20", "惠展会", "3");
		GridView grid = (GridView) screen.findViewById(R.id.huizhan);
		RadioGroup group = (RadioGroup) screen.findViewById(R.id.huizhan_group);
		waitForCells(grid, 10, "春季车展");

		assertEquals("惠展会", ((TextView) screen.findViewById(R.id.huizhan_titile)).getText().toString());
		assertEquals(2, group.getChildCount());
		assertEquals("车展", ((RadioButton) group.getChildAt(0)).getText().toString());
		assertEquals("房展", ((RadioButton) group.getChildAt(1)).getText().toString());
		// The first category's button, 21, is checked.
		assertEquals(21, group.getCheckedRadioButtonId());

		// A negative dy pushes the grid up, which loads the next page: 10 cells become 12.
		drag(grid, -400);
		waitForCells(grid, 12, "春季车展");
		assertEquals("汽车文化节", cell(grid, 11, R.id.huizhan_textView1));
		assertEquals("数据已全部加载", ShadowToast.getTextOfLatestToast());

		drag(grid, 1200);
		Thread.sleep(1000); // the reply is in: the grid fills on the UI thread only
		// Zero cells show the refresh has cleared the old 12 before the new page is added.
		assertEquals(0, cells(grid));
		waitForCells(grid, 10, "春季车展");

		((RadioButton) group.getChildAt(1)).performClick();
		// Both categories fill 10 cells, so the first title is what tells them apart.
		waitForCells(grid, 10, "春季房展");

		// The grid has no header, so position 2 is the third cell.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShangJia.class.getName(), next.getComponent().getClassName());
		NewsInfo item = (NewsInfo) next.getSerializableExtra("news");
		assertEquals("140", item.getId());
		assertEquals("家装博览会", item.getTitle());
	}

	@Test
	public void tellsTheUserWhenALoadFails() throws Exception {
		SystemConfig config = SystemConfig.getInstance();
		String lanmu = config.LANMU_URL, zutu = config.ZUTU_URL;
		try {
			// The category request is made to fail first, so the grid is never loaded.
			config.LANMU_URL = config.HOST + "missing.php";
			openFromHome(HuiZhanAct.class, "20", "惠展会", "3");
			waitForFailureShown();

			config.LANMU_URL = lanmu;
			// The categories now load, but the grid request gets a reply that is not JSON.
			config.ZUTU_URL = config.HOST + "about.php";
			HuiZhanAct screen = openFromHome(HuiZhanAct.class, "20", "惠展会", "3");
			waitForFailureShown();
			View spinner = screen.findViewById(R.id.pull_to_refresh_progress);
			drag(screen.findViewById(R.id.huizhan), 1200);
			// The spinner is visible right after the drag, before the reply comes in.
			assertEquals(View.VISIBLE, spinner.getVisibility());
			waitForFailureShown();
			// Once the failure is shown, the spinner is hidden again.
			assertEquals(View.GONE, spinner.getVisibility());
		} finally {
			config.LANMU_URL = lanmu;
			config.ZUTU_URL = zutu;
		}
	}
}
