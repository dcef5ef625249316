package com.dj37.gamecenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dj37.Danji37;
import com.dj37.gamecenter.model.GameItem;
import com.dj37.recommend.Logger;
import com.dj37.recommend.RecommendApi;
import com.dj37.recommend.RecommendCallback;
import com.dj37.view.pulllistview.PullAndLoadListView;
import com.ralnetix.IAPTest_37.ISDKInitializeCallback;
import com.ralnetix.IAPTest_37.R;
import com.ralnetix.IAPTest_37.TestApp;
import com.ralnetix.IAPTest_37.X1945PlayerActivity;
import com.ralnetix.stubs.RecommendServer;
import com.ralnetix.stubs.StubServers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
	HttpServer server;
	Application app;
	ServiceController<ABService> service;

	@Before
	public void setUp() throws Exception {
		server = StubServers.start();
		app = RuntimeEnvironment.getApplication();
		Danji37.getInstance().initGameCenter(app, 1, 1048, 7, null);
		top(app.getPackageName());
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.home";
		home.activityInfo.name = "Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		FloatWindow.removeFloatView(app);
		FloatWindow.removePanel(app);
		Logger.debug = false;
		server.stop(0);
	}

	void top(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	List<View> views() {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	static void touch(int action, float x, float y) {
		FloatWindow.floatView.moveHandle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The service that showGameCenter started, run until its check shows the button. */
	void startService() throws Exception {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ABService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(ABService.class, started).create().startCommand(0, 1);
		TestApp.until(() -> FloatWindow.floatView != null);
		assertTrue(views().contains(FloatWindow.floatView));
	}

	/** Taps the button at x and waits for the panel. */
	GameCenterView tap(float x) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, 10);
		touch(MotionEvent.ACTION_UP, x, 10);
		TestApp.until(() -> FloatWindow.panel != null);
		return FloatWindow.panel;
	}

	/** Shows the button, taps it open and opens the card group. */
	GameCenterView openCards() throws Exception {
		Danji37.getInstance().showGameCenter(app);
		startService();
		GameCenterView panel = tap(0);
		panel.cardTitle.performClick();
		idle(100);
		return panel;
	}

	/** Scrolls the card group to its last row and waits until it holds n rows and has stopped loading. */
	static void scrollToEnd(GameCenterView panel, int n) throws Exception {
		PullAndLoadListView list = panel.cardListView;
		list.setSelection(rows(list) - 1);
		idle(100);
		TestApp.until(() -> rows(list) == n && panel.cardLoading.getVisibility() == View.GONE);
	}

	static int rows(PullAndLoadListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void foregroundCheckShowsAndRemovesButtonAndPanel() throws Exception {
		Danji37.getInstance().showGameCenter(app);
		startService();
		tap(0);
		assertNull(FloatWindow.floatView);
		top("com.example.home");
		assertTrue(service.get().isLauncherForeground());
		TestApp.until(() -> FloatWindow.panel == null);
		assertEquals(0, views().size());
		top(app.getPackageName());
		TestApp.until(() -> FloatWindow.floatView != null);
		assertEquals(1, views().size());

		Danji37.getInstance().hideGameCenter(app);
		assertEquals(ABService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		service = null;
		assertEquals(0, views().size());
	}

	@Test
	public void tapOpensPanelWithServerGroupsAndArrowCollapsesIt() throws Exception {
		Danji37.getInstance().showGameCenter(app);
		startService();
		GameCenterView panel = tap(FloatWindow.screenWidth - 1);
		assertNull(FloatWindow.floatView);
		assertEquals(1, views().size());
		assertEquals(View.VISIBLE, panel.rightMove.getVisibility());
		assertEquals(View.GONE, panel.leftMove.getVisibility());
		assertEquals("[5, 5, 5, 4, 3]", "[" + rows(panel.cardListView) + ", " + rows(panel.relaxListView) + ", "
				+ rows(panel.actionListView) + ", " + rows(panel.flyListView) + ", " + rows(panel.sportListView) + "]");
		assertEquals("欢乐斗地主", ((GameItem) panel.cardListView.getItemAtPosition(0)).getName());

		panel.cardTitle.performClick();
		assertEquals(View.VISIBLE, panel.cardListView.getVisibility());
		panel.relaxTitle.performClick();
		assertEquals(View.GONE, panel.cardListView.getVisibility());
		assertEquals(View.VISIBLE, panel.relaxListView.getVisibility());
		panel.relaxTitle.performClick();
		assertEquals(View.GONE, panel.relaxListView.getVisibility());

		panel.rightMove.performClick();
		for (int i = 0; i < 10 && FloatWindow.panel != null; i++) {
			idle(100);
		}
		assertNull(FloatWindow.panel);
		assertNotNull(FloatWindow.floatView);
		assertEquals(1, views().size());
	}

	@Test
	public void loadMoreAppendsPagesUntilEndFlagAndFailureShowsToast() throws Exception {
		GameCenterView panel = openCards();
		PullAndLoadListView list = panel.cardListView;
		// 12 card games in pages of 5: scrolling to the end loads pages 2 and 3, and page 3 ends the group
		for (int n : new int[] { 10, 12, 12 }) {
			scrollToEnd(panel, n);
			assertEquals(n, rows(list));
		}
		assertEquals(3, panel.cardPage);
		assertEquals("跑得快", ((GameItem) list.getItemAtPosition(5)).getName());
		assertEquals("二十一点", ((GameItem) list.getItemAtPosition(11)).getName());

		server.stop(0);
		PullAndLoadListView relax = panel.relaxListView;
		panel.relaxTitle.performClick();
		relax.onScroll(relax, 3, 3, 6); // the last rows and the footer come into view
		assertEquals(View.VISIBLE, panel.relaxLoading.getVisibility());
		String failed = "是不是网络开小差，加载失败了~";
		TestApp.until(() -> ShadowToast.showedToast(failed));
		assertTrue(ShadowToast.showedToast(failed));
		assertEquals(View.GONE, panel.relaxLoading.getVisibility());
		assertEquals(5, rows(relax));
		// scrolled to the end again, the list loads the page that failed
		server = StubServers.start();
		relax.onScroll(relax, 3, 3, 6);
		TestApp.until(() -> rows(relax) == 6);
		assertEquals("推箱子", ((GameItem) relax.getItemAtPosition(5)).getName());
	}

	@Test
	public void reusedRowsShowTheirOwnGamesIcon() throws Exception {
		GameCenterView panel = openCards();
		PullAndLoadListView list = panel.cardListView;
		scrollToEnd(panel, 10);
		// a screenful at a time from the top, so each step reuses the rows of the last
		for (int first = 0; first < 10; first += list.getChildCount()) {
			list.setSelection(first);
			idle(100);
			TestApp.until(() -> wrongIcons(list).isEmpty());
			assertEquals("[]", wrongIcons(list).toString());
		}
	}

	/** The games in view whose row doesn't show the icon that the stand-in serves for them. */
	static List<String> wrongIcons(PullAndLoadListView list) {
		List<String> wrong = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof GameItem) {
				Drawable icon = ((ViewHolder) list.getChildAt(i).getTag()).icon.getDrawable();
				if (!(icon instanceof BitmapDrawable) || ((BitmapDrawable) icon).getBitmap().getPixel(24, 24)
						!= RecommendServer.iconColour(((GameItem) item).getId())) {
					wrong.add(((GameItem) item).getName());
				}
			}
		}
		return wrong;
	}

	@Test
	public void gameRowsShowNameRatingIconAndOpenOrDownload() throws Exception {
		String installed = "com.sample.card.mahjong";
		ComponentName main = new ComponentName(installed, installed + ".Main");
		PackageInfo info = new PackageInfo();
		info.packageName = installed;
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		Logger.debug = true;
		GameCenterView panel = openCards();
		ViewHolder first = (ViewHolder) panel.cardListView.getChildAt(0).getTag();
		ViewHolder second = (ViewHolder) panel.cardListView.getChildAt(1).getTag();
		assertEquals("欢乐斗地主", first.nameView.getText().toString());
		assertEquals(5f, first.ratingBar.getRating(), 0);
		assertEquals(4f, second.ratingBar.getRating(), 0);
		TestApp.until(() -> first.icon.getDrawable() instanceof BitmapDrawable);
		assertEquals(48, ((BitmapDrawable) first.icon.getDrawable()).getBitmap().getWidth());

		assertEquals("打开", second.stateView.getText().toString());
		second.stateView.performClick();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

		assertEquals("下载", first.stateView.getText().toString());
		first.stateView.performClick();
		TestApp.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("stand-in apk com.sample.card.doudizhu.apk",
				new String(Files.readAllBytes(Paths.get(install.getData().getPath())), "UTF-8"));
		// the report reaches the server: its next list counts one more download of the game
		TestApp.until(() -> logged("下载统计反馈code=0"));
		Object[] list = { null };
		RecommendApi.requestCategoryList(app, new RecommendCallback() {
			public void onSuccess(Object data) { list[0] = data; }
			public void onError(int code, String msg) { list[0] = msg; }
		});
		TestApp.until(() -> list[0] != null);
		assertTrue(logged("appId: 101 , .*downloadCount: 1521"));
	}

	static boolean logged(String regex) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SQ_DJ_RECOMM")) {
			if (item.msg.matches(regex)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void moreGameStartsTheGameCenter() throws Exception {
		X1945PlayerActivity activity = TestApp.launch();
		List<String> init = new ArrayList<String>();
		activity.InitSDK(new ISDKInitializeCallback() {
			public void onSucess() { init.add("success"); }
			public void onFail(int code, String message) { init.add("fail " + code); }
		}, null);
		TestApp.until(() -> !init.isEmpty());
		assertEquals("[success]", init.toString());
		activity.moreGame();
		startService();
	}

	@Test
	public void tapUnderTenPixelsAndDragSnapsToNearerEdge() throws Exception {
		FloatWindow.showFloatView(app);
		int mid = FloatWindow.screenWidth / 2;
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) FloatWindow.floatView.getLayoutParams();
		// the button follows the finger, and snaps to the left edge when let go left of the middle
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 40, 60);
		assertEquals("30 50", params.x + " " + params.y);
		touch(MotionEvent.ACTION_UP, 40, 60);
		assertEquals("0 50", params.x + " " + params.y);
		// 10 px is a drag: right of the middle it snaps to the right edge
		touch(MotionEvent.ACTION_DOWN, mid + 20, 10);
		touch(MotionEvent.ACTION_MOVE, mid + 20, 20);
		touch(MotionEvent.ACTION_UP, mid + 20, 20);
		assertEquals(FloatWindow.screenWidth + " 10", params.x + " " + params.y);
		assertNull(FloatWindow.panel);
		// under 10 px on both axes is a tap: the panel opens on the right
		touch(MotionEvent.ACTION_DOWN, mid + 20, 10);
		touch(MotionEvent.ACTION_MOVE, mid + 11, 19);
		touch(MotionEvent.ACTION_UP, mid + 11, 19);
		TestApp.until(() -> FloatWindow.panel != null);
		assertEquals(1, FloatWindow.panel.mode);
	}

	@Test
	public void oneGroupOpenAtATime() {
		FloatWindow.showFloatView(app);
		FloatWindow.showPanel(0, app, null);
		GameCenterView panel = FloatWindow.panel;
		panel.cardTitle.performClick();
		panel.sportTitle.performClick();
		panel.cardTitle.performClick();
		assertEquals(View.VISIBLE, panel.cardListView.getVisibility());
		assertEquals(View.GONE, panel.sportListView.getVisibility());
		assertEquals(R.drawable.dj37_gc_group_on, shadowOf(panel.cardState.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.dj37_gc_group_off, shadowOf(panel.sportState.getDrawable()).getCreatedFromResId());
	}
}
