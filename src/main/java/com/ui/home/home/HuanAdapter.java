/*
 * Feeds a pager one full-width image per LanMuInfo icon. It reports Integer.MAX_VALUE pages
 * whenever the list is non-empty, so the pager can scroll on without end, and maps each position
 * back to an entry with position % size. Each page is a new ImageView filled by ImageDownloader
 * and added to a TouchhdView container, and destroyItem removes it again.
 */
package com.ui.home.home;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.ImageDownloader;
import com.app.LanMuInfo;
import com.framework.view.TouchhdView;

import java.util.List;

public class HuanAdapter extends PagerAdapter {

	public List<LanMuInfo> list;
	private Context mContext;
	private final ImageDownloader imageDownloader;
	TextView text;

	public HuanAdapter(Context context, List<LanMuInfo> list) {
		this.list = list;
		// The image views are built with the application context rather than the caller's context.
		mContext = context.getApplicationContext();
		imageDownloader = new ImageDownloader(context);
	}

	@Override
	public int getCount() {
		// A null or empty list reports 0 pages, so instantiateItem is never reached with a modulo
		// by zero.
		return (list == null || list.size() == 0) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {

		ImageView imageview = new ImageView(mContext);
		imageview.setAdjustViewBounds(true);
		imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		LayoutParams lp = new LayoutParams(dm.widthPixels,
				LayoutParams.WRAP_CONTENT);
		imageview.setLayoutParams(lp);
		// With 3 icons, position 7 shows entry 7 % 3 = 1.
		final String imageURL = list.get(position % list.size()).getIcon();
		imageDownloader.download(imageURL, imageview);
		((TouchhdView) container).addView(imageview, 0);
		return imageview;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable p, ClassLoader c) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
