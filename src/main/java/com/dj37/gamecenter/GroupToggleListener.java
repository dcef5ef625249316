/*
 * Click handler that switches the panel's sport group between hidden and shown. It swaps the state
 * icon between the off and on drawables and updates sportOpen so the next click does the reverse.
 */
package com.dj37.gamecenter;

import android.view.View;

import com.dj37.recommend.Logger;

class GroupToggleListener implements View.OnClickListener {
	final GameCenterView panel;

	GroupToggleListener(GameCenterView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.sportOpen) {
			GameCenterView.hideGroup(panel, panel.sportListView);
			panel.sportState.setImageResource(Logger.getResourceId("dj37_gc_group_off", "drawable",
					panel.context.getPackageName(), panel.context));
			panel.sportOpen = false;
		} else {
			panel.showGroup(panel.sportGroup, panel.sportListView);
			panel.sportState.setImageResource(Logger.getResourceId("dj37_gc_group_on", "drawable",
					panel.context.getPackageName(), panel.context));
			panel.sportOpen = true;
		}
	}
}
