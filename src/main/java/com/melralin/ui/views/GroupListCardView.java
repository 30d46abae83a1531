/*
 * A group card for lists, with the same attach, detach and refresh flow as the events card. Here
 * the ListsObserver starts only when the card has a group uri and is not already running. On
 * detach the observer is stopped and the ListsLoader that supplies listsSource is disposed.
 * refresh opens GroupListsActivity for the group, passing the group uri and bringing an existing
 * instance to the front.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.d.lists.ListLoader;
import com.melralin.ui.activities.GroupListsActivity;

public final class GroupListCardView extends AbstractGroupCardView {

	private final ObservableMonitor observer = new ListsObserver(this);
	/**
	 * Created once per card and disposed on every detach.
	 */
	final ListLoader<GroupListItem> listsSource = new ListsLoader(this);
	int pendingCount;

	public GroupListCardView(Context context) {
		super(context);
	}

	public GroupListCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GroupListCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Unlike the events card, a card with an empty group uri never starts its observer on
		// attach.
		if (!TextUtils.isEmpty(getGroupUri()) && !observer.running) {
    		observer.start();
		}

        titleView.setText(R.string.group_lobby_lists);
	}

	@Override
	protected final void onDetachedFromWindow() {
		// The observer is stopped before listsSource is disposed.
		observer.stop();
		listsSource.dispose();
		super.onDetachedFromWindow();
	}

	@Override
	protected final void refresh() {
		if (getContext() != null) {
			String groupUri = getGroupUri();

			// An empty group uri makes refresh do nothing.
			if (!TextUtils.isEmpty(groupUri)) {
				final Intent i = new Intent(getContext(), GroupListsActivity.class);
                i.putExtra("groupUri", getGroupUri());
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getContext().startActivity(i);
			}
		}
	}
}
