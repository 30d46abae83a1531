/*
 * A group card for events. Attaching to a window starts a GroupEventCardUpdater built with this
 * card, unless it is already running, and sets the card title. Detaching stops it, so the updater
 * only runs while the card is attached. refresh opens GroupEventsActivity for the card's group,
 * passing the group uri. It uses FLAG_ACTIVITY_REORDER_TO_FRONT so an existing instance of that
 * screen is brought forward.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.group.CalendarEvent2;
import com.melralin.d.lists.ListLoader;
import com.melralin.ui.activities.GroupEventsActivity;

public final class GroupEventCardView extends AbstractGroupCardView {

	private final ObservableMonitor observer = new GroupEventCardUpdater(this);
    ListLoader<CalendarEvent2> eventsSource;

	public GroupEventCardView(Context context) {
		super(context);
	}

	public GroupEventCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GroupEventCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The running check keeps a second attach from starting the updater twice.
		if (!observer.running) {
    		observer.start();
		}

        titleView.setText(R.string.group_lobby_events);
	}

	@Override
	protected final void onDetachedFromWindow() {
		observer.stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected final void refresh() {
		if (getContext() != null) {
			String groupUri = getGroupUri();

			// Without a group uri, refresh does nothing.
			if (!TextUtils.isEmpty(groupUri)) {
				final Intent i = new Intent(getContext(), GroupEventsActivity.class);
                i.putExtra("groupUri", getGroupUri());
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getContext().startActivity(i);
			}
		}
	}
}
