/*
 * Application subclass that stores itself as a process-wide instance in onCreate and then starts
 * the push, share and image-loading libraries. It also holds shared mutable state in public
 * fields: the current user, a point string, many content lists and a static cookie. Other code
 * reads and writes this state directly. getInstance is only meaningful after onCreate has run.
 */
package com.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import org.apache.http.cookie.Cookie;

public class App extends Application {
	public static final String TAG = "evbenor";
	public Vibrator mVibrator01;
	public TextView mTv;

	private static App mInstance = null;

	/**
	 * Returns null until onCreate runs, since mInstance is only assigned there.
	 */
	public static App getInstance() {
		return mInstance;
	}

	public boolean m_bKeyRight = true;
	public String mPoint = null;
	public User user;
	/**
	 * Lazily creates an empty User, so callers never get null; after setUser(null) the next call
	 * makes a fresh one.
	 */
	public User getCurrentUser() {
		if (user == null) {
			 user = new User();
		}
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getmPoint() {
		
		// Same lazy pattern: a null point becomes a stored empty string.
		if (mPoint == null) {
			mPoint = new String();
			
		}
		return mPoint;
	}
	public void setmPoint(String mPoint) {
		this.mPoint = mPoint;
	}
	public  ArrayList<AppInfo> appInfoList;
	public  ArrayList<LanMuInfo> shoptongLanList;
	public  ArrayList<LanMuInfo> tongLanList;
	public  ArrayList<LanMuInfo> huanDengList;
	public  ArrayList<LanMuInfo> lanMu;
	public  ArrayList<LanMuInfo> flash;
	public  ArrayList<PicInfo> PicList;
	public  ArrayList<LanMuInfo> shophuanDengList;
	public  ArrayList<NewsInfo> tuijianList;
	public  ArrayList<NewsInfo> shoptuijianList;
	public  ArrayList<LanMuInfo> lanMuList;
	public ArrayList<LanMuInfo> shoplanMuList;
	public ArrayList<CityInfo> cityList;

	/**
	 * Loads the font from assets on every call, so each call builds a new Typeface.
	 */
	static public Typeface fonts(Context context) {
		return Typeface.createFromAsset(
				context.getAssets(), "fonts/FZLTXIHK.TTF");
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the SDK calls so that mInstance is non-null when it is passed to ShareSDK.
		mInstance = this;
		
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		ShareSDK.initSDK(mInstance);
		// Five worker threads below normal priority, one cached size per image in memory,
		// MD5-named disk files capped at 666, and the newest queued task runs first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(666)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.enableLogging() // Not necessary in common
				.build();
		// ImageLoader must be initialised before it can load images.
		ImageLoader.getInstance().init(config);
		super.onCreate();
	}

	/**
	 * Static, so it is shared without going through getInstance.
	 */
	public static Cookie appCookie;
}
