/*
 * Shows a screen with a row of category radio buttons, loaded from LANMU_URL, above a
 * pull-to-refresh grid that lists items of the checked category, fetched page by page from
 * ZUTU_URL. onCreate builds the views, wires the listeners and calls update_anniu. When the
 * buttons arrive, the first one is checked, which fires the group listener and so the first
 * update_news call. Both requests run on DefaultThreadPool, parse JSON there and post results to
 * the handler by message code: 0 or 1 for buttons, 2 or 3 for items. The handler updates views and
 * lists on the UI thread, while page, typeid, count and nextPage carry the paging state between
 * these steps.
 */
package com.ui.home.huizhan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.config.SystemConfig;
import com.custom.dialog.XDialog;
import com.custom.fenye.PullToRefreshGridView;
import com.tool.Tool;
import com.ui.home.ShangJia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuiZhanAct extends Activity {
	
	private String result;
	private TextView title;
	/**
	 * Category entries received so far; handler case 1 appends to it and builds one radio button
	 * per entry.
	 */
	private List<HuiZhanAnNiuEntity> huizhan_annius;
	private Button back;
	private Button select;
	private XDialog dialog;
	private boolean ismain;
	private String lanmu_url;
	private String huizhan_url;
	private RadioGroup group;
	private FenLeiLanMuInfo infos;
	LinearLayout head;
	/**
	 * Length of the latest parsed JSON array, written on the worker thread by either request;
	 * handler case 3 compares it with 10 to judge whether the last page was reached.
	 */
	private int count;
	private LanMuInfo info;
	private PullToRefreshGridView gridView;
	/**
	 * Items shown in the grid; the adapter holds this same list, so clearing or appending here and
	 * then calling notifyDataSetChanged updates the grid.
	 */
	private List<NewsInfo> huizhans;
	private HuiZhanAdapter huizhanadapter;
	/**
	 * 1-based page number sent as the page parameter; reset to 1 whenever the category changes or
	 * the grid is refreshed.
	 */
	private int page = 1;
	/**
	 * Set to true once a page arrives with fewer than 10 items; while true, onLoadMore requests
	 * nothing more, and a refresh or category change sets it back to false.
	 */
	private boolean nextPage = false;
	/**
	 * Category id sent with each request; first taken from the intent, then replaced by the
	 * checked radio button's id.
	 */
	private String typeid = "";
	
	private void setListener() {
		
		back.setOnClickListener(listener);
		
		select.setOnClickListener(listener);
		
		gridView.setonRefreshListener(new PullToRefreshGridView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A refresh drops the loaded items and reloads the same category from page 1.
				huizhans.clear();
				if(huizhanadapter != null){
					huizhanadapter.notifyDataSetChanged();
				}
				nextPage = false;
				page=1;
				update_news();
			}
			
			@Override
			public void onLoadMore() {
				// Once a short page has set nextPage, further scroll-to-end events request
				// nothing.
				if(nextPage){
					return;
				}
				// The page is advanced before the request; e.g. after page 2 has loaded, the next
				// scroll to the end requests page 3.
				page ++;
				update_news();
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HuiZhanAct.this,ShangJia.class);
				// The tapped item is passed whole as the news extra; position indexes huizhans
				// directly.
				intent.putExtra("news", huizhans.get(position));
				intent.putExtra("flag" , 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio button ids are the numeric category ids set in handler case 1, so the
				// checked id becomes the request's typeid; e.g. the button with id 42 loads
				// category 42 from page 1.
				typeid = String.valueOf(checkedId);
				huizhans.clear();
				if(huizhanadapter != null){
					huizhanadapter.notifyDataSetChanged();
				}
				nextPage = false;
				page = 1 ;
				update_news();
			}
		});
	}

	/**
	 * Shared click handler for both header buttons.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch(view.getId()){
			// The first case falls through into the second, so both buttons close the screen.
			case R.id.huizhan_select:
			case R.id.huizhan_back:
				finish();
			}
		}
	};

	private void setView() {
		dialog = new XDialog(this);
	     lanmu_url = SystemConfig.getInstance().LANMU_URL;
	     // ZUTU_URL serves the item pages, while LANMU_URL serves the category list.
	     huizhan_url = SystemConfig.getInstance().ZUTU_URL;
		title = (TextView)findViewById(R.id.huizhan_titile);
		huizhan_annius = new ArrayList<HuiZhanAnNiuEntity>();
		huizhans = new ArrayList<NewsInfo>();
		gridView = (PullToRefreshGridView)findViewById(R.id.huizhan);
		head = (LinearLayout)findViewById(R.id.heads);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The view returned by the grid's getView is placed, full width and centered, into the
		// heads container.
		head.addView(gridView.getView(), layoutParams);
		ismain = getIntent().getBooleanExtra("ismain", false);
		result = getIntent().getStringExtra("title");
		title.setText(result);
		// Used as the typeid for the category request in update_anniu; overwritten later by the
		// checked button's id.
		typeid = getIntent().getStringExtra("typeid");
		group = (RadioGroup)findViewById(R.id.huizhan_group);
		back = (Button)findViewById(R.id.huizhan_back);
		select = (Button)findViewById(R.id.huizhan_select);
	}

	/**
	 * Runs on the main thread and receives every network result; each message first closes the
	 * loading dialog.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			switch(msg.what){
			case 0:
				Tool.showToast(HuiZhanAct.this, getString(R.string.data_load_losing));
				break;
			case 1:
				huizhan_annius.addAll((List<HuiZhanAnNiuEntity>) msg.obj);
				for(int i = 0 ;i<huizhan_annius.size();i++){
					RadioButton button = new RadioButton(HuiZhanAct.this);
					button.setButtonDrawable(R.color.full_transparent);
					button.setTextColor(getResources().getColor(R.color.blue));
					button.setBackgroundResource(R.drawable.itembottom);
					button.setText(huizhan_annius.get(i).getTypename());
					// Integer.parseInt throws NumberFormatException if a typeid is not numeric,
					// because view ids must be ints.
					button.setId(Integer.parseInt(huizhan_annius.get(i).getId()));
					group.addView(button);
					((RadioButton)group.getChildAt(0)).setChecked(true);
					typeid = ""+((RadioButton)group.getChildAt(0)).getId();
				}
				break;
			// Item load failed or gave an empty array; onRefreshComplete is still called so the
			// grid's pull state ends.
			case 2:
				Tool.showToast(HuiZhanAct.this, getString(R.string.data_load_losing));
				if(huizhanadapter != null){
					huizhanadapter.notifyDataSetChanged();
				}
				gridView.onRefreshComplete();
				break;
			case 3 :
				huizhans.addAll((List<NewsInfo>) msg.obj);
				// The adapter is created on the first successful page and reused afterwards,
				// backed by the same huizhans list.
				if(huizhanadapter == null){
					huizhanadapter = new HuiZhanAdapter(HuiZhanAct.this, huizhans);
					gridView.setAdapter(huizhanadapter);
				}
				huizhanadapter.notifyDataSetChanged();
				gridView.onRefreshComplete();
				// Pages are taken to hold 10 items; e.g. a reply with 7 items sets nextPage and
				// shows the end-of-data toast.
				if(count<10){
					nextPage = true;
					Tool.showToast(HuiZhanAct.this, getString(R.string.load_data_over));
				}
				break;
			}
		}
		
	};
	
	/**
	 * Fetches the category list for typeid and posts message 1 with the parsed entries. It posts 0
	 * on failure, on an empty array or on bad JSON, and with no network it only shows a toast and
	 * sends no request.
	 */
	private void update_anniu(){
		if(Tool.checkNet(this)){
			dialog.show();
			List<RequestParameter> list = new ArrayList<RequestParameter>();
			list.add(new RequestParameter("typeid", typeid));
			AsyncHttpGet get = new AsyncHttpGet(null, lanmu_url,list,new RequestResultCallback(){

				@Override
				public void onFail(Exception exception) {
					handler.sendEmptyMessage(0);
				}

				@Override
				public void onSuccess(Object result) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(String.valueOf(result));
						JSONArray jsonArray = jsonObject.getJSONArray("type");
						if(jsonArray.length() == 0 ){
							handler.sendEmptyMessage(0);
						}else{
							count = jsonArray.length();
							final List<HuiZhanAnNiuEntity> list = new ArrayList<HuiZhanAnNiuEntity>();
							for(int i = 0;i<jsonArray.length();i++){
								HuiZhanAnNiuEntity entity = new HuiZhanAnNiuEntity();
								JSONObject object = jsonArray.getJSONObject(i);
								entity.setId(object.getString("typeid"));
								entity.setSortrank(object.getString("sortrank"));
								entity.setTypename(object.getString("typename"));
								list.add(entity);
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
		}else{
			Toast.makeText(this, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Requests one page of items for the current typeid and page and copies each news object's
	 * fields into a NewsInfo before posting message 3. Failure, an empty array or any missing key
	 * posts 2, since getString throws JSONException when a key is absent.
	 */
	private void update_news(){
		if(Tool.checkNet(this)){
			dialog.show();
			List<RequestParameter> list = new ArrayList<RequestParameter>();
			list.add(new RequestParameter("typeid", ""+typeid));
			list.add(new RequestParameter("page", "" + page));
			AsyncHttpGet get = new AsyncHttpGet(null, huizhan_url,list,new RequestResultCallback(){

				@Override
				public void onFail(Exception exception) {
					handler.sendEmptyMessage(2);
				}

				@Override
				public void onSuccess(Object result) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(String.valueOf(result));
						JSONArray jsonArray = jsonObject.getJSONArray("news");
						if(jsonArray.length() == 0 ){
							handler.sendEmptyMessage(2);
						}else{
							count = jsonArray.length();
							final List<NewsInfo> list = new ArrayList<NewsInfo>();
							for(int i = 0;i<jsonArray.length();i++){
								NewsInfo entity = new NewsInfo();
								JSONObject object = jsonArray.getJSONObject(i);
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
		}else{
			Toast.makeText(this, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Order matters: setView creates the views, dialog and lists that setListener and update_anniu
	 * use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huizhan_act);
		setView();
		setListener();
		update_anniu();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 finish();
            return true;
		}else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
