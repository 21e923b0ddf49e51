/*
 * Plain holder for a community id and name, with getters and setters.
 */
package com.ui.home;

public class Community {
	private String comid;
	private String comname;

	public String getComid() {
		return comid;
	}

	public void setComid(String comid) {
		this.comid = comid;
	}

	public String getComname() {
		return comname;
	}

	public void setComname(String comname) {
		this.comname = comname;
	}
}
