/*
 * Sends HTTP POST requests, and one GET path, each through a freshly built Apache HttpClient, and
 * returns the reply as bytes, a string or a two-key map. Form, XML and GET requests carry a
 * sessionId header taken from the static SESSIONID field. Every 200 reply they accept overwrites
 * that field with the reply's own sessionId header, so the requests chain one session in call
 * order. A status other than 200, or an empty or WML body, ends in HttpResponseException. The JSON
 * request instead sends fixed headers and a fixed body and never reads or changes SESSIONID.
 */
package com.obvalia.mpos.connector;

import android.util.Log;

import com.obvalia.mpos.utils.ISOUtil;
import com.obvalia.mpos.utils.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {
	/**
	 * getHttpConnection creates this single shared instance on its first call and returns the same
	 * object afterwards.
	 */
	private static HttpConnection instance = null;
	/**
	 * Public static and shared by every request. Each accepted 200 reply replaces it, with "" when
	 * that reply has no sessionId header, and the next request then sends that value.
	 */
	public static String SESSIONID = "12312312121212";
    public static HttpConnection getHttpConnection(){
        if(instance==null){
        	instance = new HttpConnection();
         }
        return instance; 
    }

	/**
	 * Builds a new client and a new thread-safe connection manager on every call, so connections
	 * are not pooled across requests. Plain http maps to port 80 and https to 443 with the default
	 * SSL socket factory. Requests use HTTP/1.1, UTF-8 content, Expect: 100-continue, 30-second
	 * connect and read timeouts and a 512-byte socket buffer.
	 */
	private DefaultHttpClient getClient() {   
    	SchemeRegistry schemeRegistry = new SchemeRegistry();
		
		SocketFactory sf  =PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http",sf,80));
		schemeRegistry.register(new Scheme("https",SSLSocketFactory.getSocketFactory(),443));
		
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(params,true);
		
		HttpConnectionParams.setConnectionTimeout(params, 30000);
    	HttpConnectionParams.setSoTimeout(params, 30000);
    	HttpConnectionParams.setSocketBufferSize(params, 512);
    	ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,schemeRegistry);
    	DefaultHttpClient client = new DefaultHttpClient(ccm,params);
    	// Allows up to 3 retries of a failed request, but not of one whose request was already
    	// fully sent (requestSentRetryEnabled is false).
    	DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(3,false);
    	client.setHttpRequestRetryHandler(retryHandler);
		return client;
	}
    
	public byte[] doHttpRequestByte(int method, String httpUri, Map<String, String> postPair) 
	throws HttpResponseException, ClientProtocolException, IOException
	{
		// A method code of 0 makes no network call and returns a zero-filled 100-byte array. Any
		// other value posts form-encoded pairs.
		if (0 == method) {
			return new byte[100];
		}
		return doPostByte(httpUri, postPair);
	}

	public byte[] doJsonHttpRequestByte(int method, String httpUri, Map<String, String> postPair)
			throws HttpResponseException, ClientProtocolException, IOException {
		// For a non-zero method code postPair is passed on, but the JSON post builds its own body
		// and never reads it.
		if (0 == method) {
			return new byte[100];
		}
		return doJsonPostByte(httpUri, postPair);
	}
    
    public Map<String, String> doHttpRequest(int method, String httpUri, Map<String, String> postPair) 
    throws HttpResponseException, ClientProtocolException, IOException {
    	// Method code 0 returns an empty map without any request.
    	if (0 == method) {
    		return new HashMap<String, String>();
		}
    	return doPost(httpUri, postPair);
    }

	public String doHttpRequestRetStr(int method, String httpUri, Map<String, String> postPair)
			throws HttpResponseException, ClientProtocolException, IOException {
		// Method code 0 returns "" without any request.
		if (0 == method)
			return "";
		return doPostRetStr(httpUri, postPair);
	}

	/**
	 * Posts postPair as a UTF-8 form and returns the reply body decoded as UTF-8. It uses shorter
	 * 5-second timeouts than the other posts.
	 */
	private String doPostRetStr(String url, Map<String, String> postPair)
			throws ClientProtocolException, IOException, HttpResponseException{
		DefaultHttpClient client = null;
		byte[] responseData = null;
		HttpResponse response = null;
		String retStr = "";
		HttpPost _httpPost = new HttpPost(url);
		_httpPost.addHeader("sessionId", SESSIONID);

		// A null or empty map sends the POST with no body, but the sessionId header is still
		// added.
		if (null!=postPair&&(postPair.size()>0)) {
			// The 2 is only an initial capacity; the list grows to hold every pair.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			try {
				Iterator iter = postPair.keySet().iterator();
				while(iter.hasNext()){
					String s = (String)iter.next();
					ISOUtil.log("@@@@ s = " + s + ", value = " + postPair.get(s));
					nameValuePairs.add(new BasicNameValuePair(s, postPair.get(s)));
				}
				// If UTF-8 were rejected the exception is swallowed and the request goes out
				// without a body.
				_httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
			}
		}

		client = getClient();
		// These override the 30-second values set in getClient, but only for this newly built
		// client.
		client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
		client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
		response = client.execute(_httpPost);
		int code = response.getStatusLine().getStatusCode();
		
		ISOUtil.log("url : " + url);
		ISOUtil.log("http post2 response code : " + code);
		
		// A 304 keeps responseData null, and any status other than 200 sets it to null. For
		// example, a 500 reply ends in HttpResponseException(500) below.
		switch (code) {
		case HttpStatus.SC_NOT_MODIFIED:
			break;
		case HttpStatus.SC_OK:
			// A 200 reply with an empty or WML entity is reported as 422 (unprocessable entity),
			// not 200.
			if (!checkResponseEntity(response))
				throw new HttpResponseException(HttpStatus.SC_UNPROCESSABLE_ENTITY,
						"the content of http response is error , unprocessable entity : wml or empty");
			// Runs before the body is read, so SESSIONID is updated even if reading the body fails
			// afterwards.
			SESSIONID = getSessionId(response);
			responseData = EntityUtils.toByteArray(response.getEntity());
			break;
		default:
			responseData = null;
		}
		// This removes only expired connections. The client is local and is not reused after this
		// method returns.
		if (null != client)
			client.getConnectionManager().closeExpiredConnections();
		// The exception carries the real status code, so a 304 surfaces as
		// HttpResponseException(304).
		if(responseData == null || responseData.length == 0) 
			throw new HttpResponseException(code,
				"the content of http response is error , unprocessable entity : wml or empty"); 
		retStr = new String(responseData, "UTF-8");

		ISOUtil.log("@@@@ http response post2 retStr : " + retStr);
		return retStr;
	}
    
    /**
     * Posts postPair as a form with 15-second timeouts, parses the UTF-8 reply as JSON and returns
     * a map of its "state" and "path" values.
     */
    private Map<String, String> doPost(String url, Map<String, String> postPair) throws ClientProtocolException, IOException, HttpResponseException{
    	DefaultHttpClient client = null;
    	byte[] responseData = null;
    	HttpResponse response = null;
    	
    	HttpPost _httpPost = new HttpPost(url);
    	_httpPost.addHeader("sessionId", SESSIONID);
    	Map<String, String> map = new HashMap<String, String>();
    	if(null!=postPair&&(postPair.size()>0)) {
    		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        	try {
    			Iterator iter = postPair.keySet().iterator();
    			while(iter.hasNext()){
    				String s = (String)iter.next();
    				ISOUtil.log("@@@@ s = " + s + ", value = " + postPair.get(s));
    				nameValuePairs.add(new BasicNameValuePair(s, postPair.get(s)));
    			}
    			_httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
    		} catch (UnsupportedEncodingException e) {
    		}
    	}

    	client = getClient();
    	client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 15000);
    	client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 15000);
    	Log.i("","-->client--");
    	response = client.execute(_httpPost);
		int code = response.getStatusLine().getStatusCode();
		Log.i("","-->client"+code);
		ISOUtil.log("@@@@url : "+url);
    	ISOUtil.log("@@@@ http post2 response code : " + code);
    	

    	switch (code) {
		  case HttpStatus.SC_NOT_MODIFIED:
			break;
		  case HttpStatus.SC_OK:
			if(!checkResponseEntity(response))
			  throw new HttpResponseException(HttpStatus.SC_UNPROCESSABLE_ENTITY, "the content of http response is error , unprocessable entity : wml or empty");
			
			// Same session rule as the other posts: the reply header replaces SESSIONID, or clears
			// it to "".
			SESSIONID = getSessionId(response);
			responseData = EntityUtils.toByteArray(response.getEntity());
			Log.i("","-->client-0-responseData"+new String(responseData));
			break;
		  default:
			responseData = null;
		  }
		  if( null != client )
			  client.getConnectionManager().closeExpiredConnections();
		  if(responseData == null || responseData.length == 0) 
			  throw new HttpResponseException(code, "the content of http response is error , unprocessable entity : wml or empty"); 
		  String retStr = new String(responseData, "UTF-8");
		  ISOUtil.log("@@@@ http response post2 retStr : " + retStr);
		  Log.i("","-->"+retStr);
		  JSONObject jsonObject;
		  try {
			// A body that is not a JSON object makes this constructor throw. The exception is
			// caught and printed, and the map comes back empty.
			jsonObject = new JSONObject(retStr);
			Log.i("","-->"+JsonParser.getJsonElement(jsonObject, "state"));
			Log.i("","-->"+JsonParser.getJsonElement(jsonObject, "path"));
				// Both values are read through JsonParser.getJsonElement, so whatever it returns
				// for an absent key is stored as is.
				map.put("state",JsonParser.getJsonElement(jsonObject, "state"));
				map.put("path", JsonParser.getJsonElement(jsonObject, "path"));
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
		  return map;
    }
    
    /**
     * Posts a fixed JSON body with JSON Accept and Content-Type headers and an accessToken header,
     * and sends no sessionId. postPair is not read at all.
     */
    private byte[] doJsonPostByte(String url, Map<String, String> postPair)
			throws ClientProtocolException, IOException,
			HttpResponseException {
		HttpPost _httpPost = new HttpPost(url);
		_httpPost.addHeader("Accept", "application/json");
		_httpPost.addHeader("Content-Type", "application/json");
		_httpPost.addHeader("accessToken", "22222222");

		JSONObject param = new JSONObject();
		try {
			param.put("Mer_id", "838489910000001");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ISOUtil.log("@@@@@===========" + param.toString());
		// StringEntity built without a charset uses its library default encoding. The explicit
		// Content-Type header above still declares application/json.
		StringEntity se = new StringEntity(param.toString());
		_httpPost.setEntity(se);
		DefaultHttpClient client = getClient();
		// The status code is only printed. The body is read and parsed whatever the status, with
		// no 200 or entity check.
		HttpResponse response = client.execute(_httpPost);
		int code = response.getStatusLine().getStatusCode();
		System.out.print("@@@@ json http ret code is " + code);
		String result = EntityUtils.toString(response.getEntity());
		ISOUtil.log("@@@@@ json http, result is " + result);
		String info = "";
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing STOREID key throws JSONException, which is caught, so info stays "" and an
			// empty array is returned.
			info = (String) jsonObject.get("STOREID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ISOUtil.log("@@@@=============STOREID is " + info);
		// The bytes use the platform default charset.
		return info.getBytes();
	}
    
    /**
     * Same form post and status handling as doPostRetStr, but it keeps getClient's 30-second
     * timeouts and returns the raw body bytes.
     */
    private byte[] doPostByte(String url, Map<String, String> postPair) throws ClientProtocolException, IOException, HttpResponseException{
    	DefaultHttpClient client = null;
    	byte[] responseData = null;
    	HttpResponse response = null;
    	HttpPost _httpPost = new HttpPost(url);
    	_httpPost.addHeader("sessionId", SESSIONID);
    	if(null!=postPair&&(postPair.size()>0)) {
    		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        	try {
    			Iterator iter = postPair.keySet().iterator();
    			while(iter.hasNext()){
    				String s = (String)iter.next();
    				ISOUtil.log("@@@@ s = " + s + ", value = " + postPair.get(s));
    				nameValuePairs.add(new BasicNameValuePair(s, postPair.get(s)));
    			}
    			_httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
    		} catch (UnsupportedEncodingException e) {
    		}
    	}
    	client = getClient();
    	response = client.execute(_httpPost);
    	int code = response.getStatusLine().getStatusCode();
    	ISOUtil.log("@@@url : " + url);
    	ISOUtil.log("@@@@@http post2 response code : " + code);
    	switch (code) { 
		  case HttpStatus.SC_NOT_MODIFIED:
			break;
		  case HttpStatus.SC_OK:
			if(!checkResponseEntity(response))
			  throw new HttpResponseException(HttpStatus.SC_UNPROCESSABLE_ENTITY, "the content of http response is error , unprocessable entity : wml or empty");
			SESSIONID = getSessionId(response);
			responseData = EntityUtils.toByteArray(response.getEntity());
			break;
		  default:
			responseData = null;
		  }
		  if( null != client )
			  client.getConnectionManager().closeExpiredConnections();
		  if(responseData == null || responseData.length == 0) 
			  throw new HttpResponseException(code, "the content of http response is error , unprocessable entity : wml or empty"); 
		  return responseData;
    }
    /**
     * Has no method-code check: the string is always posted as the request body.
     */
    public byte[] doHttpRequest(String httpUri, String xml) 
    throws HttpResponseException, ClientProtocolException, IOException 
    {
    	return doPost(httpUri, xml);
    }
    private byte[] doPost(String url, String parm) throws ClientProtocolException, IOException, HttpResponseException{
    	DefaultHttpClient client = null;
    	byte[] responseData = null;
    	HttpResponse response = null;
    	HttpPost _httpPost = new HttpPost(url);
    	_httpPost.addHeader("sessionId", SESSIONID);
    	// setHeader replaces any Content-Type already on the request, so the body is declared as
    	// UTF-8 XML text.
    	_httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
    	
    	try {
    		// If the charset were unsupported the exception is swallowed and the POST is sent
    		// without a body.
    		_httpPost.setEntity(new StringEntity(parm, HTTP.UTF_8));
    	}catch(java.nio.charset.UnsupportedCharsetException e){
    	}

    	client = getClient();
    	response = client.execute(_httpPost);
    	int code = response.getStatusLine().getStatusCode();
    	
    	ISOUtil.log("url : " + url);
    	ISOUtil.log("http post2 response code : " + code);
    	
    	switch (code) {
		  case HttpStatus.SC_NOT_MODIFIED:
			break;
		  case HttpStatus.SC_OK:
			if(!checkResponseEntity(response))
			  throw new HttpResponseException(HttpStatus.SC_UNPROCESSABLE_ENTITY, "the content of http response is error , unprocessable entity : wml or empty");
			
			SESSIONID = getSessionId(response);
			responseData = EntityUtils.toByteArray(response.getEntity());
			break;
		  default:
			responseData = null;
		  }
		  if( null != client )
			  client.getConnectionManager().closeExpiredConnections();
		  if(responseData == null || responseData.length == 0) 
			  throw new HttpResponseException(code, "the content of http response is error , unprocessable entity : wml or empty"); 
		  // The decoded string is only logged; the caller gets the raw bytes.
		  String retStr = new String(responseData, "UTF-8");
		  ISOUtil.log("http response post2 retStr : " + retStr);
		  return responseData;
    }
    /**
     * Sends a GET with the sessionId header and applies the same status, entity and session rules
     * as the POSTs, returning the body bytes.
     */
    private byte[] doGet(String url) throws ClientProtocolException, IOException, HttpResponseException{
    	ISOUtil.log(111111111+" url : " + url);
    	DefaultHttpClient client = null;
    	byte[] responseData = null;
    	HttpResponse response = null;
    	HttpGet _httpGet = new HttpGet(url);
    	_httpGet.addHeader("sessionId", SESSIONID);
    	client = getClient();
    	response = client.execute(_httpGet);
    	int code = response.getStatusLine().getStatusCode();
		
    	ISOUtil.log("url : " + url);
    	ISOUtil.log("http response code : " + code);
		switch (code) {
		  case HttpStatus.SC_NOT_MODIFIED:
			break;
		  
		  case HttpStatus.SC_OK:
			if(!checkResponseEntity(response))
			  throw new HttpResponseException(HttpStatus.SC_UNPROCESSABLE_ENTITY, "the content of http response is error , unprocessable entity : wml or empty");
			
			SESSIONID = getSessionId(response);
			responseData = EntityUtils.toByteArray(response.getEntity());
			break;
		  default:
			
			responseData = null;
		  }
		  if( null != client )
			  client.getConnectionManager().closeExpiredConnections();
		  
		  if(responseData == null || responseData.length == 0) 
			  throw new HttpResponseException(code, "the content of http response is error , unprocessable entity : wml or empty"); 
		  String retStr = new String(responseData, "UTF-8");
		  ISOUtil.log("http response get retStr : " + retStr);
		  return responseData;
    }

    /**
     * Rejects a missing response, an empty entity and WML content.
     */
    private boolean checkResponseEntity(HttpResponse response)
    {
    	// A null response counts as rejected, so a 200 with no response object would be reported
    	// as 422.
    	if (response == null) {
			return false;
		}
    	// getContentLength returns a negative value when the length is unknown, for example with
    	// chunked transfer. Only an explicit zero is rejected here.
    	boolean empty = (response.getEntity().getContentLength() == 0);
    	if (empty) {
			return false;
		}
    	// With no Content-Type header the body is accepted. Otherwise any type value containing
    	// "wml", such as text/vnd.wap.wml, is rejected.
    	boolean wml = (response.getEntity().getContentType() == null)  
              ? false
              : response.getEntity().getContentType().getValue().contains("wml");
    	
    	if (wml) {
    		return false;
		}
    	return true;
    }
    
    /**
     * Returns the value of the first sessionId header, or "" when the reply has none. Callers
     * store this straight into SESSIONID.
     */
    private String getSessionId(HttpResponse response)
    {
    	String value = "";
    	Header[] headers = response.getHeaders("sessionId");
    	if(headers != null && headers.length > 0){
    		ISOUtil.log("....---....----...---->>>>SESSIONID received");
    		value = headers[0].getValue();
    	}
    	return value;
    }
}
