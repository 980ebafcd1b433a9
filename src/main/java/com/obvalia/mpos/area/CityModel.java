/*
 * A plain holder: the setter keeps the given list itself and the getter returns it, so changes
 * made through either are shared. Both values are null until set.
 */
package com.obvalia.mpos.area;

import java.util.List;

/**
 * A city of the region picker (the whole "code|parent|name|level" row) and its counties.
 */
public class CityModel {
	private String city;
	private List<CountyModel> county_list;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public List<CountyModel> getCounty_list() {
		return county_list;
	}

	public void setCounty_list(List<CountyModel> county_list) {
		this.county_list = county_list;
	}
}
