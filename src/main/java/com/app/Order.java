/*
 * Serializable record of one order with sixteen String fields, read and written through getter and
 * setter pairs and rendered whole by toString. Amounts and counts are kept as text like every
 * other field, so any arithmetic needs parsing by the caller.
 */
package com.app;

import java.io.Serializable;

/**
 * The fixed serialVersionUID of 1 keeps the stream version stable across compatible edits;
 * changing it makes previously serialized orders fail to load with InvalidClassException.
 */
public class Order implements Serializable {

	

	/**参数	描述
	orderid	订单ID
	reqi	创建时间
	dingdanhao	订单号
	shangjia	商家
	shangpin_title	商品标题
	shouhuoren	收货人
	shouhuodizhi	收货地址
	shouhuotel	收货人电话
	mobile	手机 
	youbian	邮编
	fukuanfangshi	付款方式
	heji	所有商品合计
	shangpin_shopprice	商品价格
	picurl	商品图片
	body  商品描述
	 */
	private static final long serialVersionUID = 1L;
	private String orderid;
	private String reqi;
	private String dingdanhao;
	private String shangjia;
	private String shangpin_title;
	/**
	 * shangpin_num is the one field the Javadoc table above does not list; it is still serialized
	 * and printed by toString like the others.
	 */
	private String shangpin_num;
	private String shouhuoren;
	private String shouhuodizhi;
	private String shouhuotel;
	private String mobile;
	private String youbian;
	private String fukuanfangshi;
	/**
	 * heji and shangpin_shopprice are Strings, so summing or comparing them needs parsing first;
	 * plain string comparison would put "100" before "9".
	 */
	private String heji;
	private String shangpin_shopprice;
	private String picurl;
	private String body;
	public String getShangpin_num() {
		return shangpin_num;
	}
	public void setShangpin_num(String shangpin_num) {
		this.shangpin_num = shangpin_num;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getReqi() {
		return reqi;
	}
	public String getDingdanhao() {
		return dingdanhao;
	}
	public String getShangjia() {
		return shangjia;
	}
	public String getShangpin_title() {
		return shangpin_title;
	}
	public String getShouhuoren() {
		return shouhuoren;
	}
	public String getShouhuodizhi() {
		return shouhuodizhi;
	}
	public String getShouhuotel() {
		return shouhuotel;
	}
	public String getMobile() {
		return mobile;
	}
	public String getYoubian() {
		return youbian;
	}
	public String getFukuanfangshi() {
		return fukuanfangshi;
	}
	public String getHeji() {
		return heji;
	}
	public String getShangpin_shopprice() {
		return shangpin_shopprice;
	}
	public String getPicurl() {
		return picurl;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setReqi(String reqi) {
		this.reqi = reqi;
	}
	public void setDingdanhao(String dingdanhao) {
		this.dingdanhao = dingdanhao;
	}
	public void setShangjia(String shangjia) {
		this.shangjia = shangjia;
	}
	public void setShangpin_title(String shangpin_title) {
		this.shangpin_title = shangpin_title;
	}
	public void setShouhuoren(String shouhuoren) {
		this.shouhuoren = shouhuoren;
	}
	public void setShouhuodizhi(String shouhuodizhi) {
		this.shouhuodizhi = shouhuodizhi;
	}
	public void setShouhuotel(String shouhuotel) {
		this.shouhuotel = shouhuotel;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setYoubian(String youbian) {
		this.youbian = youbian;
	}
	public void setFukuanfangshi(String fukuanfangshi) {
		this.fukuanfangshi = fukuanfangshi;
	}
	public void setHeji(String heji) {
		this.heji = heji;
	}
	public void setShangpin_shopprice(String shangpin_shopprice) {
		this.shangpin_shopprice = shangpin_shopprice;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Builds one line naming all sixteen fields in declaration order; string concatenation prints
	 * unset fields as null rather than throwing, so this works on a partly filled order, and the
	 * output carries every stored value, contact fields included.
	 */
	@Override
	public String  toString() {
		return "Order [orderid=" + orderid + ", reqi=" + reqi + ", dingdanhao="
				+ dingdanhao + ", shangjia=" + shangjia + ", shangpin_title="
				+ shangpin_title + ", shangpin_num=" + shangpin_num
				+ ", shouhuoren=" + shouhuoren + ", shouhuodizhi="
				+ shouhuodizhi + ", shouhuotel=" + shouhuotel + ", mobile="
				+ mobile + ", youbian=" + youbian + ", fukuanfangshi="
				+ fukuanfangshi + ", heji=" + heji + ", shangpin_shopprice="
				+ shangpin_shopprice + ", picurl=" + picurl + ", body=" + body
				+ "]";
	}
	
}
