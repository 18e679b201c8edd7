/*
 * Static helpers for phone features: SIM state and network checks, sending a text message,
 * fetching a URL body as bytes, and decoding Base64 text. Each method works on its own; the only
 * shared state is the log tag.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhoneUtils{
	private static final String tag;

	static {
		tag = PhoneUtils.class.getSimpleName();
	}

	public synchronized static void init() {
	}

	/**
	 * Maps a standard Base64 character to its 6-bit value: 'A'..'Z' to 0..25, 'a'..'z' to 26..51
	 * and '0'..'9' to 52..61. Padding '=' counts as 0, and any other character gives -1.
	 */
	private static int decodeBase64Char(char c) {
		if (c >= 'A' && c <= 'Z')
			return ((int) c) - 65;
		else if (c >= 'a' && c <= 'z')
			return ((int) c) - 97 + 26;
		else if (c >= '0' && c <= '9')
			return ((int) c) - 48 + 26 + 26;
		else
			switch (c) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				return -1;
			}
	}

	/**
	 * Shows a toast for an absent, unknown or locked SIM. Returns true only when the state is
	 * READY; other states return false without a message.
	 */
	public static boolean checkSimState(Activity ctx) {
		TelephonyManager mgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = mgr.getSimState();
		boolean result = false;
		if (simState == TelephonyManager.SIM_STATE_ABSENT) {
			Toast.makeText(ctx, "未检测到SIM卡", Toast.LENGTH_SHORT).show();
		}
		else if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
			Toast.makeText(ctx, "SIM卡异常, 请检查", Toast.LENGTH_SHORT).show();
		}
		else if (simState == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
			Toast.makeText(ctx, "SIM卡被锁, 请输入PIN码解锁", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
			Toast.makeText(ctx, "SIM卡被锁, 请输入PUK码解锁", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
			Toast.makeText(ctx, "SIM卡被锁, 请输入网络PIN码解锁", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_READY) {
			result = true;
		}
		return result;
	}

	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isAvailable();
	}

	/**
	 * True means sendTextMessage did not throw, not that the message was delivered. The
	 * sent-status broadcast carries the action "broadcast_msg_action".
	 */
	public static boolean sendSms(String phoneNum, String msg, Context ctx) {
		boolean result = false;
		SmsManager mSmsManager = SmsManager.getDefault();
		try {
			PendingIntent mPI = PendingIntent.getBroadcast(ctx, 0,
			        new Intent("broadcast_msg_action"), 0);
			mSmsManager.sendTextMessage(phoneNum, null, msg, mPI, null);
			result = true;
		} catch (Exception e) {
			Log.d(tag, e.toString());
		}

		return result;
	}

	/**
	 * Reads the whole response body into memory in 1024-byte chunks. IOExceptions, including the
	 * one getInputStream throws for error statuses, reach the caller.
	 */
	public static byte[] httpGetBytes(String urlPath) throws IOException {
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			InputStream inStream = conn.getInputStream();
			ByteArrayOutputStream byteout = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buff)) != -1) {
				byteout.write(buff, 0, len);
			}
			byte[] data = byteout.toByteArray();
			byteout.close();
			inStream.close();

			return data;
		} finally {
			conn.disconnect();// closes the stream too when a read or the status fails
		}
	}

	/**
	 *   * BASE64解码
	 *   *
	 *   * @param s 需要被解码的字符串
	 *   * @return byte[]
	 *   
	 */
	public static byte[] base64Decode(String s) {
		// Counts the trailing '=' pad characters; s must be non-empty, or charAt(-1) throws.
		int i = 0;
		for (int j = s.length() - 1; s.charAt(j) == '='; j--)
			i++;

		// The output size is 6 bits per character minus one byte per pad; for example, 8
		// characters with one '=' give 8*6/8-1 = 5 bytes.
		byte bytes[] = new byte[s.length() * 6 / 8 - i];
		int k = 0;
		// Each step turns four characters into 24 bits, so the length must be a multiple of 4, or
		// charAt runs past the end.
		for (int l = 0; l < s.length(); l += 4) {
			int bits = (decodeBase64Char(s.charAt(l)) << 18) + (decodeBase64Char(s.charAt(l + 1)) << 12)
			        + (decodeBase64Char(s.charAt(l + 2)) << 6) + decodeBase64Char(s.charAt(l + 3));
			// Writes the three bytes from high to low; the bounds check drops the bytes that stand
			// for padding in the last group.
			for (int offset = 0; offset < 3; offset++)
				if (k + offset < bytes.length)
					bytes[k + offset] = (byte) (0xff & bits >> 8 * (2 - offset));

			k += 3;
		}
		return bytes;
	}

}
