/*
 * Serializable node for a tree of entries: besides nine scalar String fields, eight of them named
 * as in FenLeiLanMuInfo, it holds ten lists of child LanMuInfo objects and two lists of
 * NewsEntity. Every list stays null until its setter is called, so callers must check before
 * iterating.
 */
package com.app;

import com.framework.bean.NewsEntity;

import java.io.Serializable;
import java.util.List;

public class LanMuInfo implements Serializable {
	private String typeid;
	private String typename;
	private String sortrank;
	private String logo;
	private String interfac;
	private String tell;
	private String icon;
	private String model;
	private String typemodel;
	/**
	 * Nested lists make serialization recursive: writing one object writes every child in these
	 * lists, so each list implementation and element type must be serializable, or writing throws
	 * NotSerializableException.
	 */
	private List<LanMuInfo> flash;
	private List<LanMuInfo> ban1;
	private List<LanMuInfo> ban2;
	private List<LanMuInfo> ban3;
	/**
	 * Only ban4 and ban5 hold NewsEntity rather than LanMuInfo, so code walking the tree cannot
	 * treat all twelve lists alike.
	 */
	private List<NewsEntity> ban4;
	private List<NewsEntity> ban5;
	private List<LanMuInfo> bantitle4;
	private List<LanMuInfo> ban7;
	private List<LanMuInfo> bantitle8;
	private List<LanMuInfo> bantitle7;
	private List<LanMuInfo> bantitle5;
	private List<LanMuInfo> bantitle6;
	/**
	 * Returns the stored reference, not a copy: adding to or clearing the returned list changes
	 * this object, and the same holds for every list getter below.
	 */
	public List<LanMuInfo> getFlash() {
		return flash;
	}
	public List<LanMuInfo> getBan1() {
		return ban1;
	}
	public List<LanMuInfo> getBan2() {
		return ban2;
	}
	public List<LanMuInfo> getBan3() {
		return ban3;
	}
	public List<NewsEntity> getBan4() {
		return ban4;
	}
	public List<NewsEntity> getBan5() {
		return ban5;
	}
	public List<LanMuInfo> getBantitle4() {
		return bantitle4;
	}
	public List<LanMuInfo> getBan7() {
		return ban7;
	}
	public List<LanMuInfo> getBantitle8() {
		return bantitle8;
	}
	public List<LanMuInfo> getBantitle7() {
		return bantitle7;
	}
	public List<LanMuInfo> getBantitle5() {
		return bantitle5;
	}
	public List<LanMuInfo> getBantitle6() {
		return bantitle6;
	}
	/**
	 * Stores the given list without copying; a null argument clears the field, and later edits by
	 * the caller to the passed list show through here.
	 */
	public void setFlash(List<LanMuInfo> flash) {
		this.flash = flash;
	}
	public void setBan1(List<LanMuInfo> ban1) {
		this.ban1 = ban1;
	}
	public void setBan2(List<LanMuInfo> ban2) {
		this.ban2 = ban2;
	}
	public void setBan3(List<LanMuInfo> ban3) {
		this.ban3 = ban3;
	}
	public void setBan4(List<NewsEntity> ban4) {
		this.ban4 = ban4;
	}
	public void setBan5(List<NewsEntity> ban5) {
		this.ban5 = ban5;
	}
	public void setBantitle4(List<LanMuInfo> bantitle4) {
		this.bantitle4 = bantitle4;
	}
	public void setBan7(List<LanMuInfo> ban7) {
		this.ban7 = ban7;
	}
	public void setBantitle8(List<LanMuInfo> bantitle8) {
		this.bantitle8 = bantitle8;
	}
	public void setBantitle7(List<LanMuInfo> bantitle7) {
		this.bantitle7 = bantitle7;
	}
	public void setBantitle5(List<LanMuInfo> bantitle5) {
		this.bantitle5 = bantitle5;
	}
	public void setBantitle6(List<LanMuInfo> bantitle6) {
		this.bantitle6 = bantitle6;
	}
	public String getTypemodel() {
		return typemodel;
	}
	public void setTypemodel(String typemodel) {
		this.typemodel = typemodel;
	}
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
