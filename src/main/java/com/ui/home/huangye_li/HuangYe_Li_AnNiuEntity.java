/*
 * Holds five String fields behind plain getters and setters, with no validation, parsing or
 * defaults, so each value is returned exactly as last set and is null until set.
 */
package com.ui.home.huangye_li;

public class HuangYe_Li_AnNiuEntity 
{
	private String id;
	
	/**
	 * Text rather than a boolean, and any value is accepted.
	 */
	private String isdefault;
	
	private String reid;
	
	/**
	 * Text rather than a number, and nothing here parses it.
	 */
	private String sortrank;
	
	private String typename;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getReid() {
		return reid;
	}

	public void setReid(String reid) {
		this.reid = reid;
	}

	public String getSortrank() {
		return sortrank;
	}

	public void setSortrank(String sortrank) {
		this.sortrank = sortrank;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
	
	
	
}
