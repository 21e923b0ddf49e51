/*
 * Carries an update's version, download URL and log as strings; version and apkurl are also public
 * fields that can be written directly.
 */
package com.app;

public class UpdateInfo {
	public String version;
	public String apkurl;

	private String updateLog;
	public void setVersion(String version) {
		this.version = version;
	}
	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}
	public String getUpdateLog() {
		return updateLog;
	}
	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
	public String getVersion() {
		return version;
	}
	public String getApkurl() {
		return apkurl;
	}
	/**
	 * The update log is left out of this text.
	 */
	@Override
	public String  toString() {
		return "UpdateInfo [version=" + version + ", apkurl=" + apkurl +"]";
	}
}
