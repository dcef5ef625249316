/*
 * Binds GameItem rows in the game center list. Each row is inflated from layout resources looked
 * up by name, and its views are kept in a ViewHolder tag so that recycled rows skip the lookups. A
 * row shows the icon, name, rating and a label reading open or download, depending on whether the
 * package is installed. Tapping the label goes to DownloadClickListener.
 */
package com.dj37.gamecenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dj37.gamecenter.model.GameItem;
import com.dj37.util.AppUtils;
import com.dj37.util.ImageLoader;
import com.dj37.recommend.Logger;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends ArrayAdapter<GameItem> {

	private ImageLoader imageLoader;
	/**
	 * 父级app的context对象
	 */
	Context context;
	/*
	 * 数据
	 */
	private List<GameItem> items;

	public GameListAdapter(Context context, int resource, List<GameItem> items) {
		super(context, resource, items);
		this.context = context;
		this.items = items;
		// A null list becomes an empty one, so getCount returns zero.
		if (this.items == null) {
			this.items = new ArrayList<GameItem>();
		}
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Counts the adapter's own list, which is the same list getView indexes.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(Logger.getResourceId("dj37_gamecenter_child", "layout", context.getPackageName(),
					context), parent, false);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) view.findViewById(Logger.getResourceId("dj37_gamecenter_child_icon", "id",
					context.getPackageName(), context));
			holder.nameView = (TextView) view.findViewById(Logger.getResourceId("dj37_gamecenter_child_name", "id",
					context.getPackageName(), context));
			holder.stateView = (TextView) view.findViewById(Logger.getResourceId("dj37_gamecenter_child_state", "id",
					context.getPackageName(), context));
			holder.ratingBar = (RatingBar) view.findViewById(Logger.getResourceId("dj37_gamecenter_child_ratingbar",
					"id", context.getPackageName(), context));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		GameItem item = null;
		if (items != null && !items.isEmpty()) {
			item = items.get(position);
			Logger.log(1, "当前加载的数据=" + item);
			if (item != null) {
				// a reused row shows the layout's placeholder until this item's icon is set
				holder.icon.setImageDrawable(null);
				Bitmap iconbitmap = null;
				if (item.getImageUrl() != null) {
					// Only a non-empty URL is loaded. A returned bitmap is shown now, while a null
					// result leaves the icon cleared unless IconLoadCallback sets it later.
					if (item.getImageUrl().getBytes().length > 0) {
						iconbitmap = imageLoader.loadImage(item.getImageUrl(),
								holder.icon,
								new IconLoadCallback(this)
								// 完成回调
								);
						if (iconbitmap != null) {
							holder.icon.setImageBitmap(iconbitmap);
						}
					}
				}
				holder.nameView.setText(item.getName() == null ? "" : item.getName());
				holder.ratingBar.setRating(item.getRating());
				// The label is computed on every bind, so a row scrolled back into view reflects
				// an install done since it was last drawn.
				if (AppUtils.isInstalled(context, item.getPackageName())) {
					holder.stateView.setText(context.getResources().getString(
							Logger.getResourceId("dj37_gamecenter_item_open", "string", context.getPackageName(),
									context)));
				} else {
					holder.stateView.setText(context.getResources().getString(
							Logger.getResourceId("dj37_gamecenter_item_download", "string", context.getPackageName(),
									context)));
				}
				// A new listener on each bind ties a reused label to the item now in the row.
				holder.stateView.setOnClickListener(new DownloadClickListener(this, item));
			}
		}
		return view;
	}
}
