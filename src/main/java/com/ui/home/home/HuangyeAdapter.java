/*
 * Binds a list of NewsInfo items to rows of the hangye_lv_item layout, showing title, description
 * and an optional thumbnail loaded through Universal Image Loader's shared instance. A ViewHolder
 * stored as the row's tag caches the three views, so recycled rows skip the findViewById lookups.
 */
package com.ui.home.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.api.StringUtils;
import com.app.NewsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HuangyeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NewsInfo> list;

	public HuangyeAdapter(Context context, List<NewsInfo> list) {
		this.inflater = LayoutInflater.from(context);
		// The list is kept as given, not copied, so later changes to it appear after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hangye_lv_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView
					.findViewById(R.id.huangye_lv_item_text1);
			viewHolder.text2 = (TextView) convertView
					.findViewById(R.id.huangye_lv_item_text2);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.huangye_imageView2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewsInfo news = list.get(position);
		viewHolder.text1.setText(news.getTitle());
		viewHolder.text2.setText(news.getDescription());
		String litpic = news.getLitpic();
		// Rows without a litpic hide the image entirely. The else branch must set VISIBLE again,
		// because a recycled row may have been hidden for an earlier item.
		if (StringUtils.isEmpty(litpic)) {
			viewHolder.image.setVisibility(View.GONE);
		} else {
			viewHolder.image.setVisibility(View.VISIBLE);
			// Universal Image Loader must have been initialised with a configuration before
			// displayImage is called.
			ImageLoader.getInstance().displayImage(litpic, viewHolder.image);
		}
		return convertView;
	}

	class ViewHolder {
		TextView text1;
		TextView text2;
		ImageView image;
	}

}
