/*
 * Shows products of a chosen category in a pull-to-refresh grid, with a row of radio buttons for
 * its subcategories. onCreate reads the parent typeid from the intent and calls update_anniu,
 * which fetches the subcategories; the handler turns them into radio buttons whose ids are the
 * subcategory typeids. Checking the first button fires the group's listener, which sets typeid and
 * calls update_news, so the first product page loads only after the subcategories arrive. Both
 * requests run on DefaultThreadPool and report back through the handler: messages 0 and 1 for
 * subcategories, 2 and 3 for products.
 */
package com.ui.home.shopsaoma;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.app.TuiJianInfo;
import com.config.SystemConfig;
import com.custom.dialog.XDialog;
import com.custom.fenye.PullToRefreshGridView;
import com.tool.Tool;
import com.ui.home.huizhan.HuiZhanAnNiuEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopsaomaAct extends Activity {
	private TextView title;
	/**
	 * Product items backing the grid adapter; cleared on refresh and on subcategory change,
	 * appended to by message 3.
	 */
	private List<NewsInfo> huizhans;
	private PullToRefreshGridView gridView;
	private ShopsaomaAdapter shopsaomaAdapter;
	private TuiJianInfo tjinfo;
	private String huizhan_url;
	private String lanmu_url;
	private Button back;
	private Button select;
	private XDialog dialog;
	/**
	 * One-based page sent by update_news; load more raises it first and a failed request lowers it
	 * again.
	 */
	private int page = 1;
	/**
	 * Set by both requests' callbacks but read only by message 3, to spot the last page of
	 * products.
	 */
	private int count;
	private boolean nextPage = false;

	private boolean ismain;
	private boolean saoma;
	/**
	 * parentTypeid selects which subcategories update_anniu fetches; typeid is the checked
	 * subcategory that update_news sends.
	 */
	private String parentTypeid, typeid;
	private String result;
	private RadioGroup group;
	private List<HuiZhanAnNiuEntity> huizhan_annius;
	LinearLayout head;
	private FenLeiLanMuInfo infos;
	private LanMuInfo info;

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();

		}

	};
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				Tool.showToast(ShopsaomaAct.this,
						getString(R.string.data_load_losing));
				break;
			case 1:
				huizhan_annius.addAll((List<HuiZhanAnNiuEntity>) msg.obj);
				for (int i = 0; i < huizhan_annius.size(); i++) {
					RadioButton rb = new RadioButton(ShopsaomaAct.this);
					rb.setButtonDrawable(R.color.full_transparent);
					rb.setTextColor(getResources().getColor(R.color.blue));
					rb.setBackgroundResource(R.drawable.itembottom);
					rb.setText(huizhan_annius.get(i).getTypename());
					// Using the parsed typeid as the view id lets onCheckedChanged recover the
					// typeid from checkedId; Integer.parseInt throws if the server sends a
					// non-numeric typeid.
					rb.setId(Integer.parseInt(huizhan_annius.get(i).getId()));
					// After each add the first button is checked; on the first pass that changes
					// the group's checked id, so the group's listener runs and loads page 1 of
					// that subcategory, while later passes re-check the same button and fire
					// nothing.
					group.addView(rb);
					((RadioButton) group.getChildAt(0)).setChecked(true);
					typeid = ((RadioButton) group.getChildAt(0)).getId() + "";

				}
				break;
			case 2:
				Tool.showToast(ShopsaomaAct.this,
						getString(R.string.data_load_losing));
				if (shopsaomaAdapter != null) {
					shopsaomaAdapter.notifyDataSetChanged();
				}
				gridView.onRefreshComplete();
				// Undoes the increment from load more so the failed page is asked for again; e.g.
				// page 2 fails, page goes back to 1, and the next load more requests 2.
				if (page > 1) {
					page--;
				}
				break;
			case 3:
				huizhans.addAll((List<NewsInfo>) msg.obj);
				// The adapter is created on the first successful page and reused afterwards, since
				// it shares huizhans.
				if (shopsaomaAdapter == null) {
					shopsaomaAdapter = new ShopsaomaAdapter(
							ShopsaomaAct.this, huizhans);
					gridView.setAdapter(shopsaomaAdapter);
				}
				shopsaomaAdapter.notifyDataSetChanged();
				gridView.onRefreshComplete();
				// Fewer than 10 items marks the last page and shows the end-of-data toast.
				if (count < 10) {
					nextPage = true;
					Tool.showToast(ShopsaomaAct.this,
							getString(R.string.load_data_over));
				}
				break;

			default:
				break;
			}
		};

	};

	private void setListener() {
		back.setOnClickListener(listener);
		select.setOnClickListener(listener);
		gridView.setonRefreshListener(new PullToRefreshGridView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-down refresh restarts from page 1 of the current typeid, emptying the grid
				// before the request.
				huizhans.clear();
				if (shopsaomaAdapter != null) {
					shopsaomaAdapter.notifyDataSetChanged();
				}
				nextPage = false;
				page = 1;
				update_news();

			}

			@Override
			public void onLoadMore() {
				// Fetches the next page of the current typeid; message 3 appends it to the
				// existing items.
				page++;
				update_news();

			}
		});
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the button's id, which message 1 set to the subcategory typeid.
				typeid = checkedId + "";
				// Switching subcategory drops the previous one's items and restarts paging at 1.
				huizhans.clear();
				if (shopsaomaAdapter != null) {
					shopsaomaAdapter.notifyDataSetChanged();
				}
				nextPage = false;
				page = 1;
				update_news();
			}
		});
	}

	private void setView() {
		dialog = new XDialog(this);
		lanmu_url = SystemConfig.getInstance().LANMU_URL;
		huizhan_url = SystemConfig.getInstance().SHOPSAOMA_URL;
		title = (TextView) findViewById(R.id.huizhan_titile);
		huizhan_annius = new ArrayList<HuiZhanAnNiuEntity>();
		huizhans = new ArrayList<NewsInfo>();
		gridView = (PullToRefreshGridView) findViewById(R.id.huizhan);
		head = (LinearLayout) findViewById(R.id.heads);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The grid's view is placed inside the heads layout, full width and centered.
		head.addView(gridView.getView(), params);
		ismain = getIntent().getBooleanExtra("ismain", false);
		saoma = getIntent().getBooleanExtra("saoma", false);
		// With "saoma" true the title and parent typeid come from string extras; otherwise they
		// come from the TuiJianInfo in "news", whose title is used as the parent typeid.
		if (saoma) {
			String data = getIntent().getStringExtra("title");
			// Appending "" turns a missing title extra into the text "null".
			title.setText(data + "");
			parentTypeid = getIntent().getStringExtra("typeid");

		} else {
			tjinfo = (TuiJianInfo) getIntent().getSerializableExtra("news");
			parentTypeid = tjinfo.getTitle();
			title.setText(tjinfo.getTypename());
		}

		group = (RadioGroup) findViewById(R.id.huizhan_group);
		back = (Button) findViewById(R.id.huizhan_back);
		select = (Button) findViewById(R.id.huizhan_select);

	}
	/**
	 * Fetches the subcategories under parentTypeid and posts them as message 1, or message 0 on a
	 * failed request, an empty or missing "type" array, or bad JSON; message 0 only shows a toast.
	 */
	private void update_anniu() {
		// Without a network only a toast appears and no buttons are built, so no product page is
		// requested either.
		if (Tool.checkNet(this)) {
			dialog.show();
			List<RequestParameter> params = new ArrayList<RequestParameter>();
			params.add(new RequestParameter("typeid", parentTypeid));
			AsyncHttpGet get = new AsyncHttpGet(null, lanmu_url, params,
					new RequestResultCallback() {

						@Override
						public void onFail(Exception e) {
							handler.sendEmptyMessage(0);
						}

						@Override
						public void onSuccess(Object result) {
							try {
								JSONObject json = new JSONObject(
										String.valueOf(result));
								JSONArray array = json.getJSONArray("type");
								// 如果栏目数据为空
								if (array.length() == 0) {
									handler.sendEmptyMessage(0);
									// 如果数据加载成功则显示数据
								} else {
									count = array.length();
									final List<HuiZhanAnNiuEntity> list = new ArrayList<HuiZhanAnNiuEntity>();
									// Each entry needs typeid, sortrank and typename; a missing
									// key throws and the whole response is reported as failed.
									for (int i = 0; i < array.length(); i++) {
										HuiZhanAnNiuEntity anniuInfo = new HuiZhanAnNiuEntity();
										JSONObject json2 = array
												.getJSONObject(i);
										anniuInfo
												.setId(json2.getString("typeid"));
										anniuInfo.setSortrank(json2
												.getString("sortrank"));
										anniuInfo.setTypename(json2
												.getString("typename"));
										list.add(anniuInfo);

									}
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
			Toast.makeText(ShopsaomaAct.this, getString(R.string.networkerror),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取并显示新闻数据
	 */
	private void update_news() {
		if (Tool.checkNet(this)) {
			dialog.show();
			List<RequestParameter> params = new ArrayList<RequestParameter>();
			// Appending "" sends the text "null" if no subcategory has been checked yet.
			params.add(new RequestParameter("typeid", typeid + ""));
			params.add(new RequestParameter("page", page + ""));
			AsyncHttpGet get = new AsyncHttpGet(null, huizhan_url, params,
					new RequestResultCallback() {

						@Override
						public void onFail(Exception e) {
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onSuccess(Object result) {
							try {
								JSONObject json = new JSONObject(
										String.valueOf(result));
								// A missing "news" key throws and, like an empty array, ends as
								// message 2.
								JSONArray array = json.getJSONArray("news");
								// 如果数据为空则提示加载失败
								if (array.length() == 0) {
									handler.sendEmptyMessage(2);
									// 如果数据加载成功则显示数据
								} else {
									count = array.length();
									final List<NewsInfo> list = new ArrayList<NewsInfo>();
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
			Toast.makeText(ShopsaomaAct.this, getString(R.string.networkerror),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopsaoma_act);
		setView();
		setListener();
		// Only the subcategories are requested here; the first product request follows from
		// checking the first button in message 1.
		update_anniu();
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

}
