/*
 * The host's part of the start command (not a test of the app): stands in for a device. It starts the
 * stand-in shop server, starts the app from its launcher under Robolectric, waits for the loading, taps
 * "点击进入", prints the texts the home shows and writes a PNG of the home, whose path it prints.
 * Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (-Dhome.png=FILE to write the PNG elsewhere)
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.ui.home.home.HomeAct;
import com.ui.loading.LoadingAct;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		if (System.getProperty("shop.domain") == null) {
			System.setProperty("shop.domain", "http://127.0.0.1:" + ShopServer.start(0));
		}
		System.out.println("[start] shop server: " + System.getProperty("shop.domain"));

		LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		TextView enter = (TextView) loading.findViewById(R.id.loading_text);
		long end = System.currentTimeMillis() + 30000;
		while (!"点击进入".equals(enter.getText().toString())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the loading did not finish: " + enter.getText()
						+ " / " + ShadowToast.getTextOfLatestToast());
			}
			idle(50);
		}
		System.out.println("[start] loading screen: " + enter.getText());
		enter.performClick();
		Intent next = shadowOf(loading).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("the tap opened nothing");
		}

		HomeAct home = Robolectric.buildActivity(HomeAct.class, next).setup().get();
		View pager = home.findViewById(R.id.hdviewpager);
		end = System.currentTimeMillis() + 10000;
		while (((ViewPager) pager).getAdapter() == null
				&& System.currentTimeMillis() < end) {
			idle(50);
		}
		end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			idle(50);
		}

		View decor = home.getWindow().getDecorView();
		int w = home.getResources().getDisplayMetrics().widthPixels;
		int h = home.getResources().getDisplayMetrics().heightPixels;
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		System.out.println("[start] the home shows:");
		printTexts(decor);

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("home.png", "target/home.png")).getAbsoluteFile();
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("[start] screenshot of the home: " + png);
	}

	/**
	 * Unlike on a device, the main looper runs only when idled here. The sleep gives the server's
	 * threads time to answer in between.
	 */
	private static void idle(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(millis);
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
