/*
 * Shows a URL's image in an ImageView through the shared ImageLoader, which must already be
 * initialized when download is called.
 */
package com.api;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片下载显示，交给App中配置好的ImageLoader
 */
public class ImageDownloader {

	private DisplayImageOptions options;

	public ImageDownloader(Context context) {
		// Each loaded image is kept in memory and on disk, so later requests for the same URL can
		// be served from those caches.
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().build();
	}

	public void download(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
