/*
 * Shows the page named by the "url" intent extra in a TouchWebView, under a header with a title, a
 * back button and a share button. In onCreate, mailto:, geo: and tel: addresses go to the system
 * and the activity closes; any other address is loaded in the view. Each link tapped in the page
 * opens a fresh instance of this same activity. When a page finishes loading, injected script
 * passes the page title to the HTMLOUT object. That object posts the title to handler, which
 * writes it into the header. A progress dialog appears at start and is dismissed when the first
 * page finishes or on those system hand-offs.
 */
package com.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evbenor.com.app3012.R;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.custom.dialog.XDialog;
import com.framework.view.TouchWebView;

public class DanYeView extends Activity implements View.OnClickListener{
    private TouchWebView webView;
    private String result;
    private String url;
    private TextView title;
	private Button back;
	private Button share;
	private ProgressBar progressBar;
	private Dialog dialog;
	private RelativeLayout head;

@Override
public void onBackPressed() {
	// Walks back through the view's own history first, and leaves the activity only when that
	// history is empty.
	if (webView.canGoBack()) {
		webView.goBack();
	} else {
		super.onBackPressed();
	}
}
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.danyeview);	
    // Application name, kept as the fallback header title when a page has no title.
    result = "" + getResources().getText(R.string.app_name);
	// Joining with an empty string gives a non-null String; a missing extra becomes the text
	// "null".
	url = "" + getIntent().getStringExtra("url");
    webView = (TouchWebView) findViewById(R.id.webView);
    progressBar = (ProgressBar) findViewById(R.id.progressBar1);
	dialog = new XDialog(this);
	dialog.show();
	head = (RelativeLayout) findViewById(R.id.relativeLayout1);

	title = (TextView) findViewById(R.id.title);
	title.setText(result);
	back = (Button) findViewById(R.id.back);
	back.setOnClickListener(this);
	share = (Button) findViewById(R.id.share);
	share.setOnClickListener(this);

	supportJS(webView);// 支持Js
	if (url != null
			&& (url.startsWith("mailto:") || url
					.startsWith("geo:") || url.startsWith("tel:"))) {

		// Reads the extra again instead of using url, then closes the dialog before finishing so
		// it does not outlive the activity.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url"))));
		dialog.dismiss();
		finish();

	} else {
		webView.loadUrl(url);

	}
	// Both objects become reachable from page script as window.HTMLOUT and window.imagelistner.
	webView.addJavascriptInterface(new MyJavaScript(), "HTMLOUT");
	webView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
	webView.setWebViewClient(new WebViewClient(){

		/**
		 * 跳转
		 * @param url
		 */
		private void tiaozhuan(String url){
			Intent news = new Intent(DanYeView.this,DanYeView.class);
			news.putExtra("url", url);
			// Request code 25 marks this child activity; the new instance loads the tapped link
			// itself.
			startActivityForResult(news, 25);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Wraps the first title element's text in title tags so handler can cut it back out; a
			// page titled Home sends "<title>Home</title>".
			view.loadUrl("javascript:window.HTMLOUT.showTITLE('<title>'+document.getElementsByTagName('title')[0].innerHTML+'</title>');");
			dialog.dismiss();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
			// On a load error, returns to the previous page if there is one, otherwise closes the
			// activity.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("mailto:") || url.startsWith("geo:") || url
						.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		} else {
			tiaozhuan(url);
		}
		// Returning true stops this view from loading the link itself, so every link either goes
		// to the system or opens a new instance through tiaozhuan.
		return true;
	}

	});

	webView.setWebChromeClient(new WebChromeClient(){
		@Override
		public void onProgressChanged(WebView view, int newProgress) {// newProgress="0-100"
            progressBar.setProgress(newProgress);// 设置进度值
            // At 100 the bar is hidden, and nothing shown makes it visible again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            }
            super.onProgressChanged(view, newProgress);
        }
	});

}
@Override
protected void onDestroy() {
    super.onDestroy();
    if (webView != null) {
        // Clears the cache, including files on disk, before destroying the view; nulling the field
        // keeps later callbacks from reaching a destroyed view.
        webView.clearCache(true);
        webView.destroy();
        webView = null;
    }
}

/**
 * Created with the activity on the main thread, so the header can be updated from script calls,
 * which arrive on another thread. For "<title>Home</title>", start is 0 and end is 11, so
 * substring(7, 11) gives "Home". An empty title gives substring(7, 7), which is "", and the header
 * falls back to the application name.
 */
