/*
 * Fragment form of ShouCang: onCreateView inflates the same layout, reads the rows returned by
 * queryallshoucang into NewsInfo objects and binds them with HuangyeAdapter. It closes the
 * database before it returns the view. Item clicks route as in ShouCang, using getActivity as the
 * Context. setMenuVisibility also shows or hides the root view, so this fragment is visible only
 * while its menu is.
 */
package com.ui.home.home;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import evbenor.com.app3012.R;

import com.app.NewsInfo;
import com.database.DatabaseUtil;
import com.ui.home.ShangJia;
import com.ui.home.shopsaoma.ShopsaomaAct;

import java.util.ArrayList;
import java.util.List;

public class WoDeShouCang extends Fragment implements View.OnClickListener {
    List<NewsInfo> list;
    private View view;
    private ListView shoucang;
    private DatabaseUtil helper;
    private Cursor c;
    String typeid;

    /**
     * Factory that sets no arguments and just returns a new instance.
     */
    public static WoDeShouCang instantiation() {
        WoDeShouCang fragment = new WoDeShouCang();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView or after the view is destroyed, so visibility
        // changes only while a view exists; false gives GONE, which also frees the fragment's
        // space in layout.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Attaching is left to the fragment manager, so the layout is inflated with attachToRoot
        // false.
        view = inflater.inflate(R.layout.shoucang_act, container, false);
        list = new ArrayList<NewsInfo>();

        // getActivity supplies the Context; onCreateView runs only while the fragment is attached,
        // so it is non-null here.
        helper = DatabaseUtil.getInstance().open(getActivity());
        shoucang = (ListView) view.findViewById(R.id.huangyes);
        TextView title=(TextView)view.findViewById(R.id.shoucang_title);
        c = helper.queryallshoucang();
        // The row count bounds the loop with one cursor move per pass, so 5 rows give a list of 5
        // items.
        for (int i = 0; i < c.getCount(); i++) {
            NewsInfo news = new NewsInfo();
            // Each column is read by name, so the query must return every one of these seven
            // columns.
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
        // The adapter and the click listener share this list, so a position maps to the same row
        // in both.
        HuangyeAdapter huangyeadapter = new HuangyeAdapter(
                getActivity(), list);
        shoucang.setAdapter(huangyeadapter);
        shoucang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                    int position, long id) {
                // A dtime of "0" passes the whole NewsInfo to ShangJia; any other value sends the
                // id and title to ShopsaomaAct.
                if (list.get(position).getDtime().equals("0")) {
                    Intent intent = new Intent(getActivity(),
                            ShangJia.class);
                    intent.putExtra("news", list.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(),
                            ShopsaomaAct.class);
                    intent.putExtra("saoma", true);
                    // String concatenation turns the id into a String extra, and turns null into
                    // the text "null".
                    intent.putExtra("typeid", "" + list.get(position).getId());
                    intent.putExtra("title",
                            "" + list.get(position).getTitle());
                    startActivity(intent);
                }
            }
        });

        // The rows now live in list, so the database can close before the view is returned; clicks
        // do not touch it.
        DatabaseUtil.getInstance().close();
        return view;
    }

    @Override
    public void onClick(View v) {

    }

}
