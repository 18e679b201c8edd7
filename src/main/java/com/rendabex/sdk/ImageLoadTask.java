/*
 * Downloads an image with an HTTP GET off the UI thread, then on the UI thread shows it in the
 * given ImageView and adds that view to the flipper. It also caches the bitmap in BitmapCache as a
 * soft reference and, when caching is enabled, in BitmapLoader. The image URL must be the first
 * argument passed to execute.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoadTask extends AsyncTask {
	private ViewFlipper flipper;
	private ImageView imageView;
	private String url;

	public ImageLoadTask(Context context, ViewFlipper flipper,
			ImageView imageView) {
		this.flipper = flipper;
		this.imageView = imageView;
		System.gc();
	}

	private Bitmap downloadBitmap(String... params) {
		Bitmap bitmap = null;
		// The URL is kept in a field so that onPostExecute can use it as the cache key.
		this.url = params[0];
		try {
			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only a connect timeout of 5 s is set here, and no read timeout.
			conn.setConnectTimeout(5000);
			InputStream inStream = conn.getInputStream();
			if (inStream != null) {
				bitmap = BitmapFactory.decodeStream(inStream);
				inStream.close();
			}
			inStream.close();
		} catch (IOException e) {
			bitmap = null;
		}
		return bitmap;
	}

	protected final Object doInBackground(Object... params) {
		return downloadBitmap((String[]) params);
	}

	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// A failed download yields null, which adds nothing and caches nothing.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.setAdjustViewBounds(false);
			flipper.addView(imageView);
			BitmapCache.init();
			SoftReference reference = new SoftReference(bitmap);
			BitmapCache.imageCache.put(url, reference);
			// The old entry for the same URL is removed before the new bitmap is stored.
			if (CacheConfig.isEnabled()) {
				BitmapLoader.getInstance().remove(url);
				BitmapLoader.getInstance().put(url, bitmap);
			}
		}
	}
}
