/*
 * Stores the row text as given; it is null until setCounty runs.
 */
package com.obvalia.mpos.area;

/**
 * A county of the region picker (the whole "code|parent|name|level" row).
 */
public class CountyModel {
	private String county;

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}
}
