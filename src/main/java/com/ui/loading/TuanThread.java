/*
 * Fetches the home-page configuration on a background thread, unpacks it into lists the caller
 * passes in, then signals the UI. The constructor reads the saved city and point from preferences
 * and starts the thread itself when Tool.checkNet returns true. run builds a GET request and hands
 * the response to parseJson. It then posts message 0 to handler on success, or 1 on any fetch or
 * parse failure. The handler, bound to the thread that built this object, either shows a
 * network-error toast or restyles the loading label, hides the loading layout and broadcasts
 * SystemConfig.SUCCESS. The caller's lists are the shared state, filled in place from the worker
 * thread.
 */
package com.ui.loading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.app.CityInfo;
import com.app.LanMuInfo;
import com.app.NewsInfo;
import com.config.SystemConfig;
import com.framework.bean.NewsEntity;
import com.tool.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor starts the thread itself, so callers must not call start again; Thread rejects a
 * second start with IllegalThreadStateException.
 */
public class TuanThread extends Thread {
	/**
	 * Output lists supplied by the caller. parseJson only appends to them and never clears them,
	 * so lists reused from an earlier load keep their old entries ahead of the new ones. They hold
	 * the full result only once message 0 has been handled.
	 */
	private List<LanMuInfo> lanMu;
	private List<LanMuInfo> lanMuList, tongLanList, huanDengList;
	private List<NewsInfo> tuijianList;
	private List<LanMuInfo> shoplanMuList, shoptongLanList, shophuanDengList;
	private List<NewsInfo> shoptuijianList;
	/**
	 * Scratch lists rebuilt for each lanmu item. Every LanMuInfo keeps its own list, and these
	 * fields end up referring to whatever the last item produced.
	 */
	private List<LanMuInfo>ban1List,ban2List,ban3List,flashList,bantitle4List,bantitle5List,bantitle6List,bantitle7List,bantitle8List,ban7List;
	/**
	 * The same per-item scratch role for the ban4 and ban5 entries, which are stored as NewsEntity
	 * rather than LanMuInfo.
	 */
	private List<NewsEntity>ban4NewsList,ban5NewsList;
	private Context mcontext;
    /**
     * Loaded from the private "info" preferences in the constructor and placed verbatim into the
     * request URL. A missing key gives null, which string concatenation writes as the text "null".
     */
    private String cityid;
	private String cityname;
	private String point;
	private List<CityInfo> cityList;
	/**
	 * These views are changed only inside handler, which runs on the constructing thread, never
	 * from run.
	 */
	private TextView loadingTxt;
	private LinearLayout loadLay;
	SharedPreferences sharedPrefs;
	
	
	boolean exist = false;

