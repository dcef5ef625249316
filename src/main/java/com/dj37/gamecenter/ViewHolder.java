/*
 * Caches one list row's child views so a recycled row skips the findViewById lookups.
 */
package com.dj37.gamecenter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ViewHolder {
	final GameListAdapter adapter;
	ImageView icon;
	TextView nameView;
	TextView stateView;
	RatingBar ratingBar;

	ViewHolder(GameListAdapter adapter) {
		this.adapter = adapter;
	}
}
