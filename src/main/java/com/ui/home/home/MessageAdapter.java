/*
 * Supplies list rows from a list of Messages, one row per entry. getCount and getItem read the
 * list directly; it is stored, not copied. getView inflates the row layout only when no recycled
 * view is offered, caches its three text views in a ViewHolder kept as the view's tag, and then
 * fills them with the entry's title, content and time.
 */
package com.ui.home.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.app.Messages;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private List<Messages> list;
	private LayoutInflater inflater;
	
	public MessageAdapter(Context context,List<Messages> list){
		inflater = LayoutInflater.from(context);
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
		// The id is just the position, so an entry's id shifts when earlier entries are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Messages msg = list.get(position);
		ViewHolder holder = null;
		// A null convertView means there is no recycled row. Otherwise, the holder stored in its
		// tag spares repeated findViewById lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.message_act_item, null);
			holder = new ViewHolder();
			holder.message_id = (TextView)convertView.findViewById(R.id.message_id);
			holder.message_content = (TextView)convertView.findViewById(R.id.message_content);
			holder.message_riqi = (TextView)convertView.findViewById(R.id.message_riqi);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Text is set in both branches, so a recycled row never keeps values from an earlier
		// entry.
		holder.message_id.setText(msg.getTitle());
		holder.message_content.setText(msg.getContent());
		holder.message_riqi.setText(msg.getTime());

		return convertView;
	}

	class ViewHolder{
		TextView message_id;
		TextView message_content;
		TextView message_riqi;
	}
}
