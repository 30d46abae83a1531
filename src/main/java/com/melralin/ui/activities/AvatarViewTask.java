/*
 * Condition that waits until the viewed contact's status is YES. Then, if the contact has an
 * avatar, it opens ImageViewerActivity in avatar mode for that contact's uri.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.util.TriState;

final class AvatarViewTask implements Condition {

    @Override
    public final boolean isSatisfied() throws ObservableException {
        Contact2 contact = Alaskaki.getAdsModel().getContact(this.parent.activity.userUri);
        // Any status other than YES reports the condition as not met, and nothing opens.
        if (contact.status != TriState.YES) {
            return false;
        } else if (!contact.avatarHash.isEmpty()) {
            final Intent intent = new Intent(this.parent.activity, ImageViewerActivity.class);
            intent.putExtra("extra_is_avatar", true);
            intent.putExtra("extra_avatar_user_uri", contact.uri);
            AppLog.logGesture("avatar clicked", ViewProfileActivity.class);
            this.parent.activity.startActivity(intent);
        }
        // Reached both after the viewer was started and when the avatar hash is empty, so an empty
        // hash ends the wait without opening anything.
        return true;
    }

    AvatarViewTask(AvatarClickListener parent) {
        this.parent = parent;
    }

    // Members
    final AvatarClickListener parent;
}
