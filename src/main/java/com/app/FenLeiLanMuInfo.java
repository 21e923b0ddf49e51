/*
 * Serializable String bean with eight fields whose names match eight scalar fields of LanMuInfo,
 * but without its nested lists, so each instance is one flat entry with no children.
 */
package com.app;

import java.io.Serializable;

public class FenLeiLanMuInfo implements Serializable {
	private String typeid;
	private String typename;
	/**
	 * sortrank is a String, so sorting by it compares text: "10" sorts before "9" unless the
	 * caller parses it first.
	 */
	private String sortrank;
	private String logo;
	private String interfac;
	private String tell;
	private String icon;
	private String model;
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getTypename() {
		return typename;
	}
	public String getSortrank() {
		return sortrank;
	}
	public String getLogo() {
		return logo;
	}
	public String getInterfac() {
		return interfac;
	}
	public String getTell() {
		return tell;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
	public void setSortrank(String sortrank) {
		this.sortrank = sortrank;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setInterfac(String interfac) {
		this.interfac = interfac;
	}
	public void setTell(String tell) {
		this.tell = tell;
	}
	

}
