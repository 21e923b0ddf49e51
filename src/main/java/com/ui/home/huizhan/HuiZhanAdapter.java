/*
 * Binds NewsInfo items to rows showing a title and an image fetched through AsyncBitmapLoader,
 * with the lodding drawable as placeholder. The layout id is a constructor argument, so a subclass
 * can reuse this binding with another layout that has the same two view ids.
 */
package com.ui.home.huizhan;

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
import com.api.StringUtils;
import com.app.NewsInfo;

import java.util.List;

public class HuiZhanAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NewsInfo> list;
	private AsyncBitmapLoader asyncBitmapLoader;
	/**
	 * Whatever layout is used must contain huizhan_textView1 and huizhan_imageView1, or setText
	 * and setTag fail on a null view.
	 */
	private int layout;

	public HuiZhanAdapter(Context context, List<NewsInfo> list) {
		this(context, list, R.layout.huizhan_act_item);
	}

	protected HuiZhanAdapter(Context context, List<NewsInfo> list, int layout) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.layout = layout;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
			viewHolder = new ViewHolder();
			viewHolder.text1 = (TextView) convertView
					.findViewById(R.id.huizhan_textView1);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.huizhan_imageView1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		NewsInfo info = list.get(position);
		viewHolder.text1.setText(info.getTitle());
		final String litpic = info.getLitpic();
		// The URL is stored as the ImageView's tag before loading so the callback can tell whether
		// the view still belongs to the same item. For example, if a row showing item A is
		// recycled for item B, A's late bitmap meets B's URL in the tag and is dropped.
		viewHolder.image.setTag(litpic);
		// Uses the placeholder when pic equals "0" or the URL is empty, without starting a load.
		if ("0".equals(info.getPic()) || StringUtils.isEmpty(litpic)) {
			viewHolder.image.setImageResource(R.drawable.lodding);
		} else {
			Bitmap bitmap = asyncBitmapLoader.loadBitmap(
					viewHolder.image,
					litpic,
					new AsyncBitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imageView, Bitmap bitmap) {
							if (litpic.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
			// A null result shows the placeholder. The callback above is the only place that can
			// set this item's bitmap afterwards.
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
		ImageView image;
	}

}
