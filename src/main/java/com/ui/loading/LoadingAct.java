/*
 * Splash screen that replaces every shared list on the App with a fresh empty one and starts
 * TuanThread with them, the fade animation and the views. A broadcast with action
 * SystemConfig.SUCCESS sets loaded. After that, tapping the loading text opens HomeAct and
 * finishes this screen, and taps before it do nothing.
 */
package com.ui.loading;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.app.App;
import com.app.CityInfo;
import com.app.LanMuInfo;
import com.app.NewsInfo;
import com.config.SystemConfig;
import com.ui.home.home.HomeAct;

import java.util.ArrayList;

public class LoadingAct extends Activity {
	private TextView loadingTxt;
	private LinearLayout loadLay;
	/**
	 * Both onReceive and the click handler run on the main thread, since the receiver is
	 * registered without a handler, so this flag needs no locking.
	 */
	private boolean loaded = false;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loaded = true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		loadingTxt = (TextView) findViewById(R.id.loading_text);
		loadLay = (LinearLayout) findViewById(R.id.loadLay);
		loadingTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loaded) {
					startActivity(new Intent(LoadingAct.this, HomeAct.class));
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					finish();
				}
			}
		});
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(2000);
		loadingTxt.startAnimation(animation);
		// The receiver is registered before TuanThread is created, so a success broadcast sent
		// soon after the thread starts is not missed.
		registerReceiver(receiver, new IntentFilter(SystemConfig.SUCCESS));

		App app = (App) getApplication();
		// These new instances are the ones passed to TuanThread. Screens that later read them
		// through App see what it adds, while any reference kept to an earlier list goes stale.
		app.lanMu = new ArrayList<LanMuInfo>();
		app.lanMuList = new ArrayList<LanMuInfo>();
		app.tongLanList = new ArrayList<LanMuInfo>();
		app.tuijianList = new ArrayList<NewsInfo>();
		app.huanDengList = new ArrayList<LanMuInfo>();
		app.shoplanMuList = new ArrayList<LanMuInfo>();
		app.shoptongLanList = new ArrayList<LanMuInfo>();
		app.shoptuijianList = new ArrayList<NewsInfo>();
		app.shophuanDengList = new ArrayList<LanMuInfo>();
		app.cityList = new ArrayList<CityInfo>();
		new TuanThread(this, app.lanMu, app.lanMuList, app.tongLanList,
				app.tuijianList, app.huanDengList, animation,
				app.shoplanMuList, app.shoptongLanList, app.shoptuijianList,
				app.shophuanDengList, app.cityList, loadingTxt, loadLay);
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate; this also runs after the finish() in the click
		// handler.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
