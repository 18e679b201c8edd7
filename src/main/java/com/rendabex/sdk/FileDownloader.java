/*
 * Downloads one file over HTTP with resume support. The constructor probes the URL, reads the
 * content length, settles the file name and loads the length already logged for that URL. start
 * hands the work to FileDownloadTask along with a start notifier, a progress handler and a result
 * handler, and all of them share this object. addProgress adds to the count under the object lock,
 * and saveProgress writes it to the log table. cancel sets the cancelled flag and drops the task
 * from the static tasks map.
 */
package com.rendabex.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileDownloader {
	/**
	 * One map shared by every downloader; cancel removes entries using the boxed taskId as the
	 * key.
	 */
	public static HashMap tasks = new HashMap();
	DownloadLogDao logDao;
	boolean connected;
	Context context;
	File file;
	int fileLength;
	String fileName;
	int taskId;
	String url;
	/**
	 * Set from the log for this URL in the constructor, then increased by addProgress.
	 */
	int downloadedLength;
	boolean running;
	public boolean cancelled;
	NotificationManager notificationManager;
	Notification notification;
	PendingIntent pendingIntent;
	DownloadThread downloadThread;
	ApkStorage storage;

	public FileDownloader(Context context, int taskId, String url, File dir, String name) {
		this.downloadedLength = 0;
		this.fileLength = 0;
		this.running = true;
		this.cancelled = false;
		// Any failure below, including the RuntimeExceptions thrown here, ends in the catch, which
		// shows a toast and logs it. A failure before fileName is set, or the no-network branch,
		// leaves fileName null, so start then does nothing.
		try {
			this.context = context;
			this.url = url;
			this.taskId = taskId;
			logDao = new DownloadLogDao(this.context);
			URL downloadUrl = new URL(this.url);
			connected = true;
			if (!isNetworkAvailable()) {
				Toast.makeText(context, "网络连接异常...", Toast.LENGTH_LONG).show();
				connected = false;
			} else {
				if (!dir.exists()) {
					dir.mkdirs();
				}
				HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				conn
				        .setRequestProperty(
				                "Accept",
				                "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", this.url);
				conn.setRequestProperty("Charset", "UTF-8");
				conn
				        .setRequestProperty(
				                "User-Agent",
				                "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.connect();
				logHeaders(conn);
				Log.e("", "conn.fileName()=" + name);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					fileLength = conn.getContentLength();
					if (fileLength <= 0) {
						throw new RuntimeException("Unkown file size ");
					} else {
						if (name != null) {
							fileName = name;
						} else {
							fileName = getFileName(conn);
						}
						downloadedLength = logDao.getDownloadedLength(this.url);
					}
				} else {
					Toast.makeText(context, "网络异常, 请稍后再试！", Toast.LENGTH_LONG).show();
					throw new RuntimeException("server no response ");
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, "下载失败！", Toast.LENGTH_LONG).show();
			Log.e("FileDownloader", e.toString());
		}
	}

	/**
	 * Takes the last path segment of the URL. If that is blank, it falls back to a
	 * Content-Disposition filename and then to a random UUID name. URL and UUID names lose
	 * everything from their last dot, so ".../pkg/game.apk" yields "game". A Content-Disposition
	 * name is returned whole, in lowercase.
	 */
	private String getFileName(HttpURLConnection conn) {
		String filename = url.substring(url.lastIndexOf('/') + 1);
		if (filename == null || "".equals(filename.trim())) {
			// The loop reuses filename for each header value, so it ends null when no usable
			// header is found, before the UUID fallback.
			for (int i = 0; (filename = conn.getHeaderField(i)) != null; i++) {
				// the key of the status line is null
				if ("content-disposition".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
					// The greedy prefix makes the group capture everything after the last
					// "filename=" up to the end of the value.
					Matcher matcher = Pattern
					        .compile(".*filename=(.*)").matcher(filename.toLowerCase());
					if (matcher.find()) {
						String name = baseName(matcher.group(1));
						if (name != null)
							return name;
					}
				}
			}

			filename = UUID.randomUUID() + ".tmp";
		}
		if (filename != null && filename.contains("."))
			filename = filename.substring(0, filename.lastIndexOf("."));
		return filename;
	}

	/**
	 * Strips any directory prefix with either separator, so "a/b\c.apk" gives "c.apk". Returns
	 * null for a blank name, "." or "..", and otherwise returns the base untrimmed.
	 */
	private static String baseName(String name) {
		String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		String trimmed = base.trim();
		if (trimmed.length() == 0 || ".".equals(trimmed) || "..".equals(trimmed))
			return null;
		return base;
	}

	/**
	 * Runs the command and returns all of its stderr, then a newline, then all of its stdout, as
	 * one string. Returns an empty string if starting or reading throws, and destroys the process
	 * once reading ends.
	 */
	private static String execCommand(String command[]) {
		byte[] buffer;
		InputStream errorStream;
		String result;
		java.io.InputStream is;
		ByteArrayOutputStream output;
		Process process;
		process = null;
		errorStream = null;
		is = null;
		buffer = null;
		result = "";
		output = null;
		try {
			ProcessBuilder builder = new ProcessBuilder(command);
			output = new ByteArrayOutputStream();
			process = builder.start();
			errorStream = process.getErrorStream();
			do {
				int ch;
				if ((ch = errorStream.read()) == -1)
					break;
				output.write(ch);
			} while (true);
			output.write('\n');
			is = process.getInputStream();
			do {
				int ch;
				if ((ch = is.read()) == -1)
					break;
				output.write(ch);
			} while (true);
			buffer = output.toByteArray();
			result = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (errorStream != null)
					errorStream.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null)
				process.destroy();
		}
		return result;
	}

	/**
	 * Sets mode 705 on the containing directory and 604 on the file. filepath must contain
	 * File.separator, because a -1 from lastIndexOf makes substring throw.
	 */
	public static void chmodFile(String filepath) {
		execCommand(new String[] { "chmod", "705", filepath.substring(0, filepath.lastIndexOf(File.separator)) });
		execCommand(new String[] { "chmod", "604", filepath });
	}

	private static void logHeaders(HttpURLConnection conn) {
		// Keeps header order. A repeated key keeps its first position but only its last value. The
		// status line has a null key and is logged without a "key:" prefix.
		Map header = new LinkedHashMap();
		String value = null;
		for (int i = 0; (value = conn.getHeaderField(i)) != null; i++) {
			header.put(conn.getHeaderFieldKey(i), value);
		}

		Iterator iterator = header.entrySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			Log.e("FileDownloader", (new StringBuilder())
			        .append(entry.getKey() != null ? (new StringBuilder()).append((String) entry.getKey()).append(":")
			                .toString() : "").append((String) entry.getValue()).toString());
		} while (true);
	}

	static void logMessage(String msg) {
		Log.e("FileDownloader", msg);
	}

	/**
	 * Can be called before start: the thread is stopped only when one exists, and the tasks entry
	 * is removed by its boxed taskId.
	 */
	public final void cancel() {
		cancelled = true;
		if (downloadThread != null) {
			downloadThread.stop();
		}
		tasks.remove(Integer.valueOf(taskId));
	}

	/**
	 * Synchronized so that increments from several threads are not lost; it shares the object lock
	 * with saveProgress.
	 */
	protected final synchronized void addProgress(int count) {
		downloadedLength += count;
	}

	public final void start(DownloadCallback callback) {
		if (fileName != null) {
			DownloadStartNotifier startNotifier = new DownloadStartNotifier(this);
			DownloadProgressHandler progressHandler = new DownloadProgressHandler(this,callback);
			DownloadResultHandler resultHandler = new DownloadResultHandler(this);
			FileDownloadTask dlTask = new FileDownloadTask(this, startNotifier, resultHandler, progressHandler);
			dlTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Integer[3]); // 下载不占串行队列
		}
	}

	protected final boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isAvailable();
	}

	/**
	 * Writes the length as text into the filedownlog row whose downpath equals this URL; if no
	 * such row exists, nothing is updated. The database is opened and closed on every call.
	 */
	protected final synchronized void saveProgress(int downloadLength) {
		SQLiteDatabase db = logDao.dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("update filedownlog set downlength=? where downpath=?",
			        new Object[] { String.valueOf(downloadLength), url });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

}
