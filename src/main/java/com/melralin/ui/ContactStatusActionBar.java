/*
 * Action bar view for a one-to-one chat. It inflates a custom layout, looks up its optional icon
 * and text views, and starts StatusUpdateTask to fill them from the loaded contact. Tapping the
 * bar starts StatusRefreshTask. The loader and the monitor tasks share state through this object's
 * package fields. init() disposes the loader and stops all three monitors.
 */
package com.melralin.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;

/**
 * Shows the status of the other participant of a chat in the action bar.
 */
public class ContactStatusActionBar extends BaseToolbarView {
    /**
     * The loader passes this id to the model's getConversation. StatusUpdateTask also joins it
     * with the participant uri to form the typing-state key.
     */
    final String contactId;

    /**
     * Each view is absent when the layout lacks it; StatusUpdateTask checks presence before every
     * use.
     */
    Optional<ImageView> busyIcon = Optional.absent();
    Optional<ImageView> musicIcon = Optional.absent();
    Optional<TextView> nameView = Optional.absent();
    Optional<TextView> statusView = Optional.absent();

    /**
     * When false, PresenceRefreshTask completes without reporting anything.
     */
    boolean refreshEnabled = true;
    protected final Activity activity;
    /**
     * Set once the stale-contact reinvite dialog has been shown, so later evaluations do not show
     * it again.
     */
    boolean reinviteShown;
    final Computed<Contact2> contactLoader = new ContactLoader(this);
    private final ObservableMonitor statusTask = new StatusUpdateTask(this);
    private final ConditionMonitor presenceTask = new PresenceRefreshTask(this);
    final ConditionMonitor statusRefreshTask = new StatusRefreshTask(this);

    public ContactStatusActionBar(android.support.v7.app.AppCompatActivity host, String contactId) {
        this.activity = host;
        // An absent value makes the get() calls below throw, so construction requires a host with
        // a support action bar.
        actionBarSource = (host == null || host.getDelegate().getSupportActionBar() == null) ? Optional.absent() : Optional.of(host.getDelegate().getSupportActionBar());
        this.contactId = contactId;

        Preconditions.checkNotNull(actionBarSource.get());
        actionBarSource.get().setCustomView(R.layout.view_actionbar_contact_status);

        // A lookup that returns null becomes an absent Optional instead of failing.
        imageSource = Optional.fromNullable((ImageView) findActionBarView(R.id.briroto_topbar_active));
        busyIcon = Optional.fromNullable((ImageView) findActionBarView(R.id.actionbar_busy_icon));
        musicIcon = Optional.fromNullable((ImageView) findActionBarView(R.id.actionbar_music_icon));
        nameView = Optional.fromNullable((TextView) findActionBarView(R.id.actionbar_name));
        statusView = Optional.fromNullable((TextView) findActionBarView(R.id.actionbar_status_message));

        if (actionBarSource.isPresent()) {
            final View actionBarRoot = findActionBarView(R.id.status_actionbar_root);
            actionBarRoot.setOnClickListener(new ActionBarClickListener(this));
        }

        // Forces the custom view to fill the whole width of the bar.
        actionBarSource.get().getCustomView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Started last, because its evaluation reads the views looked up above.
        statusTask.start();
    }

    /**
     * Empty hooks for subclasses. The refresh tasks pass the participant uri here, and
     * StatusUpdateTask passes the display name.
     */
    public void onStatusUpdated(String status) {  }
    public void onSubtitleUpdated(String subtitle) {  }

    @Override
    public final void init() {
        super.init();
        contactLoader.dispose();
        statusTask.stop();
        presenceTask.stop();
        statusRefreshTask.stop();
    }
}
