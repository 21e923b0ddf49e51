/*
 * Serializable holder of four String fields, each exposed through a getter and a setter that
 * return or store the value unchanged; every field is null until set.
 */
package com.app;

import java.io.Serializable;

public class AppInfo implements Serializable {
	private String appname;
	private String defaultImg;
	private String logo;
	private String tel;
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
	

}
