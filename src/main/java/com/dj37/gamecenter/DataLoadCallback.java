/*
 * Receives the answer to a category list request started by FloatTouchListener and clears that
 * listener's in-flight flag whether the request fails or succeeds. On success it hands the pages,
 * with the side value given at creation, back to the listener.
 */
package com.dj37.gamecenter;

import android.widget.Toast;

import com.dj37.recommend.RecommendCallback;

import java.util.List;

class DataLoadCallback implements RecommendCallback {
	final FloatTouchListener owner;

	private final int mode;

	DataLoadCallback(FloatTouchListener owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void onError(int code, String msg) {
		owner.requesting = false;
		Toast.makeText(FloatView.appContext, "加载失败，稍后再试", Toast.LENGTH_SHORT).show();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object data) {
		owner.requesting = false;
		@SuppressWarnings("rawtypes")
		List pages = (List) data;
		owner.onDataLoaded(mode, pages);
	}

}
