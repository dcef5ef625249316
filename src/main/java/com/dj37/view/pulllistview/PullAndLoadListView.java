package com.dj37.view.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView with a load-more footer: scrolling to the end calls the OnLoadMoreListener once,
 * until onLoadMoreComplete(). Pull-to-refresh is only a stored switch (the game center keeps it off).
 */
public class PullAndLoadListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;
	private boolean enableRefresh;
	private boolean enableLoadMore;
	private boolean noMore;
	private boolean loadingMore;
	// shown in the footer while a load runs; the footer itself has no height without it
	private final ProgressBar footerProgress;

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout footer = new FrameLayout(context);
		footerProgress = new ProgressBar(context);
		footerProgress.setVisibility(View.GONE);
		footer.addView(footerProgress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void setEnableRefresh(boolean enable) {
		enableRefresh = enable;
	}

	public void setEnableLoadMore(boolean enable) {
		enableLoadMore = enable;
	}

	public void setNoMore(boolean noMore) {
		this.noMore = noMore;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the footer is the last item: once it shows, the list is at its end
		if (enableLoadMore && !noMore && !loadingMore && onLoadMoreListener != null && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			footerProgress.setVisibility(View.VISIBLE);
			onLoadMoreListener.onLoadMore();
		}
	}
}
