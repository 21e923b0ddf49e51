/*
 * List adapter that binds each NewsInfo to a row showing title, description, the getTel text and
 * an optional thumbnail. Rows are recycled through a ViewHolder kept in the row's tag. Thumbnails
 * come from an AsyncBitmapLoader: a bitmap it returns at once is shown directly, and otherwise a
 * placeholder shows until its callback sets the image.
 */
package com.ui.home.huangye;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.api.AsyncBitmapLoader;
import com.app.NewsInfo;

import java.util.List;

public class HuangYeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Keeps the caller's list reference, so entries the activity appends appear after
	 * notifyDataSetChanged.
	 */
	private List<NewsInfo> list;
	private AsyncBitmapLoader asyncBitmapLoader;

	public HuangYeAdapter(Context context, List<NewsInfo> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		asyncBitmapLoader = new AsyncBitmapLoader();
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
		// The row id is just its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.huangye_act_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView
					.findViewById(R.id.huangye_lv_item_text1);
			viewHolder.text2 = (TextView) convertView
					.findViewById(R.id.huangye_lv_item_text2);
			viewHolder.text3 = (TextView) convertView
					.findViewById(R.id.huangye_lv_item_text3);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.huangye_imageView2);
			viewHolder.image.setTag(list.get(position).getLitpic());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.text1.setText(list.get(position).getTitle());
		viewHolder.text2.setText(list.get(position).getDescription());
		viewHolder.text3.setText(list.get(position).getTel());
		String litpic = list.get(position).getLitpic();
		// The thumbnail is hidden when pic equals "0" or litpic is empty; for example, pic "1"
		// with a non-empty litpic shows it.
		if (list.get(position).getPic().equals("0") || litpic.equals("")) {
			viewHolder.image.setVisibility(View.GONE);
		} else {
			// Visibility is set back to VISIBLE because a recycled row may have been hidden for an
			// earlier entry.
			viewHolder.image.setVisibility(View.VISIBLE);

			Bitmap bitmap = asyncBitmapLoader.loadBitmap(
					viewHolder.image,
					litpic,
					new AsyncBitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imageView, Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
							System.out.println(bitmap);
						}
					});
			// A null result means the bitmap is not ready yet, so the lodding drawable shows until
			// the callback replaces it.
			if (bitmap == null) {
				viewHolder.image.setImageResource(R.drawable.lodding);
			} else {
				viewHolder.image.setImageBitmap(bitmap);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		ImageView image;

	}

}
