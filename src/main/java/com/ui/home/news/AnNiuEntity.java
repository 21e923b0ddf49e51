/*
 * Plain holder of strings describing one category entry, with a getter and a setter for each field
 * except typeid, which has only a setter, so typeid can be written from outside but not read back
 * through this class.
 */
package com.ui.home.news;

public class AnNiuEntity {
	
	private String id;
	private String reid;
	private String typename;
	private String isdefault;
	private String sortrank;
	private String typeid;
	public String getId() {
		return id;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public String getReid() {
		return reid;
	}
	public String getSortrank() {
		return sortrank;
	}
	public String getTypename() {
		return typename;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	public void setReid(String reid) {
		this.reid = reid;
	}
	public void setSortrank(String sortrank) {
		this.sortrank = sortrank;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	

}
