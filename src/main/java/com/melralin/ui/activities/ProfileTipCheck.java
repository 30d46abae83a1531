package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

/**
 * True while the tip about tapping the profile of someone who is not a contact yet has not been
 * shown.
 */
final class ProfileTipCheck extends Computed {
    final ConversationActivity activity;

    ProfileTipCheck(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return Boolean.valueOf(this.activity.isOuterCircle.get().booleanValue()
                && !this.activity.prefs.getBoolean("has_shown_outer_circle_profile_tap_tip", false));
    }
}
