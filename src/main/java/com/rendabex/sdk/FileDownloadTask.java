/*
 * Runs a resumable download for a FileDownloader and reports through three optional callbacks.
 * onPreExecute checks the network and registers the owner in FileDownloader.tasks; download then
 * picks the storage file, sizes it, starts a DownloadThread, records the url in filedownlog and
 * polls every 900 ms, replacing a thread that failed, until the thread is done or the owner is
 * cancelled. The result is 1 when finished, 2 when cancelled and 3 without network, without a file
 * or on any exception; onPostExecute passes it to the result callback.
 */
package com.rendabex.sdk;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;

final class FileDownloadTask extends AsyncTask {

	private final DownloadStartNotifier startCallback;
	private final DownloadResultHandler resultCallback;
	private final DownloadProgressHandler progressCallback;
	private FileDownloader owner;

	FileDownloadTask(FileDownloader owner, DownloadStartNotifier startCallback, DownloadResultHandler resultCallback, DownloadProgressHandler progressCallback) {
		this.owner = owner;
		this.startCallback = startCallback;
		this.resultCallback = resultCallback;
		this.progressCallback = progressCallback;
	}

	private Integer download() {
		try {
			// connected is set by onPreExecute on the UI thread before this runs, so a failed
			// network check ends here with 3.
			if (!owner.connected)
				return 3;

			// 文件下载开始
			owner.storage = new ApkStorage(owner.context, owner.fileName);

			// 判断保存地址
			ApkStorage storage = owner.storage;
			// checkStorage 0 picks external storage and 1 the app cache; any other value leaves
			// apkFile as ApkStorage set it, and a null file returns 3.
			if (storage.checkStorage() == 0) {
				String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
				storage.apkFile = new File((new StringBuilder(String.valueOf(externalStorageDirectory))).append("/").append(
						storage.apkName).toString());
			} else if (storage.checkStorage() == 1) {
				String cacheDir = storage.context.getCacheDir().toString();
				storage.apkFile = new File((new StringBuilder(String.valueOf(cacheDir))).append("/").append(storage.apkName)
						.toString());
			}
			owner.file = storage.apkFile;

			if (owner.file == null) {
				return 3;
			}
			RandomAccessFile accessFile = new RandomAccessFile(owner.file, "rw");
			try {
				// The file is sized to the full length so the thread can write at any offset; a
				// length of 0 or less leaves the size as it is.
				if (owner.fileLength > 0) {
					accessFile.setLength(owner.fileLength);
				}
			} finally {
				accessFile.close();
			}
			URL url = new URL(owner.url);
			// No thread is started when the saved length already covers the whole file.
			if (owner.downloadedLength < owner.fileLength) {
				owner.downloadThread = new DownloadThread(owner, url, owner.file, owner.fileLength, owner.downloadedLength);
				owner.downloadThread.setPriority(Thread.NORM_PRIORITY + 2);
				owner.downloadThread.start();
			}
			// 保存记录已下载长度
			DownloadLogDao logDao = owner.logDao;
			String downPath = owner.url;
			int downLength = owner.downloadedLength;
			synchronized (owner) { // 下载线程也在写记录
			// The row is inserted only when getDownloadedLength gives 0 for this url; threadid is
			// always 1, matching the single download thread.
			if (logDao.getDownloadedLength(downPath) == 0) {
				SQLiteDatabase db = logDao.dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					db.execSQL("insert into filedownlog(downpath, threadid, downlength) values(?,?,?)",
							new Object[] { downPath, Integer.valueOf(1), Integer.valueOf(downLength) });
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
				db.close();
			}
			}

			// Both flags are reset before polling: each pass sets running true and puts it back to
			// false while the thread is unfinished, so the loop ends once the thread is done, or
			// none exists, or cancelled is set elsewhere.
			owner.running = false;
			owner.cancelled = false;
			while (!owner.running && !owner.cancelled) {
				Thread.sleep(900);
				owner.running = true;
				if (owner.downloadThread != null && !owner.downloadThread.isDone()) {
					owner.running = false;
					// Only a thread that ended with -1 is replaced, by a new one resuming from
					// owner.downloadedLength; one still running has error 0 and is left alone.
					if (owner.downloadThread.getErrorCode() == -1) {
						owner.downloadThread = new DownloadThread(owner, url, owner.file, owner.fileLength, owner.downloadedLength);
						owner.downloadThread.setPriority(Thread.NORM_PRIORITY + 2);
						owner.downloadThread.start();
					}
				}

				// Progress goes out once per pass, about every 900 ms, as the owner's total
				// downloaded length.
				publishProgress((Object[]) (new Integer[] { Integer
						.valueOf(owner.downloadedLength) }));
			}
			// 删除下载记录
			SQLiteDatabase deleteDb = owner.logDao.dbHelper.getWritableDatabase();
			// The row is deleted after completion and after cancel alike, so a cancelled download
			// keeps no saved offset; an exception skips this and the row stays.
			deleteDb.execSQL("delete from filedownlog where downpath=?", new Object[] { owner.url });
			deleteDb.close();

			if (owner.cancelled)
				return 2;
		} catch (Exception exception) {
			FileDownloader.logMessage(exception.toString());
			return 3;
		}
		return 1;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return download();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer state = (Integer) result;
		if (resultCallback != null) {
			resultCallback.handleResult(state);
		}
	}

	@Override
	protected final void onPreExecute() {
		owner.connected = true;
		// The toast needs the UI thread, which onPreExecute runs on.
		if (!owner.isNetworkAvailable()) {
			Toast.makeText(owner.context, "网络连接异常...", Toast.LENGTH_LONG)
					.show();
			owner.connected = false;
		} else {
			if (startCallback != null) {
				startCallback.showStartNotification();
			}
			// The owner is registered under its taskId only when the network check passes.
			FileDownloader.tasks.put(owner.taskId, owner);
		}
	}

	@Override
	protected final void onProgressUpdate(Object values[]) {
		// Cast back to Integer[], matching the array download publishes.
		Integer progress[] = (Integer[]) values;
		if (progressCallback != null) {
			progressCallback.onProgress(progress[0]);
		}
	}
}
