/*
 * Image-load callback that sets the finished bitmap as the target view's background drawable
 * rather than its image, so it sits behind any image already set.
 */
package com.dj37.gamecenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dj37.util.ImageLoadCallback;

class IconLoadCallback implements ImageLoadCallback {

	final GameListAdapter adapter;

	IconLoadCallback(GameListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoaded(Bitmap bitmap, ImageView imageView, String imageUrl) {
		// 将加载完成的图片设为控件背景
		imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
}
