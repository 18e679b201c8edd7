/*
 * SQLite helper for download.db at version 1, holding the filedownlog table where each row ties a
 * download path and thread id to the byte count downloaded so far.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 断点下载记录库 */
final class DownloadDbHelper extends SQLiteOpenHelper {
	DownloadDbHelper(Context context) {
		super(context, "download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table instead of migrating it, so every saved download length is
		// lost when the version changes.
		db.execSQL("DROP TABLE IF EXISTS filedownlog");
		onCreate(db);
	}
}
