/*
 * A plain holder: setCity_list keeps the list reference itself, so later changes to that list show
 * through getCity_list. Both values start as null.
 */
package com.obvalia.mpos.area;

import java.util.List;

/**
 * A province of the region picker (the whole "code|parent|name|level" row) and its cities.
 */
public class ProvinceModel {
	private String province;
	private List<CityModel> city_list;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<CityModel> getCity_list() {
		return city_list;
	}

	public void setCity_list(List<CityModel> city_list) {
		this.city_list = city_list;
	}
}
