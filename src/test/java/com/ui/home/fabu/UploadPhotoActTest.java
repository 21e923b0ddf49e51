package com.ui.home.fabu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.config.SystemConfig;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoActTest {

	private String domain;
	private UploadPhotoAct act;

	@Before
	public void setUp() throws Exception {
		domain = Host.domain();
		// The screen sees external storage as mounted. The picked photo is written under it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** A real image, as the camera, the gallery or the cropper leaves it: a noisy one is large. */
	static File photo(File file, int size, boolean noisy) throws Exception {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		// The fixed seed makes the noisy image, and so its file size, the same on every run. When
		// noisy is false the loop never runs and the image stays black.
		Random random = new Random(7);
		for (int y = 0; noisy && y < size; y++) {
			for (int x = 0; x < size; x++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		// Any name not ending in .png is written as JPEG.
		ImageIO.write(image,
				file.getName().endsWith(".png") ? "png" : "jpg", file);
		return file;
	}

	/** Answers the cropper the screen started: writes the cropped file where it asked (none for size 0). */
	private File crop(int size) throws Exception {
		// When size is over 200 the crop is written noisy, so 200 gives a small blank file. Size 0
		// deletes the file, as a cropper that wrote nothing would.
		ShadowActivity.IntentForResult cropper = shadowOf(act).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", cropper.intent.getAction());
		// The cropper is asked for 200 px output.
		assertEquals(200, cropper.intent.getIntExtra("outputX", 0));
		Uri output = cropper.intent.getParcelableExtra("output");
		File cropped = new File(output.getPath());
		if (size > 0) {
			photo(cropped, size, size > 200);
		} else {
			cropped.delete();
		}
		// The result carries no data intent, so the screen has to read the crop from the output
		// Uri it chose.
		shadowOf(act).receiveResult(cropper.intent, Activity.RESULT_OK, null);
		return cropped;
	}

	/** Chooses a picture from the gallery and crops it. */
	private File pickAndCrop(int size) throws Exception {
		act = Robolectric.buildActivity(UploadPhotoAct.class).setup().get();
		act.findViewById(R.id.select_image_id).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(act).getNextStartedActivityForResult();
		// Request code 2 is the gallery pick. The actual GET_CONTENT request sits inside a
		// chooser, under EXTRA_INTENT.
		assertEquals(2, picker.requestCode);
		Intent get = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/*", get.getType());
		File picked = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/pick.png"), 600, false);
		shadowOf(act).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		return crop(size);
	}

	/** Lets the upload run until the screen toasts. */
	private void waitForToast() throws Exception {
		Host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Any toast ends the wait. Callers reset ShadowToast before a second round, or the
				// old toast would end it at once.
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
	}

	@Test
	public void pickedPhotoIsCroppedUploadedAndHandedBack() throws Exception {
		File cropped = pickAndCrop(200);
		assertTrue(cropped.getName().startsWith("az_crop_"));
		assertTrue(cropped.getName().endsWith(".png"));
		waitForToast();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());
		assertEquals(76, shadowOf(act).getResultCode());
		Intent result = shadowOf(act).getResultIntent();
		String url = result.getStringExtra("photo");
		// The returned address must point at the test domain and also be stored in
		// SystemConfig.imageurl.
		assertTrue(url, url.startsWith(domain + "/"));
		assertEquals(url, SystemConfig.getInstance().imageurl);
		assertEquals(cropped.getName(), result.getStringExtra("bendiphoto"));
		// The bytes served at the returned address must equal the cropped file, so the upload is
		// stored unchanged.
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), get(url));
	}

	@Test
	public void refusedUploadAndNoNetworkAreToldAndStay() throws Exception {
		// a cropped file over the server's 2 MB upload limit is refused
		pickAndCrop(1000);
		// The 1000 px noisy crop is a PNG of random RGB, which barely compresses: about 1000 ×
		// 1000 × 3 = 3,000,000 bytes.
		waitForToast();
		assertEquals("上传失败！！！", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());

		ShadowToast.reset();
		Host.offline();
		pickAndCrop(200);
		waitForToast();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.networkerror),
				ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		// On a network failure the loading dialog must also be dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedUploadOrUnwrittenCropIsToldAndTheDialogGoes() throws Exception {
		SystemConfig config = SystemConfig.getInstance();
		String old = config.TOUXIANG_URL;
		// The upload is pointed at a page that does not exist. The finally restores the shared
		// singleton even if the pick throws.
		config.TOUXIANG_URL = config.HOST + "missing.php";
		try {
			pickAndCrop(200);
		} finally {
			// The URL is restored before waiting, so this test depends on the screen reading it
			// during pickAndCrop.
			config.TOUXIANG_URL = old;
		}
		waitForToast();
		assertEquals("上传失败！！！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the cropper answers OK but wrote no file: no thumbnail
		ShadowToast.reset();
		pickAndCrop(0);
		waitForToast();
		assertEquals("上传失败！！！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * This reads the whole response body in 4 KB chunks.
	 */
	static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
