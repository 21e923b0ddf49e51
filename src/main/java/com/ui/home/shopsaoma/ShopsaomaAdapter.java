/*
 * Reuses HuiZhanAdapter's binding with the shopsaoma_act_item layout and also writes the item's
 * shop price, prefixed with ￥, into huizhan_textView2.
 */
package com.ui.home.shopsaoma;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.app.NewsInfo;
import com.ui.home.huizhan.HuiZhanAdapter;

import java.util.List;

public class ShopsaomaAdapter extends HuiZhanAdapter {

	public ShopsaomaAdapter(Context context, List<NewsInfo> list) {
		super(context, list, R.layout.shopsaoma_act_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass binds first, so the row is inflated or recycled. The extra view is looked
		// up on every call because the holder does not cache it.
		View view = super.getView(position, convertView, parent);
		NewsInfo info = (NewsInfo) getItem(position);
		((TextView) view.findViewById(R.id.huizhan_textView2)).setText("￥" + info.getShop_price());
		return view;
	}
}
