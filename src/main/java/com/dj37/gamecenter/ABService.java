/*
 * Background service that, once started, polls every 500 ms which activity is on top and shows or
 * removes the floating window to match. onStartCommand creates a single Timer that runs
 * ForegroundCheckTask. That task calls the three top-activity checks here, each of which queries
 * only the single top task. It posts its results through the handler field, so window changes run
 * on the thread that created the service. onDestroy cancels the timer and removes both the float
 * view and the panel.
 */
package com.dj37.gamecenter;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ABService extends Service {
	/**
	 * Bound to the looper of the thread that builds the service, so timer-thread tasks post window
	 * changes through it instead of touching views directly.
	 */
	Handler handler = new Handler();
	private Timer timer;

	/**
	 * True when the top activity belongs to any package that answers the home intent, that is,
	 * when a launcher is showing.
	 */
	final boolean isLauncherForeground() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningTaskInfo> processInfos = am.getRunningTasks(1); // 获得运行里最上面的一个活动
		ComponentName componentName = processInfos.get(0).topActivity; // 获得最上面活动的组件名字
		String packageName = componentName.getPackageName(); // 获得最上面活动的组件名字包名
		List<String> packages = getHomePackages();
		return packages.contains(packageName);
	}

	final boolean isOnWebView() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningTaskInfo> processInfos = am.getRunningTasks(1); // 获得运行里最上面的一个活动
		ComponentName componentName = processInfos.get(0).topActivity; 
		// Only the class name is compared, so this matches one particular web-view activity
		// whatever package hosts it.
		String className = componentName.getClassName(); // 获得最上面活动的组件类名
		if(className.equals("com.fgwansdk.FGwebview")){
			return true;
		}
		return false;
	}
	/**
	 * 获取所有桌面应用的包名
	 */
	private List<String> getHomePackages() {
		List<String> names = new ArrayList<String>();
		PackageManager packageManager = this.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY keeps activities that accept the default category, so the list holds
		// the home apps the system could pick; a package with several home activities appears more
		// than once.
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			names.add(ri.activityInfo.packageName);
		}
		return names;
	}

	/**
	 * Compares the top activity's package with this app's own package name.
	 */
	final boolean isOwnAppOnTop() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningTaskInfo> processInfos = am.getRunningTasks(1); // 获得运行里最上面的一个活动
		ComponentName componentName = processInfos.get(0).topActivity; // 获得最上面活动的组件名字
		String packageName = componentName.getPackageName(); // 获得最上面活动的组件名包名
		return (packageName.equals(getPackageName()));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			timer.cancel();
			timer = null;
			FloatWindow.removeFloatView(getApplicationContext());
			FloatWindow.removePanel(getApplicationContext());
		} catch (Exception e) {
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The guard makes repeated start commands reuse the one timer instead of stacking polls;
		// the first check runs at once, then every 500 ms at a fixed rate.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new ForegroundCheckTask(this), 0, 500);
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
