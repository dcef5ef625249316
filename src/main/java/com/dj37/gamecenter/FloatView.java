/*
 * A small floating view, inflated from a layout resource, whose handle image carries the touch
 * listener. It holds the drag coordinates that FloatTouchListener writes and turns them into
 * window positions through layout parameters that FloatWindow sets before adding it.
 */
package com.dj37.gamecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dj37.recommend.Logger;

public class FloatView extends LinearLayout {
	/*
	 * context
	 */
	static Context appContext;

	float touchOffsetX;
	public float touchOffsetY;
	/**
	 * 记录按下时某一像素的X轴坐标
	 */
	float downRawX;
	/**
	 * 记录按下时某一像素的Y轴坐标
	 */
	float downRawY;
	float currentRawX;
	public float currentRawY;

	ImageView moveHandle;
	/**
	 * 悬浮窗的布局参数
	 */
	private WindowManager.LayoutParams layoutParams;

	public FloatView(Context context) {
		super(context);
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				Logger.getResourceId("dj37_windows", "layout", context.getPackageName(), context), this);
		// Kept in a static field that other classes use for requests, toasts and resource lookups;
		// each new view replaces it.
		appContext = context;
	}

	/**
	 * Must run after construction, because the handle is looked up in the inflated layout.
	 */
	public void initMoveHandle() {
		this.moveHandle = (ImageView) findViewById(Logger.getResourceId("dj37_move", "id", appContext.getPackageName(),
				appContext));
		this.moveHandle.setOnTouchListener(new FloatTouchListener(this));
	}

	/**
	 * 用于设置悬浮窗的布局参数。
	 */
	public void setLayoutParams(WindowManager.LayoutParams params) {
		layoutParams = params;
	}

	/**
	 * 更新View的显示位置，如果snapToEdge为True，则当所处屏幕位置超过屏幕一半时，悬浮窗就会紧贴靠左或者靠右边界。否则更新View的位置，紧跟手指
	 */

	public void updatePosition(boolean snapToEdge) {
		// Subtracting the press offset keeps the same point of the view under the finger: raw x
		// 300 with offset 20 puts the window at x 280.
		layoutParams.x = ((int) (this.currentRawX - this.touchOffsetX));
		layoutParams.y = ((int) (this.currentRawY - this.touchOffsetY));
		if (snapToEdge)
			if (this.currentRawX < FloatWindow.screenWidth / 2) {
				layoutParams.x = 0;
			} else if (currentRawX > FloatWindow.screenWidth / 2) {
				layoutParams.x = FloatWindow.screenWidth;
			}
		FloatWindow.updateLayoutParams(layoutParams);
	}

}
