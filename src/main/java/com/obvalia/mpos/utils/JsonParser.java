/*
 * Static helpers that make blocking HTTP calls, decode the UTF-8 reply as a JSON object and copy
 * chosen fields into a new String map. Failures never reach the caller as exceptions; instead the
 * map carries a resultMsg text chosen by exception type, so callers must check which key is
 * present rather than catch anything. jsonIsNull and getJsonElement do the same null-tolerant read
 * used by all three requests, turning a missing or JSON-null key into an empty string.
 */
package com.obvalia.mpos.utils;

import com.example.theessenceof.http.HttpConnection;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	/**
	 * send_map is passed through unchanged as the request parameters; the returned map holds
	 * either resultCode or resultMsg, never both.
	 */
	public static Map<String, String> uploadFile(
			Map<String, String> send_map) {

		String url = "http://203.0.113.10:18081/pos_imgsvc/saveImage.do";
		System.out.println("@@@@@@@@@@" + url + send_map);
		Map<String, String> map = new HashMap<String, String>();
		try {
			HttpConnection hc = HttpConnection.getHttpConnection();
			byte[] data = hc.doHttpRequest(1, url, send_map);
			if (data != null) {
				String retStr = new String(data,"UTF-8");
				System.out.println("@@@@@@@" + retStr);
				JSONObject checkCodeJson = new JSONObject(retStr);
				// Only resultCode is set on success, taken from returnCode; a reply without that
				// key still yields an entry, holding an empty string.
				map.put("resultCode", jsonIsNull(checkCodeJson,"returnCode"));
			}else{
				// An empty reply is treated like a generic failure, so resultCode stays absent.
				map.put("resultMsg", "系统繁忙！");
				
			}			
		} catch (HttpResponseException e) {
			map.put("resultMsg", "网络异常，请检查网络！");
			e.printStackTrace();
		} catch (JSONException e) {
			map.put("resultMsg", "返回数据异常！");
			e.printStackTrace();
		} catch (Exception e) {
			map.put("resultMsg", "系统繁忙！");
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Returns a new map holding either result from the reply or a resultMsg error text; result is
	 * an empty string when the key is missing or null.
	 */
	public static Map<String, String> merchantvalidate(
			String merchantno,String terminalno) {

		// The two values are concatenated into the query without encoding, so they must already be
		// URL-safe.
		String url = "http://203.0.113.10:18080/moto_merchant/merchantvalidate.htm?terminalno="+terminalno+"&merchantno="+merchantno;
		System.out.println("@@@@@@@@@@url===" + url);
		Map<String, String> map = new HashMap<String, String>();
		// In Apache HttpClient HttpResponseException extends ClientProtocolException, which
		// extends IOException, so the catches must stay in this order from narrowest to widest or
		// the narrower branches could not be reached.
		try {
			HttpConnection hc = HttpConnection.getHttpConnection();
			byte[] data = hc.doHttpRequest(0, url, null);
			if (data != null) {
				String retStr = new String(data,"UTF-8");
				System.out.println("@@@@ retStr is "+retStr);
				JSONObject checkCodeJson = new JSONObject(retStr);
				map.put("result", jsonIsNull(checkCodeJson, "result"));
			} else {
				map.put("resultMsg", "系统繁忙!");
			}

		} catch (HttpResponseException e) {
			map.put("resultMsg", "系统繁忙!");
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			map.put("resultMsg", "数据提交格式异常");
			e.printStackTrace();
		} catch (IOException e) {
			map.put("resultMsg", "通讯异常,请确认是否连接网络");
			e.printStackTrace();
		} catch (JSONException e) {
			map.put("resultMsg", "服务器返回数据异常");
			e.printStackTrace();
		} catch (Exception e) {
			map.put("resultMsg", "系统繁忙!");
			e.printStackTrace();
		}
		return map;
	}

	public static String jsonIsNull(JSONObject jsonObject, String jsonKey)
			throws JSONException {

		String rel = "";
		// A key holding JSON null counts as absent, so both missing and null give an empty string;
		// getString can still throw JSONException, which is declared rather than caught.
		if (jsonObject != null && !jsonObject.isNull(jsonKey)) {
			rel = jsonObject.getString(jsonKey);
		}
		return rel;
	}

	public static String getJsonElement(JSONObject jsonObject, String jsonKey) throws JSONException {
		// Same result as jsonIsNull, written as one expression.
		return jsonObject!=null&&!jsonObject.isNull(jsonKey)?jsonObject.getString(jsonKey):"";
	}
	public static Map<String, String> update( ) {
		String url = "http://172.22.201.245:8080/uns/ver.txt";
		System.out.println("@@@@@@@@@@" + url);
		Map<String, String> map = new HashMap<String, String>();
		try {
			HttpConnection hc = HttpConnection.getHttpConnection();
			byte[] data = hc.doHttpRequest(0, url, null);
			if (data != null) {
				String retStr = new String(data,"UTF-8");
				System.out.println("@@@@@@@ Json retStr is "+retStr);
				JSONObject checkCodeJson = new JSONObject(retStr);
				// verName, apkname and url each default to an empty string when absent, so a reply
				// missing them still reports the success text.
				map.put("verName", jsonIsNull(checkCodeJson, "verName"));
				map.put("apkname", jsonIsNull(checkCodeJson, "apkname"));
				map.put("url", jsonIsNull(checkCodeJson, "url"));
				// Only this path sets the success text, which lets callers tell it apart from the
				// error texts set below.
				map.put("resultMsg", "成功");
				
			}else{
				map.put("resultMsg", "系统繁忙！");
				
			}			
		} catch (HttpResponseException e) {
			map.put("resultMsg", "网络异常，请检查网络！");
			e.printStackTrace();
		} catch (JSONException e) {
			map.put("resultMsg", "返回数据异常！");
			e.printStackTrace();
		} catch (Exception e) {
			map.put("resultMsg", "系统繁忙！");
			e.printStackTrace();
		}
		return map;
	}

}
