/*
 * Feeds a pager one full-width image per NewsInfo picture (litpic), reporting Integer.MAX_VALUE
 * pages when the list is non-empty so swiping never reaches an end. Each position maps to entry
 * position % size. Tapping an image opens DanYeView with that entry's web URL and title. Pages are
 * new ImageViews added to the ViewPager container and removed in destroyItem.
 */
package com.ui.home.home;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.ImageDownloader;
import com.app.NewsInfo;
import com.framework.DanYeView;

import java.util.List;

public class HuandengAdapter extends PagerAdapter {

	public List<NewsInfo> list;
	private Context mContext;
	private final ImageDownloader imageDownloader;
	TextView text;
	
	
	public HuandengAdapter(Context context, List<NewsInfo> list) {
		this.list = list;
		mContext = context.getApplicationContext();
		imageDownloader = new ImageDownloader(context);
	}

	@Override
	public int getCount() {
		// Returning 0 for a null or empty list prevents the modulo by zero in instantiateItem and
		// in the click handler.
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
	public Object instantiateItem(View container, final int position) {
		

		ImageView imageview = new ImageView(mContext);
		imageview.setAdjustViewBounds(true);
		imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		LayoutParams lp = new LayoutParams(dm.widthPixels,
				LayoutParams.WRAP_CONTENT);
		imageview.setLayoutParams(lp);

		
		// With 4 news items, position 10 shows entry 10 % 4 = 2, and its click opens that same
		// entry.
		final String imageURL = list.get(position % list.size()).getLitpic();
		imageDownloader.download(imageURL, imageview);


		imageview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DanYeView.class);
				// The list is read at click time, so the entry shown is whatever sits at that
				// index in the list when the user taps.
				intent.putExtra("url", list.get(position % list.size()).getWeburl());
				intent.putExtra("title", list.get(position % list.size()).getTitle());
				// FLAG_ACTIVITY_NEW_TASK is needed because mContext is the application context,
				// which cannot start an activity without it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		((ViewPager) container).addView(imageview, 0);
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
