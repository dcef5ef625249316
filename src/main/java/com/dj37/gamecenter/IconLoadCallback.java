package com.dj37.gamecenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dj37.util.ImageLoadCallback;

/**
 * Sets the loaded bitmap as the image of the ImageView that the loader passes back, as
 * GameListAdapter does for a cached one.
 */
class IconLoadCallback implements ImageLoadCallback {

	final GameListAdapter adapter;

	IconLoadCallback(GameListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoaded(Bitmap bitmap, ImageView imageView, String imageUrl) {
		// 将加载完成的图片设为控件图片
		imageView.setImageBitmap(bitmap);
	}
}
