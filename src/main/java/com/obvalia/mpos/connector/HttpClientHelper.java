/*
 * doHttpClient is one static call. It picks GET or POST, builds the target, sets timeouts and
 * headers and writes any POST body, then reads the whole answer into memory before decoding it.
 * The same charset encodes the body and decodes the answer. Each call opens its own connection and
 * disconnects it in finally.
 */
package com.obvalia.mpos.connector;

import com.obvalia.mpos.utils.ISOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request with a text body (e.g. JSON), answered with a text body.
 */
public class HttpClientHelper {

	private static final int DEFAULT_TIMEOUT = 30000;

	/**
	 * Sends body to url with the given method ("POST" or "GET") and returns the answer decoded
	 * with charset.
	 *
	 * @param timeOut     connect and read timeout in milliseconds, as text ("99000")
	 * @param contentType Content-Type of the body; it is also the accepted answer type
	 * @param accessToken sent as the accessToken header when not empty
	 * @return the answer body, or null when the answer has no body
	 * @throws IOException on a network failure or an answer other than 200
	 */
	public static String doHttpClient(String url, String method, String charset,
			String body, String timeOut, String contentType, String accessToken)
			throws Exception {
		// A null or blank timeOut keeps 30000 ms; text that is not a number throws
		// NumberFormatException.
		int timeout = DEFAULT_TIMEOUT;
		if (timeOut != null && timeOut.trim().length() > 0) {
			timeout = Integer.parseInt(timeOut.trim());
		}
		// Anything other than GET in any letter case, including null, is sent as POST.
		String requestMethod = "GET".equalsIgnoreCase(method) ? "GET" : "POST";
		String target = url;
		// For GET the body becomes the query string, added after & when url already has one.
		if ("GET".equals(requestMethod) && body != null && body.length() > 0) {
			target = url + (url.indexOf('?') >= 0 ? "&" : "?") + body;
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(requestMethod);
			conn.setUseCaches(false);
			if (contentType != null && contentType.length() > 0) {
				// The charset is added to Content-Type, as in "application/json; charset=UTF-8",
				// while Accept gets the bare type.
				conn.setRequestProperty("Content-Type", contentType + "; charset=" + charset);
				conn.setRequestProperty("Accept", contentType);
			}
			if (accessToken != null && accessToken.length() > 0) {
				conn.setRequestProperty("accessToken", accessToken);
			}
			if ("POST".equals(requestMethod)) {
				// A null body is posted as zero bytes.
				byte[] data = body == null ? new byte[0] : body.getBytes(charset);
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(data.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(data);
					out.flush();
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			// Logs url without the GET query, and before the status check, so failed requests are
			// logged too.
			ISOUtil.log("http " + requestMethod + " " + url + " -> " + code);
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			try {
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) > 0) {
					buffer.write(chunk, 0, n);
				}
			} finally {
				in.close();
			}
			// Callers must test for null before parsing the answer.
			if (buffer.size() == 0) {
				return null;
			}
			return new String(buffer.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
