package com.dj37.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.free.util.HttpProxy;

/**
 * Loads images by URL on a background thread (HttpProxy's HttpURLConnection GET) and keeps the
 * last few in memory.
 */
public class ImageLoader {
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**
	 * Returns the cached bitmap, or null and starts the load; the callback then gets the bitmap on
	 * the main thread (not called when the load fails).
	 */
	public Bitmap loadImage(final String url, final ImageView imageView, final ImageLoadCallback callback) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpProxy http = new HttpProxy(url);
					http.exec();
					byte[] data = http.getResponseData();
					final Bitmap loaded = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (loaded != null) {
						cache.put(url, loaded);
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onLoaded(loaded, imageView, url);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		return null;
	}
}
