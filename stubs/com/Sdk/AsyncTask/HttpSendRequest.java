/* Replacement for a missing class of the vendor payment SDK com.Sdk, written from its callers: sends a GET with its parameters in the query and answers the body, or null when the call fails */
package com.Sdk.AsyncTask;

import com.Sdk.Tool.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpSendRequest {
	private static final int TIMEOUT = 15000;

	public String DoGet(String url, Map<String, String> params) {
		StringBuilder address = new StringBuilder(url);
		char separator = url.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, String> param : params.entrySet()) {
			address.append(separator).append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
			separator = '&';
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address.toString()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtil.e("HttpSendRequest", "HTTP " + code + ": " + url);
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				return body.toString(StandardCharsets.UTF_8.name());
			}
		} catch (IOException e) {
			LogUtil.e("HttpSendRequest", "DoGet: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
