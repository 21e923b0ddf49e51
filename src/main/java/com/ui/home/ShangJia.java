/*
 * Detail screen for one NewsInfo passed in the intent extra news, showing its title, optional
 * market and shop prices, description, an optional image loaded through ImageLoader, and the body
 * as HTML in a WebView. The back button finishes the activity, and the collect button stores the
 * item in the local database through DatabaseUtil unless a row with the same id already exists.
 */
package com.ui.home;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.api.StringUtils;
import com.app.NewsInfo;
import com.database.DatabaseUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShangJia extends Activity {
	private NewsInfo news;
	private View back;
	private View shoucang;
	private TextView titleName;
	private TextView title;
	private TextView price;
	private TextView shopPrice;
	private TextView description;
	private ImageView image;
	private WebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangjia_info);
		// Everything shown below is read from this extra.
		news = (NewsInfo) getIntent().getSerializableExtra("news");
		back = findViewById(R.id.back);
		shoucang = findViewById(R.id.shou_cang);
		titleName = (TextView) findViewById(R.id.shangjia_title_name);
		title = (TextView) findViewById(R.id.title);
		price = (TextView) findViewById(R.id.text_price);
		shopPrice = (TextView) findViewById(R.id.money);
		description = (TextView) findViewById(R.id.txt_description);
		image = (ImageView) findViewById(R.id.imageView1);
		web = (WebView) findViewById(R.id.shangjia_web);

		// flag 0 selects the exhibition-details title; any other value, or a missing extra read as
		// -1, shows the generic one.
		titleName.setText(getIntent().getIntExtra("flag", -1) == 0 ? "会展详情" : "详细信息");
		title.setText(news.getTitle());
		// A blank or missing price hides its line instead of showing an empty label.
		if (StringUtils.isEmpty(news.getPrice())) {
			price.setVisibility(View.GONE);
		} else {
			price.setText("市场价：" + news.getPrice());
		}
		if (StringUtils.isEmpty(news.getShop_price())) {
			shopPrice.setVisibility(View.GONE);
		} else {
			shopPrice.setText("本店价：" + news.getShop_price());
		}
		description.setText(news.getDescription());
		String litpic = news.getLitpic();
		// The image is hidden when litpic is blank or pic is the text 0.
		if (StringUtils.isEmpty(litpic) || "0".equals(news.getPic())) {
			image.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage(litpic, image);
		}
		// With a null base URL, and a null body mapped to an empty string, the page always gets
		// non-null HTML.
		web.loadDataWithBaseURL(null, news.getBody() == null ? "" : news.getBody(),
				"text/html", "utf-8", null);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseUtil helper = DatabaseUtil.getInstance().open(ShangJia.this);
				Cursor c = helper.queryShoucang(news.getId());
				// The row count decides between the duplicate toast and an insert, and the cursor
				// is closed before inserting.
				boolean have = c.getCount() > 0;
				c.close();
				if (have) {
					Toast.makeText(ShangJia.this, "已收藏过了", Toast.LENGTH_SHORT).show();
				} else {
					helper.shoucang(news);
					Toast.makeText(ShangJia.this, "收藏成功", Toast.LENGTH_SHORT).show();
				}
				// The helper is closed on both branches.
				helper.close();
			}
		});
	}
}
