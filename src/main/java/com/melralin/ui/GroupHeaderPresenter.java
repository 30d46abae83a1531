/*
 * Action bar header for a group conversation. It installs the group subtitle layout, makes the
 * header tappable, and starts MpcHeaderCounterTask to fill in the title and participant counter.
 * init() stops that task.
 */
package com.melralin.ui;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.activities.ConversationActivity;

public class GroupHeaderPresenter extends BaseToolbarView {
    final String conversationId;
    public ObservableMonitor headerTask = new MpcHeaderCounterTask(this);

    public GroupHeaderPresenter(ConversationActivity activity, String conversationId) {
        // Optional.of throws on a null action bar, so the conversation activity must have a
        // support action bar.
        actionBarSource = Optional.of(activity.getDelegate().getSupportActionBar());
        this.conversationId = conversationId;

        Preconditions.checkNotNull(actionBarSource.get());
        final android.support.v7.app.ActionBar ab = actionBarSource.get();

        ab.setCustomView(R.layout.view_actionbar_group_subtitle);
        ab.setDisplayShowCustomEnabled(true);

        // A tap passes the conversation id to onTitleChanged, which is an empty hook here.
        findActionBarView(R.id.conversation_mpc_header).setOnClickListener(new MpcHeaderClickListener(this));
        headerTask.start();
    }

    /**
     * Empty hook for subclasses; it is called with the conversation id, not a subject.
     */
    public void onTitleChanged(String subject) {}

    @Override
    public final void init() {
        headerTask.stop();
    }
}
