/*
 * Activity that shows a bar of category radio buttons above a paged, pull-to-refresh list of
 * entries for the checked category. onCreate reads the intent, wires listeners and calls
 * update_anniu, which fetches the categories on a thread pool. Worker callbacks report back
 * through handler messages 0 to 3, which update views on the UI thread. Building the buttons
 * checks the first one, and its change listener resets paging and calls update_huangye for page 1.
 * Refresh and load-more reuse update_huangye with the page reset or advanced, and tapping a row
 * opens ShangJia with that entry.
 */
package com.ui.home.huangye;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.api.AsyncHttpGet;
import com.api.DefaultThreadPool;
import com.api.RequestParameter;
import com.api.RequestResultCallback;
import com.app.FenLeiLanMuInfo;
import com.app.LanMuInfo;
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

public class HuangYeAct extends Activity implements XListView.IXListViewListener {
	private Button back;
	private Button select;
	private TextView title;
	private List<NewsInfo> huangyes;
	private XListView listView;
	private RadioGroup group;
	/**
	 * Pages start at 1. onLoadMore increments the page before its request, and message 2 steps it
	 * back on failure.
	 */
	private int page = 1;// 页数
	/**
	 * Set to true when a page with fewer than 10 entries arrives, and back to false whenever the
	 * list restarts at page 1.
	 */
	private boolean nextPage = false;// 是否有下一页
	/**
	 * Holds the length of the last parsed JSON array, whether categories or entries, and is
	 * written from the request callbacks. Message 3 compares it with 10.
	 */
	private int count;// 当前获得店铺数目
	/**
	 * Only one of info and infos is filled, chosen by ismain. update_anniu reads its typeid for
	 * the category request.
	 */
	private LanMuInfo info;// 上一页传过来的栏目信息
	private FenLeiLanMuInfo infos;
	private boolean ismain;// 判断是否为主页面传过来的
	/**
	 * Holds the checked button's id, which is the category typeid parsed to an int and turned back
	 * into a string.
	 */
	private String typeid = "";// 当前显示的分类

	/**
	 * Holds the "title" extra, which is shown in the title bar.
	 */
	private String result;// 存储头信息
	private HuangYeAdapter huangyeadapter;// listview适配器
	private List<HuangYeAnNiuEntity> huangye_annius;// 黄页分类集合
	private XDialog dialog;// 加载界面

