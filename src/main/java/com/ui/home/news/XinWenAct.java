/*
 * Shows a paged list of news items for the category passed in the "news" extra, loading each page
 * over HTTP and appending it to a pull-to-refresh list. update_news sends a GET with the
 * category's typeid and the current page, runs it on DefaultThreadPool, parses the "news" array in
 * the callback, and posts message 3 (items) or 2 (failure). The handler applies those results on
 * the main thread, while onRefresh and onLoadMore adjust page before each request. setView must
 * run before setListener and update_news, since both use the views, list and dialog it creates.
 */
package com.ui.home.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.api.AsyncHttpGet;
import com.api.DefaultThreadPool;
import com.api.RequestParameter;
import com.api.RequestResultCallback;
import com.app.FenLeiLanMuInfo;
import com.app.NewsInfo;
import com.config.SystemConfig;
import com.custom.dialog.XDialog;
import com.custom.fenye.XListView;
import com.tool.Tool;
import com.ui.home.ShangJia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XinWenAct extends Activity implements XListView.IXListViewListener {
	private TextView title;
	/**
	 * Backing list shared with the adapter; the handler appends to it and onRefresh clears it, and
	 * the adapter sees both through notifyDataSetChanged.
	 */
	private List<NewsInfo> xinwens;
	private XListView listView;
	private XinWenAdapter xinwenadapter;
	private FenLeiLanMuInfo infos;
	private String xinwen_url;
	private Button back;
	private Button select;
	private XDialog dialog;
	/**
	 * One-based page number sent to the server; onLoadMore raises it before a request and a failed
	 * request lowers it again.
	 */
	private int page = 1;
	/**
	 * Size of the last non-empty response, set in the request callback and read by message 3 to
	 * detect the final page.
	 */
	private int count;
	private boolean nextPage = false;

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();

		}

	};
	/**
	 * Created on the main thread with the activity, so list and adapter changes coming from the
	 * network callbacks run on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 2:
				Tool.showToast(XinWenAct.this,
						getString(R.string.data_load_losing));
				if (xinwenadapter != null) {
					xinwenadapter.notifyDataSetChanged();
				}
				listView.remove(0);
				onLoad();
				// Rolls back the increment from onLoadMore so the next pull asks for the same
				// page, e.g. page 3 fails, page returns to 2, and the next load more requests 3
				// again; page 1 is left as is.
				if (page > 1) {
					page--;
				}
				break;
			case 3:
				xinwens.addAll((List<NewsInfo>) msg.obj);
				listView.remove(1);
				// The adapter is built on the first successful page and then reused, since it
				// holds the same xinwens list.
				if (xinwenadapter == null) {
					xinwenadapter = new XinWenAdapter(XinWenAct.this, xinwens);
					listView.setAdapter(xinwenadapter);
				}
				xinwenadapter.notifyDataSetChanged();
				onLoad();
				// A page with fewer than 10 items is treated as the last one; a full page of 10
				// leaves loading more enabled.
				if (count < 10) {
					listView.remove(0);
					nextPage = true;
					Tool.showToast(XinWenAct.this,
							getString(R.string.load_data_over));
				}
				break;

			default:
				break;
			}
		};

	};

	/**
	 * 获取并显示新闻数据
	 */
	private void update_news() {
		// Without a network only a toast is shown and the handler gets no message, so onLoad is
		// not called from this path.
		if (Tool.checkNet(this)) {
			dialog.show();
			List<RequestParameter> params = new ArrayList<RequestParameter>();
			params.add(new RequestParameter("typeid", infos.getTypeid() + ""));
			params.add(new RequestParameter("page", page + ""));
			AsyncHttpGet get = new AsyncHttpGet(null, xinwen_url, params,
					new RequestResultCallback() {

						@Override
						public void onFail(Exception e) {
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onSuccess(Object result) {
							Log.w("ffffffffffffff", result + "");
							try {
								JSONObject json = new JSONObject(
										String.valueOf(result));
								// getJSONArray throws if "news" is missing, and the catch turns
								// that into the same failure message as an empty array.
								JSONArray array = json.getJSONArray("news");
								// 如果最后一页数据加载失败，则remove掉footView
								if (array.length() == 0) {
									handler.sendEmptyMessage(2);
									// 如果数据加载成功则显示数据
								} else {
									count = array.length();
									final List<NewsInfo> list = new ArrayList<NewsInfo>();
									// Every field is read with getString, so a missing key in any
									// item throws and the whole page is reported as failed.
									for (int i = 0; i < array.length(); i++) {
										NewsInfo info = new NewsInfo();
										JSONObject json2 = array
												.getJSONObject(i);
										info.setId(json2.getString("aid"));
										info.setTitle(json2.getString("title"));
										info.setLitpic(json2
												.getString("litpic"));
										info.setPic(json2.getString("pic"));
										info.setBody(json2.getString("body"));
										info.setDtime(json2.getString("dtime"));
										info.setPrice(json2.getString("price"));
										info.setShop_price(json2
												.getString("shop_price"));
										info.setDescription(json2
												.getString("description"));
										info.setKucun(json2
												.getString("goods_number"));
										info.setUnit(json2.getString("unit"));
										info.setBrandname(json2
												.getString("brandname"));
										info.setJifen(json2.getString("jifen"));
										info.setBrandid(json2
												.getString("brandid"));
										info.setTypename(json2
												.getString("typename"));
										list.add(info);
									}
									handler.obtainMessage(3, list).sendToTarget();
								}

							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(2);
							}
						}
					});
			DefaultThreadPool.getInstance().execute(get);

		} else {
			Toast.makeText(XinWenAct.this, getString(R.string.networkerror), Toast.LENGTH_SHORT)
					.show();
		}
	}
	private void setListener() {
		back.setOnClickListener(listener);
		select.setOnClickListener(listener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(XinWenAct.this, ShangJia.class);
				// position is reduced by one before indexing xinwens, so list position 1 opens the
				// first loaded item.
				intent.putExtra("news", xinwens.get(position - 1));
				startActivity(intent);

			}
		});

	}
	private void setView() {
		infos = (FenLeiLanMuInfo) getIntent().getSerializableExtra("news");
		dialog = new XDialog(this);
		xinwen_url = SystemConfig.getInstance().XINWEN_URL;
		title = (TextView) findViewById(R.id.xinwen_titile);
		xinwens = new ArrayList<NewsInfo>();
		back = (Button) findViewById(R.id.xinwen_back);
		select = (Button) findViewById(R.id.xinwen_select);
		listView = (XListView) findViewById(R.id.xinwen);
		// Enables the load-more footer; the view then calls this activity's onRefresh and
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwen_act);
		setView();
		setListener();
		update_news();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)// 如果是返回键，关闭当前页面
		{
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	@Override
	public void onRefresh() {
		// A refresh starts over: old items are dropped and shown as gone at once, and paging
		// restarts at 1 before fetching.
		xinwens.clear();
		if (xinwenadapter != null) {
			xinwenadapter.notifyDataSetChanged();
		}
		nextPage = false;
		page = 1;
		update_news();

	}

	@Override
	public void onLoadMore() {
		page++;
		update_news();

	}

	/**
	 * Ends both the refresh and load-more states and updates the refresh time; called after every
	 * success or failure message.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime();

	}
}
