/*
 * Activity that lists the rows returned by DatabaseUtil's queryallshoucang. onCreate opens the
 * database, copies every cursor row into a NewsInfo, binds the list to HuangyeAdapter and closes
 * the database before returning. Clicks are served from the list in memory: a row whose dtime is
 * "0" opens ShangJia with the whole NewsInfo, and any other row opens ShopsaomaAct with its id and
 * title. The more button only finishes the activity.
 */
package com.ui.home.home;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.app.NewsInfo;
import com.database.DatabaseUtil;
import com.ui.home.ShangJia;
import com.ui.home.shopsaoma.ShopsaomaAct;

import java.util.ArrayList;
import java.util.List;

public class ShouCang extends Activity {
    /**
     * Filled once in onCreate in cursor order; the adapter and the click listener both index it by
     * list position, so the two must stay in step.
     */
    List<NewsInfo> list;
    private ListView shoucang;
    private Button more;
    private DatabaseUtil helper;
    private Cursor c;
    private TextView title;
    String typeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shoucang_act);
        title = (TextView) findViewById(R.id.shoucang_title);
        title.setText("我的收藏");
        list = new ArrayList<NewsInfo>();

        // The DatabaseUtil singleton is opened with this activity as Context and closed again at
        // the end of onCreate.
        helper = DatabaseUtil.getInstance().open(this);
        shoucang = (ListView) findViewById(R.id.huangyes);
        more = (Button) findViewById(R.id.shoucang_more);

        helper = DatabaseUtil.getInstance().open(this);
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        c = helper.queryallshoucang();
        // The row count bounds the loop, and each pass advances the cursor once, so a cursor with
        // 3 rows gives a list of 3 items.
        for (int i = 0; i < c.getCount(); i++) {
            NewsInfo news = new NewsInfo();
            // Columns are looked up by name, so the query must return id, title, litpic, body,
            // dtime, num and description.
            news.setId(c.getString(c.getColumnIndex("id")));
            news.setTitle(c.getString(c.getColumnIndex("title")));
            news.setLitpic(c.getString(c.getColumnIndex("litpic")));
            news.setBody(c.getString(c.getColumnIndex("body")));
            news.setDtime(c.getString(c.getColumnIndex("dtime")));
            news.setNum(c.getString(c.getColumnIndex("num")));
            news.setDescription(c.getString(c.getColumnIndex("description")));
            list.add(news);
            c.moveToNext();
        }
        if (c != null) {
            c.close();
        }
        // The adapter receives the same list object that the click listener reads.
        HuangyeAdapter huangyeadapter = new HuangyeAdapter(
                ShouCang.this, list);
        shoucang.setAdapter(huangyeadapter);
        shoucang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // dtime "0" selects ShangJia, which receives the NewsInfo under the key "news";
                // any other value selects ShopsaomaAct.
                if (list.get(position).getDtime().equals("0")) {
                    Intent intent = new Intent(ShouCang.this,
                            ShangJia.class);
                    intent.putExtra("news", list.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ShouCang.this,
                            ShopsaomaAct.class);
                    intent.putExtra("saoma", true);
                    // Concatenating with "" makes both extras Strings, and a null id or title
                    // becomes the text "null".
                    intent.putExtra("typeid", "" + list.get(position).getId());
                    intent.putExtra("title",
                            "" + list.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });

        // Every row is already copied into list, so later clicks need no database access after
        // this close.
        DatabaseUtil.getInstance().close();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME is reported as unhandled by returning false; every other key goes to the default
        // Activity handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
