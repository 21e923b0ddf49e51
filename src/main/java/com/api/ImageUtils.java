/*
 * Image helpers reached through one lazily created instance: turning a file Uri or a media-store
 * Uri into a file path, and decoding a thumbnail of exact size from a file. The thumbnail path
 * reads only the image bounds first, picks a power-of-two sample size that keeps the decoded
 * bitmap at least the requested size, then decodes and center-crops to w by h.
 */
package com.api;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具
 */
public class ImageUtils {

	private static ImageUtils instance;

	public static synchronized ImageUtils getImageUtils() {
		if (instance == null) {
			instance = new ImageUtils();
		}
		return instance;
	}

	/** file:// 形式的Uri直接取路径，否则返回null */
	public String getAbsolutePathFromNoStandardUri(Uri uri) {
		// Only file scheme Uris map directly; content Uris return null and go through
		// getAbsoluteImagePath.
		if (uri != null && "file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** 从媒体库查询图片的绝对路径 */
	public String getAbsoluteImagePath(Activity context, Uri uri) {
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, proj, null, null, null);
			// Null when the provider gives no cursor or no rows; a failing query is printed and
			// also yields null, and the cursor is closed in every case.
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/** 读取缩略图 */
	public Bitmap loadImgThumbnail(String filePath, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		// Bounds stay non-positive when the file is missing or not a decodable image, so null is
		// returned before any pixels are allocated.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Example: a 4000x3000 file with a 500x500 target doubles to 2 and then 4, and stops
		// because 3000/8 is below 500; the decoded bitmap is about 1000x750.
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null) {
			return null;
		}
		// extractThumbnail scales and center-crops the decoded bitmap to exactly w by h.
		return ThumbnailUtils.extractThumbnail(bitmap, w, h);
	}
}
