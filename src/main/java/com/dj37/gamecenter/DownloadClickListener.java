/*
 * Handles a tap on a game row's state label: an installed game is launched, otherwise its download
 * URL is passed to a new Downloader and a download count is reported for the game's id.
 */
package com.dj37.gamecenter;

import android.view.View;

import com.dj37.download.Downloader;
import com.dj37.gamecenter.model.GameItem;
import com.dj37.util.AppUtils;
import com.dj37.recommend.RecommendApi;
import com.dj37.recommend.RecommendCallback;

class DownloadClickListener implements View.OnClickListener {

	final GameListAdapter adapter;

	/*
	 * 对应的游戏数据
	 */
	private final GameItem gameInfo;

	DownloadClickListener(GameListAdapter adapter, GameItem gameInfo) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		// The install check runs at tap time, not when the row was drawn, so a game installed
		// since then is launched even if its label still says download.
		if (AppUtils.isInstalled(adapter.context, gameInfo.getPackageName())) {
			AppUtils.launch(adapter.context, gameInfo.getPackageName());
		} else {
			Downloader downloader = new Downloader(adapter.context);
			downloader.download(gameInfo.getDownloadUrl(), "apk");
			// the report's answer is not needed, but a failed report calls back onError
			RecommendApi.reportDownloadCount(adapter.context, gameInfo.getId(), new RecommendCallback() {
				@Override
				public void onSuccess(Object data) {
				}

				@Override
				public void onError(int code, String msg) {
				}
			});
		}

	}

}
