package com.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import evbenor.com.app3012.Host;
import evbenor.com.app3012.R;

import com.config.SystemConfig;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DanYeViewTest {
	private String about;

	@Before
	public void setUp() throws Exception {
		Host.domain();
		about = SystemConfig.getInstance().HOST + "about.php?token=3012";
	}

	private DanYeView open(String url) {
		Intent intent = new Intent().putExtra("url", url).putExtra("title", "关于我们");
		return Robolectric.buildActivity(DanYeView.class, intent).setup().get();
	}

	private void reportTitle(DanYeView page, String html) {
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
		((DanYeView.MyJavaScript) web.getJavascriptInterface("HTMLOUT")).showTITLE(html);
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
	}

	@Test
	public void loadsThePageAndTakesItsTitle() throws Exception {
		DanYeView page = open(about);
		WebView webView = (WebView) page.findViewById(R.id.webView);
		assertEquals(about, shadowOf(webView).getLastLoadedUrl());
		TextView title = (TextView) page.findViewById(R.id.title);
		assertEquals("云商圈", title.getText().toString());

		shadowOf(webView).getWebViewClient().onPageFinished(webView, about);
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.showTITLE("));
		InputStream in = new URL(about).openStream();
		String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		String pageTitle = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
		assertFalse(pageTitle.isEmpty());
		reportTitle(page, "<title>" + pageTitle + "</title>");
		assertEquals(pageTitle, title.getText().toString());

		reportTitle(page, "<title></title>");
		assertEquals("云商圈", title.getText().toString());

		page.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("云商圈 - 云商圈\r\n客户端下载：http://app.example/down/?token=3012",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backGoesBackOrCloses() {
		DanYeView page = open(about);
		WebView webView = (WebView) page.findViewById(R.id.webView);
		shadowOf(webView).setCanGoBack(true);
		page.findViewById(R.id.back).performClick();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(page.isFinishing());

		shadowOf(webView).setCanGoBack(false);
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());

		DanYeView broken = open(about);
		WebView brokenView = (WebView) broken.findViewById(R.id.webView);
		shadowOf(brokenView).getWebViewClient().onReceivedError(brokenView, -2, "host lookup", about);
		assertTrue(broken.isFinishing());
	}

	@Test
	public void mailTelGeoLinksGoToActionView() {
		DanYeView mail = open("mailto:shop@example.com");
		Intent view = shadowOf(mail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("mailto:shop@example.com"), view.getData());
		assertTrue(mail.isFinishing());

		DanYeView page = open(about);
		WebView webView = (WebView) page.findViewById(R.id.webView);
		String[] links = { "tel:057188886666", "geo:30.27,120.15" };
		for (String link : links) {
			assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
			view = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse(link), view.getData());
		}
		String other = SystemConfig.getInstance().HOST + "liuyan.php?token=3012";
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, other);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(DanYeView.class.getName(), next.getComponent().getClassName());
		assertEquals(other, next.getStringExtra("url"));
	}
}
