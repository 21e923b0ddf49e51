/*
 * Plain holder of four Strings whose names, types and accessors match the last four fields of
 * Address; getters and setters pass values through unchanged, and each field is null until set.
 */
package com.app;

public class Peisong {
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
	private String peisongid;
	private String peisongname; 
	private String morenpeisong;
	private String peisongnote;
	
	

}
