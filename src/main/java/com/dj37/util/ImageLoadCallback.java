/*
 * Receives a loaded bitmap together with the ImageView and URL it was requested for.
 */
package com.dj37.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {
	void onLoaded(Bitmap bitmap, ImageView imageView, String imageUrl);
}
