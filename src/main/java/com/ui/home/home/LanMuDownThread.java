/*
 * Downloads the column configuration from DALANMU_URL on its own thread. It appends one LanMuInfo
 * per element of the "type" array to the caller's lanMuList, and one AppInfo carrying appname and
 * tel to appInfoList. The handler then broadcasts SystemConfig.SUCCESS on success or shows a
 * network-error toast. The constructor starts the thread only when the network is available;
 * otherwise it only shows a toast and run never executes. The caller's lists are filled on this
 * thread, so the caller should read them after the broadcast.
 */
package com.ui.home.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.app.AppInfo;
import com.app.LanMuInfo;
import com.config.SystemConfig;
import com.tool.Tool;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanMuDownThread extends Thread {

	private List<LanMuInfo> lanMuList;
	private Context mcontext;
	private List<AppInfo> appInfoList;
	boolean exist = false;
	private AlphaAnimation anim;

	public LanMuDownThread(Context mcontext, List<LanMuInfo> lanMuList,
			List<AppInfo> appInfoList, AlphaAnimation anim) {
		this.mcontext = mcontext;
		this.lanMuList = lanMuList;
		this.appInfoList = appInfoList;
		this.anim = anim;
		// start() comes last so every field is assigned before run() can use it.
		if (Tool.checkNet(mcontext)) {
			start();
		} else {
			Toast.makeText(mcontext, "当前网络未连接", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Returns false on any JSONException. Entries parsed before the failing element stay in
	 * lanMuList. For example, if the third element lacks "icon", the first two remain, no AppInfo
	 * is added, and the error toast appears.
	 */
	private boolean parseJson(String json) {
		try {
			AppInfo appinfo = new AppInfo();
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("type");
			for (int i = 0; i < array.length(); i++) {
				LanMuInfo lanmuInfo = new LanMuInfo();
				JSONObject o = array.getJSONObject(i);
				lanmuInfo.setTypeid(o.getString("typeid"));
				lanmuInfo.setTypename(o.getString("typename"));
				lanmuInfo.setIcon(o.getString("icon"));
				lanmuInfo.setModel(o.getString("model"));
				lanmuInfo.setInterfac(o.getString("interface"));
				lanMuList.add(lanmuInfo);
			}
			appinfo.setAppname(object.getString("appname"));
			appinfo.setTel(object.getString("tel"));
			appInfoList.add(appinfo);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * The handler is created while the constructor runs, so it belongs to the constructing
	 * thread's Looper. That thread must have one, such as the main thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(mcontext, mcontext.getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.setAction(SystemConfig.SUCCESS);
			mcontext.sendBroadcast(intent);
		};
	};

	@Override
	public void run() {
		HttpGet request = new HttpGet(SystemConfig.getInstance().DALANMU_URL);
		String result = null;
		try {
			result = Tool.getJsonString(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (result != null && parseJson(result)) {
			Message msg = handler.obtainMessage(0);
			handler.sendMessage(msg);
		} else {
			// Message 1 covers every failure: an HTTP exception, a null body, or a parse error.
			handler.sendEmptyMessage(1);
		}
	}
}
