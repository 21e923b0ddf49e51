/*
 * Holds one member's profile as fourteen String fields with pass-through getters and setters, and
 * prints every field through toString; unlike most classes here it does not implement
 * Serializable.
 */
package com.app;

public class User {
	/**
	 * mid is declared apart from the rest but is still the first field toString prints.
	 */
	private String mid;
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	private String addid;
	private String face;
	/**
	 * yuer, dengji and xingbi are Strings, so any numeric use needs the caller to parse them and
	 * handle null or non-numeric text.
	 */
	private String yuer;
	private String email;
	private String mobile;
	private String sex;
	private String username;
	private String idcard;
	private String zhiye;
	private String edu;
	private String address;
	private String dengji;
	private String xingbi;
	public String getAddid() {
		return addid;
	}
	public String getFace() {
		return face;
	}
	public String getYuer() {
		return yuer;
	}
	public String getEmail() {
		return email;
	}
	public String getMobile() {
		return mobile;
	}
	public String getSex() {
		return sex;
	}
	public String getUsername() {
		return username;
	}
	public String getIdcard() {
		return idcard;
	}
	public String getZhiye() {
		return zhiye;
	}
	public String getEdu() {
		return edu;
	}
	public String getAddress() {
		return address;
	}
	public String getDengji() {
		return dengji;
	}
	public String getXingbi() {
		return xingbi;
	}
	public void setAddid(String addid) {
		this.addid = addid;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setYuer(String yuer) {
		this.yuer = yuer;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setZhiye(String zhiye) {
		this.zhiye = zhiye;
	}
	public void setEdu(String edu) {
		this.edu = edu;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDengji(String dengji) {
		this.dengji = dengji;
	}
	public void setXingbi(String xingbi) {
		this.xingbi = xingbi;
	}
	/**
	 * Concatenates all fourteen fields in a fixed order, printing null for unset ones without
	 * throwing; the result includes the email, mobile and idcard values as stored, so each logged
	 * call writes them out.
	 */
	@Override
	public String toString() {
		return "User [mid=" + mid + ", addid=" + addid + ", face=" + face
				+ ", yuer=" + yuer + ", email=" + email + ", mobile=" + mobile
				+ ", sex=" + sex + ", username=" + username + ", idcard="
				+ idcard + ", zhiye=" + zhiye + ", edu=" + edu + ", address="
				+ address + ", dengji=" + dengji + ", xingbi=" + xingbi + "]";
	}

}
