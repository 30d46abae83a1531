/*
 * Card of a group lobby that lists members. A monitor built from this view is started when the
 * view attaches and stopped when it detaches. The avatar loader is made once, on the first attach
 * inside an Activity, and kept for later attaches. refresh opens the group's member details
 * screen, bringing an existing one to the front rather than stacking another.
 */
package com.melralin.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.activities.GroupParticipantDetailsActivity;
import com.melralin.util.image.LegacyImageLoader;

/**
 * Group lobby card showing the first two members of the group and the member count; the title
 * and "view more" open the group's member list.
 */
public final class GroupParticipantCardView extends AbstractGroupCardView {
    int memberCount;
    final Computed memberCountValue = new ParticipantCountTask(this);
    /**
     * Null until the card is attached within an Activity; it stays null in any other context.
     */
    LegacyImageLoader avatarLoader;
    private final ObservableMonitor observer = new ParticipantListTask(this);

    public GroupParticipantCardView(Context context) {
        super(context);
    }

    public GroupParticipantCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupParticipantCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an Activity context can build the loader, and a repeated attach keeps the existing
        // one.
        if (avatarLoader == null && getContext() instanceof Activity) {
            avatarLoader = new LegacyImageLoader((Activity) getContext(),
                    getResources().getDimensionPixelSize(R.dimen.avatar_size));
        }
        // The running check keeps a second attach from starting the monitor twice.
        if (!observer.running) {
            observer.start();
        }
        titleView.setText(R.string.group_lobby_participants);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Updates stop while the card is detached; the next attach starts the monitor again.
        observer.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected final void refresh() {
        if (getContext() != null) {
            String groupUri = getGroupUri();
            // Without a group uri there is nothing to open, so the tap does nothing.
            if (!TextUtils.isEmpty(groupUri)) {
                final Intent i = new Intent(getContext(), GroupParticipantDetailsActivity.class);
                i.putExtra("groupUri", groupUri);
                // REORDER_TO_FRONT brings an existing member details activity forward instead of
                // starting a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getContext().startActivity(i);
            }
        }
    }
}
