/*
 * Shows a categorised list screen: it loads category buttons, then loads pages of items for the
 * checked button. The typeid for the button request comes from a serialized "news" extra, read as
 * LanMuInfo or FenLeiLanMuInfo depending on the ismain extra. Both requests run on
 * DefaultThreadPool and parse the reply there. The results travel to handler as message objects,
 * so the button and item lists are changed only on the main thread. Checking a button, refreshing
 * and loading more all share page, typeid and count, and they append to huangye_li_s, the list the
 * adapter displays.
 */
package com.ui.home.huangye_li;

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

/**
 * 黄页
 */
public class HuangYe_Li_Act extends Activity implements XListView.IXListViewListener {
	private Button select, back;
	private XDialog dialog;
	private RadioGroup group;
	private TextView title;
	private List<NewsInfo> huangye_li_s;
	private List<HuangYe_Li_AnNiuEntity> huangye_li_annius;
	private int page = 1;
	private HuangYe_Li_Adapter huangye_li_adapter;
	private XListView listView;
	private String lanmu_url;
	private String huangye_url;
	private boolean nextPage = false;
	private String typeid = "";
	private int count; // 判断模块是否加载完
	/**
	 * Chooses the class the "news" extra is cast to in setView, and which of info or infos
	 * supplies the typeid for the button request.
	 */
	private boolean ismain;
	private LanMuInfo info;
	private FenLeiLanMuInfo infos;
	private String result;
	/**
	 * Both back and select get this listener, so a click on either one closes the activity.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Runs on the main thread and first dismisses the dialog: 0 and 2 mean failure, 1 carries a
	 * List of button entities, and 3 carries a List<NewsInfo> page.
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
				Tool.showToast(HuangYe_Li_Act.this,getString(R.string.data_load_losing));
				break;
			case 1:
				// The buttons are parsed on the network thread but only appended here on the main
				// thread.
				huangye_li_annius.addAll((List<HuangYe_Li_AnNiuEntity>) msg.obj);
				for (int i = 0; i < huangye_li_annius.size(); i++) {
					RadioButton button = new RadioButton(HuangYe_Li_Act.this);
					button.setButtonDrawable(R.color.full_transparent);
					button.setTextColor(getResources().getColor(R.color.blue));
					button.setBackgroundResource(R.drawable.itembottom);
					button.setText(huangye_li_annius.get(i).getTypename());
					// parseInt throws if the server's typeid is not an integer; onCheckedChanged
					// turns this view id back into typeid.
					button.setId(Integer.parseInt(huangye_li_annius.get(i)
							.getId()));
					group.addView(button);
					((RadioButton) group.getChildAt(0)).setChecked(true);
					typeid = String.valueOf(((RadioButton) group.getChildAt(0))
							.getId());

				}
				break;
			case 2:
				Tool.showToast(HuangYe_Li_Act.this,getString(R.string.data_load_losing));
				if (huangye_li_adapter != null) {
					huangye_li_adapter.notifyDataSetChanged();
				}
				onLoad();
				listView.remove(0);
				break;
			case 3:
				// Appends the page; refresh and category changes empty huangye_li_s before asking
				// for page 1.
				huangye_li_s.addAll((List<NewsInfo>) msg.obj);
				listView.remove(1);
				// The adapter is built once around huangye_li_s itself, so later pages only need
				// notifyDataSetChanged.
				if (huangye_li_adapter == null) {
					huangye_li_adapter = new HuangYe_Li_Adapter(
							HuangYe_Li_Act.this, huangye_li_s);
					listView.setAdapter(huangye_li_adapter);
				}
				huangye_li_adapter.notifyDataSetChanged();
				onLoad();
				// A short page ends paging: 4 items stop load-more and show the load-finished
				// toast, while a full 10 leaves it on.
				if (count < 10) {
					listView.remove(0);
					nextPage = true;
					Tool.showToast(HuangYe_Li_Act.this,getString(R.string.load_data_over));
				}
				break;
			default:
				break;
			}
		}
	};

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime();
	}

	private void setListener() {
		back.setOnClickListener(listener);
		select.setOnClickListener(listener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(HuangYe_Li_Act.this, ShangJia.class);
				// List positions are offset by one, so row position 1 maps to huangye_li_s index
				// 0.
				intent.putExtra("news",
						huangye_li_s.get(position - 1));
				startActivity(intent);
			}
		});
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching category drops the loaded items and restarts at page 1 with the new
				// typeid.
				typeid = String.valueOf(checkedId);
				huangye_li_s.clear();
				if (huangye_li_adapter != null) {
					huangye_li_adapter.notifyDataSetChanged();
				}
				nextPage = false;
				page = 1;
				update_huangye();
			}
		});

	}

	private void setView() {
		result=getIntent().getStringExtra("title");
		title=(TextView) findViewById(R.id.huangye_titile);
		title.setText(result);
		dialog = new XDialog(this);
		lanmu_url = SystemConfig.getInstance().LANMU_URL;
		huangye_url = SystemConfig.getInstance().HUANGYE_LI_URL;
		huangye_li_annius = new ArrayList<HuangYe_Li_AnNiuEntity>();
		huangye_li_s = new ArrayList<NewsInfo>();
		// Defaults to false when the extra is absent, and then the "news" extra is read as
		// FenLeiLanMuInfo.
		ismain = getIntent().getBooleanExtra("ismain", false);
		if (ismain) {
			info = (LanMuInfo) getIntent().getSerializableExtra("news");
		} else {
			infos = (FenLeiLanMuInfo) getIntent()
					.getSerializableExtra("news");
		}

		listView = (XListView) findViewById(R.id.huangye_li);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		group = (RadioGroup) findViewById(R.id.huangye_group);
		back = (Button) findViewById(R.id.huangye_back);
		select = (Button) findViewById(R.id.huangye_select);

	}

	private void update_anniu() {
		if (Tool.checkNet(this)) {
			dialog.show();
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			// Reads whichever of info or infos setView filled for the same ismain value.
			if (ismain) {
				parameters.add(new RequestParameter("typeid", info.getTypeid()));
			} else {
				parameters.add(new RequestParameter("typeid", infos.getTypeid()));
			}
			AsyncHttpGet get = new AsyncHttpGet(null, lanmu_url, parameters,
					new RequestResultCallback() {

						@Override
						public void onFail(Exception e) {
							handler.sendEmptyMessage(0);

						}

						@Override
						public void onSuccess(Object result) {
							Log.w("oooooooooooo", result.toString());
							try {
								JSONObject object = new JSONObject(
										String.valueOf(result));
								JSONArray array = object.getJSONArray("type");
								if (array.length() == 0) {
									handler.sendEmptyMessage(0);
								} else {
									count = array.length();
									final List<HuangYe_Li_AnNiuEntity> list = new ArrayList<HuangYe_Li_AnNiuEntity>();
									for (int i = 0; i < array.length(); i++) {
										HuangYe_Li_AnNiuEntity anNiuEntity = new HuangYe_Li_AnNiuEntity();
										JSONObject object2 = array
												.getJSONObject(i);
										anNiuEntity.setId(object2
												.getString("typeid"));
										anNiuEntity.setSortrank(object2
												.getString("sortrank"));
										anNiuEntity.setTypename(object2
												.getString("typename"));
										list.add(anNiuEntity);
									}
									// The list is built locally and handed over in the message
									// instead of being added to huangye_li_annius on this thread.
									handler.obtainMessage(1, list).sendToTarget();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(0);
							}

						}
					});
			DefaultThreadPool.getInstance().execute(get);
		} else {
			Toast.makeText(HuangYe_Li_Act.this,
					getString(R.string.networkerror), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Shows the dialog, which the next handler message dismisses. It asks for the current page of
	 * typeid and posts the parsed items as message 3; an empty array, a failure or bad JSON posts
	 * 2.
	 */
	private void update_huangye() {
		if (Tool.checkNet(this)) {
			dialog.show();
			List<RequestParameter> parameters = new ArrayList<RequestParameter>();
			parameters.add(new RequestParameter("typeid", "" + typeid));
			parameters.add(new RequestParameter("page", page + ""));
			AsyncHttpGet get = new AsyncHttpGet(null, huangye_url, parameters,
					new RequestResultCallback() {

						@Override
						public void onFail(Exception e) {
							handler.sendEmptyMessage(2);

						}

						@Override
						public void onSuccess(Object result) {
							try {
								JSONObject object = new JSONObject(
										String.valueOf(result));
								JSONArray array = object.getJSONArray("news");
								if (array.length() == 0) {
									handler.sendEmptyMessage(2);
								} else {
									count = array.length();
									final List<NewsInfo> list = new ArrayList<NewsInfo>();
									for (int i = 0; i < array.length(); i++) {
										NewsInfo info = new NewsInfo();
										JSONObject object2 = array
												.getJSONObject(i);
										// The item id comes from the reply's aid value; price and
										// shop_price are stored in separate fields.
										info.setId(object2.getString("aid"));
										info.setTitle(object2
												.getString("title"));
										info.setLitpic(object2
												.getString("litpic"));
										info.setPic(object2.getString("pic"));
										info.setBody(object2.getString("body"));
										info.setDtime(object2
												.getString("dtime"));
										info.setPrice(object2
												.getString("price"));
										info.setShop_price(object2
												.getString("shop_price"));
										info.setDescription(object2
												.getString("description"));
										info.setKucun(object2
												.getString("goods_number"));
										info.setUnit(object2.getString("unit"));
										info.setBrandname(object2
												.getString("brandname"));
										info.setJifen(object2
												.getString("jifen"));
										info.setBrandid(object2
												.getString("brandid"));
										info.setTypename(object2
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
			Toast.makeText(HuangYe_Li_Act.this,
					getString(R.string.networkerror), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.huangye_li_act);
		setView();
		setListener();
		// Only the buttons are requested here; the first list request follows from checking the
		// first button in message 1.
		update_anniu();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly; returning false leaves HOME unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onLoadMore() {
		// Raised before the request, so each pull asks for the next page number.
		page++;
		update_huangye();

	}

	@Override
	public void onRefresh() {
		// Cleared first so the page 1 reply is appended to an empty list.
		huangye_li_s.clear();
		if (huangye_li_adapter != null) {
			huangye_li_adapter.notifyDataSetChanged();
		}
		nextPage = false;
		page = 1;
		update_huangye();
		
	}
}
