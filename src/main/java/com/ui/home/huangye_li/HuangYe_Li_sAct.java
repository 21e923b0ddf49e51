/*
 * Shows a category's directory entries under a row of radio-button tabs for its subcategories, in
 * a list with pull-to-refresh and load-more. onCreate wires views and listeners, then fetches the
 * tab list; checking a tab resets paging and fetches page 1 of that tab's entries. Both requests
 * run on DefaultThreadPool and report back through the Handler with codes 0 to 3, where the lists
 * and views are changed. The entries list is shared with the adapter, which is created on the
 * first successful page and afterwards only notified. Tapping an entry opens ShangJia with that
 * NewsInfo.
 */
package com.ui.home.huangye_li;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import evbenor.com.app3012.R;

import com.api.AsyncHttpGet;
import com.api.DefaultThreadPool;
import com.api.RequestParameter;
import com.api.RequestResultCallback;
import com.app.NewsInfo;
import com.config.SystemConfig;
import com.custom.dialog.XDialog;
import com.custom.fenye.XListView;
import com.tool.Tool;
import com.ui.home.ShangJia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuangYe_Li_sAct extends Activity implements XListView.IXListViewListener
{
	private Button back;
	private Button select;
	private TextView title;
	private XDialog dialog;
    /**
     * Endpoint for the tab list, read from SystemConfig in setView.
     */
    private String lanmu_url;
	/**
	 * Category id sent with each request: the intent's value for the tab request, then the checked
	 * tab's id for entry requests.
	 */
	private String typeid="";
	private XListView listView;
	
	private String huangye_url;
	
	private String result;
	
	/**
	 * One-based page number sent to the entries endpoint; onLoadMore increments it, while refresh
	 * and a tab change reset it to 1.
	 */
	private int page=1;
	
	/**
	 * Length of the last non-empty JSON array from either request; case 3 compares it with 10 to
	 * spot the last page.
	 */
	private int count;
	
	/**
	 * Set true once the last page has arrived and back to false on refresh or a tab change.
	 */
	private boolean nextPage=false;
	
	private RadioGroup group;
	
	private List<HuangYe_Li_AnNiuEntity> huangye_li_annius;
	
	/**
	 * Entries shown in the list; the adapter holds this same list, so it is only cleared or
	 * appended to, never replaced.
	 */
	private List<NewsInfo> huangye_li_s;
	
	private HuangYe_Li_Adapter huangye_li_adapter;
	
	private View.OnClickListener listener=new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			finish();
		}
		
	};
	
	
	/**
	 * Created on the main thread, so the network callbacks' messages are handled here; each one
	 * first closes the loading dialog.
	 */
	private Handler handler=new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			
			super.handleMessage(msg);
			if(dialog!=null&&dialog.isShowing())
			{
				dialog.dismiss();
			}
			
			
			switch (msg.what)
			{
			  // The tab request failed, returned no tabs or could not be parsed.
			  case 0:
				  Tool.showToast(HuangYe_Li_sAct.this, HuangYe_Li_sAct.this.getString(R.string.data_load_losing));
				  break;
				  
				  
			  case 1:
				  // Each tab's view id is its parsed typeid, so a non-numeric id throws
				  // NumberFormatException; checking the first button fires the group's listener,
				  // which loads that tab's entries.
				  huangye_li_annius.addAll((List<HuangYe_Li_AnNiuEntity>) msg.obj);
				  for(int i=0;i<huangye_li_annius.size();i++)
			       {
			    	   RadioButton rb=new RadioButton(HuangYe_Li_sAct.this);
			    	   rb.setButtonDrawable(R.color.full_transparent);
			    	   rb.setTextColor(HuangYe_Li_sAct.this.getResources().getColor(R.color.blue));
			    	   rb.setBackgroundResource(R.drawable.itembottom);
			    	   rb.setText(huangye_li_annius.get(i).getTypename());
			    	   rb.setId(Integer.parseInt(huangye_li_annius.get(i).getId()));
			    	   group.addView(rb);
			    	   ((RadioButton)group.getChildAt(0)).setChecked(true);
			    	   typeid=String.valueOf(((RadioButton)group.getChildAt(0)).getId());
			       }
				  break;
				  
			  // The entry request failed, returned nothing or could not be parsed: the pull
			  // indicators are stopped and the list is redrawn over whatever was cleared.
			  case 2:
				  Tool.showToast(HuangYe_Li_sAct.this, HuangYe_Li_sAct.this.getString(R.string.data_load_losing));
				  if (huangye_li_adapter != null)
		            {
		                huangye_li_adapter.notifyDataSetChanged();
		            }
		            
		            onLoad();
		            
		            listView.remove(0);
				  
				  break;
				  
				  
			  // A page arrived: entries are appended, the adapter is created once over the shared
			  // list, and the pull indicators are stopped.
			  case 3:
				  huangye_li_s.addAll((List<NewsInfo>) msg.obj);
				  listView.remove(1);
	                
	                if (huangye_li_adapter == null)
	                {
	                	huangye_li_adapter =new HuangYe_Li_Adapter(HuangYe_Li_sAct.this,huangye_li_s);
	                    listView.setAdapter(huangye_li_adapter);
	                }
	                
	                huangye_li_adapter.notifyDataSetChanged();
	                
	                onLoad();
	                
	                // fewer than a full page means this was the last page
	                if (count < 10)
	                {
	                    listView.remove(0);
	                    
	                    // For example, a page of 7 entries leaves count at 7, so this branch runs
	                    // and the end-of-data toast appears.
	                    nextPage = true;
	                    
	                    Tool.showToast(HuangYe_Li_sAct.this, HuangYe_Li_sAct.this.getString(R.string.load_data_over));
	                }
	                break;
				
			}
		}
		
		
	};
	
	/**
	 * Ends both pull indicators and stamps the refresh time; runs after every entry response,
	 * success or failure.
	 */
	private void onLoad() 
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime();
	}

	private void setListener()
	{
		back.setOnClickListener(listener);
		select.setOnClickListener(listener);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Intent intent = new Intent(HuangYe_Li_sAct.this, ShangJia.class);
				// position 0 is the list header
	            intent.putExtra("news", huangye_li_s.get(position - 1));
	            startActivity(intent);
			
				
			}
			
		});
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				 // checkedId is the button's view id, which was set from the tab's typeid, so it
				 // converts straight back to the request id.
				 typeid=String.valueOf(checkedId);
				 
				 // Clearing and notifying before the request stops the previous tab's entries from
				 // showing, and page returns to 1 so load-more starts over.
				 huangye_li_s.clear();
				 if (huangye_li_adapter != null)
				 {
					 huangye_li_adapter.notifyDataSetChanged();
				 }
				 nextPage=false;
				 page=1;
				 update_huangye();
			}
		});
		
	}


	private void setView() 
	{
		dialog =new XDialog(this);
		lanmu_url=SystemConfig.getInstance().LANMU_URL;
		huangye_url=SystemConfig.getInstance().HUANGYE_LI_URL;
		// The screen title and starting typeid both come from the launching intent's extras.
		result=getIntent().getStringExtra("title");
		title=(TextView)findViewById(R.id.huangye_titile);
		title.setText(result);
		huangye_li_annius=new ArrayList<HuangYe_Li_AnNiuEntity>();
		huangye_li_s=new ArrayList<NewsInfo>();
		typeid=getIntent().getStringExtra("typeid");
		listView=(XListView)findViewById(R.id.huangye);
		// Enables pull-up loading and routes refresh and load-more to this activity.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		group=(RadioGroup)findViewById(R.id.huangye_group);
		back=(Button)findViewById(R.id.huangye_back);
		select=(Button)findViewById(R.id.huangye_select);
	}
	
	
	
	
	private void update_anniu()
	{
		// Without network only a toast is shown; no dialog opens and no request is made.
		if(Tool.checkNet(this))
		{
			
			dialog.show();
			
			List<RequestParameter> parameters=new ArrayList<RequestParameter>();
			parameters.add(new RequestParameter("typeid",typeid));
			// The callbacks only parse the JSON and post the results to the handler, which does
			// all view work.
			AsyncHttpGet asyncHttpGet=new AsyncHttpGet (null, lanmu_url, parameters, new RequestResultCallback() 
			{
				
				@Override
				public void onSuccess(Object t) 
				{
					
					JSONObject jsonObject;
					try 
					{
						jsonObject = new JSONObject(String.valueOf(t));
						// Expects a "type" array of objects with typeid, sortrank and typename; an
						// empty array or a missing key sends code 0.
						JSONArray jsonArray=jsonObject.getJSONArray("type");
						if(jsonArray.length()==0)
						{
							handler.sendEmptyMessage(0);
						}
						else
						{
							count=jsonArray.length();
							final List<HuangYe_Li_AnNiuEntity> list=new ArrayList<HuangYe_Li_AnNiuEntity>();
							
							for(int i=0;i<jsonArray.length();i++)
							{
								HuangYe_Li_AnNiuEntity huangYe_li_AnNiuEntity=new HuangYe_Li_AnNiuEntity();
								JSONObject jsonObject2=jsonArray.getJSONObject(i);
								
								huangYe_li_AnNiuEntity.setId(jsonObject2.getString("typeid"));
								huangYe_li_AnNiuEntity.setSortrank(jsonObject2.getString("sortrank"));
								huangYe_li_AnNiuEntity.setTypename(jsonObject2.getString("typename"));
								list.add(huangYe_li_AnNiuEntity);
							}
							handler.obtainMessage(1, list).sendToTarget();
						}
						
						
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
					
				}
				
				@Override
				public void onFail(Exception e)
				{
					handler.sendEmptyMessage(0);
					
				}
			});
			
			DefaultThreadPool.getInstance().execute(asyncHttpGet);
		}
		else
		{
			Toast.makeText(this, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void update_huangye()
	{
		
		if(Tool.checkNet(this))
		{
			
			dialog.show();
			
			List<RequestParameter> parameters=new ArrayList<RequestParameter>();
			// typeid and page travel as string query parameters.
			parameters.add(new RequestParameter("typeid", ""+typeid));
			parameters.add(new RequestParameter("page",""+page));
			AsyncHttpGet asyncHttpGet=new AsyncHttpGet (null, huangye_url, parameters, new RequestResultCallback() 
			{
				
				@Override
				public void onSuccess(Object t)
				{
					JSONObject jsonObject;
					try 
					{
						jsonObject = new JSONObject(String.valueOf(t));
						// Each object in "news" must carry all fifteen keys read below, or
						// getString throws and code 2 is sent.
						JSONArray jsonArray=jsonObject.getJSONArray("news");
						if(jsonArray.length()==0)
						{
							handler.sendEmptyMessage(2);
						}
						else
						{
							count=jsonArray.length();
							final List<NewsInfo> list=new ArrayList<NewsInfo>();
							
							for(int i=0;i<jsonArray.length();i++)
							{
								NewsInfo newsInfo=new NewsInfo();
								JSONObject jsonObject2=jsonArray.getJSONObject(i);
								newsInfo.setId(jsonObject2.getString("aid"));
								newsInfo.setTitle(jsonObject2.getString("title"));
								newsInfo.setLitpic(jsonObject2.getString("litpic"));
								newsInfo.setPic(jsonObject2.getString("pic"));
								newsInfo.setBody(jsonObject2.getString("body"));
								newsInfo.setDtime(jsonObject2.getString("dtime"));
								newsInfo.setPrice(jsonObject2.getString("price"));
								newsInfo.setShop_price(jsonObject2.getString("shop_price"));
								newsInfo.setDescription(jsonObject2.getString("description"));
								newsInfo.setKucun(jsonObject2.getString("goods_number"));
								newsInfo.setUnit(jsonObject2.getString("unit"));
	                            newsInfo.setBrandname(jsonObject2.getString("brandname"));
	                            newsInfo.setJifen(jsonObject2.getString("jifen"));
	                            newsInfo.setBrandid(jsonObject2.getString("brandid"));
								newsInfo.setTypename(jsonObject2.getString("typename"));
								
								list.add(newsInfo);
							}
							handler.obtainMessage(3, list).sendToTarget();
						}
						
						
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					}
					
				}
				
				@Override
				public void onFail(Exception e)
				{
					handler.sendEmptyMessage(2);
					
				}
			});
			
			DefaultThreadPool.getInstance().execute(asyncHttpGet);
		}
		else
		{
			Toast.makeText(this, getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// setListener runs before update_anniu so the group listener is in place when the first
		// tab gets checked.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huangye_act);
		setView();
		setListener();
		update_anniu();
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // The back key finishes the activity and consumes the event.
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	            finish();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }

	@Override
	public void onLoadMore() 
	{
		 // Asks for the next page, whose entries case 3 appends; after page 1 this requests page
		 // 2.
		 page += 1;
		 update_huangye();
	}

	@Override
	public void onRefresh()
	{
		// Same reset as a tab change, but the current typeid is kept.
		huangye_li_s.clear();
		if (huangye_li_adapter != null)
		{
			huangye_li_adapter.notifyDataSetChanged();
		}
		
		nextPage=false;
		page=1;
		update_huangye();
	}
}
