/*
 * A mutable, serializable holder for sixteen string fields, filled and read through plain getters
 * and setters with no checks or conversions. It carries no logic beyond storing values and
 * rendering them all in toString, so any parsing or validation of these strings must happen in the
 * code that uses it.
 */
package com.ui.home.news;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization as they are; every
 * field is a String, so no custom read or write methods are needed.
 */
public class News implements Serializable{
	
	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields that are never set stay null, since there is no constructor or default.
	 */
	private String id;
	private String title;
	private String litpic;
	private String pic;
	private String url;
	private String weburl;
	private String typename;
	private String tel;
	private String description;
	private String asdescription;
	private String body;
	private String cid;
	private String dtime;
	private String lastdate;
	private String unit;
	private String number;
	
	/**
	 * Each accessor returns or stores the reference unchanged, so null and empty strings pass
	 * through as given.
	 */
	public String getAsdescription() {
		return asdescription;
	}
	public String getBody() {
		return body;
	}
	public String getCid() {
		return cid;
	}
	public String getDescription() {
		return description;
	}
	public String getDtime() {
		return dtime;
	}
	public String getId() {
		return id;
	}
	public String getLastdate() {
		return lastdate;
	}
	public String getLitpic() {
		return litpic;
	}
	public String getNumber() {
		return number;
	}
	public String getPic() {
		return pic;
	}
	public String getTel() {
		return tel;
	}
	public String getTitle() {
		return title;
	}
	public String getTypename() {
		return typename;
	}
	public String getUnit() {
		return unit;
	}
	public String getUrl() {
		return url;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setAsdescription(String asdescription) {
		this.asdescription = asdescription;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDtime(String dtime) {
		this.dtime = dtime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLastdate(String lastdate) {
		this.lastdate = lastdate;
	}
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	
	@Override
	public String toString() {
		// Fields print in a different order from their declaration, a null field prints as "null",
		// and body is printed last in full, however long it is.
		return "News [asdescription=" + asdescription + ", litpic=" + litpic
				+ ", pic=" + pic + ", url=" + url + ", weburl=" + weburl
				+ ", typename=" + typename + ", unit=" + unit + ", tel=" + tel
				+ ", number=" + number + ", description=" + description
				+ ", dtime=" + dtime + ", cid=" + cid + ", title=" + title
				+ ", id=" + id + ", lastdate=" + lastdate + ", body=" + body
				+ "]";
	}
	
	

}
