/*
 * A single shared instance sends one request per doHttpRequest call over HttpURLConnection and
 * returns the whole answer body as bytes. The params map always goes through encodeForm first. A
 * GET carries the result in its query string and a POST carries it as the body. A 30-second
 * timeout applies to both connecting and reading, and an opened connection is disconnected in
 * finally.
 */
package com.example.theessenceof.http;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The library's HTTP transport: a GET of a URL or a POST of a UTF-8 form, answered with the raw
 * body.
 */
public class HttpConnection {

	private static final int METHOD_GET = 0;

	private static final int METHOD_POST = 1;

	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 30000;

	private static HttpConnection httpConnection;

	/**
	 * Created lazily under the class lock, so concurrent first calls still share one instance.
	 */
	public static synchronized HttpConnection getHttpConnection() {
		if (httpConnection == null) {
			httpConnection = new HttpConnection();
		}
		return httpConnection;
	}

	/**
	 * method 1 posts params as an application/x-www-form-urlencoded UTF-8 form; method 0 is a GET
	 * of url, with params (may be null) added to its query string.
	 *
	 * @return the answer body
	 * @throws HttpResponseException for an answer other than 200
	 */
	public byte[] doHttpRequest(int method, String url, Map<String, String> params)
			throws HttpResponseException, ClientProtocolException, IOException {
		String form = encodeForm(params);
		String target = url;
		// A URL that already has a query gets & instead of ?. For example, url "a?x=1" with params
		// {k="v w"} becomes "a?x=1&k=v+w". An empty or null map leaves the URL as it is.
		if (method == METHOD_GET && form.length() > 0) {
			target = url + (url.indexOf('?') >= 0 ? "&" : "?") + form;
		} else if (method != METHOD_GET && method != METHOD_POST) {
			throw new ClientProtocolException("unknown request method " + method);
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			if (method == METHOD_POST) {
				// The body length must be fixed before getOutputStream, because fixed-length
				// streaming sends the request without buffering it. An empty form sends a
				// zero-length body.
				byte[] body = form.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
					out.flush();
				} finally {
					out.close();
				}
			} else {
				conn.setRequestMethod("GET");
			}
			int code = conn.getResponseCode();
			// Any code but 200, including other 2xx codes, throws with the server's code and
			// message.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new HttpResponseException(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			try {
				byte[] chunk = new byte[4096];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = in.read(chunk)) > 0) {
					buffer.write(chunk, 0, n);
				}
			} finally {
				in.close();
			}
			return buffer.toByteArray();
		} finally {
			// Runs on success and on every exception, after the input stream is closed.
			conn.disconnect();
		}
	}

	/**
	 * Pairs follow the map's iteration order and are joined with &. A null value becomes an empty
	 * one, as in "k=". Keys and values are percent-encoded as UTF-8, with spaces as +.
	 */
	private static String encodeForm(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			sb.append('=');
			String value = entry.getValue();
			sb.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		}
		return sb.toString();
	}
}
