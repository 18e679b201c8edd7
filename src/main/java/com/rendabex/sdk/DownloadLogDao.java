/*
 * Reads saved download progress from the filedownlog table through a helper-owned SQLite database,
 * opening and closing the database on each lookup.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class DownloadLogDao
{
	DownloadDbHelper dbHelper;

	/**
	 * 初始化
	 * @param context Context
	 */
	public DownloadLogDao(Context context)
	{
		dbHelper = new DownloadDbHelper(context);
	}


	/**
	 * 获取某条线程的已下载阶段
	 * @param path 下载文件路径
	 * @return 已下载长度
	 */
	public int getDownloadedLength(String path)
	{
		int downloadedLength = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = 
				db.rawQuery("select threadid, downlength from filedownlog where downpath=?", new String[]{path});
		// When several rows share the path, each one overwrites the value, so the last row's
		// downlength wins; with no rows the result stays 0.
		while (cursor.moveToNext())
		{
			downloadedLength = cursor.getInt(1);
			Log.e("FileService", "loadLength :"+downloadedLength);
		}
		cursor.close();
		db.close();
		return downloadedLength;
	}

	
}
