/*
 * Turns touches on the floating button's handle into drags or taps. A press records the finger's
 * offset inside the view and its screen position, and a move makes the window follow. A release
 * either snaps the window to the nearer edge or, for a tap, requests the category list once and
 * then swaps the button for a panel opening from the side that was tapped.
 */
package com.dj37.gamecenter;

import android.view.MotionEvent;
import android.view.View;

import com.dj37.gamecenter.model.GroupPage;
import com.dj37.recommend.Logger;
import com.dj37.recommend.RecommendApi;

import java.util.List;

class FloatTouchListener implements View.OnTouchListener {
	final FloatView owner;

	/**
	 * Set while a request is out and cleared by DataLoadCallback; a tap during that time only
	 * logs.
	 */
	boolean requesting;

	FloatTouchListener(FloatView view) {
		owner = view;
		requesting = false;
	}

	private void requestData(int direction) {
		if (!requesting) {
			requesting = true;
			RecommendApi.requestCategoryList(FloatView.appContext, new DataLoadCallback(this, direction));
		} else {
			Logger.log(1, "正在请求数据，请勿重复点击");
		}

	}

	void onDataLoaded(int direction, List<GroupPage> groupPages) {
		FloatWindow.showPanel(direction, FloatView.appContext, groupPages);
		FloatWindow.removeFloatView(FloatView.appContext);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下时记录当前的X,Y轴的偏移量和按下时的屏幕坐标
			owner.touchOffsetX = event.getX();
			owner.touchOffsetY = event.getY();
			owner.downRawX = event.getRawX();
			owner.downRawY = event.getRawY();
			owner.currentRawX = event.getRawX();
			owner.currentRawY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE: // 移动时更新位置
			owner.currentRawX = event.getRawX();
			owner.currentRawY = event.getRawY();
			owner.updatePosition(false);
			break;
		case MotionEvent.ACTION_UP: // 松开时判断移动的距离如果小于10则认为是点击事件，否则是移动事件。
			// A tap is a release within 10 pixels of the press on both axes, for example a press
			// at x 100 and a release at x 108.
			if ((Math.abs(Math.abs(owner.downRawX) - Math.abs(owner.currentRawX)) < 10)
					&& (Math.abs(Math.abs(owner.downRawY) - Math.abs(owner.currentRawY)) < 10)) {
				// The right half of the screen gives 1 and the left half gives 0; showPanel uses
				// this value to grow the menu from that edge.
				if (owner.currentRawX > FloatWindow.screenWidth / 2) {
					requestData(1);
				} else {
					requestData(0);
				}
				FloatWindow.refreshFloatView(true);
				break;
			}

			owner.updatePosition(true);
			break;
		default:
			break;
		}
		return true;
	}
}
