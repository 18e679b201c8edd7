/*
 * Lazily created singleton that stores advert images as PNG files in the tomadimg folder of
 * external storage, one file per image URL.
 */
package com.rendabex.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/** 广告图片的SD卡缓存 */
final class BitmapLoader {
	private static BitmapLoader instance;

	static synchronized BitmapLoader getInstance() {
		if (instance == null)
			instance = new BitmapLoader();
		return instance;
	}

	private File fileOf(String url) {
		// The file name is url.hashCode in hex, so a hash of 255 gives ff.png; URLs with equal
		// hashes share one file.
		return new File(CacheConfig.getDirectory() + "/tomadimg", Integer.toHexString(url.hashCode()) + ".png");
	}

	Bitmap getBitmap(String url) {
		File file = fileOf(url);
		// Returns null when external storage is not mounted or the file does not exist yet.
		return CacheConfig.isEnabled() && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	void remove(String url) {
		fileOf(url).delete();
	}

	void put(String url, Bitmap bitmap) {
		File file = fileOf(url);
		// Creates the folder on first use; if the write fails, the error is logged and the image
		// is simply not cached.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.e("BitmapLoader", "put " + url + ": " + e);
		}
	}
}
