/*
 * Owns the two overlay windows, the floating button and the game center panel. Each is kept in a
 * static field and is added or removed through one WindowManager that is fetched lazily. A null
 * field means that window is not shown, so repeated show or remove calls do not add or remove it
 * twice. The panel is added with the same layout parameters object that showFloatView creates.
 * Window manager errors are caught and printed rather than thrown.
 */
package com.dj37.gamecenter;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dj37.gamecenter.model.GroupPage;

import java.util.List;

public class FloatWindow {
	private static WindowManager windowManager;
	private static WindowManager.LayoutParams layoutParams;
	/**
	 * Display width in pixels, refreshed whenever a window is shown. It is zero before that, and
	 * halving it elsewhere decides left or right.
	 */
	public static int screenWidth = 0;
	public static FloatView floatView;
	public static GameCenterView panel;

	/**
	 * Scales only horizontally, from "from" to "to" over 200 ms. The pivot is a fraction of the
	 * view's width, so 0 grows from the left edge and 1 from the right.
	 */
	public static Animation createScaleAnimation(float from, float to, float pivotX) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(from, to, 1, 1, Animation.RELATIVE_TO_SELF, pivotX,
				Animation.RELATIVE_TO_SELF, 0.5F); // 纵向以控件中心为中心点
		scaleAnimation.setDuration(200); // 设置动画转化的时间
		scaleAnimation.setFillAfter(true); // 是否保持动画结束时的状态
		return scaleAnimation;
	}

	public static void showPanel(int direction, Context context, List<GroupPage> groupPages) {
		if (windowManager == null) {
			windowManager = getWindowManager(context);
		}

		try {
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			// A panel that is already showing is kept as it is, so a second load does not add
			// another.
			if (panel == null) {
				panel = new GameCenterView(direction, context, groupPages);
				panel.initViews();
				windowManager.addView(panel, layoutParams);
				if (0 == direction) {
					panel.menu.startAnimation(createScaleAnimation(0.0F, 1, 0.0F));
				} else if (1 == direction){
					panel.menu.startAnimation(createScaleAnimation(0.0F, 1, 1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建一个悬浮窗并添加到窗口中。
	 */
	public static void showFloatView(Context context) {
		if (windowManager == null) {
			windowManager = getWindowManager(context);
		}

		try {
			screenWidth = windowManager.getDefaultDisplay().getWidth();

			if (floatView == null) {
				if (layoutParams == null) {
					// Created only on first use. Later calls reuse this object, which keeps the
					// last position stored by updateLayoutParams.
					layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
					layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
					layoutParams.format = PixelFormat.RGBA_8888;
					layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					layoutParams.x = 0;
					layoutParams.y = 0;
				}

				floatView = new FloatView(context);
				floatView.initMoveHandle();
				floatView.setOnClickListener(new PanelClickListener());

				// The initial full-size values are replaced before adding, so the button is only
				// as large as its content.
				layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				floatView.setLayoutParams(layoutParams);
				windowManager.addView(floatView, layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 用于更新悬浮窗的参数,包括悬浮窗的位置等。
	 */
	public static void updateLayoutParams(WindowManager.LayoutParams params) {
		try {
			windowManager.updateViewLayout(floatView, params);
			layoutParams = params;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-applies the stored parameters to the button when both exist.
	 */
	public static void refreshFloatView(boolean vertical) {
		try {
			if ((floatView != null) && (layoutParams != null))
				windowManager.updateViewLayout(floatView, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean hasFloatView() {
		return (floatView != null) || (panel != null);
	}

	/**
	 * 移除悬浮窗。
	 */
	public static void removeFloatView(Context context) {
		// The field is cleared only after removeView succeeds, so hasFloatView still reports the
		// button if removal threw.
		if (floatView != null) {
			try {
				if (windowManager == null)
					windowManager = getWindowManager(context);
				windowManager.removeView(floatView);
				floatView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void removePanel(Context context) {
		if (panel != null)
			try {
				if (windowManager == null)
					windowManager = getWindowManager(context);
				windowManager.removeView(panel);
				panel = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 */
	private static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

}
