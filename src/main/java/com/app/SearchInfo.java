/*
 * Serializable pair of Strings, searchname and searchid, each read and written through a plain
 * getter and setter with no checks.
 */
package com.app;

import java.io.Serializable;

public class SearchInfo implements Serializable {
	private String searchname;
	private String searchid;

	public String getSearchname() {
		return searchname;
	}
	public String getSearchid() {
		return searchid;
	}
	public void setSearchname(String searchname) {
		this.searchname = searchname;
	}
	public void setSearchid(String searchid) {
		this.searchid = searchid;
	}
	

}
