package evbenor.com.app3012;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import server.ShopServer;

/** The host's part in the tests: the stand-in shop server, the network, and waiting for the app's threads. */
public final class Host {

	/**
	 * Starts the stand-in shop server once per JVM and points SystemConfig.DOMAIN at it. XDialog's loading
	 * animation runs as long as the dialog shows, and a frame that runs at once keeps the looper busy for
	 * ever: so frames run only as the clock moves, and waiting moves it a frame at a time.
	 */
	public static synchronized String domain() throws Exception {
		// Set on every call, not only with the first start, so every test runs with frames paused.
		ShadowChoreographer.setPaused(true);
		String domain = System.getProperty("shop.domain");
		// A system property marks the server as started, and it is kept across test classes in the
		// same JVM.
		if (domain == null) {
			// The value start returns becomes the port in the address.
			domain = "http://127.0.0.1:" + ShopServer.start(0);
			System.setProperty("shop.domain", domain);
		}
		return domain;
	}

	/**
	 * Lets the app's threads run and the clock move a frame at a time until done answers true (15 s at most),
	 * then one frame more so that the screen lays out what arrived.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// 20 ms of clock is about one frame. It runs what is due on the main looper, including
			// posted replies.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.call()) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				return;
			}
			// Checked after done, so a condition met on the last pass still counts. fail() ends
			// the test with an AssertionError.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// Real time passes, so the network threads can get their replies in.
			Thread.sleep(20);
		}
	}

	/** Takes the device off the network. */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app's connectivity check sees the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