	private String lanmu_url;// 栏目请求地址
	private String huangye_url;// 黄页请求地址

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both buttons simply close the activity.
			case R.id.huangye_back:
				finish();
				break;
			case R.id.huangye_select:
				finish();
				break;
			}
		}
	};
	/**
	 * Worker callbacks post here so that views are touched on the UI thread, and every message
	 * first dismisses the loading dialog. Codes: 0 means the category load failed, 1 means
	 * categories are ready, 2 means an entry page failed or was empty, and 3 means an entry page
	 * arrived with a List<NewsInfo> in obj.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Tool.showToast(HuangYeAct.this,
						getString(R.string.data_load_losing));
				break;
			case 1:
				// Each button's id is its typeid parsed with parseInt, so a non-numeric typeid
				// throws here.
				for (int i = 0; i < huangye_annius.size(); i++) {
					RadioButton button = new RadioButton(HuangYeAct.this);
					button.setButtonDrawable(R.color.full_transparent);
					button.setTextColor(getResources().getColor(R.color.blue));
					button.setBackgroundResource(R.drawable.itembottom);
					button.setText(huangye_annius.get(i).getTypename());
					button.setId(Integer.parseInt(huangye_annius.get(i).getId()));

					// The first child is checked on every pass. Only the first setChecked changes
					// state and fires the group listener, which sets typeid and loads page 1;
					// later passes find it already checked.
					group.addView(button);

					((RadioButton) group.getChildAt(0)).setChecked(true);
					typeid = String.valueOf(((RadioButton) group.getChildAt(0))
							.getId());
				}

				break;

			case 2:
				Tool.showToast(HuangYeAct.this,
						getString(R.string.data_load_losing));
				// This undoes the increment made by onLoadMore, so the next load-more asks for the
				// same page again. The page never drops below 1.
				if (page > 1) {
					page--;
				}
				if (huangyeadapter != null) {
					huangyeadapter.notifyDataSetChanged();
				}
				listView.remove(0);
				onLoad();
				break;
			case 3:
				// Appends to the same list the adapter holds, so notifyDataSetChanged shows the
				// new rows. The adapter is created lazily when the first page arrives.
				huangyes.addAll((List<NewsInfo>) msg.obj);
				listView.remove(1);
				if (huangyeadapter == null) {
					huangyeadapter = new HuangYeAdapter(HuangYeAct.this,
							huangyes);
					listView.setAdapter(huangyeadapter);
				}
				huangyeadapter.notifyDataSetChanged();
				onLoad();
				// A page shorter than 10 entries counts as the last one. For example, 7 entries
				// set nextPage and show the load-over toast, while exactly 10 entries do not.
				if (count < 10) {
					listView.remove(0);
					nextPage = true;
					Tool.showToast(HuangYeAct.this,
							getString(R.string.load_data_over));
				}
				break;
			}
		}

	};

	/**
	 * Stops both the refresh and the load-more states, since either gesture may have started the
	 * request that just ended.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime();
	}

	// 对控件赋予监听
	private void setListener() {
		back.setOnClickListener(listener);
		select.setOnClickListener(listener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HuangYeAct.this, ShangJia.class);
				// Subtracting 1 skips one leading row ahead of the entries, so position 1 opens
				// huangyes.get(0).
				intent.putExtra("news", huangyes.get(position-1));
				startActivity(intent);
			}
		});

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Switching category clears the shown entries, resets paging and reloads page 1
				// for the new typeid.
				typeid = String.valueOf(checkedId);
				huangyes.clear();
				if (huangyeadapter != null) {
					huangyeadapter.notifyDataSetChanged();
				}
				nextPage = false;
				page = 1;
				update_huangye();
			}
		});
	}

	// 对界面控件初始化
	private void setView() {
		// Must run after setContentView because it looks up views. It also creates both lists,
		// which the handler and listeners expect to be non-null.
		result = getIntent().getStringExtra("title");
		title = (TextView) findViewById(R.id.huangye_titile);
		title.setText(result);
		dialog = new XDialog(this);
		// 获取对应链接地址
		lanmu_url = SystemConfig.getInstance().LANMU_URL;// 栏目
		huangye_url = SystemConfig.getInstance().HUANGYE_URL;// 黄页
		huangye_annius = new ArrayList<HuangYeAnNiuEntity>();
		huangyes = new ArrayList<NewsInfo>();
		// ismain decides whether the "news" extra is cast to LanMuInfo or FenLeiLanMuInfo; the
		// other field stays null.
		ismain = getIntent().getBooleanExtra("ismain", false);
		if (ismain) {
			info = (LanMuInfo) getIntent().getSerializableExtra("news");
		} else {
			infos = (FenLeiLanMuInfo) getIntent().getSerializableExtra("news");
		}
		listView = (XListView) findViewById(R.id.huangye);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		group = (RadioGroup) findViewById(R.id.huangye_group);
		back = (Button) findViewById(R.id.huangye_back);
		select = (Button) findViewById(R.id.huangye_select);
	}

	/**
	 * Requests the categories for the intent's typeid. The callback runs off the UI thread, so it
	 * fills huangye_annius and sends message 1, or sends 0 on failure, an empty array or bad JSON.
	 * Without a network it only shows a toast, and the dialog is not shown.
	 */
	private void update_anniu() {
		if (Tool.checkNet(HuangYeAct.this)) {
			dialog.show();
			List<RequestParameter> entities = new ArrayList<RequestParameter>();
			if (ismain) {
				entities.add(new RequestParameter("typeid", info.getTypeid()));
			} else {
				entities.add(new RequestParameter("typeid", infos.getTypeid()));
			}

			AsyncHttpGet asyncHttpGet = new AsyncHttpGet(null, lanmu_url,
					entities, new RequestResultCallback() {
						@Override
						public void onFail(Exception e) {
							handler.sendEmptyMessage(0);
						}

						@Override
						public void onSuccess(Object result) {
							Log.w("oooooooooooo", result.toString());
							try {
								JSONObject json = new JSONObject(String
										.valueOf(result));
								JSONArray jsonArray = json.getJSONArray("type");
								if (jsonArray.length() == 0) {
									handler.sendEmptyMessage(0);
								} else {
									// This overwrites the same count field that entry pages use.
									count = jsonArray.length();
									for (int i = 0; i < jsonArray.length(); i++) {
										HuangYeAnNiuEntity huangYeAnNiuEntity = new HuangYeAnNiuEntity();
										JSONObject jsonObject = jsonArray
												.getJSONObject(i);
										huangYeAnNiuEntity.setId(jsonObject
												.getString("typeid"));
										huangYeAnNiuEntity.setSortrank(jsonObject
												.getString("sortrank"));
										huangYeAnNiuEntity.setTypename(jsonObject
												.getString("typename"));
										huangye_annius.add(huangYeAnNiuEntity);
									}
									handler.sendEmptyMessage(1);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(0);
							}
						}
					});
			DefaultThreadPool.getInstance().execute(asyncHttpGet);
		} else {
			Toast.makeText(HuangYeAct.this,
					getString(R.string.networkerror), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Requests one page of entries for the current typeid and page. Parsed entries go to the
	 * handler as message 3, while a failure, an empty news array or a JSON error sends 2. Every
	 * field is read with getString, so one missing key fails the whole page.
	 */
	private void update_huangye() {
		if (Tool.checkNet(HuangYeAct.this)) {
			dialog.show();
			List<RequestParameter> entities = new ArrayList<RequestParameter>();
			entities.add(new RequestParameter("typeid", "" + typeid));
			entities.add(new RequestParameter("page", "" + page));
			AsyncHttpGet asyncHttpGet = new AsyncHttpGet(null, huangye_url,
					entities, new RequestResultCallback() {
						@Override
						public void onFail(Exception e) {
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onSuccess(Object result) {
							try {
								JSONObject json = new JSONObject(String
										.valueOf(result));
								JSONArray jsonArray = json.getJSONArray("news");
								if (jsonArray.length() == 0) {
									handler.sendEmptyMessage(2);
								} else {
									count = jsonArray.length();
									// The page is built in a fresh list off the UI thread and
									// handed over in the message, so huangyes itself is only
									// changed in the handler.
									final List<NewsInfo> list = new ArrayList<NewsInfo>();
									for (int i = 0; i < jsonArray.length(); i++) {
										NewsInfo newsInfo = new NewsInfo();
										JSONObject jsonObject = jsonArray
												.getJSONObject(i);
										newsInfo.setId(jsonObject
												.getString("aid"));
										newsInfo.setTitle(jsonObject
												.getString("title"));
										newsInfo.setLitpic(jsonObject
												.getString("litpic"));
										newsInfo.setPic(jsonObject
												.getString("pic"));
										newsInfo.setBody(jsonObject
												.getString("body"));
										newsInfo.setDtime(jsonObject
												.getString("dtime"));
										newsInfo.setPrice(jsonObject
												.getString("price"));
										newsInfo.setShop_price(jsonObject
												.getString("shop_price"));

										newsInfo.setDescription(jsonObject
												.getString("description"));
										// The goods_number key is stored as the kucun field.
										newsInfo.setKucun(jsonObject
												.getString("goods_number"));
										newsInfo.setUnit(jsonObject.getString("unit"));
										newsInfo.setBrandname(jsonObject.getString("brandname"));
										newsInfo.setJifen(jsonObject.getString("jifen"));
										newsInfo.setBrandid(jsonObject.getString("brandid"));
										newsInfo.setTypename(jsonObject.getString("typename"));
										list.add(newsInfo);
									}
									handler.obtainMessage(3, list).sendToTarget();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(2);
							}
						}
					});
			DefaultThreadPool.getInstance().execute(asyncHttpGet);
		} else {
			Toast.makeText(HuangYeAct.this,
					getString(R.string.networkerror), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * The order matters: views must be found before listeners are attached, and the category
	 * request comes last so the handler has a group to fill.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huangye_act);
		setView();
		setListener();
		update_anniu();
	}

	/**
	 * 重写返回键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly, and returning false for HOME leaves that key
		// unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pull-down refresh restarts at page 1 of the current category and clears the shown entries
	 * before the request.
	 */
	@Override
	public void onRefresh() {
		huangyes.clear();
		if (huangyeadapter != null) {
			huangyeadapter.notifyDataSetChanged();
		}
		nextPage = false;
		page = 1;
		update_huangye();
	}

	@Override
	public void onLoadMore() {
		page++;
		update_huangye();
	}
}
