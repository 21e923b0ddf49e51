/*
 * Binds a list of NewsInfo items to list rows, each showing a title, a shortened description and
 * an optional picture. getView inflates a row only when no recycled view is given, caching its
 * views in a ViewHolder stored as the view's tag. The picture is requested through
 * AsyncBitmapLoader: a returned bitmap is shown at once, otherwise an alert icon shows until the
 * callback sets the image.
 */
package com.ui.home.news;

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

public class XinWenAdapter extends BaseAdapter {
	    public List<NewsInfo>  list;
	    private LayoutInflater inflater;
	    private AsyncBitmapLoader asyncBitmapLoader;
	    public XinWenAdapter (Context context,List<NewsInfo> list) {
	        super();
	         inflater = LayoutInflater.from(context);
	        this.list = list;
			asyncBitmapLoader = new AsyncBitmapLoader();
	    }
	     
	    public int getCount() {
	        return list.size();
	    }
	    public Object getItem(int position) {
	        return list.get(position);
	    }
	    public long getItemId(int position) {
	        // The id is just the position, so it changes whenever items are inserted or removed.
	        return position;
	    }
	     @Override
	     public View getView(int position, View convertView, ViewGroup parent) {
	     	final ViewHolder holder;
	         // Recycled rows already carry their ViewHolder, so only new rows pay for inflation
	         // and lookups.
	         if(convertView == null)
	         {
	        	 convertView = inflater.inflate(R.layout.xinwen_act_item, null);
	        	 holder = new ViewHolder();
	        	 holder.text1 = (TextView) convertView.findViewById(R.id.xinwen_act_text1);
		         holder.text2 = (TextView) convertView.findViewById(R.id.xinwen_act_text2);
		 		 holder.image = (ImageView) convertView.findViewById(R.id.zixun_lv_image);
		 		 holder.image.setTag(list.get(position).getLitpic());
				
	        	 convertView.setTag(holder);
	        	
	         }
	         else
	         {
	        	  holder = (ViewHolder)convertView.getTag();
	         } 
	        
	        holder.text1.setText(list.get(position).getTitle());
	        String str = list.get(position).getDescription();
	        // A 55-character description shows its first 40 characters plus "...", 43 in all; one
	        // of exactly 40 is shown unchanged.
	        if (str.length()>40) {
	         	 holder.text2.setText(str.subSequence(0, 40)+"...");
	 		}else{
	 			holder.text2.setText(str);
	 		} 
	       
	        
	        String imageurl = list.get(position).getLitpic();
			// A pic value of "0" or an empty litpic URL hides the image entirely.
			if (list.get(position).getPic().equals("0")||imageurl.equals("")) {
				holder.image.setVisibility(View.GONE);
			}else{
				holder.image.setVisibility(View.VISIBLE);
				
		        Bitmap bmp = asyncBitmapLoader
						.loadBitmap(holder.image, imageurl, new AsyncBitmapLoader.ImageCallBack() {

							@Override
							public void imageLoad(ImageView imageView,
									Bitmap bitmap) {
								imageView.setImageBitmap(bitmap);
								System.out.println(bitmap);
							}
						});
				// A null result leaves the alert icon in place until the callback supplies the
				// bitmap.
				if (bmp == null) {
					holder.image.setImageResource(android.R.drawable.ic_dialog_alert);
				} else {
					holder.image.setImageBitmap(bmp);
				}
			}
	        
	        
	        
			return convertView;
		}
		/**
		 * Holds the row's three views so reuse skips findViewById.
		 */
		final class ViewHolder {
			public TextView text1;
			public TextView text2;
			public ImageView image;
		}
}
