/*
 * Feeds a list of NewsInfo entries into list rows, each showing a title, description, phone number
 * and an optional thumbnail. The adapter reads the caller's list directly, so its count and rows
 * follow whatever the owner adds or clears before calling notifyDataSetChanged. getView reuses row
 * views through a ViewHolder kept in each row's tag and hands thumbnail URLs to an
 * AsyncBitmapLoader.
 */
package com.ui.home.huangye_li;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

public class HuangYe_Li_Adapter extends BaseAdapter 
{
	
	private LayoutInflater inflater;
	/**
	 * The owner's list, held by reference rather than copied; getCount and getView read it live.
	 */
	private List<NewsInfo> list;
	private AsyncBitmapLoader asyncBitmapLoader;
	
	private Typeface typeface;
	
	public  HuangYe_Li_Adapter(Context context,List<NewsInfo> list)
	{
		
		inflater=LayoutInflater.from(context);
		this.list=list;
		
		asyncBitmapLoader=new AsyncBitmapLoader();
	}
	

	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}
	
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are looked up once and cached in a ViewHolder stored as the view's tag; recycled
		// rows read that tag back instead of calling findViewById.
		if(convertView==null)
			
		{
			
			convertView=inflater.inflate(R.layout.huangye_li_act_item,null);
			holder=new ViewHolder();
			holder.text1=(TextView)convertView.findViewById(R.id.huangye_lv_item_text1);
			holder.text2=(TextView)convertView.findViewById(R.id.huangye_lv_item_text2);
			holder.text3=(TextView)convertView.findViewById(R.id.huangye_lv_item_text3);
			holder.image=(ImageView)convertView.findViewById(R.id.huangye_imageView2);
			holder.image.setTag(list.get(position).getLitpic());
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		// Texts are set on every call, for new and recycled rows alike, because a recycled row
		// still shows the previous position's values.
		holder.text1.setText(list.get(position).getTitle());
		holder.text1.setTypeface(typeface);
		holder.text2.setText(list.get(position).getDescription());
		holder.text3.setText(list.get(position).getTel());
		
		
	        {
	            String logo_url = list.get(position).getLitpic();
	            // The thumbnail is hidden when pic is "0" or litpic is empty; either field being
	            // null would make equals throw.
	            if (list.get(position).getPic().equals("0") || logo_url.equals(""))
	            {
	                holder.image.setVisibility(View.GONE);
	            }
	            else
	            {
	                holder.image.setVisibility(View.VISIBLE);
	                // A non-null return is shown at once; on null the placeholder drawable is
	                // shown, and the callback, when invoked, sets the bitmap on the ImageView it
	                // is given.
	                Bitmap bitmap = asyncBitmapLoader.loadBitmap(holder.image, logo_url, new AsyncBitmapLoader.ImageCallBack()
	                {

	                    @Override
	                    public void imageLoad(ImageView imageView, Bitmap bitmap)
	                    {

	                        imageView.setImageBitmap(bitmap);
	                        System.out.println(bitmap);
	                    }
	                });
	                if (bitmap == null)
	                {
	                    holder.image.setImageResource(R.drawable.lodding);
	                }
	                else
	                {
	                    holder.image.setImageBitmap(bitmap);
	                }
	            }
	        }
	
		
		
		
		return convertView;
	}
	
	
	/**
	 * Caches one row's four child views so recycled rows skip the lookups.
	 */
	class ViewHolder
	{
		TextView text1;
		TextView text2;
		TextView text3;
		public ImageView image;
		
	}

}
