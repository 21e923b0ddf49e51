/*
 * Serializable news record whose fields can only be set; no getters are declared here.
 */
package com.framework.bean;

import java.io.Serializable;

public class NewsEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so an unset mark reads as 0.
	 */
	private int mark;
	/**
	 * Boxed Boolean, so read and collected status can also be null, meaning not set.
	 */
	private Boolean readStatus;
	private Boolean collectStatus;
	private String title;
	private String picOne;
	private String picListString;
	private String newsCategory;
	private String source;

	public void setMark(int mark) {
		this.mark = mark;
	}

	public void setReadStatus(Boolean readStatus) {
		this.readStatus = readStatus;
	}

	public void setCollectStatus(Boolean collectStatus) {
		this.collectStatus = collectStatus;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicOne(String picOne) {
		this.picOne = picOne;
	}

	public void setPicListString(String picListString) {
		this.picListString = picListString;
	}

	public void setNewsCategory(String newsCategory) {
		this.newsCategory = newsCategory;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
