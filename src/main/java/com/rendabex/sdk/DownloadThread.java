/*
 * One thread fetches the rest of a file into place: it asks for the bytes from downloadedLength to
 * the end, writes them at the same offset, and after each chunk passes the chunk size and the new
 * length to the owning FileDownloader. It stops early once the owner is cancelled.
 * FileDownloadTask polls isDone and getErrorCode from its own thread and starts a fresh thread
 * from the saved length after an error.
 */
package com.rendabex.sdk;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/** 从已下载位置续传的下载线程 */
final class DownloadThread extends Thread {
	private final FileDownloader owner;
	private final URL url;
	private final File file;
	private final int fileLength;
	private int downloadedLength;
	/**
	 * Volatile because the polling task reads these from another thread.
	 */
	private volatile boolean done;
	private volatile int errorCode;

	DownloadThread(FileDownloader owner, URL url, File file, int fileLength, int downloadedLength) {
		this.owner = owner;
		this.url = url;
		this.file = file;
		this.fileLength = fileLength;
		this.downloadedLength = downloadedLength;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			// The range end is inclusive: fileLength 1000 with 400 already done asks for
			// "bytes=400-999".
			conn.setRequestProperty("Range", "bytes=" + downloadedLength + "-" + (fileLength - 1));
			try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rwd")) {
				// 服务器不支持断点时跳过已下载部分
				for (long skip = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? 0 : downloadedLength; skip > 0;)
					skip -= in.skip(skip);
				// Seeking to downloadedLength is right in both cases, since a full response has
				// just had that same prefix skipped.
				out.seek(downloadedLength);
				byte[] buffer = new byte[8192];
				int len;
				while (!owner.cancelled && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					downloadedLength += len;
					owner.addProgress(len);
					owner.saveProgress(downloadedLength);
				}
			} finally {
				conn.disconnect();
			}
			done = downloadedLength >= fileLength;
			// Ending short without cancel counts as an error (-1) so the task restarts the
			// download; a cancelled run ends with 0 and done false.
			errorCode = done || owner.cancelled ? 0 : -1;
			FileDownloader.logMessage("DownloadThread finished at " + downloadedLength);
		} catch (Exception e) {
			// Any exception, a timeout included, also gives -1, so it is retried the same way.
			errorCode = -1;
			FileDownloader.logMessage("DownloadThread " + e);
		}
	}

	boolean isDone() {
		return done;
	}

	int getErrorCode() {
		return errorCode;
	}
}
