/*
 * Holds one member's points record as three strings (amount, id and name), each read and written
 * through plain getters and setters.
 */
package com.app;

/**
 * 会员积分情况
 */
public class Jifen {
	
	private String jifennum;
	private String jifenid;

	private String jifenname;
	public String getJifennum() {
		return jifennum;
	}
	public String getJifenid() {
		return jifenid;
	}
	public String getJifenname() {
		return jifenname;
	}
	public void setJifennum(String jifennum) {
		this.jifennum = jifennum;
	}
	public void setJifenid(String jifenid) {
		this.jifenid = jifenid;
	}
	public void setJifenname(String jifenname) {
		this.jifenname = jifenname;
	}
}
