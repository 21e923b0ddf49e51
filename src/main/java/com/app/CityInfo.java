/*
 * Serializable holder for a city id and name that can only be set; the fixed serialVersionUID
 * keeps saved copies readable after the class changes.
 */
package com.app;

import java.io.Serializable;

public class CityInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cityid;
	private String cityname;

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
