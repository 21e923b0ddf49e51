/*
 * Serializable record for one item, every field a string. ShangJia receives it as the intent extra
 * news and reads its id, title, prices, description, image fields and HTML body.
 */
package com.app;

import java.io.Serializable;

public class NewsInfo implements Serializable {

	/**
	 * Fixed so instances passed between screens still deserialize after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * ShangJia uses this as the key when checking whether the item is already collected.
	 */
	private String id;
	private String title;
	/**
	 * Image URL that ShangJia displays; a blank value hides the image.
	 */
	private String litpic;
	private String icon;
	/**
	 * The text 0 here hides ShangJia's image even when litpic is set.
	 */
	private String pic;
	/**
	 * HTML shown in ShangJia's WebView; null is shown as an empty page.
	 */
	private String body;
	private String description;
	private String dtime;
	/**
	 * Kept as display text; ShangJia hides a blank price line instead of formatting it.
	 */
	private String price;
	private String shop_price;
	private String kucun;
	private String unit;
	private String jifen;
	private String brandname;
	private String brandid;
	private String typename;
	private String distance;
	private String tel;
	private String num;
	private String url;
	private String weburl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getKucun() {
		return kucun;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
}
