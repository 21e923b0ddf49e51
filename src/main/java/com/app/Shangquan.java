/*
 * Serializable record of three Strings, sqid, sqname and sqnum, with pass-through accessors; sqnum
 * is text, so any count taken from it needs parsing.
 */
package com.app;

import java.io.Serializable;

public class Shangquan implements Serializable {
	private String sqid;
	private String sqname;
	private String sqnum;
	public String getSqid() {
		return sqid;
	}
	public String getSqname() {
		return sqname;
	}
	public String getSqnum() {
		return sqnum;
	}
	public void setSqid(String sqid) {
		this.sqid = sqid;
	}
	public void setSqname(String sqname) {
		this.sqname = sqname;
	}
	public void setSqnum(String sqnum) {
		this.sqnum = sqnum;
	}
	

}
