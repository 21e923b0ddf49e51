/*
 * Fetches news items for a ViewPager slideshow and binds them to it. The constructor checks the
 * network, shows a toast and starts an inner Image_Thread. That thread downloads JSON from
 * HUANDENG_URL with the token, turns each entry into a NewsInfo appended to the caller's list,
 * then posts a message to handler. The handler builds a HuandengAdapter over that same list and
 * sets it on the pager, so the view is only touched on the handler's thread.
 */
package com.framework.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.NewsInfo;
import com.config.SystemConfig;
import com.tool.Tool;
import com.ui.home.home.HuandengAdapter;

import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagerThread extends Thread {
    private Context mcontext;
    ViewPager mViewPager;
    private String typeid;
    private String text0;
    private String text1;
    String id;
    Dialog dialog;
    HuandengAdapter mAdapter;
    private RelativeLayout huandeng;
    private String token;
    private List<NewsInfo> list;
    Bitmap bitmap;

    public PagerThread(Context context, List<NewsInfo> list,
                       ViewPager mViewPager, RelativeLayout huandeng, String token,
                       String typeid) {
        this.mcontext = context;
        this.list = list;
        this.token = token;
        this.typeid = typeid;
        this.huandeng = huandeng;
        this.mViewPager = mViewPager;
        // Field initializers run before this body, so handler already exists when Image_Thread
        // starts and posts to it.
        if (Tool.checkNet(mcontext)) {
            Toast.makeText(mcontext, "::", Toast.LENGTH_SHORT).show();
            new Image_Thread().start();
        } else {
            Toast.makeText(mcontext,
                    "网络未连接", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    class Image_Thread extends Thread {
        public void run() {
            String json = null;
            try {
                // On any exception json stays null, so parsing is skipped and only message 0 is
                // sent.
                HttpGet request = new HttpGet(SystemConfig.getInstance().HUANDENG_URL+"?token=" + token);
                json = Tool.getJsonString(request);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }

            if (json != null) {
                parseJson(json);
            }
        }

        /**
         * A missing required key makes getString throw JSONException, which is caught below. Any
         * items already added in this loop stay in list.
         */
        private void parseJson(String json) {

            try {

                JSONObject object = new JSONObject(json);
                Log.w("json", object.toString());
                JSONArray jsonArray = object.getJSONArray("news");
                // An empty news array adds nothing and sends 0 instead of 1.
                if (jsonArray.length() == 0) {
                    Message msg = handler.obtainMessage(0);
                    handler.sendMessage(msg);
                    return;
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        NewsInfo newsInfo = new NewsInfo();
                        JSONObject item = jsonArray.getJSONObject(i);
                        // Icon and litpic are both taken from the same litpic field.
                        newsInfo.setIcon(item.getString("litpic"));
                        newsInfo.setTitle(item.getString("title"));
                        newsInfo.setLitpic(item.getString("litpic"));
                        newsInfo.setDescription(item
                                .getString("description"));
                        newsInfo.setDtime(item.getString("dtime"));
                        newsInfo.setPrice(item.getString("price"));
                        newsInfo.setBody(item.getString("body"));

                        // url is the only optional key: if it is absent or JSON null, the NewsInfo
                        // url stays unset.
                        if (!item.isNull("url")) {
                            newsInfo.setUrl(item.getString("url"));
                        }
                        newsInfo.setWeburl(item.getString("weburl"));
                        // This appends to the caller's list from the background thread; the
                        // adapter reads the list only after message 1 arrives.
                        list.add(newsInfo);

                    }
                    Message msg = handler.obtainMessage(1);
                    handler.sendMessage(msg);

                }
            } catch (JSONException e) {

                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }

        /**
         * Returns the JSON text {"cid":"105"}.
         */
        private String packToJson() {
            JSONObject jsonobject = new JSONObject();

            try {
                jsonobject.put("cid", "105");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonobject.toString();
        }

    }

    /**
     * Built with no Looper argument, so it handles messages on the thread that constructs this
     * PagerThread, which must have a Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1 does any work; code 0, sent on download, parse or empty-list failure,
            // reaches no case.
            switch (msg.what) {

                // 1: the news list was loaded, show it in the pager
                case 1:
                    System.out.println("图片加载成功");
                    // Each success builds a new adapter over the shared list.
                    mAdapter = new HuandengAdapter(mcontext, list);
                    mViewPager.setAdapter(mAdapter);
                    break;
            }
        }
    };

}
