/*
 * Lists items of one category, given through the constructor, in a pull-to-refresh XListView,
 * loading pages from XINWEN_URL as the user refreshes or scrolls to the end. onCreateView inflates
 * the layout, builds the views and starts the first load. The request parses JSON on a pool thread
 * and posts message 2 for failure or 3 for a page. A main-thread handler then updates the shared
 * list and ends the list's refresh and load-more state through onLoad.
 */
package com.ui.home.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.api.AsyncHttpGet;
import com.api.DefaultThreadPool;
import com.api.RequestParameter;
import com.api.RequestResultCallback;
import com.app.App;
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

@SuppressLint("ValidFragment")
public class NewsFragment extends Fragment implements
		XListView.IXListViewListener {
	private App app;
	private XinWenAdapter xinwenadapter;
	private XListView listView;
	private XDialog dialog;
	private View rootView;
	/**
	 * Item count of the last parsed page, written on the worker thread and read by handler case 3.
	 */
	private int count;
	private List<NewsInfo> xinwens;
	private String xinwen_url;
	/**
	 * 1-based page sent with each request; onLoadMore increments it first and handler case 2 steps
	 * it back when that page fails.
	 */
	private int page = 1;
	private String typeid = "";

	/**
	 * typeid is supplied only here; the ValidFragment lint warning about a non-default constructor
	 * is suppressed on the class.
	 */
	public NewsFragment(String typeid) {
		this.typeid = typeid;
	}

	/**
	 * Ends both the pull-down refresh and the load-more state and updates the shown refresh time;
	 * called after every item load result.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime();
	}

	private void setListener() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), ShangJia.class);
				// Positions are shifted by one against xinwens; e.g. a tap at position 1 opens
				// xinwens.get(0).
				intent.putExtra("news", xinwens.get(position-1));
				startActivity(intent);
			}
		});
	}

	private void setView() {
		dialog = new XDialog(getActivity());
		xinwen_url = SystemConfig.getInstance().XINWEN_URL;
		xinwens = new ArrayList<NewsInfo>();
		listView = (XListView) rootView.findViewById(R.id.xinwen);
		// Enables scroll-to-end loading; this fragment receives the list's onRefresh and
		// onLoadMore calls.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Tool.showToast(getActivity(),getString(R.string.data_load_losing));
				break;
			case 2:
				Tool.showToast(getActivity(),
						getString(R.string.data_load_losing));
				if (xinwenadapter != null) {
					xinwenadapter.notifyDataSetChanged();
				}
				listView.remove(0);
				onLoad();
				// Undoes the increment from onLoadMore so the next attempt asks for the same page;
				// e.g. a failed page 3 sets page back to 2, and the next load-more asks for 3
				// again. Page 1 is never decremented.
				if (page > 1) {
					page--;
				}
				break;
			case 3:
				xinwens.addAll((List<NewsInfo>) msg.obj);
				listView.remove(1);
				// The adapter is created once, on the first successful page, and kept; it shares
				// the xinwens list.
				if (xinwenadapter == null) {
					xinwenadapter = new XinWenAdapter(getActivity(), xinwens);
					listView.setAdapter(xinwenadapter);
				}
				xinwenadapter.notifyDataSetChanged();
				onLoad();
				// A page of fewer than 10 items is taken as the last one, and the end-of-data
				// toast is shown.
				if (count < 10) {
					listView.remove(0);
					Tool.showToast(getActivity(),
							getString(R.string.load_data_over));
				}
				break;
			}
		}

	};

	/**
	 * Builds a GET with typeid and page and runs it on the shared pool. An empty array, a request
	 * failure or any missing key (getString throws JSONException) posts message 2. Without network
	 * it only shows a toast and leaves the page counter as it is.
	 */
	private void update_news() {
		if (Tool.checkNet(getActivity())) {
			dialog.show();
			List<RequestParameter> list = new ArrayList<RequestParameter>();
			list.add(new RequestParameter("typeid", "" + typeid));
			list.add(new RequestParameter("page", "" + page));
			AsyncHttpGet get = new AsyncHttpGet(null, xinwen_url, list,
					new RequestResultCallback() {

						@Override
						public void onFail(Exception exception) {
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onSuccess(Object result) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(String
										.valueOf(result));
								JSONArray jsonArray = jsonObject
										.getJSONArray("news");
								if (jsonArray.length() == 0) {
									handler.sendEmptyMessage(2);
								} else {
									count = jsonArray.length();
									final List<NewsInfo> list = new ArrayList<NewsInfo>();
									for (int i = 0; i < jsonArray.length(); i++) {
										NewsInfo entity = new NewsInfo();
										JSONObject object = jsonArray
												.getJSONObject(i);
										entity.setId(object.getString("aid"));
										entity.setTitle(object.getString("title"));
										entity.setLitpic(object.getString("litpic"));
										entity.setPic(object.getString("pic"));
										entity.setBody(object.getString("body"));
										entity.setDtime(object.getString("dtime"));
										entity.setPrice(object.getString("price"));
										entity.setShop_price(object.getString("shop_price"));
										entity.setDescription(object.getString("description"));
										entity.setKucun(object.getString("goods_number"));
										entity.setUnit(object.getString("unit"));
										entity.setBrandname(object.getString("brandname"));
										entity.setJifen(object.getString("jifen"));
										entity.setBrandid(object.getString("brandid"));
										entity.setTypename(object.getString("typename"));
										list.add(entity);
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
			Toast.makeText(getActivity(), getString(R.string.networkerror), Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getActivity().getApplication();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_act, container, false);
		setView();
		setListener();
		// The first page is requested each time the view is created.
		update_news();
		return rootView;
	}

	@Override
	public void onLoadMore() {
		page++;
		update_news();
	}

	@Override
	public void onRefresh() {
		// Clears the loaded items before requesting page 1 again, so the reply replaces the list
		// rather than extending it.
		xinwens.clear();
		if (xinwenadapter != null) {
			xinwenadapter.notifyDataSetChanged();
		}
		page = 1;
		update_news();
	}
}
