/*
 * getSpinnerCardType builds one map per card type, with the label under "card_type" and the id at
 * the same index under "card_id", so card_id must be at least as long as card_type. Each call
 * replaces the static list, and map_spinner ends up as the last row.
 */
package com.obvalia.mpos.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardTypes {
	public static String[] card_type = { "储蓄卡", "信用卡", "结算账户/存折" };
	public static String[] card_id = { "1", "2", "3" };

	public static List<Map<String, Object>> listData_spinner = null;
	public static Map<String, Object> map_spinner = null;

	public static List<Map<String, Object>> getSpinnerCardType() {

		listData_spinner = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < card_type.length; i++) {
			map_spinner = new HashMap<String, Object>();
			map_spinner.put("card_type", card_type[i]);
			map_spinner.put("card_id", card_id[i]);
			listData_spinner.add(map_spinner);
		}

		return listData_spinner;
	}
}
