/*
 * Builds a floating game-center panel that lists games in five groups. Each group is a collapsible
 * section with its own paged list that fetches more entries on demand. The constructor only
 * inflates the layout and keeps the mode and any pre-fetched pages. initViews must be called next:
 * it binds every child view, wires the title and move buttons, enables load-more, and finally
 * creates the lists and adapters and replays the pre-fetched pages. Each load-more goes through
 * loadGroupPage to RecommendApi, and the returned GroupPage, like every pre-fetched one, lands in
 * handlePageData, which appends items and stores the page counters.
 */
package com.dj37.gamecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj37.gamecenter.model.GameItem;
import com.dj37.gamecenter.model.GroupPage;
import com.dj37.recommend.Logger;
import com.dj37.recommend.RecommendApi;
import com.dj37.recommend.RecommendCallback;
import com.dj37.view.pulllistview.PullAndLoadListView;
import com.dj37.view.pulllistview.PullAndLoadListView.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GameCenterView extends LinearLayout {
	/**
	 * Context used for every resource lookup, for the load-more requests, and for the toast and
	 * FloatWindow calls.
	 */
	Context context;

	/**
	 * Menu images; initViews shows only menuLeft for mode 0 and only menuRight for mode 1.
	 */
	private ImageView menuLeft;
	private ImageView menuRight;

	// 菜单模式，0左，1右，默认0
	int mode = 0;

	/**
	 * True while that group's list is shown. Only a title click sets one to true, and only right
	 * after showGroup has cleared all five, so at most one is true at a time.
	 */
	boolean cardOpen = false;
	boolean relaxOpen = false;
	boolean flyOpen = false;
	boolean actionOpen = false;
	boolean sportOpen = false;

	/**
	 * Ids of the five title rows, resolved in initViews and used only to find those rows.
	 */
	private int cardTitleId;
	private int relaxTitleId;
	private int flyTitleId;
	private int actionTitleId;
	private int sportTitleId;

	boolean cardReady = true;
	boolean relaxReady = true;
	boolean flyReady = true;
	boolean actionReady = true;
	boolean sportReady = true;
	/**
	 * Page number last reported for each group by handlePageData. It stays 0 until a page arrives,
	 * so the first load-more of an empty group asks for page 1.
	 */
	int cardPage = 0;
	int actionPage = 0;
	int relaxPage = 0;
	int flyPage = 0;
	int sportPage = 0;
	/**
	 * Page size last reported for each group, sent back unchanged with the next request; 0 until a
	 * page of that group has been handled.
	 */
	int cardPageSize = 0;
	int actionPageSize = 0;
	int relaxPageSize = 0;
	int flyPageSize = 0;
	int sportPageSize = 0;

	/**
	 * Group codes matched against GroupPage.getGroup(), sent to RecommendApi as the group, and
	 * used as keys by showLoading and hideLoading. They are compile-time constants, which lets
	 * them serve as switch labels.
	 */
	private final int cardGroupCode = 1;
	private final int relaxGroupCode = 2;
	private final int actionGroupCode = 3;
	private final int flyGroupCode = 4;
	private final int sportGroupCode = 5;

	/**
	 * Pages passed to the constructor and replayed by loadItems once the adapters exist; may be
	 * null.
	 */
	private List<GroupPage> pageItems;

	/**
	 * Backing lists, created in initAdapters and handed to the adapters. handlePageData only
	 * appends, so entries accumulate page after page with no duplicate check.
	 */
	private List<GameItem> cardItems;
	private List<GameItem> actionItems;
	private List<GameItem> relaxItems;
	private List<GameItem> flyItems;
	private List<GameItem> sportItems;

	/**
	 * One adapter per group, attached to its list view in initAdapters.
	 */
	private GameListAdapter cardAdapter;
	private GameListAdapter actionAdapter;
	private GameListAdapter relaxAdapter;
	private GameListAdapter flyAdapter;
	private GameListAdapter sportAdapter;

	// 顶层View
	View rootView;

	/**
	 * Panel body that the move buttons animate before the panel is removed.
	 */
	View menu;

	// 五个分组
	LinearLayout cardGroup;
	LinearLayout relaxGroup;
	LinearLayout flyGroup;
	LinearLayout actionGroup;
	LinearLayout sportGroup;

	/**
	 * Clickable header rows that open or close their group's list.
	 */
	RelativeLayout cardTitle;
	RelativeLayout relaxTitle;
	RelativeLayout flyTitle;
	RelativeLayout actionTitle;
	RelativeLayout sportTitle;

	ImageView cardIcon;

	ImageView cardIconSecond;

	ImageView flyIcon;

	ImageView actionIcon;

	ImageView sportIcon;

	TextView cardName;

	TextView relaxName;

	TextView flyName;

	TextView actionName;

	TextView sportName;

	/**
	 * Arrow images that show the on or off drawable for each group.
	 */
	ImageView cardState;
	ImageView relaxState;
	ImageView flyState;
	ImageView actionState;
	ImageView sportState;

	/**
	 * Move buttons; only the one matching mode is visible, and each shrinks the menu toward its
	 * own side.
	 */
	ImageView leftMove;

	ImageView rightMove;

	/**
	 * Lists with load-more enabled and pull-to-refresh disabled in setupLoadMore.
	 */
	PullAndLoadListView cardListView;

	PullAndLoadListView relaxListView;
	PullAndLoadListView flyListView;
	PullAndLoadListView actionListView;
	PullAndLoadListView sportListView;

	/**
	 * Overlays shown while a request for that group is in flight.
	 */
	RelativeLayout cardLoading;
	RelativeLayout relaxLoading;
	RelativeLayout flyLoading;
	RelativeLayout actionLoading;
	RelativeLayout sportLoading;

	/**
	 * The next page is requested. Only a successful response writes the counter back, so after a
	 * failed request the next load-more asks for the same page again.
	 */
	OnLoadMoreListener cardLoadMoreListener = new OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			loadGroupPage(context, cardGroupCode, cardPage + 1, cardPageSize);
		}

	};
	/**
	 * Same as the card listener, for the action group. Each listener reads its counters at the
	 * moment it fires, not when it was created.
	 */
	OnLoadMoreListener actionLoadMoreListener = new OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			loadGroupPage(context, actionGroupCode, actionPage + 1, actionPageSize);
		}

	};
	OnLoadMoreListener flyLoadMoreListener = new OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			loadGroupPage(context, flyGroupCode, flyPage + 1, flyPageSize);
		}

	};
	OnLoadMoreListener relaxLoadMoreListener = new OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			loadGroupPage(context, relaxGroupCode, relaxPage + 1, relaxPageSize);
		}

	};
	OnLoadMoreListener sportLoadMoreListener = new OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			loadGroupPage(context, sportGroupCode, sportPage + 1, sportPageSize);
		}

	};

	/**
	 * 构造函数，float窗口的构造函数。
	 * 
	 * @param mode
	 *            显示模式，0为靠左显示bar,1为靠右显示bar
	 * @param context
	 *            上下文。
	 */
	public GameCenterView(int mode, Context context, List<GroupPage> pages) {
		super(context);
		this.context = context;
		this.mode = mode;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated layout to this view, and inflate then returns
		// that root, so rootView is this view itself. No child view is bound until initViews.
		rootView = inflater.inflate(Logger.getResourceId("dj37_windows_main",
				"layout", context.getPackageName(),context), this);
		// Pages are only stored here. They are applied when initViews runs initAdapters, because
		// the lists and adapters do not exist yet.
		this.pageItems = pages;
	}

	/**
	 * Applies one GroupPage to its group: items are appended, page and size are stored for the
	 * next load-more, the list is marked as having no more when the end flag is 1, and the adapter
	 * is told to redraw. Example: a card page with page 2, size 20 and end flag 0 appends its
	 * items, and the next load-more requests page 3 with size 20. Null input and unknown group
	 * codes change no state.
	 */
	private void handlePageData(GroupPage data) {
		// Logged before the null check; String.valueOf turns a null page into the text null
		// instead of throwing.
		Logger.log(1, String.valueOf(data));
		if (data != null) {
			switch (data.getGroup()) {
			case cardGroupCode:
				List<GameItem> items = data.getItems();
				// Counters are taken from the response rather than incremented. A response whose
				// item list is null or empty still updates them and still runs the end check and
				// refresh below.
				cardPage = data.getPage();
				cardPageSize = data.getPageSize();
				if (items != null && items.size() > 0) {
					for (GameItem item : items) {
						cardItems.add(item);
					}
				}
				// Only an end flag of exactly 1 stops further load-more; any other value leaves
				// the list able to load again.
				if (data.getEndFlag() == 1) {
					Logger.log(0, "棋牌加载完成，没有更多数据");
					cardListView.setNoMore(true);
				}
				// For network pages hideLoading has already ended the load-more state, so this
				// repeats it. For pre-fetched pages replayed by loadItems it is the only call.
				cardListView.onLoadMoreComplete();
				cardAdapter.notifyDataSetChanged();

				break;
			// The remaining groups repeat the card steps with their own list, counters, list view
			// and adapter; only the card branch logs the end of data.
			case relaxGroupCode:
				items = data.getItems();
				relaxPage = data.getPage();
				relaxPageSize = data.getPageSize();
				if (items != null && items.size() > 0) {
					for (GameItem item : items) {
						relaxItems.add(item);
					}
				}
				if (data.getEndFlag() == 1) {
					relaxListView.setNoMore(true);
				}
				relaxListView.onLoadMoreComplete();
				relaxAdapter.notifyDataSetChanged();
				break;
			case actionGroupCode:
				items = data.getItems();
				actionPage = data.getPage();
				actionPageSize = data.getPageSize();
				if (items != null && items.size() > 0) {
					for (GameItem item : items) {
						actionItems.add(item);
					}
				}
				if (data.getEndFlag() == 1) {
					actionListView.setNoMore(true);
				}
				actionListView.onLoadMoreComplete();
				actionAdapter.notifyDataSetChanged();
				break;
			case flyGroupCode:
				items = data.getItems();
				flyPage = data.getPage();
				flyPageSize = data.getPageSize();
				if (items != null && items.size() > 0) {
					for (GameItem item : items) {
						flyItems.add(item);
					}
				}
				if (data.getEndFlag() == 1) {
					flyListView.setNoMore(true);
				}
				flyListView.onLoadMoreComplete();
				flyAdapter.notifyDataSetChanged();
				break;
			case sportGroupCode:
				items = data.getItems();
				sportPage = data.getPage();
				sportPageSize = data.getPageSize();
				if (items != null && items.size() > 0) {
					for (GameItem item : items) {
						sportItems.add(item);
					}
				}
				if (data.getEndFlag() == 1) {
					sportListView.setNoMore(true);
				}
				sportListView.onLoadMoreComplete();

				sportAdapter.notifyDataSetChanged();

				break;
			// Unknown group codes are ignored after the log above.
			default:
				break;
			}
		}
	}

	/**
	 * Creates the five empty lists and their adapters, attaches each adapter to its list view,
	 * then replays the pre-fetched pages. It needs the list views bound first, so it runs at the
	 * end of initViews. Calling it again would replace every list and drop the loaded items.
	 */
	private void initAdapters() {
		cardItems = new ArrayList<GameItem>();
		actionItems = new ArrayList<GameItem>();
		relaxItems = new ArrayList<GameItem>();
		flyItems = new ArrayList<GameItem>();
		sportItems = new ArrayList<GameItem>();

		cardAdapter = new GameListAdapter(context, 0, cardItems);
		actionAdapter = new GameListAdapter(context, 0, actionItems);
		relaxAdapter = new GameListAdapter(context, 0, relaxItems);
		flyAdapter = new GameListAdapter(context, 0, flyItems);
		sportAdapter = new GameListAdapter(context, 0, sportItems);

		cardListView.setAdapter(cardAdapter);
		relaxListView.setAdapter(relaxAdapter);
		flyListView.setAdapter(flyAdapter);
		actionListView.setAdapter(actionAdapter);
		sportListView.setAdapter(sportAdapter);

		// Must come after the adapters are set, because handlePageData appends to these lists and
		// notifies these adapters.
		loadItems();
	}

	/**
	 * Feeds each constructor page to handlePageData in order. A null or empty page list leaves
	 * every group empty, with its counters at 0.
	 */
	private void loadItems() {
		if (pageItems != null && pageItems.size() > 0) {
			for (GroupPage page : pageItems) {
				handlePageData(page);
			}
		}
	}

	/**
	 * Shows the group's overlay, then asks RecommendApi for one page. Both callbacks hide the
	 * overlay and end the load-more state through hideLoading, and only a success reaches
	 * handlePageData.
	 */
	final void loadGroupPage(final Context context, final int group, int page, int pagesize) {
		showLoading(group);
		RecommendApi.requestAppList(context, group, page, pagesize,
				new RecommendCallback() {

					@Override
					public void onError(int code, String msg) {
						hideLoading(group);
						// On failure the loaded items and counters stay as they were; a short
						// toast is the only feedback.
						Toast.makeText(context, "是不是网络开小差，加载失败了~", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(Object data) {
						hideLoading(group);
						// This local shadows the requested page number. The result is cast to
						// GroupPage, and a null result is passed on and ignored by handlePageData.
						GroupPage page = (GroupPage) data;
						handlePageData(page);
					}
				});
	}

	/**
	 * Ends the group's load, after success or failure: the overlay is hidden and the list leaves its
	 * load-more state, so that a failed page can be loaded again. Codes outside 1 to 5 change
	 * nothing, here and in showLoading.
	 */
	final void hideLoading(int group) {
		switch (group) {
		case cardGroupCode:
			cardLoading.setVisibility(View.GONE);
			cardListView.onLoadMoreComplete();
			break;
		case relaxGroupCode:
			relaxLoading.setVisibility(View.GONE);
			relaxListView.onLoadMoreComplete();
			break;
		case flyGroupCode:
			flyLoading.setVisibility(View.GONE);
			flyListView.onLoadMoreComplete();
			break;
		case actionGroupCode:
			actionLoading.setVisibility(View.GONE);
			actionListView.onLoadMoreComplete();
			break;
		case sportGroupCode:
			sportLoading.setVisibility(View.GONE);
			sportListView.onLoadMoreComplete();
			break;

		}
	}

	private void showLoading(int group) {
		switch (group) {
		case cardGroupCode:
			cardLoading.setVisibility(View.VISIBLE);
			break;
		case relaxGroupCode:
			relaxLoading.setVisibility(View.VISIBLE);
			break;
		case flyGroupCode:
			flyLoading.setVisibility(View.VISIBLE);
			break;
		case actionGroupCode:
			actionLoading.setVisibility(View.VISIBLE);
			break;
		case sportGroupCode:
			sportLoading.setVisibility(View.VISIBLE);
			break;

		}
	}

	/**
	 * Builds the 200 ms collapse used by the move buttons. The menu is scaled horizontally from
	 * full width to zero while its height stays the same, pivoting at half height. When the
	 * animation ends, the panel is removed through FloatWindow and the floating view is shown
	 * again.
	 */
	private Animation createMoveAnimation(int mode) {
		ScaleAnimation animation = null;
		if (0 == mode) {
			// Pivot x at 0 of its own width, so the menu shrinks toward its left edge.
			animation = new ScaleAnimation(1f, 0f, 1f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		} else if (1 == mode) {
			// Pivot x at 1 of its own width, so the menu shrinks toward its right edge.
			animation = new ScaleAnimation(1f, 0f, 1f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		}
		animation.setDuration(200);
		// Keeps the zero-width frame after the end, so the menu does not spring back to full size
		// before the panel is removed.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The panel is removed first, then the floating view is shown.
				FloatWindow.removePanel(context);
				FloatWindow.showFloatView(context);
			}
		});
		return animation;
	}

	/**
	 * Every child view is fetched from rootView by an id that Logger.getResourceId returns for a
	 * name and a type. The two calls at the end both need the list views found here, and
	 * initAdapters also replays the pre-fetched pages, so it comes last.
	 */
	public void initViews() {
		leftMove = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_leftmove", "id", context.getPackageName(),context));
		rightMove = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_rightmove", "id", context.getPackageName(),context));

		/**
		 * 菜单布局
		 */
		menu = rootView.findViewById(Logger.getResourceId(
				"dj37_menu", "id", context.getPackageName(),context));
		menuLeft = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_menu_left", "id", context.getPackageName(),context));
		menuRight = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_menu_right", "id", context.getPackageName(),context));

		cardGroup = (LinearLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_card", "id",context.getPackageName(),
						context));
		relaxGroup = (LinearLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_relex", "id",context.getPackageName(),
						context));
		flyGroup = (LinearLayout) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_fly", "id", context.getPackageName(),context));
		actionGroup = (LinearLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_action", "id",context.getPackageName(),
						context));
		sportGroup = (LinearLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_sport", "id",context.getPackageName(),
						context));

		cardTitleId = Logger.getResourceId("dj37_gc_group_card_title", "id",
				context.getPackageName(),context);
		relaxTitleId = Logger.getResourceId("dj37_gc_group_relex_title", "id",
				context.getPackageName(),context);
		flyTitleId = Logger.getResourceId("dj37_gc_group_fly_title", "id",
				context.getPackageName(),context);
		actionTitleId = Logger.getResourceId("dj37_gc_group_action_title", "id",
				context.getPackageName(),context);
		sportTitleId = Logger.getResourceId("dj37_gc_group_sport_title", "id",
				context.getPackageName(),context);

		cardTitle = (RelativeLayout) rootView.findViewById(cardTitleId);
		relaxTitle = (RelativeLayout) rootView.findViewById(relaxTitleId);
		flyTitle = (RelativeLayout) rootView.findViewById(flyTitleId);
		actionTitle = (RelativeLayout) rootView.findViewById(actionTitleId);
		sportTitle = (RelativeLayout) rootView.findViewById(sportTitleId);

		cardIcon = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_card_icon", "id", context.getPackageName(),context));
		cardIconSecond = (ImageView) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_card_icon", "id",
						context.getPackageName(),context));
		flyIcon = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_fly_icon", "id", context.getPackageName(),context));
		actionIcon = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_action_icon", "id",context.getPackageName(), context));
		sportIcon = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_sport_icon", "id", context.getPackageName(), context));

		cardName = (TextView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_card_name", "id", context.getPackageName(),context));
		relaxName = (TextView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_relex_name", "id", context.getPackageName(),context));
		flyName = (TextView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_fly_name", "id", context.getPackageName(),context));
		actionName = (TextView) rootView
				.findViewById(Logger.getResourceId(
						"dj37_gc_group_action_name", "id",context.getPackageName(),
						context));
		sportName = (TextView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_sport_name", "id", context.getPackageName(),context));

		cardState = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_card_state", "id", context.getPackageName(),context));
		relaxState = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_relex_state", "id", context.getPackageName(),context));
		flyState = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_fly_state", "id", context.getPackageName(), context));
		actionState = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_action_state", "id",context.getPackageName(), context));
		sportState = (ImageView) rootView.findViewById(Logger.getResourceId(
				"dj37_gc_group_sport_state", "id",context.getPackageName(), context));

		cardListView = (PullAndLoadListView) rootView
				.findViewById(Logger.getResourceId(
						"dj37_gc_group_card_listview", "id",context.getPackageName(),
						context));
		relaxListView = (PullAndLoadListView) rootView
				.findViewById(Logger.getResourceId(
						"dj37_gc_group_relex_listview", "id", context.getPackageName(),
						context));
		flyListView = (PullAndLoadListView) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_fly_listview", "id",
						context.getPackageName(), context));
		actionListView = (PullAndLoadListView) rootView
				.findViewById(Logger.getResourceId(
						"dj37_gc_group_action_listview", "id",context.getPackageName(),
						context));
		sportListView = (PullAndLoadListView) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_sport_listview", "id",
						context.getPackageName(), context));

		cardLoading = (RelativeLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_card_loading", "id",context.getPackageName(),
						context));
		relaxLoading = (RelativeLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_relex_loading", "id",context.getPackageName(),
						context));
		flyLoading = (RelativeLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_fly_loading", "id",context.getPackageName(),
						context));
		actionLoading = (RelativeLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_action_loading", "id",
						context.getPackageName(), context));
		sportLoading = (RelativeLayout) rootView.findViewById(Logger
				.getResourceId("dj37_gc_group_sport_loading", "id",
						context.getPackageName(), context));

		// Mode 0 shows the left move button and left menu image, and mode 1 the right ones. Any
		// other mode leaves all four as the layout defines them.
		if (mode == 0) {
			leftMove.setVisibility(View.VISIBLE);
			menuLeft.setVisibility(View.VISIBLE);
			rightMove.setVisibility(View.GONE);
			menuRight.setVisibility(View.GONE);
		} else if (1 == mode) {
			leftMove.setVisibility(View.GONE);
			menuLeft.setVisibility(View.GONE);
			rightMove.setVisibility(View.VISIBLE);
			menuRight.setVisibility(View.VISIBLE);
		}

		// Each title toggles its group. Opening goes through showGroup, which closes every group
		// and turns every arrow off. The on image and the open flag must therefore be set after
		// that call, or showGroup would undo them. Closing hides only this list.
		cardTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cardOpen) {
					hideView(cardListView);
					cardState
							.setImageResource(Logger.getResourceId(
									"dj37_gc_group_off", "drawable",
									context.getPackageName(), context));
					cardOpen = false;
				} else {
					showGroup(cardGroup, cardListView);
					cardState
							.setImageResource(Logger.getResourceId(
									"dj37_gc_group_on", "drawable",
									context.getPackageName(), context));
					cardOpen = true;
				}
			}
		});

		// Same toggle as the card title, for the relax group.
		relaxTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (relaxOpen) {
					hideView(relaxListView);
					relaxState
							.setImageResource(Logger.getResourceId(
									"dj37_gc_group_off", "drawable",
									context.getPackageName(), context));
					relaxOpen = false;
				} else {
					showGroup(relaxGroup, relaxListView);
					relaxState.setImageResource(Logger.getResourceId(
							"dj37_gc_group_on", "drawable",
							context.getPackageName(), context));
					relaxOpen = true;
				}
			}
		});

		flyTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flyOpen) {
					hideView(flyListView);
					flyState.setImageResource(Logger.getResourceId(
							"dj37_gc_group_off", "drawable",
							context.getPackageName(), context));
					flyOpen = false;
				} else {
					showGroup(flyGroup, flyListView);
					flyState.setImageResource(Logger.getResourceId(
							"dj37_gc_group_on", "drawable",
							context.getPackageName(), context));
					flyOpen = true;
				}
			}
		});

		actionTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (actionOpen) {
					hideView(actionListView);
					actionState.setImageResource(Logger.getResourceId(
							"dj37_gc_group_off", "drawable",
							context.getPackageName(), context));
					actionOpen = false;
				} else {
					showGroup(actionGroup, actionListView);
					actionState.setImageResource(Logger.getResourceId(
							"dj37_gc_group_on", "drawable",
							context.getPackageName(), context));
					actionOpen = true;
				}
			}
		});

		sportTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (sportOpen) {
					hideView(sportListView);
					sportState.setImageResource(Logger.getResourceId(
							"dj37_gc_group_off", "drawable",
							context.getPackageName(), context));
					sportOpen = false;
				} else {
					showGroup(sportGroup, sportListView);
					sportState.setImageResource(Logger.getResourceId(
							"dj37_gc_group_on", "drawable",
							context.getPackageName(), context));
					sportOpen = true;
				}
			}
		});

		// Collapses the menu toward the left; FloatWindow takes over when the animation ends.
		leftMove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.startAnimation(createMoveAnimation(0));
			}

		});

		rightMove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collapses the menu toward the right.
				menu.startAnimation(createMoveAnimation(1));
			}
		});

		setupLoadMore();

		initAdapters();
	}

	/**
	 * Turns off pull-to-refresh and turns on load-more for all five lists, each with its own
	 * listener, so a load-more from a list calls loadGroupPage for that list's group.
	 */
	private void setupLoadMore() {
		cardListView.setEnableRefresh(false);
		cardListView.setEnableLoadMore(true);
		cardListView.setOnLoadMoreListener(cardLoadMoreListener);

		relaxListView.setEnableRefresh(false);
		relaxListView.setEnableLoadMore(true);
		relaxListView.setOnLoadMoreListener(relaxLoadMoreListener);

		actionListView.setEnableRefresh(false);
		actionListView.setEnableLoadMore(true);
		actionListView.setOnLoadMoreListener(actionLoadMoreListener);

		flyListView.setEnableRefresh(false);
		flyListView.setEnableLoadMore(true);
		flyListView.setOnLoadMoreListener(flyLoadMoreListener);

		sportListView.setEnableRefresh(false);
		sportListView.setEnableLoadMore(true);
		sportListView.setOnLoadMoreListener(sportLoadMoreListener);

	}

	/**
	 * 隐藏某个View
	 * 
	 * @param view
	 *            将要被隐藏的View
	 */
	private void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	/**
	 * Static helper that hides the given view through the panel. Unlike a title click, it leaves
	 * the open flags and arrow images as they are.
	 */
	static void hideGroup(GameCenterView panel, View view) {
		panel.hideView(view);
	}

	/**
	 * Closes every group, then shows only the given list view. All five open flags are cleared,
	 * all five lists hidden and all five arrows set to off; the caller sets its own flag and arrow
	 * afterwards.
	 */
	final void showGroup(View group, View listView) {
		cardOpen = false;
		relaxOpen = false;
		flyOpen = false;
		actionOpen = false;
		sportOpen = false;

		cardListView.setVisibility(View.GONE);
		relaxListView.setVisibility(View.GONE);
		flyListView.setVisibility(View.GONE);
		actionListView.setVisibility(View.GONE);
		sportListView.setVisibility(View.GONE);

		cardState.setImageResource(Logger.getResourceId("dj37_gc_group_off",
				"drawable", context.getPackageName(), context));
		relaxState.setImageResource(Logger.getResourceId("dj37_gc_group_off",
				"drawable", context.getPackageName(), context));
		flyState.setImageResource(Logger.getResourceId("dj37_gc_group_off",
				"drawable", context.getPackageName(), context));
		actionState.setImageResource(Logger.getResourceId("dj37_gc_group_off",
				"drawable", context.getPackageName(), context));
		sportState.setImageResource(Logger.getResourceId("dj37_gc_group_off",
				"drawable", context.getPackageName(), context));

		// Shown last, after the blanket hide, so the chosen list is the only one visible.
		listView.setVisibility(View.VISIBLE);
	}

}
