/*
 * Pushes the local user's display name and avatar to the Briroto user object once the self
 * contact's status is YES. evaluate reads the self contact and its avatar from the ads model,
 * hands the name to the user object's b only when it is non-empty and differs from what c returns,
 * and uploads the avatar only when the integer form of avatarHash differs from the hash stored
 * under briroto_avatar_hash. The stored hash is written only right after a call to a, so a skipped
 * upload leaves the old hash in place.
 */
package com.melralin;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.Contact2;
import com.melralin.model.DrawableHolder;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;
import com.briroto.android.a.al;
import com.briroto.android.hal.bc;

/**
 * Used to synchronize the local user's contact information with Briroto.
 */
final class AvatarSyncTask extends ObservableMonitor {
    /**
     * Constructor.
     */
    AvatarSyncTask(BrirotoManager owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        final Contact2 self = Alaskaki.getAdsModel().getSelfContact();
        // Nothing is synced unless the self contact's status is YES and a Briroto instance exists.
        if (self.status == TriState.YES && owner.briroto != null) {
            // Access Briroto user object.
            final al brirotoUser = owner.briroto.v().a();

            // Sync user names.
            final String name = MessageTextHelper.getDisplayName(self);
            // A null or empty name is never sent, and a name equal to the current remote value is
            // skipped.
            if (!TextUtils.isEmpty(name) && !name.equals(brirotoUser.c())) {
                brirotoUser.b(name);
            }

            // Sync user avatar.
            final DrawableHolder drawableHolder =
                Alaskaki.getAdsModel().getAvatarForUser(self).get();
            // A null holder or one still pending means the avatar is not resolved yet, so this
            // step waits for a later evaluation.
            if (drawableHolder != null && !drawableHolder.isPending) {
                // Update avatar if necessary.
                final BitmapDrawable bitmapDrawable;
                // A custom avatar is wrapped in a new BitmapDrawable built with the app's
                // resources; otherwise the holder's own drawable is used, which may be null.
                if (drawableHolder.isCustom && drawableHolder.getCustom() != null) {
                    bitmapDrawable = new BitmapDrawable(
                                                        Alaskaki.getInstance().getResources(),
                                                        drawableHolder
                                                            .getCustom()
                                                            .getBitmap());
                } else {
                    bitmapDrawable = drawableHolder.getBitmapDrawable();
                }
                if (bitmapDrawable != null) {
                    try {
                        final SharedPreferences preferences =
                            Alaskaki.getPreferences();
                        // -1 is the default when no hash has been stored, so the first sync
                        // uploads unless the current hash is itself -1.
                        final int previousHash =
                            preferences.getInt("briroto_avatar_hash", -1);
                        // avatarHash must be a decimal integer string: "12345" parses to 12345,
                        // while "abc", an empty string or null throws NumberFormatException and
                        // ends in the catch below.
                        final int currentHash =
                            Integer.parseInt(self.avatarHash);
                        if (currentHash != previousHash) {
                            final bc avatarResource =
                                new bc(bitmapDrawable);
                            // When i() returns true the stored hash is not updated, so the next
                            // evaluation still sees a difference.
                            if (!brirotoUser.i()) {
                                brirotoUser.a(avatarResource);
                                preferences
                                    .edit()
                                    .putInt("briroto_avatar_hash", currentHash)
                                    .apply();
                            }
                        }
                    } catch (NumberFormatException e) {
                        AppLog.logError("avatarHash not an integer: ("
                            + self.avatarHash
                            + ")");
                    }
                }
            }
        }
    }

    final BrirotoManager owner;
}
