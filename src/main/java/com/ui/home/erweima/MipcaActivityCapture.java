/*
 * Scans QR codes from the back camera's preview and opens ShopsaomaAct with the decoded text. The
 * camera opens only when the activity is resumed and the preview surface exists: onResume opens it
 * directly if surfaceCreated already ran, and otherwise registers for the surface callback;
 * onPause releases it. Each preview frame is decoded as it arrives, frames without a readable code
 * are dropped, and the first success releases the camera, starts the next screen and finishes this
 * one.
 */
package com.ui.home.erweima;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tool.Tool;
import com.ui.home.shopsaoma.ShopsaomaAct;

import evbenor.com.app3012.R;

import java.io.IOException;
import java.util.List;

public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private Camera.Size previewSize;
	private SurfaceHolder holder;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; it decides whether onResume can open
	 * the camera at once.
	 */
	private boolean hasSurface;
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			initCamera();
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		// While the surface is still pending, the callback is removed so it cannot open the camera
		// after pause; onResume registers it again.
		if (!hasSurface) {
			holder.removeCallback(this);
		}
		super.onPause();
	}

	private void initCamera() {
		if (camera != null) {
			return;
		}
		int id = -1;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Picks the first back-facing camera; if none exists, id stays -1 and the exception below
		// takes the error path.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				id = i;
				break;
			}
		}
		try {
			if (id < 0) {
				throw new RuntimeException("no back camera");
			}
			camera = Camera.open(id);
			// Sensor orientation minus screen rotation, kept within 0 to 359: a sensor at 90 gives
			// 90 in portrait (rotation 0) and 0 with the screen turned to 90.
			camera.setDisplayOrientation((info.orientation - rotation() + 360) % 360);
			Camera.Parameters parameters = camera.getParameters();
			List<String> modes = parameters.getSupportedFocusModes();
			// Continuous picture focus is set only when supported; otherwise the camera's default
			// focus mode stays.
			if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// onPreviewFrame relies on this size to read each frame.
			previewSize = parameters.getPreviewSize();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException e) {
			// Either failure, an IOException from setPreviewDisplay or a RuntimeException from
			// opening or configuring, releases what was opened, shows a toast and closes the
			// screen.
			cameraError();
		} catch (RuntimeException e) {
			cameraError();
		}
	}

	private int rotation() {
		switch (getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}

	private void cameraError() {
		closeCamera();
		Tool.showToast(this, "无法打开摄像头");
		finish();
	}

	private void closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		// The source covers the whole frame, reading the first width*height bytes as the luminance
		// plane of the default NV21 preview format, with no cropping or rotation.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
				0, 0, previewSize.width, previewSize.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// ReaderException covers both no code found and an unreadable code; the frame is
			// skipped and the next one is tried.
			return;
		} finally {
			// Clears the reader's state after every frame, whether decoding succeeded or not.
			reader.reset();
		}
		// Releasing the camera before navigating also removes the preview callback, so no further
		// frames are decoded.
		closeCamera();
		Intent intent = new Intent(this, ShopsaomaAct.class);
		intent.putExtra("saoma", true);
		// The decoded text goes under the key typeid, together with saoma set to true and a fixed
		// title.
		intent.putExtra("typeid", result.getText());
		intent.putExtra("title", "扫码商铺");
		startActivity(intent);
		finish();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			// The flag guard keeps repeated surface events from trying to open the camera again.
			initCamera();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; the camera itself is released in onPause.
		hasSurface = false;
	}
}