Handler handler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		String msgs = (String) msg.obj;
		int start = msgs.indexOf("<title>");
        int end = msgs.indexOf("</title>");
		String pageTitle = msgs.substring(start+"<title>".length(),end);
		if (pageTitle.equals("")){
			title.setText(result);
		}else{
			title.setText(""+pageTitle);
		}
	}

};

@Override
public void onClick(View v) {
switch (v.getId()) {
case R.id.back:

	// Same rule as onBackPressed: go back in page history first, finish only when there is none.
	if (webView.canGoBack()) {
		webView.goBack();
	} else {
		finish();
	}
	break;
	case R.id.share:
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon, "Gtpass");
		oks.setAddress("");
		oks.setTitleUrl("");
		oks.setTitle(""+getResources().getText(R.string.app_name));
		// Share text is the application name, the current header title, and a download link ending
		// in the app_token string resource.
		oks.setText(getResources().getText(R.string.app_name)+" - "+title.getText().toString()+"\r\n客户端下载：http://app.example/down/?token="+getResources().getText(R.string.app_token));//分享文本
		oks.setImageUrl("");
		oks.setVenueName(" ");
		oks.setVenueDescription(" ");
		oks.setSilent(false);
		oks.show(this);
		break;
	default:
		break;
}
}

/**
 * Called from page script as window.HTMLOUT.showTITLE; it only forwards the text to handler.
 */
class MyJavaScript {

	public void showTITLE(String html) {

		Message msg = new Message();
		msg.obj = html + "";
		handler.sendMessage(msg);
	}

}


/**
 * Reset to 0 by the link handling in MyWebViewClient.
 */
private int is = 0;


/**
 * Turns on JavaScript, DOM and database storage, file access, zoom controls and plugins for the
 * given view. The application cache is limited to 1024 * 1024 * 8 = 8,388,608 bytes.
 */
void supportJS(WebView webView2) {// 支持Js
	WebSettings webSettings = webView2.getSettings();
	webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	webSettings.setAllowFileAccess(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setAllowFileAccess(true);
    // 设置支持Javascript
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setLoadWithOverviewMode(true);

	//支持插件
	webSettings.setPluginState(WebSettings.PluginState.ON);

	//支持缩放
	webSettings.setSupportZoom(true);
	webSettings.setBuiltInZoomControls(true);

	webSettings.setDomStorageEnabled(true);
	
	webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
	
	webSettings.setAllowFileAccess(true);
	webSettings.setAppCacheEnabled(true);

	webSettings.setPluginsEnabled(true);
}

private class MyWebViewClient extends WebViewClient {
	/**
	 * Shows the script's message in a dialog and confirms the result at once, so the page script
	 * continues without waiting for the button.
	 */
	public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
		new AlertDialog.Builder(DanYeView.this).setTitle("").setMessage(
				message).setPositiveButton(
				"",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
                                        int which) {
						System.out.println("");
					}
				}).create().show();
		
	
		result.confirm();

		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
	

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Enables JavaScript again at the start of every page load.
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

	
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Mail, map and phone links go to the system. Other links load in this same view, and
		// addresses containing .3gp, .mp4 or .flv are also sent to an external app.
		if (url.startsWith("mailto:") || url.startsWith("geo:") || url
						.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);

		} else {
           		webView.loadUrl(url);
           		is = 0;
           		// 视频链接交给外部应用打开
           		if (url.indexOf(".3gp") != -1 || url.indexOf(".mp4") != -1 || url.indexOf(".flv") != -1) {
           			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
           			startActivity(intent);
           			webView.loadUrl(url);
           		}else{
           			webView.loadUrl(url);
           			is = 0;
           		}

   	        }
		return true;
	}

}

/**
 * Copies each received page title into the activity's window title.
 */
private class MyWebChromeClient extends WebChromeClient {
	@Override
	public void onReceivedTitle(WebView view, String title) {
		DanYeView.this.setTitle(title);
	}
}

/**
 * Added as window.imagelistner; show displays the given text in an alert built on the enclosing
 * activity.
 */
public class JavascriptInterface {

	private Context context;

	public JavascriptInterface(Context context) {
		this.context = context;
	}

	public void show(String s) {
		new AlertDialog.Builder(DanYeView.this).setMessage(s).create()
				.show();
	}
}

}
