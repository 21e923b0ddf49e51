/*
 * Builds a two-sided sliding drawer over an activity's content and routes taps on its rows to
 * other screens, web pages or a share dialog. The host creates this object with its activity and
 * must then call initSlidingMenu. That method configures the menu and inflates both side layouts,
 * and only then runs initView, which looks up the rows and registers this object as their click
 * listener. onClick dispatches on the tapped view's id. The about and feedback rows go through
 * tiaozhuan, which opens a web-page screen with a title and a URL.
 */
package com.framework.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import evbenor.com.app3012.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.config.SystemConfig;
import com.framework.DanYeView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ui.home.erweima.MipcaActivityCapture;
import com.ui.home.home.MessageActivity;
import com.ui.home.home.ShouCang;

public class DrawerView implements View.OnClickListener{
	private final Activity activity;
	SharedPreferences sp;
	private RelativeLayout about_btn,shoucang_btn,setting_btn,feedback_btn,message_btn
	,app_activity_btn,saoma_btn,member_btn,gouwuche_btn,fujin_btn,logout_layout,fabu_btn,tuan_btn,search_btn,shop_btn
	;
	SlidingMenu slidingMenu;
	private SwitchButton night_mode_btn;
	private TextView night_mode_text;

	private LinearLayout copyrightlay;
	ScrollView leftscroll,rightscroll;
	public DrawerView(Activity activity) {
		this.activity = activity;
	}
	/**
	 * 初始化UI
	 */
	private void initView(){
		// Runs only from initSlidingMenu, after both menus are set, because findViewById on the
		// SlidingMenu searches the inflated left and right layouts; called earlier, slidingMenu is
		// null and this line throws.
		leftscroll = (ScrollView) slidingMenu.findViewById(R.id.leftscroll);
		leftscroll.setVerticalScrollBarEnabled(false);
		leftscroll.setHorizontalScrollBarEnabled(false);
		// Drawable alpha runs from 0 to 255, so 40 leaves the background about 16% opaque. This
		// needs the layout to give the view a background, or getBackground returns null and
		// setAlpha throws.
		leftscroll.getBackground().setAlpha(40);
		rightscroll = (ScrollView) slidingMenu.findViewById(R.id.rightscroll);
		rightscroll.setVerticalScrollBarEnabled(false);
		rightscroll.setHorizontalScrollBarEnabled(false);

		copyrightlay=(LinearLayout) slidingMenu.findViewById(R.id.copyrightlay);
		copyrightlay.getBackground().setAlpha(40);

		logout_layout=(RelativeLayout) slidingMenu.findViewById(R.id.logout_layout2);
		logout_layout.getBackground().setAlpha(40);
		
		about_btn = (RelativeLayout) slidingMenu.findViewById(R.id.about_btn);
		about_btn.setOnClickListener(this);
		
		shoucang_btn = (RelativeLayout) slidingMenu.findViewById(R.id.shoucang_btn);
		shoucang_btn.setOnClickListener(this);
		
		message_btn = (RelativeLayout) slidingMenu.findViewById(R.id.message_btn);
		message_btn.setOnClickListener(this);
		
		feedback_btn = (RelativeLayout) slidingMenu.findViewById(R.id.feedback_btn);
		feedback_btn.setOnClickListener(this);
		
		app_activity_btn = (RelativeLayout) slidingMenu.findViewById(R.id.app_activity_btn);
		app_activity_btn.setOnClickListener(this);

		saoma_btn = (RelativeLayout) slidingMenu.findViewById(R.id.saoma_btn);
		saoma_btn.setOnClickListener(this);

		member_btn = (RelativeLayout) slidingMenu.findViewById(R.id.member_btn);
		member_btn.setOnClickListener(this);
		gouwuche_btn = (RelativeLayout) slidingMenu.findViewById(R.id.gouwuche_btn);
		gouwuche_btn.setOnClickListener(this);
		
	}
	/**
	 * Must be called once before the drawer is used; it also loads the "info" preferences into sp.
	 */
	public SlidingMenu initSlidingMenu() {
		sp = activity.getSharedPreferences("info", Activity.MODE_PRIVATE);
	    this.slidingMenu = new SlidingMenu(this.activity);
	    // LEFT_RIGHT gives two menus: setMenu supplies the left one and setSecondaryMenu the right
	    // one.
	    this.slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
	    // With TOUCHMODE_MARGIN, the menus open only by dragging from the screen edge, so swipes
	    // inside the content still reach its own views.
	    this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	    this.slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
	    this.slidingMenu.setShadowDrawable(R.drawable.shadow);
	    this.slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	    this.slidingMenu.setFadeDegree(0.35F);
	    this.slidingMenu.attachToActivity(this.activity, SlidingMenu.SLIDING_CONTENT);
	    this.slidingMenu.setMenu(R.layout.left_drawer_fragment);
	    this.slidingMenu.setSecondaryMenu(R.layout.profile_drawer_right);
	    this.slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
	    slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
			}
		});
		// initView must follow setMenu and setSecondaryMenu so the rows it looks up already exist.
		initView();
	    return slidingMenu;
	}
	  /**
	   * Opens DanYeView with the "url" and "title" extras. It uses request code 25, as the
	   * favourites and message screens do, so their results come back to the host activity's
	   * onActivityResult.
	   */
	  private void tiaozhuan(String title,String url){
		  Intent i = new Intent(activity, DanYeView.class);
		    i.putExtra("url", url);
		    i.putExtra("title", title);
			this.activity.startActivityForResult(i, 25);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	  }
	@Override
	public void onClick(View view) {
		// Only rows registered in initView can reach this switch; any id without a case falls to
		// default and does nothing.
		switch (view.getId()) {
		case R.id.shoucang_btn:{//收藏

			Intent i = new Intent(activity, ShouCang.class);
			this.activity.startActivityForResult(i, 25);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
           break;
		}
		case R.id.message_btn:{//消息
			Intent i = new Intent(activity, MessageActivity.class);
			this.activity.startActivityForResult(i, 25);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
		case R.id.about_btn:{//关于我们
			// The URL is SystemConfig's HOST, then the page name, then the app_token string
			// resource as the token query parameter.
			tiaozhuan("关于我们", SystemConfig.getInstance().HOST+"about.php?token="+activity.getResources().getText(R.string.app_token));
			break;
		}
		case R.id.feedback_btn:{//留言反馈
			tiaozhuan("留言反馈", SystemConfig.getInstance().HOST+"liuyan.php?token="+activity.getResources().getText(R.string.app_token));
			break;
		}
		case R.id.saoma_btn:{//扫码
			// Unlike the other screens, the scanner uses startActivity, so it returns no result to
			// the host.
			Intent openCameraIntent = new Intent(activity, MipcaActivityCapture.class);
			activity.startActivity(openCameraIntent);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		}
		case R.id.member_btn:{//推荐给好友
			OnekeyShare oks = new OnekeyShare();
			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.icon, "Gtpass");
			oks.setAddress("");
			oks.setTitleUrl("");
			oks.setTitle(""+activity.getResources().getText(R.string.app_name));
			// The share text is the app name, a CRLF line break, then a download line that carries
			// the same app_token.
			oks.setText(activity.getResources().getText(R.string.app_name)+"\r\n客户端下载：http://downloads.example/down/?token="+activity.getResources().getText(R.string.app_token));
			oks.setImageUrl("");
			oks.setVenueName(" ");
			oks.setVenueDescription(" ");
			// 是否直接分享（true则直接分享）
			oks.setSilent(false);
			
			oks.show(activity);
			break;
		}
		default:
			break;
		}
	}
}
