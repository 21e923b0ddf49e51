/*
 * Holds one address record plus the four peisong fields that Peisong also declares, all as plain
 * Strings behind getter and setter pairs. Setters store values as given, with no parsing, trimming
 * or checks, and every field stays null until set.
 */
package com.app;

/**
 * default=0&peisongid=— 默认,0不默认，1默认
 * songhuoid=7&peisongid=—送货地址id
 * lianxiren=lalala&peisongid=——联系人
 * youbian=231231&peisongid=—— 邮编
 * dizhi=asdadadqwed%20asdadasdas&peisongid=—— 地址
 * tel=&peisongid=— 电话
 * mobile=&peisongid=—— 手机
 */
public class Address {
	
	/**
	 * Kept as text; the class never compares it to "0" or "1", so callers decide how to read it.
	 */
	private String default1;
	private String songhuoid;
	private String lianxiren;
	private String youbian;
	private String dizhi;
	private String tel;
	private String mobile;
	public String getDefault1() {
		return default1;
	}
	public String getDizhi() {
		return dizhi;
	}
	public String getLianxiren() {
		return lianxiren;
	}
	public String getMobile() {
		return mobile;
	}
	public String getMorenpeisong() {
		return morenpeisong;
	}
	public String getPeisongid() {
		return peisongid;
	}
	public String getPeisongname() {
		return peisongname;
	}
	public String getPeisongnote() {
		return peisongnote;
	}
	public String getSonghuoid() {
		return songhuoid;
	}
	public String getTel() {
		return tel;
	}
	public String getYoubian() {
		return youbian;
	}
	public void setDefault1(String default1) {
		this.default1 = default1;
	}
	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}
	public void setLianxiren(String lianxiren) {
		this.lianxiren = lianxiren;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMorenpeisong(String morenpeisong) {
		this.morenpeisong = morenpeisong;
	}
	public void setPeisongid(String peisongid) {
		this.peisongid = peisongid;
	}
	public void setPeisongname(String peisongname) {
		this.peisongname = peisongname;
	}
	public void setPeisongnote(String peisongnote) {
		this.peisongnote = peisongnote;
	}
	public void setSonghuoid(String songhuoid) {
		this.songhuoid = songhuoid;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setYoubian(String youbian) {
		this.youbian = youbian;
	}
	/**
	 * These four share names and types with the fields of Peisong, so one object can carry an
	 * address and its peisong values together; nothing here copies values between the two classes.
	 */
	private String peisongid;
	private String peisongname;
	private String morenpeisong;
	private String peisongnote;
	
	
	
	

}
