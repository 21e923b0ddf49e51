/*
 * Holds app-wide settings in one lazily created shared instance: a cache directory, a log tag,
 * server endpoint addresses and a few mutable shared values. Every endpoint address is built
 * during construction from DOMAIN, which is read from the system property shop.domain with a fixed
 * fallback, so that property must be set before getInstance is first called. The model and cls
 * arrays each hold six entries in matching order.
 */
package com.config;

import android.support.v4.app.Fragment;

import com.framework.DanYeView;
import com.ui.home.erweima.MipcaActivityCapture;
import com.ui.home.huangye.HuangYeAct;
import com.ui.home.huangye.HuangYesAct;
import com.ui.home.huangye_li.HuangYe_Li_Act;
import com.ui.home.huizhan.HuiZhanAct;

public final class SystemConfig {
	
	public String cacheString = "/mnt/sdcard/evbenor/" ;
	public String TAG = "yunshangquan";
	/**
	 * The property is read only once, when the single instance is constructed, so a value set
	 * later changes none of the URLs below.
	 */
	public String DOMAIN		= System.getProperty("shop.domain", "https://api.sample-shop.example");
	/**
	 * Field initializers run in declaration order, so DOMAIN must stay above HOST, and HOST above
	 * every field that appends to it. For example, HUANDENG_URL becomes DOMAIN + "/android/json/"
	 * + "105.php".
	 */
	public String HOST		= DOMAIN + "/android/json/";
	public String HUANDENG_URL	= HOST + "105.php";					//滚动
	public String SEARCHWORD	= HOST + "searchword.php";			//搜索
	public String NEWSLANMU_URL 	= HOST + "20.php";				//商铺栏目
	public String NEWSLIST_URL 	= HOST + "20list.php";				//商店
	public String LANMU_URL = HOST + "102.php";						//商品分类
	public String HUANGYE_URL	= HOST + "4.php";					//黄页栏目
	public String HUANGYE_LI_URL	= HOST + "41.php";				//黄页列表
	public String XINWEN_URL	= HOST + "2.php";					//新闻
	public String ZUTU_URL	= HOST + "3.php";						//组图
	public String SOUSUO_URL	= HOST + "9.php";					//搜索
	public String SHOP_URL = HOST + "8.php";						//商铺
	public String SHOPPINPAI_URL = HOST + "8pinpai.php";			//品牌商铺
	public String SHOPSAOMA_URL = HOST + "8saoma.php";				//扫码商铺
	public String SHOPPIC_URL = HOST + "16.php";					//商品
	public String DALANMU_URL = HOST + "v1_100.php";				//大栏目
	public String CSH_URL = HOST + "6.php";							//惠展会
	public String FENLEI_URL = HOST + "15.php";						//分类信息
	public String SHANGCHENG_URL = HOST + "21.php";					//商城
	public String SendCSH_URL = HOST + "61.php";					//惠展会发布
	public String VLOGIN_URL = HOST + "300.php";					//登录
	public String TOUXIANG_URL	= HOST + "306.php";					//修改头像
	public String DATA_URL = HOST + "13.php";						//我的参会
	public String REGISTER_URL = HOST + "301.php";					//注册
	public String PWDBACK_URL = HOST + "smsapi_mima.php";			//忘记密码
	public String ORDER_URL = HOST + "305.php";						//汇款登记
	public String CHANGEPWD_URL = HOST + "303.php";					//修改云名密码
	public String MESSAGE_URL = HOST + "310.php";					//积分查询
	public String YANZHENG_URL = HOST + "smsapi.php";				//获取验证码
	public String SHOUHUO_URL = HOST + "304.php";					//收货地址
	public String SHANCHU_URL = HOST + "3042.php";					//删除地址
	public String XINZENG_URL = HOST + "3041.php";					//新增地址
	public String XIUGAI_URL = HOST + "3043.php";					//修改地址
	public String SHOUHUODIZHIEDIT_URL = HOST + "shouhuodizhiedit.php";	//收货地址编辑
	public String CANCEL_URL = HOST + "3052.php";					//取消订单
	public String CHANGEUSER_URL = HOST + "307.php";				//改变用户性别，昵称等
	public String BRAND_URL = HOST + "23.php";		               //品牌
	public String FENLEIS_URL = HOST + "22.php";		               //商品分类
	public String CITY_URL = HOST + "city.php";		               //城市
	public String UPDATE_SOFT = HOST + "v.php";					//版本更新
	public String FABU_URL = HOST + "600.php";					//发布
	/**
	 * Built directly on DOMAIN rather than under the /android/json/ path that the other endpoints
	 * share.
	 */
	public String UPPAY_URL = DOMAIN + "/uppay/order.php";		//支付页面
	
	
	/**
	 * Starts as null and is a public field on the shared instance, so any caller holding the
	 * instance can read or replace it.
	 */
	public Fragment stan ;
	
	public int record = 0 ;
	
	/**
	 * Marked volatile so that a thread passing the unlocked null check in getInstance sees a fully
	 * constructed object.
	 */
	public static volatile SystemConfig instance = null;
	
	public static final String SUCCESS = "com.evbenor.load.action.success";	//返回分类广播
	
	public String imageurl = "" ;

	public static SystemConfig getInstance() {
		// Double-checked locking: this first test skips the lock once the instance exists.
		if (instance == null) {
			synchronized (SystemConfig.class) {
				// The second test, made inside the lock, stops two threads that both saw null from
				// each creating an instance.
				if (instance == null) {
					instance = new SystemConfig();
				}
			}
		}
		return instance;
	}
	
	public String choutiString[] = {"首页","我的收藏","清空缓存","版本更新","退出"};

	/**
	 * Entry i sits at the same position as cls[i]; for example, 20 is at index 1 alongside
	 * HuangYesAct. Any pairing by index needs both arrays kept the same length and order.
	 */
	public int model[] = { 1 , 20 , 3 , 4 , 41 , 14  };
	
	
	public Class cls[] = { DanYeView.class , HuangYesAct.class , HuiZhanAct.class , HuangYeAct.class , HuangYe_Li_Act.class , MipcaActivityCapture.class };
}
