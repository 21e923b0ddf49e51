/*
 * Serializable holder with the same four fields as AppInfo plus lat, lng and aboutus, all as
 * Strings with plain getters and setters; it does not extend AppInfo, so neither type can stand in
 * for the other.
 */
package com.app;

import java.io.Serializable;

public class FenLeiAppInfo implements Serializable {
	/**
	 * Coordinates are kept as text, so any numeric use needs parsing by the caller.
	 */
	private String lat;
	private String lng;
	private String aboutus;

	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public String getAboutus() {
		return aboutus;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setAboutus(String aboutus) {
		this.aboutus = aboutus;
	}
	public String getAppname() {
		return appname;
	}
	public String getDefaultImg() {
		return defaultImg;
	}
	public String getLogo() {
		return logo;
	}
	public String getTel() {
		return tel;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public void setDefaultImg(String defaultImg) {
		this.defaultImg = defaultImg;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	private String appname;
	private String defaultImg;
	private String logo;
	private String tel;
	

}
