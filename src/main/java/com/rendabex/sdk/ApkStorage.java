/*
 * Works out where free space exists for storing a file: mounted external storage is preferred over
 * the internal data partition. The result is recorded in storageLocation, so callers can read it
 * again after checkStorage. The constructor keeps the context and the given name with ".apk"
 * appended.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class ApkStorage {
	public File apkFile;
	private long size = 0;
	Context context;
	/**
	 * Stays -1 until checkStorage runs; after that it holds the same code that checkStorage
	 * returned.
	 */
	public int storageLocation = -1;
	String apkName;

	public ApkStorage() {
	}

	public ApkStorage(Context context, String fileName) {
		this.context = context;
		apkName = fileName + ".apk";
	}

	/**
	 * 检查本地存储状态
	 * @return  0: sd卡， 1：手机internal， -1：监测不到手机和 sd卡， -2：两种存储都不足
	 */
	int checkStorage() {
		long exsize = -1;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();

			StatFs sf = new StatFs(path.getPath());
			long bSize = sf.getBlockSize();
			long avaibleBlock = sf.getAvailableBlocks();
			// Free bytes are available blocks times block size; for example, 1000 blocks of 4096
			// bytes give 4,096,000.
			exsize = avaibleBlock * bSize;
		}
		long innersize = -1;
		File innerpath = Environment.getDataDirectory();
		StatFs innersf = new StatFs(innerpath.getPath());
		long innerbSize = innersf.getBlockSize();
		long innerAvaibleBlock = innersf.getAvailableBlocks();
		innersize = innerAvaibleBlock * innerbSize;

		if (exsize == -1 && innersize == -1) {
			storageLocation = -1;
		} else if (exsize > 0) {
			storageLocation = 0;
		} else if (innersize > 0) {
			storageLocation = 1;
		} else {
			storageLocation = -2;
		}
		return storageLocation;
	};

}
