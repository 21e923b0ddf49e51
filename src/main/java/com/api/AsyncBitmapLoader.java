/*
 * Returns the bitmap for a URL at once when a soft-referenced copy is still cached; otherwise it
 * starts a Universal Image Loader request and returns null, and later caches the bitmap and passes
 * it, with the caller's ImageView, to ImageCallBack.
 */
package com.api;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 异步加载图片：已有的直接返回，否则后台加载后在主线程回调
 */
public class AsyncBitmapLoader {

	/**
	 * Static, so all loader instances share one cache; soft references let the garbage collector
	 * drop bitmaps, which is why both the entry and its referent are checked.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public Bitmap loadBitmap(final ImageView imageView, final String imageURL,
			final ImageCallBack imageCallBack) {
		synchronized (imageCache) {
			SoftReference<Bitmap> reference = imageCache.get(imageURL);
			if (reference != null && reference.get() != null) {
				return reference.get();
			}
		}
		ImageLoader.getInstance().loadImage(imageURL, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// A null bitmap is neither cached nor passed on, and load failures never reach the
				// callback because only onLoadingComplete is overridden.
				if (bitmap == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageURL, new SoftReference<Bitmap>(bitmap));
				}
				imageCallBack.imageLoad(imageView, bitmap);
			}
		});
		// Null means the image is still loading and will arrive through the callback.
		return null;
	}

	public interface ImageCallBack {
		public void imageLoad(ImageView imageView, Bitmap bitmap);
	}
}
