/*
 * Posts request bodies over HTTP through one shared instance. When the preferred APN needs a
 * carrier WAP proxy and the device is not on Wi-Fi, traffic goes through that proxy. postRequest
 * builds a fresh client for each call, sends the body as UTF-8 and shuts the client down
 * afterwards. sendRequest hands the response text to the request's own parser and turns every
 * failure into a NetworkException, while postIgnoringErrors sends and discards the result. A
 * system property can redirect target URLs to another server.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpConnector
{

	private static String TAG = "HttpConnector";

	// 使用中的APN
	private static Uri APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * Each timer first holds a start time and then the elapsed milliseconds; they only feed log
	 * lines.
	 */
	private long requestElapsed;
	private long xmlElapsed;

	private static HttpConnector INSTANCE = new HttpConnector();

	private HttpConnector()
	{
	}

	public static HttpConnector getInstance()
	{
		return INSTANCE;
	}

	/**
	 * With the system property rendabex.server set (e.g. http://127.0.0.1:8765), its scheme, host
	 * and port replace those of url; unset, or with a blank url, url stays as it is.
	 */
	public static String rewrite(String url)
	{
		String server = System.getProperty("rendabex.server");
		if (AdDataClient.isBlank(server) || AdDataClient.isBlank(url))
			return url;
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
	}


	/**
	 * Classifies the preferred APN by matching its apn or name column, case-insensitively, against
	 * the known kinds. WAP kinds also need both a proxy and a port, and NET kinds need both to be
	 * blank. For example, apn cmwap with a proxy and port set gives CMWAP, while cmnet with a
	 * proxy set falls through to Unknow. No row, no match, or any exception (such as one from a
	 * null column) also yields Unknow.
	 */
	private static ApnType getCurrentApnType(Context context)
	{
		ApnType apnType = ApnType.Unknow;

		Log.d(TAG, "getCurrentUsedAPNType");
		Cursor cursor = null;
		String id = "";
		String name = "";
		String apn = "";
		String proxy = "";
		String port = "";

		// 取得使用中apn类型
		try
		{
			cursor = context.getContentResolver().query(APN_URI, new String[] { "_id", "name", "apn", "proxy", "port" },
					null, null, null);
			cursor.moveToFirst();

			if (cursor.isAfterLast())
				return apnType;

			id = cursor.getString(0);
			name = cursor.getString(1);
			apn = cursor.getString(2);

			proxy = cursor.getString(3);
			port = cursor.getString(4);

			if (AdDataClient.isBlank(proxy))
			{
			}
			if (AdDataClient.isBlank(port))
			{
			}

			Log.d(TAG, id + " proxy:" + proxy + " prot:" + port + " apn:" + apn);
			cursor.close();

			if ("CTWAP".equals(apn.toUpperCase()) || "CTWAP".equals(name.toUpperCase()))
			{
				if (!AdDataClient.isBlank(proxy) && !AdDataClient.isBlank(port))
					return ApnType.CTWAP;
			}
			if ("CTNET".equals(apn.toUpperCase()) || "CTNET".equals(name.toUpperCase()))
			{
				if (AdDataClient.isBlank(proxy) && AdDataClient.isBlank(port))
					return ApnType.CTNET;
			}

			if ("CMWAP".equals(apn.toUpperCase()) || "CMWAP".equals(name.toUpperCase()))
			{
				if (!AdDataClient.isBlank(proxy) && !AdDataClient.isBlank(port))
					return ApnType.CMWAP;
			}
			if ("CMNET".equals(apn.toUpperCase()) || "CMNET".equals(name.toUpperCase()))
			{
				if (AdDataClient.isBlank(proxy) && AdDataClient.isBlank(port))
					return ApnType.CMNET;
			}

			if ("3GWAP".equals(apn.toUpperCase()) || "3GWAP".equals(name.toUpperCase()))
			{
				if (!AdDataClient.isBlank(proxy) && !AdDataClient.isBlank(port))
					return ApnType._3GWAP;
			}
			if ("3GNET".equals(apn.toUpperCase()) || "3GNET".equals(name.toUpperCase()))
			{
				if (AdDataClient.isBlank(proxy) && AdDataClient.isBlank(port))
					return ApnType._3GNET;
			}
		}
		catch (Exception xe)
		{
			Log.e(TAG, "getCurrentUsedAPNTypeException");
			return apnType;
		}
		finally
		{
			// Also closes the cursor when an early return or an exception skips the close above.
			if (cursor != null)
				cursor.close();
		}

		return apnType;
	}

	private String postRequest(String url, String xml, Context context) throws Exception
	{
		DefaultHttpClient httpClient = null;
		try
		{
			StringEntity entity = new StringEntity(xml, "utf-8");

			HttpHost proxy = null;
			ApnType apnType = getCurrentApnType(context);

			// Both carrier proxies are reached on port 80.
			String remoteProxy = "80";

			if (ApnType.CTWAP.equals(apnType))
			{
				proxy = new HttpHost("10.0.0.200", Integer.parseInt(remoteProxy));
			}
			else
			{
				if (ApnType.CMWAP.equals(apnType))
				{
					proxy = new HttpHost("10.0.0.172", Integer.parseInt(remoteProxy));
				}
			}

			BasicHttpParams params = new BasicHttpParams();
			// Ten-second limits apply both to connecting and to waiting for data; when one runs
			// out, the exception leaves postRequest.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			httpClient = new DefaultHttpClient(params);

			ConnectivityManager mConnectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean isWifi = false;
			NetworkInfo networkInfo = mConnectivity.getActiveNetworkInfo();
			// Wi-Fi is only detected when there is an active network and background data is
			// allowed; otherwise the device counts as not on Wi-Fi, so a WAP proxy still applies.
			if (networkInfo != null && mConnectivity.getBackgroundDataSetting())
			{
				int netType = networkInfo.getType();
				int netSubType = networkInfo.getSubtype();
				Log.d(TAG, "netType:" + netType + " netSubType:" + netSubType);

				if (ConnectivityManager.TYPE_WIFI == netType)
				{
					Log.d(TAG, "TYPE_WIFI");
					isWifi = networkInfo.isConnectedOrConnecting();
				}

			} else {
				Log.d(TAG, "!mConnectivity.getBackgroundDataSetting()"
						+ mConnectivity.getBackgroundDataSetting());
			}

			// The proxy is skipped on Wi-Fi, since the carrier gateway belongs to the mobile
			// connection.
			if (!isWifi && proxy != null)
			{
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			URI uri = new URI(rewrite(url));
			HttpPost httpPost = new HttpPost(uri);
			httpPost.setEntity(entity);

			requestElapsed = System.currentTimeMillis();
			HttpResponse httpResponse = httpClient.execute(httpPost);
			requestElapsed = System.currentTimeMillis() - requestElapsed;
			if (requestElapsed > 2000)
				Log.w("checkTime", "http=" + requestElapsed);
			else
				Log.d("checkTime", "http=" + requestElapsed);

			// A non-200 status returns a descriptive string instead of throwing, so callers
			// receive it as if it were a response body.
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK)
			{
				return EntityUtils.toString(httpResponse.getEntity()).trim();
			}
			else
			{
				return "Error Response: " + httpResponse.getStatusLine().toString();
			}
		}
		finally
		{
			if (httpClient != null)
			{
				// Shutting the connection manager releases this call's connections, since each
				// call makes its own client.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
	

	/**
	 * Posts the request's text form and lets the request parse the reply from an in-memory stream.
	 * Any failure in sending or parsing is replaced by a NetworkException with a fixed message,
	 * and the original cause is dropped.
	 */
	public final void sendRequest(Context context, String url, BaseRequest request)
			throws NetworkException
	{
		try
		{
			String xml = postRequest(url, request.toString(), context);

			// The response text is re-encoded with the platform default charset before parsing.
			DataInputStream is = new DataInputStream(new ByteArrayInputStream(xml.getBytes()));

			xmlElapsed = System.currentTimeMillis();
			request.parse(is);
			xmlElapsed = System.currentTimeMillis() - xmlElapsed;
			if (xmlElapsed > 2000)
				Log.w("checkTime", "xml=" + xmlElapsed);
			else
				Log.d("checkTime", "xml=" + xmlElapsed);
		}
		catch (Exception e)
		{
			throw new NetworkException("网络错误，请稍候重试...");
		}
	}


	/**
	 * Fire-and-forget post: the response and every exception are discarded.
	 */
	public final void postIgnoringErrors(String url, AsyncRequest request,
			Context context)
	{
		try
		{
			postRequest(url, request.toString(), context);
		}
		catch (Exception e)
		{
		}
	}
}
