/*
 * Refreshes the group profile screen from the conversation in mpcSource. It copies the owner uri
 * and the guarded flag into the activity and tracks the directory flag. It then fills in the
 * description, the title and the mute switch. Each view is checked for null, and nothing happens
 * while mpcSource holds null.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Conversation;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.ChatParticipantUtils;
import com.melralin.util.ProtectionUtils;

import java.text.DateFormat;
import java.util.Calendar;

// Profile Refresh
final class MpcProfileRefreshTask extends ObservableMonitor {

    private MpcProfileRefreshTask(ViewMpcProfileActivity a) {
        super((byte) 0);
        this.activity = a;
    }

    /**
     * The byte argument is ignored; this constructor just delegates to the private one.
     */
    MpcProfileRefreshTask(ViewMpcProfileActivity a, byte unused) {
        this(a);
    }

    @Override
    protected final void evaluate() throws ObservableException {

        if (this.activity.mpcSource.get() != null) {

            Conversation conversation = ((Conversation) this.activity.mpcSource.get());

            final String newSubject = conversation.ownerUri;
            // The subject field is replaced only when isDifferent reports a change.
            if (ChatParticipantUtils.isDifferent(this.activity.subject, newSubject)) {
                this.activity.subject = newSubject;
            }

            this.activity.isAdmin = conversation.guarded;

            // A change in the directory flag stores the new value and invalidates the options
            // menu. The menu is also invalidated on every pass just below, whether or not the flag
            // changed.
            if (this.activity.scanEnabled !=  ProtectionUtils.hasDirectoryFlag(conversation)) {
                this.activity.scanEnabled = ProtectionUtils.hasDirectoryFlag(conversation);
                activity.invalidateOptionsMenu();
            }

            this.activity.invalidateOptionsMenu();

            if (this.activity.descriptionView != null) {
                this.activity.descriptionView.setText(conversation.subject);
            }

            if (this.activity.subjectView != null) {
                // An empty subject falls back to the default group header string for the title.
                // The description view above gets the subject unchanged, even when it is empty.
                final String title = (TextUtils.isEmpty(conversation.subject) ? Alaskaki.getInstance().getString(R.string.conversation_mpc_header) : conversation.subject);
                this.activity.subjectView.setText(title);
            }

            if (this.activity.muteSwitch != null) {
                final boolean notExpired = MessageTextHelper.isNotExpired(conversation);
                this.activity.muteSwitch.setChecked(notExpired);

                if (notExpired) {
                    // Example: a positive muteExpiryTime is shown in the summary as a local time
                    // of day; zero or less means muted with no end time.
                    if (conversation.muteExpiryTime > 0) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(conversation.muteExpiryTime);
                        DateFormat format = android.text.format.DateFormat.getTimeFormat(this.activity);
                        this.activity.muteSwitch.setSummary(Alaskaki.getInstance().getString(R.string.mute_notifications_time_subtext,
                                format.format(calendar.getTime())));
                    } else {
                        this.activity.muteSwitch.setSummary(this.activity.getString(R.string.mute_notifications_forever_subtext));
                    }
                } else {
                    // Used when isNotExpired is false, with the switch unchecked.
                    this.activity.muteSwitch.setSummary(this.activity.getString(R.string.mute_notifications_enabled_subtext));
                }
            }
        }
    }

    // Members
    final private ViewMpcProfileActivity activity;
}
