/*
 * Opens the Activity's context menu when a partner app message's content view, text or icon is
 * long-pressed, consuming the press; a null view returns false.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class TpaContentLongClickListener implements View.OnLongClickListener {
	final TpaContentMessageHolder holder;

	TpaContentLongClickListener(TpaContentMessageHolder holder) {
		this.holder = holder;
	}

	@Override
	public final boolean onLongClick(final View v) {
		boolean result = false;

		if(v == null)
			return result;

		((Activity)holder.context).openContextMenu(v);
		result = true;
		return result;
	}

}
