/*
 * Home screen with a title bar whose left and right buttons open the drawer's main and secondary
 * menus, a banner pager handed to PagerThread, and a grid of sections read from the App's shared
 * lanMu list. Tapping a cell finds the section's model in SystemConfig and starts the activity set
 * for it. onCreate must finish building side_drawer before any click or back press, because those
 * handlers use it without a null check.
 */
package com.ui.home.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.api.ImageDownloader;
import com.app.App;
import com.app.LanMuInfo;
import com.app.NewsInfo;
import com.config.SystemConfig;
import com.framework.fragment.PagerThread;
import com.framework.view.DrawerView;
import com.framework.view.TouchhdView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class HomeAct extends Activity implements View.OnClickListener {
	private App app;
	private SlidingMenu side_drawer;
	private TouchhdView mViewPager;
	private MyGridView gridView;
	private List<NewsInfo> huandengList = new ArrayList<NewsInfo>();
	private ImageDownloader imageDownloader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuanhome);
		app = (App) getApplication();
		// LoadingAct sets this list before HomeAct starts. The empty fallback keeps getCount and
		// the click handler from failing on null if it was never set.
		if (app.lanMu == null) {
			app.lanMu = new ArrayList<LanMuInfo>();
		}
		imageDownloader = new ImageDownloader(this);
		((TextView) findViewById(R.id.apptitle)).setText(getResources().getText(R.string.app_name));
		((Button) findViewById(R.id.left)).setOnClickListener(this);
		((Button) findViewById(R.id.right)).setOnClickListener(this);

		mViewPager = (TouchhdView) findViewById(R.id.hdviewpager);
		// The created PagerThread is not kept. It receives the still-empty banner list, the pager,
		// its container layout, the app token text and a literal "0".
		new PagerThread(this, huandengList, mViewPager,
				(RelativeLayout) findViewById(R.id.hdrelativeLayout),
				"" + getResources().getText(R.string.app_token), "0");

		gridView = (MyGridView) findViewById(R.id.gridview);
		gridView.setAdapter(new LanMuAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index app.lanMu directly, the same list the adapter counts, so a cell
				// and its section match only while that list is unchanged.
				openLanMu(app.lanMu.get(position));
			}
		});

		side_drawer = new DrawerView(this).initSlidingMenu();
	}

	/**
	 * Scans config.model in order and launches config.cls at the first matching index, so the two
	 * arrays are read in parallel. For example, if the third model entry's text equals
	 * info.getModel(), config.cls[2] opens. With no match nothing happens.
	 */
	private void openLanMu(LanMuInfo info) {
		SystemConfig config = SystemConfig.getInstance();
		for (int i = 0; i < config.model.length; i++) {
			if (String.valueOf(config.model[i]).equals(info.getModel())) {
				Intent intent = new Intent(this, config.cls[i]);
				intent.putExtra("title", info.getTypename());
				intent.putExtra("typeid", info.getTypeid());
				intent.putExtra("ismain", true);
				intent.putExtra("news", info);
				intent.putExtra("url", info.getInterfac());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			// When the secondary menu is open, this button switches to the main menu instead of
			// closing it; it closes only an open main menu.
			if (side_drawer.isMenuShowing() && !side_drawer.isSecondaryMenuShowing()) {
				side_drawer.showContent();
			} else {
				side_drawer.showMenu();
			}
			break;
		case R.id.right:
			if (side_drawer.isSecondaryMenuShowing()) {
				side_drawer.showContent();
			} else {
				side_drawer.showSecondaryMenu();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes any open menu and leaves the activity only when no menu is showing.
		if (side_drawer.isMenuShowing()) {
			side_drawer.showContent();
		} else {
			super.onBackPressed();
		}
	}

	class LanMuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return app.lanMu.size();
		}

		@Override
		public Object getItem(int position) {
			return app.lanMu.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout cell = new LinearLayout(HomeAct.this);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 12, 0, 12);
			// Converts 48 dp to pixels, so at density 2.0 the icon is 96 by 96; the padding above
			// is in raw pixels. Each call builds a fresh cell and ignores convertView.
			// R.drawable.icon is set before the download call as what the cell shows unless the
			// download replaces it.
			int size = (int) (48 * getResources().getDisplayMetrics().density);
			ImageView icon = new ImageView(HomeAct.this);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			icon.setImageResource(R.drawable.icon);
			cell.addView(icon, new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(HomeAct.this);
			name.setGravity(Gravity.CENTER);
			name.setTextSize(14);
			name.setTextColor(0xff333333);
			name.setText(app.lanMu.get(position).getTypename());
			cell.addView(name);
			imageDownloader.download(app.lanMu.get(position).getIcon(), icon);
			return cell;
		}
	}
}
