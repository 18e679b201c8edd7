/*
 * Builds the ad carousel once the ad list arrives on the main thread. A ViewFlipper that flips
 * every three seconds is attached to the ad view only when the list is non-empty. Each item gets
 * an ImageView with its own click listener. The bitmap comes from the soft-reference cache, then
 * from BitmapLoader. Only when both miss is an ImageLoadTask started, and it is given the flipper
 * and the image view instead of the view being added here.
 */
package com.rendabex.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

/**
 * 回调执行（当加载广告列表执行完成后，异步显示广告图片和下载功能）
 */
final class AdListCallback implements ResultCallback {
	final AdLoader loader;

	AdListCallback(AdLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onResult(Object result) {
		List adList = (List) result;
		if (adList == null)
			return;
		ViewFlipper viewFlipper = new ViewFlipper(loader.context);
		viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		viewFlipper.setFlipInterval(3000);
		viewFlipper.startFlipping();
		viewFlipper.setVisibility(View.VISIBLE);
		viewFlipper.showNext();
		// An empty list still builds the flipper but never attaches it.
		if (adList.size() > 0)
			loader.adView.addView(viewFlipper);
		for (Iterator iterator = adList.iterator(); iterator.hasNext();) {
			AdItem adItem = (AdItem) iterator.next();
			ImageView imageView = new ImageView(loader.context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setOnClickListener(new AdItemClickListener(this, adItem));
			String imageUrl = adItem.imageUrl;
			BitmapCache.init();
			// 先从内存软引用缓存中取图片
			SoftReference reference = (SoftReference) BitmapCache.imageCache.get(imageUrl);
			Bitmap bitmap;
			// A cleared soft reference gives null just as a missing entry does, so both cases fall
			// through to BitmapLoader.
			if (reference == null) {
				bitmap = null;
			} else {
				bitmap = (Bitmap) reference.get();
			}
			if (bitmap == null) {
				bitmap = BitmapLoader.getInstance().getBitmap(imageUrl);
				if (bitmap == null) {
					ImageLoadTask imageLoadTask = new ImageLoadTask(loader.context,	viewFlipper, imageView);
					imageLoadTask.execute(new String[] { imageUrl });
					// continue skips addView here, so ImageLoadTask receives the flipper and the
					// view to place once its image loads.
					continue;
				}
			}
			imageView.setImageBitmap(bitmap);
			viewFlipper.addView(imageView);
		}
	}
}
