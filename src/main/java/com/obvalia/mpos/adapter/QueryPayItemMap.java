package com.obvalia.mpos.adapter;

import java.io.Serializable;
import java.util.Map;

/**
 * A Serializable holder for one result map; the map itself must be serializable too.
 */
public class QueryPayItemMap implements Serializable{

	public Map<String, String> queryPayMaps;
	
	public Map<String, String> getQueryPayMaps() {
		return queryPayMaps;
	}
	
	public void setQueryPayMaps(Map<String, String> queryPayMaps) {
		this.queryPayMaps = queryPayMaps;
	}
	
}
