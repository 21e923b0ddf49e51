/*
 * Shows a paged message list in an XListView. onCreate loads page 1, pull-up (onLoadMore) fetches
 * the next page, and pull-down (onRefresh) clears the list and starts again at page 1.
 * update_message runs an AsyncHttpGet on DefaultThreadPool, and its callbacks parse the "info"
 * array on the worker and post the result to the handler. The handler appends rows on the main
 * thread, creates the adapter on the first success, and stops the pull indicators. messages is
 * shared between the handler and the adapter.
 */
package com.ui.home.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.api.AsyncHttpGet;
import com.api.DefaultThreadPool;
import com.api.RequestParameter;
import com.api.RequestResultCallback;
import com.app.App;
import com.app.Messages;
import com.config.SystemConfig;
import com.custom.dialog.XDialog;
import com.custom.fenye.XListView;
import com.custom.fenye.XListView.IXListViewListener;
import com.tool.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity implements IXListViewListener { 
	private View rootView;
	private Button back;
	private XListView message_list;
	private MessageAdapter ma;
	private XDialog dialog;
	private App app;

	private String url;
	private List<Messages> messages;
	private int page = 1;
	private int count;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// Failure, an empty page and a parse error all arrive here. The adapter is notified
			// and the pull indicators are stopped.
			case 0: // 请求超时或数据加载为0
				Tool.showToast(MessageActivity.this, MessageActivity.this.getString(R.string.data_load_losing));
				if (ma != null) {
					ma.notifyDataSetChanged();
				}
				message_list.remove(0);
				onLoad();
				break;
			case 1: // 加载成功
				// msg.obj is the freshly parsed list built in onSuccess, appended after any rows
				// already shown.
				messages.addAll((List<Messages>) msg.obj);
				message_list.remove(1);
				if (ma == null) {
					ma = new MessageAdapter(MessageActivity.this, messages);
					message_list.setAdapter(ma);
				}
				ma.notifyDataSetChanged();
				onLoad();
				// A page with fewer than 10 entries is treated as the last. For example, 7
				// messages append 7 rows and show the "load over" toast.
				if (count < 10) {
					message_list.remove(0);
					Tool.showToast(MessageActivity.this, MessageActivity.this.getString(R.string.load_data_over));
				}
				break;
			}
		}
	};

	private void onLoad() {
		message_list.stopRefresh();
		message_list.stopLoadMore();
		message_list.setRefreshTime();
	}

	/**
	 * 加载消息列表
	 */
	private void update_message() {
		if (Tool.checkNet(MessageActivity.this)) {
			dialog.show();
			List<RequestParameter> params = new ArrayList<RequestParameter>();
			// The request always sends mid 96, the current page number and the app token string.
			params.add(new RequestParameter("mid", "96")); // id
			params.add(new RequestParameter("page", page + ""));
			params.add(new RequestParameter("token", getResources().getText(R.string.app_token) + ""));
			AsyncHttpGet ahg = new AsyncHttpGet(null, url, params, new RequestResultCallback() {
				@Override
				public void onFail(Exception e) {
					handler.sendEmptyMessage(0);
				}

				@Override
				public void onSuccess(Object o) {
					try {
						
						JSONObject jb = new JSONObject(String.valueOf(o));
						JSONArray jbArray = jb.getJSONArray("info");
						final List<Messages> list = new ArrayList<Messages>();
						if (jbArray.length() != 0) {
							// count is written only for non-empty pages; an empty page goes to
							// message 0 instead.
							count = jbArray.length();
							for (int i = 0; i < jbArray.length(); i++) {
								jb = jbArray.getJSONObject(i);
								Messages message = new Messages();
								message.setTitle(jb.getString("title"));
								message.setContent(jb.getString("content"));
								message.setTime(jb.getString("posttime"));
							
								list.add(message);
							}
							// The parsed list travels in the Message, so messages is changed only
							// on the main thread.
							handler.obtainMessage(1, list).sendToTarget();
						}else{
							handler.sendEmptyMessage(0);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}
			});
			DefaultThreadPool.getInstance().execute(ahg);
		} else {
			Toast.makeText(MessageActivity.this, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化View
	 */
	void init() {
		dialog = new XDialog(MessageActivity.this);
		messages = new ArrayList<Messages>();
		url = SystemConfig.getInstance().MESSAGE_URL;
		app = (App) getApplication();
		message_list = (XListView) findViewById(R.id.message_list);
		back = (Button) findViewById(R.id.back);
		message_list.setXListViewListener(this);
		message_list.setPullLoadEnable(true);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_act);
		init();
		update_message();
	}

	@Override
	public void onLoadMore() {
		page = page + 1;
		update_message();
	}

	@Override
	public void onRefresh() {
		// Clearing and notifying before the request removes old rows at once, and page resets so
		// the reload starts from the first page.
		messages.clear();
		if (ma != null) {
			ma.notifyDataSetChanged();
		}
		page = 1;
		update_message();
	}
}
