/*
 * Supplies the bank choices for a spinner as maps with "code" and "name" keys, pairing the two
 * static arrays by index. Each call to getSpinerData_Bank builds a fresh list and also leaves it,
 * and the last map, in the public static fields.
 */
package com.obvalia.mpos.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankSpinnerData {
	
	public static String name[]= new String[]{
		"中国银行",
		"工商银行"
	};
	public static String code[]= new String[]{
		"0",
		"1"
	};	
	public static List<Map<String, String>> listData_spiner;
	public static Map<String, String>  map_spiner;
	public static List<Map<String, String>> getSpinerData_Bank(){
		listData_spiner=new ArrayList<Map<String, String>>();
		// The loop runs over name's length, so code needs at least as many entries, or the lookup
		// throws ArrayIndexOutOfBoundsException.
		for(int i=0; i<name.length; i++){
			map_spiner=new HashMap<String, String>();
			map_spiner.put("code", code[i]);
			map_spiner.put("name", name[i]);
			listData_spiner.add(map_spiner);
		}
		return listData_spiner;
	}
	
}