	public TuanThread(Context context, List<LanMuInfo> lanMu,
			List<LanMuInfo> lanMuList, List<LanMuInfo> tongLanList,
			List<NewsInfo> tuijianList, List<LanMuInfo> huanDengList,
			AlphaAnimation animation,  
			List<LanMuInfo> shoplanMuList, List<LanMuInfo> shoptongLanList,
			List<NewsInfo> shoptuijianList, List<LanMuInfo> shophuanDengList, List<CityInfo> cityList,
			TextView loadingTxt, LinearLayout loadLay) {
		super();
		this.mcontext = context;
		this.lanMu = lanMu;
		this.lanMuList = lanMuList;
		this.tongLanList = tongLanList;
		this.huanDengList = huanDengList;
		this.tuijianList = tuijianList;
		this.shoplanMuList = shoplanMuList;
		this.shoptongLanList = shoptongLanList;
		this.shophuanDengList = shophuanDengList;
		this.shoptuijianList = shoptuijianList;
		this.cityList = cityList;
		this.loadingTxt = loadingTxt;
		this.loadLay = loadLay;
		 // Preferences are read once here, on the constructing thread, so later changes to "info"
		 // do not reach a load that has already been set up.
		 sharedPrefs = mcontext
		          .getSharedPreferences("info", Context.MODE_PRIVATE);
	     cityid = sharedPrefs.getString("cityid", null);
	     cityname = sharedPrefs.getString("cityname", null);
	     point = sharedPrefs.getString("point", null);
		// Once started, the thread may run before the caller's next statement. handler is already
		// assigned because field initializers run right after super(), before this body.
		if (Tool.checkNet(context)) {
			this.start();
		}else {
			// Without a connection no thread starts and handler receives nothing, so the loading
			// views stay exactly as they are.
			Toast.makeText(context, "当前网络未连接", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 封装字符串
	 * 
	 * @return JSON 字符串
	 */

	private String packToJson() {
		// Builds a one-field object, giving the text {"cid":"100"}. The JSONException branch only
		// logs, so the method still returns the object as built so far.
		JSONObject object = new JSONObject();
		try {
			object.put("cid", "100");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return object.toString();
	}

	/**
	 * 解析数据转化为LanMuInfo
	 * 
	 * @param json
	 */
	private boolean parseJson(String json) {
		// Reads the response as a fixed sequence of top-level arrays: city, lanmu, shoptonglan2,
		// shoptonglan, shophuandeng, shoptuijian, tonglan2, tonglan, huandeng, tuijian. Every key
		// read here must exist, though an empty array is fine. A missing key or wrong type throws
		// JSONException and the method returns false. Whatever was appended before the failure
		// stays in the caller's lists.
		JSONObject object ,item;
		JSONArray lanmuArray,tongLan,flashArray,shopTongLan,tongLanshop,banArray,cityArray ,tuijianArray;
		LanMuInfo lanmuinfo, typeLanInfo,ban1,ban2,ban3,ban7,banTitle4,banTitle5,banTitle6,banTitle7,banTitle8;
		NewsInfo newsinfo;
		CityInfo cityInfo;
		NewsEntity newsEntity;
		
		try {
			object = new JSONObject(json);
			Log.w("json1::", object.toString());

			// City entries go into cityList first, so a failure in any later section still leaves
			// them added.
			cityArray = object.getJSONArray("city");
			for (int i = 0; i < cityArray.length(); i++) {
				cityInfo = new CityInfo();
				item = cityArray.getJSONObject(i);
				cityInfo.setCityid(item.getString("cityid"));
				cityInfo.setCityname(item.getString("cityname"));
				cityList.add(cityInfo);
			}
			lanmuArray = object.getJSONArray("lanmu");
			
			// Each lanmu item is added to lanMu only after all its nested arrays parse. An item
			// that fails midway is therefore dropped, while items before it remain.
			for (int i = 0; i < lanmuArray.length(); i++) {
				lanmuinfo = new LanMuInfo();
				item = lanmuArray.getJSONObject(i);
				lanmuinfo.setTypeid(item.getString("typeid"));
				lanmuinfo.setTypename(item.getString("typename"));
				lanmuinfo.setIcon(item.getString("icon"));
				lanmuinfo.setModel(item.getString("typemode"));
				lanmuinfo.setInterfac(item.getString("interface"));
				
				//快讯
				flashArray =  item.getJSONArray("flash");
				// An empty array is stored as null, not as an empty list. With "flash": [] the
				// item's flash is null, while one entry gives a one-element list. The same rule
				// applies to every nested array below.
				if (flashArray.length() == 0) {
					
					lanmuinfo.setFlash(null);
				}else{
					flashList = new ArrayList<LanMuInfo>();
					// Each nested entry needs the same five string keys as a lanmu item: typeid,
					// typename, icon, typemode and interface.
					for (int js = 0; js < flashArray.length(); js++) {
						typeLanInfo = new LanMuInfo();
						typeLanInfo.setTypeid(flashArray.getJSONObject(js)
								.getString("typeid"));
						typeLanInfo.setTypename(flashArray.getJSONObject(js)
								.getString("typename"));
						typeLanInfo.setIcon(flashArray.getJSONObject(js).getString(
								"icon"));
						typeLanInfo.setModel(flashArray.getJSONObject(js).getString("typemode"));
						typeLanInfo.setInterfac(flashArray.getJSONObject(js).getString("interface"));
						flashList.add(typeLanInfo);
					}
					lanmuinfo.setFlash(flashList);
				}
				

				//ban1广告
				banArray =  item.getJSONArray("ban1");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBan1(null);
				}else{
					// A fresh list per item keeps one item's banners from being shared with the
					// next item.
					ban1List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						ban1 = new LanMuInfo();
						ban1.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						ban1.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						ban1.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						ban1.setModel(banArray.getJSONObject(js).getString("typemode"));
						ban1.setInterfac(banArray.getJSONObject(js).getString("interface"));
						ban1List.add(ban1);
					}
					lanmuinfo.setBan1(ban1List);
				}
				
				//ban2广告
				banArray =  item.getJSONArray("ban2");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBan2(null);
				}else{
					ban2List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						ban2 = new LanMuInfo();
						ban2.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						ban2.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						ban2.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						ban2.setModel(banArray.getJSONObject(js).getString("typemode"));
						ban2.setInterfac(banArray.getJSONObject(js).getString("interface"));
						ban2List.add(ban2);
					}
					lanmuinfo.setBan2(ban2List);
				}
				

				//ban3广告
				banArray =  item.getJSONArray("ban3");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBan3(null);
				}else{
					ban3List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						ban3 = new LanMuInfo();
						ban3.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						ban3.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						ban3.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						ban3.setModel(banArray.getJSONObject(js).getString("typemode"));
						ban3.setInterfac(banArray.getJSONObject(js).getString("interface"));
						ban3List.add(ban3);
					}
					lanmuinfo.setBan3(ban3List);
				}
				
				//bantitle4广告
				banArray =  item.getJSONArray("bantitle4");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBantitle4(null);
				}else{
					bantitle4List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						banTitle4 = new LanMuInfo();
						banTitle4.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						banTitle4.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						banTitle4.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						banTitle4.setModel(banArray.getJSONObject(js).getString("typemode"));
						banTitle4.setInterfac(banArray.getJSONObject(js).getString("interface"));
						bantitle4List.add(banTitle4);
					}
					lanmuinfo.setBantitle4(bantitle4List);
				}
				
				//bantitle5广告
				banArray =  item.getJSONArray("bantitle5");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBantitle5(null);
				}else{
					bantitle5List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						banTitle5 = new LanMuInfo();
						banTitle5.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						banTitle5.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						banTitle5.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						banTitle5.setModel(banArray.getJSONObject(js).getString("typemode"));
						banTitle5.setInterfac(banArray.getJSONObject(js).getString("interface"));
						bantitle5List.add(banTitle5);
					}
					lanmuinfo.setBantitle5(bantitle5List);
				}
				
				//bantitle6广告
				banArray =  item.getJSONArray("bantitle6");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBantitle6(null);
				}else{
					bantitle6List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						banTitle6 = new LanMuInfo();
						banTitle6.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						banTitle6.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						banTitle6.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						banTitle6.setModel(banArray.getJSONObject(js).getString("typemode"));
						banTitle6.setInterfac(banArray.getJSONObject(js).getString("interface"));
						bantitle6List.add(banTitle6);
					}
					lanmuinfo.setBantitle6(bantitle6List);
				}
				
				//bantitle7广告
				banArray =  item.getJSONArray("bantitle7");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBantitle7(null);
				}else{
					bantitle7List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						banTitle7 = new LanMuInfo();
						banTitle7.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						banTitle7.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						banTitle7.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						banTitle7.setModel(banArray.getJSONObject(js).getString("typemode"));
						banTitle7.setInterfac(banArray.getJSONObject(js).getString("interface"));
						bantitle7List.add(banTitle7);
					}
					lanmuinfo.setBantitle7(bantitle7List);
				}
				
				//bantitle8广告
				banArray =  item.getJSONArray("bantitle8");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBantitle8(null);
				}else{
					bantitle8List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						banTitle8 = new LanMuInfo();
						banTitle8.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						banTitle8.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						banTitle8.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						banTitle8.setModel(banArray.getJSONObject(js).getString("typemode"));
						banTitle8.setInterfac(banArray.getJSONObject(js).getString("interface"));
						bantitle8List.add(banTitle8);
					}
					lanmuinfo.setBantitle8(bantitle8List);
				}
				
				//ban7广告
				banArray =  item.getJSONArray("ban7");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBan7(null);
				}else{
					ban7List = new ArrayList<LanMuInfo>();
					for (int js = 0; js < banArray.length(); js++) {
						ban7 = new LanMuInfo();
						ban7.setTypeid(banArray.getJSONObject(js)
								.getString("typeid"));
						ban7.setTypename(banArray.getJSONObject(js)
								.getString("typename"));
						ban7.setIcon(banArray.getJSONObject(js).getString(
								"icon"));
						ban7.setModel(banArray.getJSONObject(js).getString("typemode"));
						ban7.setInterfac(banArray.getJSONObject(js).getString("interface"));
						ban7List.add(ban7);
					}
					lanmuinfo.setBan7(ban7List);
				}
				
				//ban4
				banArray =  item.getJSONArray("ban4");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBan4(null);
				}else{
					ban4NewsList = new ArrayList<NewsEntity>();
					for (int js = 0; js < banArray.length(); js++) {
						newsEntity = new NewsEntity();
						// mark is the entry's position in the array, so three entries get marks 0,
						// 1 and 2. The read and collect flags always start false.
						newsEntity.setMark(js);
					 	newsEntity.setReadStatus(false);
						newsEntity.setCollectStatus(false);
						newsEntity.setPicListString(banArray.getJSONObject(js)
								.getString("typeid"));
						newsEntity.setTitle(banArray.getJSONObject(js)
								.getString("typename"));
						newsEntity.setPicOne(banArray.getJSONObject(js).getString(
								"icon"));
						newsEntity.setNewsCategory(banArray.getJSONObject(js).getString("typemode"));
						newsEntity.setSource(banArray.getJSONObject(js).getString("interface"));
						ban4NewsList.add(newsEntity);
					}
					lanmuinfo.setBan4(ban4NewsList);
				}
				//ban5
				banArray =  item.getJSONArray("ban5");
				if (banArray.length() == 0) {
					
					lanmuinfo.setBan5(null);
				}else{
					ban5NewsList = new ArrayList<NewsEntity>();
					for (int js = 0; js < banArray.length(); js++) {
						newsEntity = new NewsEntity();
						newsEntity.setMark(js);
					 	newsEntity.setReadStatus(false);
						newsEntity.setCollectStatus(false);
						newsEntity.setPicListString(banArray.getJSONObject(js)
								.getString("typeid"));
						newsEntity.setTitle(banArray.getJSONObject(js)
								.getString("typename"));
						newsEntity.setPicOne(banArray.getJSONObject(js).getString(
								"icon"));
						newsEntity.setNewsCategory(banArray.getJSONObject(js).getString("typemode"));
						newsEntity.setSource(banArray.getJSONObject(js).getString("interface"));
						ban5NewsList.add(newsEntity);
					}
					lanmuinfo.setBan5(ban5NewsList);
				}
				
				lanMu.add(lanmuinfo);
			}
			// 小店首页
			// 通栏
			shopTongLan = object.getJSONArray("shoptonglan2");
			for (int i = 0; i < shopTongLan.length(); i++) {
				lanmuinfo = new LanMuInfo();
				item = shopTongLan.getJSONObject(i);
				lanmuinfo.setTypeid(item.getString("typeid"));
				lanmuinfo.setTypename(item.getString("typename"));
				lanmuinfo.setIcon(item.getString("icon"));
				lanmuinfo.setModel(item.getString("typemode"));
				lanmuinfo.setInterfac(item.getString("interface"));
				shoplanMuList.add(lanmuinfo);
			}

			tongLanshop = object.getJSONArray("shoptonglan");
			for (int i = 0; i < tongLanshop.length(); i++) {
				lanmuinfo = new LanMuInfo();
				item = tongLanshop.getJSONObject(i);
				lanmuinfo.setTypeid(item.getString("typeid"));
				lanmuinfo.setTypename(item.getString("typename"));
				lanmuinfo.setIcon(item.getString("icon"));
				lanmuinfo.setModel(item.getString("typemode"));
				lanmuinfo.setInterfac(item.getString("interface"));
				shoptongLanList.add(lanmuinfo);
			}

			JSONArray shophuanDeng = object.getJSONArray("shophuandeng");
			for (int i = 0; i < shophuanDeng.length(); i++) {
				lanmuinfo = new LanMuInfo();
				item = shophuanDeng.getJSONObject(i);
				lanmuinfo.setTypeid(item.getString("typeid"));
				lanmuinfo.setTypename(item.getString("typename"));
				lanmuinfo.setIcon(item.getString("icon"));
				lanmuinfo.setModel(item.getString("typemode"));
				lanmuinfo.setInterfac(item.getString("interface"));
				shophuanDengList.add(lanmuinfo);
			}
			
			// 推荐
			JSONArray shopTuiJian = object.getJSONArray("shoptuijian");
			// Each recommended item needs fourteen keys, aid through typename, and the number key
			// lands in kucun.
			for (int j = 0; j < shopTuiJian.length(); j++) {
				newsinfo = new NewsInfo();
				item = shopTuiJian.getJSONObject(j);
				newsinfo.setId(item.getString("aid"));
				newsinfo.setTitle(item.getString("title"));
				newsinfo.setLitpic(item.getString("icon"));
				newsinfo.setBody(item.getString("body"));
				newsinfo.setPrice(item.getString("price"));
				newsinfo.setShop_price(item.getString("shop_price"));
				newsinfo.setDescription(item.getString("description"));
				newsinfo.setDistance(item.getString("distance"));
				newsinfo.setKucun(item.getString("number"));
				newsinfo.setUnit(item.getString("unit"));
				newsinfo.setJifen(item.getString("jifen"));
				
				newsinfo.setBrandname(item.getString("brandname"));
				newsinfo.setBrandid(item.getString("brandid"));
				newsinfo.setTypename(item.getString("typename"));
				
				shoptuijianList.add(newsinfo);
			}

			
			// 通栏
			tongLan = object.getJSONArray("tonglan2");
			for (int i = 0; i < tongLan.length(); i++) {
				lanmuinfo = new LanMuInfo();
				item = tongLan.getJSONObject(i);
				lanmuinfo.setTypeid(item.getString("typeid"));
				lanmuinfo.setTypename(item.getString("typename"));
				lanmuinfo.setIcon(item.getString("icon"));
				lanmuinfo.setModel(item.getString("typemode"));
				lanmuinfo.setInterfac(item.getString("interface"));
				lanMuList.add(lanmuinfo);
			}

			// tongLanshop is reused here as a plain variable; the general tonglan array fills
			// tongLanList.
			tongLanshop = object.getJSONArray("tonglan");
			for (int i = 0; i < tongLanshop.length(); i++) {
				lanmuinfo = new LanMuInfo();
				item = tongLanshop.getJSONObject(i);
				lanmuinfo.setTypeid(item.getString("typeid"));
				lanmuinfo.setTypename(item.getString("typename"));
				lanmuinfo.setIcon(item.getString("icon"));
				lanmuinfo.setModel(item.getString("typemode"));
				lanmuinfo.setInterfac(item.getString("interface"));
				tongLanList.add(lanmuinfo);
			}

			JSONArray huanDeng = object.getJSONArray("huandeng");
			for (int i = 0; i < huanDeng.length(); i++) {
				lanmuinfo = new LanMuInfo();
				item = huanDeng.getJSONObject(i);
				lanmuinfo.setTypeid(item.getString("typeid"));
				lanmuinfo.setTypename(item.getString("typename"));
				lanmuinfo.setIcon(item.getString("icon"));
				lanmuinfo.setModel(item.getString("typemode"));
				lanmuinfo.setInterfac(item.getString("interface"));
				huanDengList.add(lanmuinfo);
			}

			// 推荐
			tuijianArray = object.getJSONArray("tuijian");
			for (int i = 0; i < tuijianArray.length(); i++) {
				newsinfo = new NewsInfo();
				item = tuijianArray.getJSONObject(i);
				newsinfo.setId(item.getString("aid"));
				newsinfo.setTitle(item.getString("title"));
				newsinfo.setLitpic(item.getString("icon"));
				newsinfo.setBody(item.getString("body"));
				newsinfo.setPrice(item.getString("price"));
				newsinfo.setShop_price(item.getString("shop_price"));
				newsinfo.setDescription(item.getString("description"));
				newsinfo.setDistance(item.getString("distance"));
				newsinfo.setKucun(item.getString("number"));
				newsinfo.setUnit(item.getString("unit"));
				newsinfo.setJifen(item.getString("jifen"));
				newsinfo.setBrandname(item.getString("brandname"));
				newsinfo.setBrandid(item.getString("brandid"));
				newsinfo.setTypename(item.getString("typename"));
				
				tuijianList.add(newsinfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		// Reached only when every section has parsed.
		return true;
	}

	/**
	 * Runs on the worker thread and touches no views. It only fills the lists through parseJson
	 * and reports the outcome to handler.
	 */
	@Override
	public void run() {
		// The query string is built by plain concatenation of the three saved values and the
		// app_token string resource.
		String url =  SystemConfig.getInstance().DALANMU_URL  + "?cityid=" + cityid
				+ "&cityname=" + cityname  + "&point=" + point +
				"&token=" + mcontext.getResources().getText(R.string.app_token);
		HttpGet get = new HttpGet(url);
		String json = null;
		try {
			// Protocol and I/O failures are only logged. json then stays null, so the check below
			// sends message 1.
			json = Tool.getJsonString(get);
		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// Message 0 means the lists are filled. Message 1 covers a failed request, a null body and
		// a parse failure alike.
		if (json != null && parseJson(json)) {
			Message msg = handler.obtainMessage(0);
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * TuanThread, and that thread must have one. handleMessage runs there, which is why the view
	 * changes live here and not in run.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On failure only a toast is shown; the loading views keep their state and nothing is
			// broadcast.
			if (msg.what == 1) {
				Toast.makeText(mcontext, mcontext.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setAction(SystemConfig.SUCCESS);
			// On success the loading label becomes a tap prompt and the progress layout is hidden
			// before the broadcast goes out.
			loadingTxt.setText("点击进入");
			loadingTxt.setBackgroundColor(Color.argb(0x33, 0x00, 0x00, 0x00));
			loadingTxt.setBackgroundResource(R.drawable.itembottom);
			loadingTxt.setTextSize(20);
			loadLay.setVisibility(View.GONE);
			
			// The broadcast carries only the SUCCESS action and no extras. Receivers get the
			// results from the shared lists filled by parseJson.
			mcontext.sendBroadcast(intent);
		};
	};
}
