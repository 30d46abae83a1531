/*
 * Opens the Activity's context menu on a long press of an outgoing text bubble and returns true to
 * consume the press; a null view returns false without action.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class TextBubbleLongClickListener implements View.OnLongClickListener {

	final TextBubbleHolder holder;

	TextBubbleLongClickListener(final TextBubbleHolder holder) {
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
