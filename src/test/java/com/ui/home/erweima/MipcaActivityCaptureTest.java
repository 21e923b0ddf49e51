package com.ui.home.erweima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.NewsInfo;
import com.custom.fenye.PullToRefreshGridView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ui.home.shopsaoma.ShopsaomaAct;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {
	/**
	 * The text the scanned QR code carries. The screen hands it on as the shop's typeid, and the
	 * server's goods list is fetched for the same value.
	 */
	private static final String SHOP = "52";

	private String domain;

	@Before
	public void setUp() throws Exception {
		domain = Host.domain();
		// Camera infos registered with ShadowCamera are static, so they are cleared to keep one
		// test's cameras out of the next.
		ShadowCamera.clearCameraInfo();
	}

	private static void backCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		info.orientation = 90;
		// Camera id 0 becomes the only camera, back-facing and mounted at 90 degrees.
		ShadowCamera.addCameraInfo(0, info);
	}

	/** Opens the screen and lets the window hand it its surface, as the system does. */
	private static ActivityController<MipcaActivityCapture> open() {
		ActivityController<MipcaActivityCapture> controller = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		SurfaceView view = (SurfaceView) controller.get().findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The callbacks are copied first, so a callback that adds or removes callbacks during
		// surfaceCreated cannot cause a ConcurrentModificationException.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		return controller;
	}

	/** An NV21 preview frame of the camera's preview size; a QR code of text in its middle, or blank. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		// NV21 is a full-size Y plane followed by interleaved V/U at quarter resolution, so it
		// takes w*h*3/2 bytes. For 640x480 that is 307200 + 153600 = 460800.
		byte[] data = new byte[w * h * 3 / 2];
		Arrays.fill(data, 0, w * h, (byte) 200);
		// Chroma 128 is neutral, so the frame carries only brightness, on a light 200 background.
		Arrays.fill(data, w * h, data.length, (byte) 128);
		if (text != null) {
			// The code fills three quarters of the shorter edge and is centred. For 640x480, side
			// is 360, left is 140 and top is 60.
			int side = Math.min(w, h) * 3 / 4;
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			int left = (w - side) / 2, top = (h - side) / 2;
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					if (matrix.get(x, y)) {
						// Dark modules are written into the Y plane only, at 20, well below the
						// 200 background.
						data[(top + y) * w + left + x] = 20;
					}
				}
			}
		}
		return data;
	}

	private List<String> serverTitles(String typeid) throws Exception {
		InputStream in = new URL(domain + "/android/json/8saoma.php?typeid=" + typeid + "&page=1").openStream();
		// With "\\A" as the delimiter, the whole stream is one token. An empty body throws
		// NoSuchElementException.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		JSONArray news = new JSONObject(body).getJSONArray("news");
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < news.length(); i++) {
			titles.add(news.getJSONObject(i).getString("title"));
		}
		return titles;
	}

	@Test
	public void scannedShopCodeOpensTheShopWithItsGoods() throws Exception {
		backCamera();
		MipcaActivityCapture activity = open().get();
		// The screen's private camera field is read, so the test drives the exact instance it
		// opened.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		shadowOf(camera).invokePreviewCallback(frame(camera, SHOP));

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopsaomaAct.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("saoma", false));
		assertEquals(SHOP, intent.getStringExtra("typeid"));
		assertEquals("扫码商铺", intent.getStringExtra("title"));
		assertTrue(activity.isFinishing());
		// A successful scan both leaves the screen and releases the camera.
		assertTrue(shadowOf(camera).isReleased());

		ShopsaomaAct shop = Robolectric.buildActivity(ShopsaomaAct.class, intent).setup().get();
		assertEquals("扫码商铺", ((TextView) shop.findViewById(R.id.huizhan_titile)).getText().toString());
		final PullToRefreshGridView grid = (PullToRefreshGridView) shop.findViewById(R.id.huizhan);
		// The goods load asynchronously, so the test polls until the grid has rows.
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
			}
		});
		ListAdapter adapter = grid.getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			shown.add(((NewsInfo) adapter.getItem(i)).getTitle());
		}
		List<String> expected = serverTitles(SHOP);
		// This guards against passing vacuously when both lists are empty.
		assertFalse(expected.isEmpty());
		assertEquals(expected, shown);
	}

	@Test
	public void frameWithoutCodeIsPassedOverAndCameraIsReleasedOnLeaving() throws Exception {
		backCamera();
		ActivityController<MipcaActivityCapture> controller = open();
		MipcaActivityCapture activity = controller.get();
		Camera camera = ReflectionHelpers.getField(activity, "camera");

		shadowOf(camera).invokePreviewCallback(frame(camera, null));

		// A frame with no code must start nothing and keep the camera open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		assertFalse(shadowOf(camera).isReleased());

		// Leaving the screen, not only a scan, must release the camera.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void deviceWithoutBackCameraSaysSoAndCloses() {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Only a front camera exists, so the screen must toast and finish without starting
		// anything.
		ShadowCamera.addCameraInfo(0, front);
		MipcaActivityCapture activity = open().get();

		assertEquals("无法打开摄像头", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
