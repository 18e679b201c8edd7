/*
 * Talks to the advert server over HttpURLConnection. The open method builds every connection
 * through HttpConnector.rewrite, with 10-second connect and read timeouts. getAds downloads and
 * parses the advert list, and downloadFile resolves a download link to the address it finally
 * lands on. Any exception inside either method leaves as an AdException that carries the cause's
 * text.
 */
package com.rendabex.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** 广告服务接口：广告列表、下载地址 */
public final class AdDataClient {
	static final String AD_SERVER = "http://ad.example/tomad/";
	private final Context context;

	public AdDataClient(Context context) {
		this.context = context;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpConnector.rewrite(url)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	/** 取广告列表（JSON数组），snId为广告位用户标识 */
	public List getAds(String snId) throws AdException {
		try {
			HttpURLConnection conn = open(AD_SERVER + "list.jsp?sn=" + URLEncoder.encode(snId, "UTF-8") + "&pkg="
					+ context.getPackageName());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads the whole body into memory in 4 KB chunks before parsing, because JSONArray
			// needs the complete text.
			for (int len; (len = in.read(buffer)) != -1;)
				out.write(buffer, 0, len);
			in.close();
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			List ads = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				AdItem item = new AdItem();
				// id, image and apk are required, and getString throws without them, which fails
				// the whole list; name, desc and size use optString and fall back to empty
				// strings.
				item.id = o.getString("id");
				item.name = o.optString("name");
				item.description = o.optString("desc");
				item.sizeMb = o.optString("size");
				// Both URLs go through the same rewrite as the connection, so they can be opened
				// later as they are.
				item.imageUrl = HttpConnector.rewrite(o.getString("image"));
				item.downloadUrl = HttpConnector.rewrite(o.getString("apk"));
				ads.add(item);
			}
			return ads;
		} catch (Exception e) {
			throw new AdException("getAds: " + e);
		}
	}

	/** 解析下载链接（跟随跳转），返回apk文件的实际地址 */
	public String downloadFile(String downloadUrl) throws AdException {
		try {
			HttpURLConnection conn = open(downloadUrl);
			int code = conn.getResponseCode();
			// Read after getResponseCode, getURL reflects any redirects the connection followed,
			// and this final address is the result.
			String url = conn.getURL().toString();
			conn.disconnect();
			if (code != HttpURLConnection.HTTP_OK)
				throw new AdException("downloadFile: http " + code);
			return url;
		} catch (AdException e) {
			throw e;
		} catch (Exception e) {
			throw new AdException("downloadFile: " + e);
		}
	}
}
