/*
 * Configures the shared Universal Image Loader singleton and holds display options that show the
 * lodding drawable while loading, for empty URIs and on failure. Call init before any image is
 * displayed with these options.
 */
package com.framework.fragment;

import android.content.Context;
import android.graphics.Bitmap;

import evbenor.com.app3012.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageCacheUtil {

    public interface OPTIONS {


        /**
         * Interface fields are implicitly static and final, so these options are built once, when
         * OPTIONS is first used. RGB_565 takes two bytes per pixel instead of four and has no
         * alpha.
         */
        public static DisplayImageOptions default_options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showStubImage(R.drawable.lodding)
                .showImageForEmptyUri(R.drawable.lodding)
                .showImageOnFail(R.drawable.lodding).build();

    }

    public static void init(Context context) {
        // The thread priority works out to 5 - 2 = 3. LIFO loads the most recently requested image
        // first, and disk cache files are named by the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(5)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging()
                .build();

        ImageLoader.getInstance().init(config);

    }

}
